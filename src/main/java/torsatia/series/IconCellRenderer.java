package torsatia.series;

import torsatia.HUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**** i c o n C e l l R e n d e r e r ****/
/**
Extends JLabel (a simple text display facility) to display icons. This
class implements {@link javax.swing.tree.TreeCellRenderer} to allow 
display of icons in a tree component. 
*/
class IconCellRenderer extends JLabel implements TreeCellRenderer {

   /**
   The constructor creates an IconCellRenderer and sets label attributes.
   */
   public IconCellRenderer() {

      /* Set label attributes */
      selectedForeground = Color.white;
      // Colors are read once from HUI here; later changes to those constants do not reach an
      // existing renderer.
      foreground = HUI.TREEFONT;                    /* label text color     */
      selectedBackground = HUI.TREESELECT;          /* selected label color */
      background = HUI.TREEBACK;                    /* tree background      */
      borderColor = HUI.TREEBACK;
      // Left transparent so paintComponent can paint only the text area and leave the icon on the
      // tree background.
      setOpaque(false);

   } /* end of constructor */

   /**
   Sets the tree label mode (1 = long label, 2 = short label).
   @param mode The tree label mode.
   */
   public final void setMode(int mode) {
      // Any value other than 2 shows the long name.
      this.mode = mode;
   } /* end of method */

   /**
   Returns the tree cell renderer component.
   @param tree The tree component to which cell renderer belongs.
   @param value The item to be rendered.
   @param sel Whether the item is selected.
   @param expanded Whether the node is expanded.
   @param leaf Whether the node is a leaf.
   @param row The row being rendered.
   @param hasFocus Whether the node has the focus.
   @return The label component.
   */
   @Override
   public Component getTreeCellRendererComponent(JTree tree,
                                                 Object value,
                                                 boolean sel,
                                                 boolean expanded,
                                                 boolean leaf,
                                                 int row,
                                                 boolean hasFocus) {

      DefaultMutableTreeNode node;         /* Treenode                 */
      Object obj;                          /* Treenode user data       */

      /* Retrieve node and user data object */
      node = (DefaultMutableTreeNode) value;
      // A ClassCastException follows if the tree holds nodes that are not DefaultMutableTreeNode.
      obj = node.getUserObject();

      /* Retrieving children data? */
      if (obj instanceof Boolean) {

         /* Yes: update label text */
         setText("Retrieving data...");

      } /* end if */

      /* Set icon if data is Series Label object */
      if (obj instanceof SeriesLabel) {

         // This local hides the label text; it is the series data, not the component.
         SeriesLabel label = (SeriesLabel) obj;

         /* Set appropriate icon */
         if (expanded) setIcon(label.getFallbackIcon());
         else setIcon(label.getIcon());

         /* Show code if policy is short labels */
         if (mode == 2) {

            // Trimmed so padded codes do not widen the cell or offset the centered text.
            setText(label.getCode().trim());

         } else {    /* Show name if policy is not short label */

            setText(label.getName().trim());

         } /* end if-else */

      } else setIcon(null);

      /* Set label paint properties */
      setFont(tree.getFont());

      setForeground(sel ? selectedForeground : foreground);
      setBackground(sel ? selectedBackground : background);
      // Stored for paintComponent, which runs later and has no other way to know the selection
      // state.
      selected = sel;

      // One shared component serves every row, so text left over from a previous row remains when
      // the user object is neither Boolean nor SeriesLabel.
      return this;

   } /* end of method */

   /**
   Paints the label component.
   @param g Graphics context.
   */
   @Override
   public void paintComponent(Graphics g) {

      Color bColor = getBackground();  /* Label background color */
      Icon icon = getIcon();           /* Label icon            */
      // With no icon the fill starts at x = 0; with a 16 pixel icon and a 4 pixel gap it starts at
      // x = 20.
      int offset = 0;                  /* Component offset      */

      /* Update offset if icon is displayed */
      if (icon != null && getText() != null)
         offset = (icon.getIconWidth() + getIconTextGap());

      /* Paint background */
      g.setColor(bColor);
      // The width is reduced by one so the selection rectangle's right edge stays inside the
      // component.
      g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight());

      /* Paint component contents with border */
      if (selected) {
         g.setColor(borderColor);
         g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight());
      } /* end if */

      // Called last so the icon and text are drawn over the custom fill and border.
      super.paintComponent(g);

   } /* end of method */

   /**** v a r i a b l e s ****/
   private Color selectedForeground;                /* Selected color (text)  */
   private Color foreground;                        /* Foreground color       */
   private Color selectedBackground;                /* Selected background    */
   private Color background;                        /* Background color       */
   private Color borderColor;                       /* Border color           */
   private boolean selected;                        /* Selected flag          */
   private int mode = 1;                            /* Label mode (1 = long, 2 = short) */

} // end of class
