package lordeTor.newsPane;

import java.awt.Color;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer whose background follows the tree background.
 */
class IconCellRenderer extends DefaultTreeCellRenderer {

  /**
   * Both are needed: unselected cells are painted with the non-selection colour, and setBackground
   * sets the label's own background.
   */
  public final void setRendererBackground(Color backgroundColor) {
    setBackgroundNonSelectionColor(backgroundColor);
    setBackground(backgroundColor);
  }
}
