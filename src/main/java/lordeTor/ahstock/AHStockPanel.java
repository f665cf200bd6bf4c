/*
 * Shows A/H share pairs in a sortable table under a toolbar; update passes each StockAHRes to
 * AHStockModel. The toolbar acts back on the panel: refresh asks the callback for the list or
 * stops the push, the base button switches the premium base in the model, and the two check boxes
 * set column resizing and renderer flashing. Callers set the callback and the visibility listener
 * after construction, and until then refresh and double clicks do nothing. The getters and setters
 * for column order, widths, font size and modes let a caller save and restore the layout.
 */
package lordeTor.ahstock;

import hk.com.symevel.world.typeimple.StockAHRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import lordeTor.QuotePalette;
import lordeTor.StyledFont;
import lordeTor.monList.ColorRowBGRenderer;
import lordeTor.monList.FloatRenderer;
import lordeTor.monList.UpDownColorFloatPercentRenderer;
import lordeTor.monList.VisibilityListener;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.syncmon.lookup.SortComparators;

/**
 * Table of A/H share pairs with their premium; the layout follows IndustryPanel.
 */
public class AHStockPanel extends JPanel {
    public JButton refreshButton = new JButton();
    private final JButton closeButton = new JButton();
    private final JToggleButton baseButton = new JToggleButton();
    private final JCheckBox resizeCheckBox = new JCheckBox();
    private final JCheckBox flashCheckBox = new JCheckBox();
    private final JLabel messageLabel = new JLabel();
    private final JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
    private final AHStockModel model = new AHStockModel();
    private final JTable table = new JTable(model);
    private final ColorRowBGRenderer stringRenderer = new ColorRowBGRenderer();
    private final FloatRenderer floatRenderer = new FloatRenderer();
    private final UpDownColorFloatPercentRenderer percentRenderer = new UpDownColorFloatPercentRenderer();
    /**
     * Null until setMonListControl is called; while it is null, close does nothing and refresh
     * always asks for the list.
     */
    private VisibilityListener monListControl;
    /**
     * While this is null, refreshData and double clicks are ignored.
     */
    private AhStockListener callback;
    /**
     * Kept so that getFontSize can report it; the constructor applies the starting value of 12 at
     * its end.
     */
    private int fontSize = 12;

    public AHStockPanel(DragControl dragControl) {
        super(new BorderLayout());
        TableRowSorter<AHStockModel> sorter = new TableRowSorter<AHStockModel>(model);
        // Column 0 keeps the default comparator; column 1 gets the integer comparator and each
        // later column the numeric one.
        for (int i = 1; i < model.getColumnCount(); i++) {
            sorter.setComparator(i, i == 1 ? SortComparators.integerComparator : SortComparators.numericComparator);
        }
        table.setRowSorter(sorter);
        table.setDefaultRenderer(String.class, stringRenderer);
        table.setDefaultRenderer(Integer.class, stringRenderer);
        table.setDefaultRenderer(Float.class, floatRenderer);
        // the H %, A % and premium columns are coloured by sign
        table.getColumnModel().getColumn(3).setCellRenderer(percentRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(percentRenderer);
        table.getColumnModel().getColumn(8).setCellRenderer(percentRenderer);
        floatRenderer.setStateTracker(model.getHStocks());
        percentRenderer.setStateTracker(model.getAStocks());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // double click opens the H share, or the A share from the A columns
                if (e.getClickCount() == 2 && callback != null && table.getSelectedRow() >= 0) {
                    // Both indexes are converted to model indexes, so sorting and moved columns do
                    // not change which stock opens.
                    int row = table.convertRowIndexToModel(table.getSelectedRow());
                    int col = table.convertColumnIndexToModel(table.getSelectedColumn());
                    // Model columns 4 to 7 take the code from column 4, and every other column
                    // takes it from column 1. For example, a double click on model column 6 opens
                    // the code in column 4 of that row.
                    callback.openStock(String.valueOf(model.getValueAt(row, col >= 4 && col <= 7 ? 4 : 1)));
                }
            }
        });
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshData();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (monListControl != null) {
                    monListControl.hide();
                }
            }
        });
        // The button starts selected, and each click passes the new selection to the model as the
        // premium base.
        baseButton.setSelected(true);
        baseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setPremiumFromH(baseButton.isSelected());
            }
        });
        resizeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setColumnResize(resizeCheckBox.isSelected());
            }
        });
        flashCheckBox.setSelected(true);
        flashCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setFlashEnabled(flashCheckBox.isSelected());
            }
        });
        toolbarPanel.add(baseButton);
        toolbarPanel.add(resizeCheckBox);
        toolbarPanel.add(flashCheckBox);
        toolbarPanel.add(refreshButton);
        toolbarPanel.add(closeButton);
        toolbarPanel.add(messageLabel);
        add(toolbarPanel, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        // The toolbar is registered for dragging only when a DragControl is given.
        if (dragControl != null) {
            dragControl.putListener(toolbarPanel);
        }
        // Language id 1 selects English labels; any other id selects Chinese.
        if (LanguageControl.getLanguageID() == 1) {
            useEnglishLabels();
        } else {
            useChineseLabels();
        }
        applyTheme();
        // Applies the starting size to the table, its header and the toolbar.
        setFontSize(fontSize);
    }

    public final void setMonListControl(VisibilityListener listener) {
        this.monListControl = listener;
    }

    public final void setCallback(AhStockListener listener) {
        this.callback = listener;
    }

    public final void setTradeOnlyMessage(String message) {
        messageLabel.setText(message);
    }

    public final void update(StockAHRes res) {
        model.applyResponse(res);
    }

    /**
     * Asks for the list while the window shows, stops the push when it is hidden.
     */
    public final void refreshData() {
        if (callback == null) {
            return;
        }
        // With no visibility listener the panel counts as shown, so it asks for the list.
        if (monListControl != null && !monListControl.isShown()) {
            callback.stopAHUpdates();
        } else {
            callback.requestAHList();
        }
    }

    public final void useEnglishLabels() {
        baseButton.setText("Premium on H");
        resizeCheckBox.setText("Auto Fit");
        flashCheckBox.setText("Flash");
        refreshButton.setText("Refresh");
        closeButton.setText("Close");
        relabelColumns();
    }

    public final void useChineseLabels() {
        baseButton.setText("\u4ee5H\u80a1\u8a08\u6ea2\u50f9");
        resizeCheckBox.setText("\u81ea\u52d5\u6b04\u5bec");
        flashCheckBox.setText("\u9583\u52d5");
        refreshButton.setText("\u66f4\u65b0");
        closeButton.setText("\u95dc\u9589");
        relabelColumns();
    }

    private void relabelColumns() {
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            // Each header is looked up by the column's model index, so moved columns keep their
            // own names.
            column.setHeaderValue(model.getColumnName(column.getModelIndex()));
        }
        table.getTableHeader().repaint();
    }

    public final void applyTheme() {
        table.getTableHeader().setForeground(QuotePalette.paletteColor75);
        table.getTableHeader().setBackground(QuotePalette.paletteColor74);
        table.setGridColor(QuotePalette.paletteColor76);
        table.setForeground(QuotePalette.paletteColor73);
        table.setSelectionBackground(QuotePalette.paletteColor72);
        table.setSelectionForeground(QuotePalette.paletteColor7);
        // Odd rows use a brighter shade. When brighter() returns the same colour, as it does for
        // white, a darker shade is used instead so that the rows still differ.
        Color rowColor = QuotePalette.paletteColor72;
        Color altRowColor = rowColor.brighter();
        if (rowColor.equals(altRowColor)) {
            altRowColor = rowColor.darker();
        }
        stringRenderer.setForeground(QuotePalette.paletteColor73);
        stringRenderer.setEvenRowColor(rowColor);
        stringRenderer.setOddRowColor(altRowColor);
        floatRenderer.setForeground(QuotePalette.paletteColor73);
        floatRenderer.setEvenRowColor(rowColor);
        floatRenderer.setOddRowColor(altRowColor);
        floatRenderer.setUpColor(QuotePalette.paletteColor17);
        floatRenderer.setDownColor(QuotePalette.paletteColor18);
        percentRenderer.setEvenRowColor(rowColor);
        percentRenderer.setOddRowColor(altRowColor);
        percentRenderer.setUpColor3(QuotePalette.paletteColor80);
        percentRenderer.setDownColor3(QuotePalette.paletteColor81);
        percentRenderer.setEqualColor(QuotePalette.paletteColor73);
        percentRenderer.setUpColor(QuotePalette.paletteColor17);
        percentRenderer.setDownColor(QuotePalette.paletteColor18);
        table.repaint();
    }

    public final void setColumnResize(boolean resize) {
        // Setting the check box here keeps it in step when the call comes from outside the
        // toolbar.
        resizeCheckBox.setSelected(resize);
        // Auto fit resizes the columns after the one being dragged. Off keeps every width, and the
        // scroll pane scrolls sideways instead.
        table.setAutoResizeMode(resize ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
    }

    public final boolean isColumnResize() {
        return resizeCheckBox.isSelected();
    }

    public final void setFontSize(int size) {
        this.fontSize = size;
        // Cells use a bold font of the profile font's family, while the header and the toolbar use
        // the current language's font.
        Font tableFont = FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(), FontControl.FontStyle.BOLD, size);
        table.setFont(tableFont);
        // Rows are one and a half times the font size; for example, 12 gives 18 pixels.
        table.setRowHeight((int) (size * 1.5));
        Font labelFont = FontControl.getFont(LanguageControl.getLanguageID(), size);
        table.getTableHeader().setFont(labelFont);
        FontControl.setFontInPanel(toolbarPanel, labelFont);
    }

    public final int getFontSize() {
        return fontSize;
    }

    /**
     * Model indexes in view order, the form setColumnOrder expects.
     */
    public final int[] getColumnOrder() {
        TableColumnModel columnModel = table.getColumnModel();
        int[] order = new int[columnModel.getColumnCount()];
        for (int i = 0; i < order.length; i++) {
            // For example, after model column 2 is dragged to the front, the result starts 2, 0,
            // 1.
            order[i] = columnModel.getColumn(i).getModelIndex();
        }
        return order;
    }

    public final void setColumnOrder(int[] order) {
        TableColumnModel columnModel = table.getColumnModel();
        // For each place i, the column whose model index is order[i] is moved there. Columns
        // already placed sit before i, so later moves leave them in place. An index that matches
        // no column is skipped.
        for (int i = 0; i < order.length; i++) {
            for (int j = 0; j < columnModel.getColumnCount(); j++) {
                if (columnModel.getColumn(j).getModelIndex() == order[i]) {
                    columnModel.moveColumn(j, i);
                }
            }
        }
    }

    public final int[] getColumnWidths() {
        TableColumnModel columnModel = table.getColumnModel();
        int[] widths = new int[columnModel.getColumnCount()];
        // Widths are taken in view order, so they pair with getColumnOrder's result and should be
        // restored after the order is.
        for (int i = 0; i < widths.length; i++) {
            widths[i] = columnModel.getColumn(i).getPreferredWidth();
        }
        return widths;
    }

    public final void setColumnWidths(int[] widths) {
        TableColumnModel columnModel = table.getColumnModel();
        // Extra widths are ignored, and columns beyond a short array keep their current widths.
        for (int i = 0; i < widths.length && i < columnModel.getColumnCount(); i++) {
            columnModel.getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    /**
     * true: premium measured against the H price.
     */
    public final void setAHMode(boolean premiumFromH) {
        // The button is set too, so the toolbar shows a mode that was given from outside.
        baseButton.setSelected(premiumFromH);
        model.setPremiumFromH(premiumFromH);
    }

    public final boolean isAHMode() {
        return model.isPremiumFromH();
    }

    public final void setFlashEnabled(boolean flash) {
        // The check box and both renderers change together, so the box keeps matching what the
        // table does.
        flashCheckBox.setSelected(flash);
        floatRenderer.setFlashEnabled(flash);
        percentRenderer.setFlashEnabled(flash);
    }

    public final boolean isFlashEnabled() {
        return flashCheckBox.isSelected();
    }
}
