/*
 * Shows a scrollable, read-only tree of news items with a hidden root and single selection. Both
 * listeners find the node at the event's path through getTreeNode and getNodeData, and the
 * expansion listener also keeps it in selectedNode. getNodeData gives a DateLabel only when the
 * node holds one.
 */
package lordeTor.newsPane;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreePane extends JScrollPane {

  private JTree tree = new JTree();
  private IconCellRenderer renderer;
  private DefaultMutableTreeNode selectedNode;
  /**
   * Never set, and nothing reads it.
   */
  private javax.jnlp.a_2 jnlpService;

  public TreePane() {
    // The tree starts with no model, so it shows nothing until a model is set.
    tree.setModel(null);
    tree.putClientProperty("JTree.lineStyle", "Angled");
    renderer = new IconCellRenderer();
    tree.setCellRenderer(renderer);
    tree.setRootVisible(false);
    tree.addTreeExpansionListener(new TreePane.ExpansionListener());
    tree.addTreeSelectionListener(new TreePane.SelectionListener());
    tree.getSelectionModel().
        setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setShowsRootHandles(true);
    tree.setEditable(false);
    getViewport().add(tree, null);
  }

  public final void setTreeBackground(Color backgroundColor) {
    tree.setBackground(backgroundColor);
    // The renderer gets the same color so that cell backgrounds match the tree.
    renderer.setRendererBackground(backgroundColor);
  }

  static DefaultMutableTreeNode getTreeNode(TreePath selectionPath) {
    // Throws ClassCastException if the last path component is not a DefaultMutableTreeNode.
    return (DefaultMutableTreeNode) (selectionPath.getLastPathComponent());
  }

  static DateLabel getNodeData(DefaultMutableTreeNode node) {
    // A null node, a NewsFolder user object and any other type all give null.
    if (node == null) return null;

    Object nodeData = node.getUserObject();
    if (nodeData instanceof NewsFolder) {
        NewsFolder folder = (NewsFolder) nodeData;
        return null;
    }
    else if (nodeData instanceof DateLabel) {
      return (DateLabel) nodeData;
    }
    return null;
  }

  final class ExpansionListener implements TreeExpansionListener {
    public final void treeExpanded(TreeExpansionEvent event) {
      TreePane.this.selectedNode = getTreeNode(event.getPath());
      // The result is discarded; only selectedNode is kept.
      getNodeData(TreePane.this.selectedNode);
    }

    public final void treeCollapsed(TreeExpansionEvent treeEvent) {
    }
  }

  final class SelectionListener implements TreeSelectionListener {
    public final void valueChanged(TreeSelectionEvent event) {
      // For a TreeSelectionEvent, getPath gives the first changed path, which may be one that was
      // just deselected.
      DefaultMutableTreeNode node = TreePane.getTreeNode(event.getPath());
      TreePane.getNodeData(node);
    }
  }
}
