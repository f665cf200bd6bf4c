/*
 * Adds state-dependent backgrounds on top of row striping. For each cell it converts the view row
 * and column to model indices and passes them, with the cell value, to a SyncmonAlertManager. The
 * returned code selects the orange, up or down colour. When flashing is turned off, or the code
 * matches none of the cases, the stripe stays. setStateTracker lets a tracker owned elsewhere,
 * such as a table model's, replace the private one that the public constructor creates.
 */
package lordeTor.monList;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import lordeTor.multiWindows.util.SystemInfo;

/**
 * Renderer that colours the cell background by the state reported by the tracker.
 */
public class FlashBGRenderer extends ColorRowBGRenderer{
    /* Fields ---------------------------------------------------------------*/
    private Color orangeColor = Color.orange;
    private Color upColor = new Color(190, 190, 255);
    private Color downColor = new Color(255, 190, 190);
    /**
     * Consulted on every paint. The default instance is private to this renderer, so shared state
     * needs setStateTracker.
     */
    private SyncmonAlertManager stateTracker_;
    private boolean isFlashEnabled = true;

    /* Set User Define API --------------------------------------------------*/
    public final void setFlashEnabled(boolean b) {
        this.isFlashEnabled = b;
    }

    public final void setUpColor(Color c) {
        upColor = c;
    }

    public final void setDownColor(Color c) {
        downColor = c;
    }

    public final void setStateTracker(SyncmonAlertManager stateTracker) {
        this.stateTracker_ = stateTracker;
    }

    /* Constructors ---------------------------------------------------------*/
    public FlashBGRenderer() {
        this(new SyncmonAlertManager());
    }

    private FlashBGRenderer(SyncmonAlertManager stateTracker) {
        this.stateTracker_ = stateTracker;
    }

    /* Overrides ------------------------------------------------------------*/
    @Override
    public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected,
            boolean hasFocus, int row, int col) {
        // This call sets the stripe first. The switch below replaces it only for codes 2, -1 and
        // 1.
        super.getTableCellRendererComponent(table, o, isSelected, hasFocus, row, col);
        // Map view indices to model indices
        try {
            int newCol = table.convertColumnIndexToModel(col);
            // convertRowIndexToModel is a Java 6 API, so the view row is used directly when the
            // platform does not support it.
            int newRow = SystemInfo.isSupportJava6() ?
                    table.convertRowIndexToModel(row) : row;
            // Example: a result of -1 with flashing enabled paints downColor (255,190,190), and 1
            // paints upColor (190,190,255). A result of 0 leaves the stripe.
            switch (stateTracker_.updateAlert(newRow, newCol, o)) {
                case 2:
                    if (isFlashEnabled) {
                        setBackground(orangeColor);
                    }
                    break;
                case -1:
                    if (isFlashEnabled) {
                        setBackground(downColor);
                    }
                    break;
                case 1:
                    if (isFlashEnabled) {
                        setBackground(upColor);
                    }
                    break;
            }
        } catch (Exception e) {
            // ignored; the row colours stay as set above
        }
        return this;
    }
}
