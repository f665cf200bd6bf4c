/*
 * Colours a numeric cell against the same row's previous closing price from a MonListModel
 * supplied through setModel: below it takes downColor2, above it upColor2, equal takes equalColor.
 * The text uses a bold font in the current language's face.
 */
package lordeTor.monList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.util.SystemInfo;

public class RefColorFloatRenderer extends FloatRenderer {

    private Color upColor2 = Color.GREEN.darker();
    private Color downColor2 = Color.RED;
    private Color equalColor = Color.BLUE;
    /**
     * Must be set before rendering; while it is null every cell falls back to equalColor.
     */
    private MonListModel model = null;

    
    public final void setUpColor2( Color color) {
        upColor2 = color;
    }
    
    public final void setDownColor2( Color color) {
        downColor2 = color;
    }
    
    public final void setEqualColor( Color color) {
        equalColor = color;
    }
    
    public final void setModel(  MonListModel model) {
        this.model = model;
    }
    
    @Override
    protected final Font createFont(  int fontSize) {
        return FontControl.getFont(FontControl.getFontName(LanguageControl.getLanguageID()), FontControl.FontStyle.BOLD, fontSize);
    }
    
    @Override
    public Component getTableCellRendererComponent(  JTable table,   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Any failure, such as a null model or price, a non-Float value or a bad row index, lands
        // in the catch and shows equalColor.
        try {
            int row2;
            // With Java 6 sorting support the view row is mapped to the model row, so the price
            // matches the cell's record after sorting; otherwise the two rows are taken as equal.
            if (SystemInfo.isSupportJava6()) {
                row2 = table.convertRowIndexToModel(row);
            } else {
                row2 = row;
            }
            model.getPrevClosingPrice(row2);
            Float preClosingPrice = model.getPrevClosingPrice(row2);
            switch (((Float)value).compareTo(preClosingPrice)) {
                case -1: {
                    this.setForeground(this.downColor2);
                    break;
                }
                case 1: {
                    this.setForeground(this.upColor2);
                    break;
                }
                default: {
                    this.setForeground(this.equalColor);
                    break;
                }
            }
        }
        catch (Exception e) {
            this.setForeground(this.equalColor);
        }
        return this;
    }
}
