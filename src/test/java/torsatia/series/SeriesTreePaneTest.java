package torsatia.series;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import omni.db.RecSeriesItem;
import omni.obj.client.InstrumentRes;
import torsatia.Requests;

import org.junit.jupiter.api.Test;

class SeriesTreePaneTest {

    @Test
    void clickedSeriesIsRequested() {
        // which products the tree holds: HsiMainTest, against the stand-in's feed
        InstrumentRes res = new InstrumentRes();
        res.setInstrumentInfoMap(Requests.instruments(new int[] { 4002 }, new String[] { "HSIZ6" }));

        SeriesTreePane pane = new SeriesTreePane();
        Requests r = new Requests();
        pane.setRequester(r.of(RequestInterface.class));
        pane.setRequestType(-10);
        pane.buildTree(res.getInstrumentInfoMap());

        JTree tree = Requests.find(pane, JTree.class);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        DefaultMutableTreeNode leaf = root.getFirstLeaf();
        assertEquals("HSIZ6", ((RecSeriesItem) ((SeriesLabel) leaf.getUserObject()).getItem()).ins_id);

        pane.requestPath(new TreePath(leaf.getPath()));
        Object[] req = r.last("seriesRequested");
        assertEquals("HSIZ6", req[0]);
        assertEquals(-10, req[1]);
    }
}
