/*
 * Lays out the category tree and the scrolled news pane side by side on a light gray background.
 * The split keeps JSplitPane's default horizontal orientation, so "top" means left and "bottom"
 * means right.
 */
package lordeTor.newsPane;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class NewsSplitPane extends JSplitPane {
  private JScrollPane scrollPane = new JScrollPane();
  private Hashtable lineNews = new Hashtable(8);
  private NewsPane newsPane = new NewsPane();
  private TreePane treePane = new TreePane();
  private TitledBorder border = new TitledBorder("");

  public NewsSplitPane() {
    try {
      // Runs on every construction and refills the static category table before the panes are
      // built.
      NewsCategories.initCategories();
      Color backgroundColor = Color.lightGray;
      newsPane.setBackground(backgroundColor);
      treePane.setTreeBackground(backgroundColor);
      scrollPane.getViewport().add(newsPane, null);
      this.setBorder(border);
      this.setBottomComponent(scrollPane);
      this.setContinuousLayout(true);
      this.setOneTouchExpandable(true);
      this.add(scrollPane, "bottom");
      this.add(treePane, "top");
      // With the horizontal orientation, this puts the divider 250 pixels from the left edge.
      this.setDividerLocation(250);
    }
    catch (Exception e) {
        e.printStackTrace();
    }
  }

}
