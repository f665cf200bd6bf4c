/*
 * Shows a two-sided price depth ladder for one selected series in a Swing table, with a bid price
 * and an ask price on each row. setDepthChart turns a Pdepthchart's bid and ask lists into
 * DepthRow entries. The table model works out each cell when it is drawn, by asking the stored
 * chart for the depth at that row's price, either in total or within a bucket range. The product
 * combo, filled by setSeriesIds, drives requestSelectedSeries, which unpushes the old series and
 * requests the new one through the RequestInterface. The range combo and the font slider rebuild
 * or restyle the columns. A background thread repaints the table each second, so changes inside
 * the stored chart show up without a model event. setDepthChart compares the chart against
 * seriesId, so a series must already be selected when charts arrive.
 */
package torsatia.series;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;
import torsatia.filter.DepthRequest;
import torsatia.filter.SeriesFilter;

import zennevio.bss.Commander;
import zennevio.bss.UI;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import melrenex.object.client.Pdepth;
import melrenex.object.client.Pdepthchart;

public class PriceDepthPanel extends JPanel {
    private final HashMap<String, DepthRow> depthMap = new HashMap<>();
    private StyledFrame frame;
    /**
     * Ladder rows as DepthRow objects, or null where building a row failed. Only setDepthChart
     * replaces this array, and the table model reads it on every getRowCount and getValueAt.
     */
    private Object[] rows;
    private SeriesListener listener;
    private RequestInterface requestHandler;
    /**
     * Last chart accepted for the current series. It is queried live for every depth cell, so
     * replacing or clearing it changes what the next repaint draws.
     */
    private Pdepthchart depthChart;
    private JScrollPane scrollPane;
    private JPanel controlsPanel;
    private JLabel titleLabel;
    private JLabel spacerLabel;
    private JSlider depthSlider;
    private JLabel sideLabel;
    private JComboBox productCombo;
    /**
     * Series codes in the same order as the productCombo items, so a combo index is also an index
     * into this array.
     */
    private String[] seriesIds;
    private JLabel modeLabel;
    private JComboBox rangeCombo;
    private String[] rangeLabels;
    private JLabel closeLabel;
    private SeriesFilter formatter;
    /**
     * Cleared only by finalize. The refresh thread checks it before each one-second cycle.
     */
    private boolean running;
    private Font font;
    /**
     * True when the slider listener may act. It is set false while the listener changes the font
     * and row height, so a change event raised during that work does nothing.
     */
    private boolean adjusting;
    /**
     * Series most recently requested through requestHandler. It is unpushed before the next
     * request so that at most one series is pushed from the combo.
     */
    private String pushedSeriesId;
    private String seriesId;
    /**
     * Side or label mode: 1 selects bidColumnNames with EnLabels text; any other value selects
     * askColumnNames with ZhLabels text. formatLabel maps 2 to formatter mode 0 and every other
     * value to 1.
     */
    private int sideMode;

    private final Color alternateBackground = new Color(210, 210, 255);
    private final SimpleRenderer plainRenderer = new SimpleRenderer();
    
    private AbstractTableModel tableModel;
    private JTable depthTable;
    private JPanel northPanel;
    private JPanel eastPanel;
    private HeaderRenderer defaultHeader;
    private HeaderRenderer askHeader;
    private HeaderRenderer bidHeader;
    private HeaderRenderer askAltHeader;
    private HeaderRenderer bidAltHeader;
    
    private SimpleSORenderer bidCellRenderer;
    private SimpleSORenderer askCellRenderer;
    
    /**
     * Preferred widths, indexed by model column. The two price columns, 4 and 5, get 90 and the
     * others 60.
     */
    private int[] columnWidths;
    private String[] columnNames;
    private String[] bidColumnNames;
    private String[] askColumnNames;

    private final static SimpleDateFormat tfmt = new SimpleDateFormat("hh:mm:ss");
    /**
     * Alias for this, used by the anonymous listeners below to reach the panel's fields.
     */
    private final PriceDepthPanel panel = this;

    /** Creates the price depth panel shown inside the given frame. */
    public PriceDepthPanel(StyledFrame ff) {
        this.formatter = new SeriesFilter();
        // Header styles: the default for the whole header, the bid and ask styles for the quantity
        // and price columns, and the second-background variants for the range bucket columns.
        // updateColumnRenderers assigns them.
        this.defaultHeader = new HeaderRenderer();
        this.askHeader = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK);
        this.bidHeader = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK);
        this.askAltHeader = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK2);
        this.bidAltHeader = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK2);
        
        this.bidCellRenderer = new SimpleSORenderer(3);
        this.askCellRenderer = new SimpleSORenderer(4);
        // Empty until the first accepted chart, so the table starts with zero rows.
        this.rows = new Object[0];

        this.depthChart = null;
        this.scrollPane = null;
        this.controlsPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.spacerLabel = new JLabel(" ");
        this.depthSlider = null;
        this.sideLabel = new JLabel(ZhLabels.product);
        this.productCombo = null;
        this.modeLabel = new JLabel(ZhLabels.qtyType);
        this.rangeCombo = null;
        // The order matters: refreshColumns switches on the selected index 0, 1 or 2 of this list.
        this.rangeLabels = new String[] {"1-5", "6-50", ">50"};
        this.closeLabel = new JLabel();
        this.running = true;

        // One width per model column, ten in all, matching the ten column names.
        this.columnWidths = new int[] {60, 60, 60, 60, 90, 90, 60, 60, 60, 60};

        this.font = HUI.PLAIN12;
        this.adjusting = true;
        this.pushedSeriesId = null;
        this.seriesId = null;
        this.sideMode = 2;

        // Column layout, mirrored around the centre: 0-2 bid range buckets, 3 bid quantity, 4 bid
        // price, 5 ask price, 6 ask quantity, 7-9 ask range buckets. getValueAt and onCellClicked
        // depend on these indexes.
        this.bidColumnNames = new String[] {EnLabels.bid + "(" + EnLabels.rangeOver50 + ")",
                                            EnLabels.bid + "(" + EnLabels.range6to50 + ")",
                                            EnLabels.bid + "(" + EnLabels.range1to5 + ")",
                                            EnLabels.bid + EnLabels.qty,
                                            EnLabels.bid + EnLabels.price,
                                            EnLabels.ask + EnLabels.price,
                                            EnLabels.ask + EnLabels.qty,
                                            EnLabels.ask + "(" + EnLabels.range1to5 + ")",
                                            EnLabels.ask + "(" + EnLabels.range6to50 + ")",
                                            EnLabels.ask + "(" + EnLabels.rangeOver50 + ")"};
        this.askColumnNames = new String[] {ZhLabels.bid + "(" + ZhLabels.rangeOver50 + ")",
                                            ZhLabels.bid + "(" + ZhLabels.range6to50 + ")",
                                            ZhLabels.bid + "(" + ZhLabels.range1to5 + ")",
                                            ZhLabels.bid + ZhLabels.qty,
                                            ZhLabels.bid + ZhLabels.price,
                                            ZhLabels.ask + ZhLabels.price,
                                            ZhLabels.ask + ZhLabels.qty,
                                            ZhLabels.ask + "(" + ZhLabels.range1to5 + ")",
                                            ZhLabels.ask + "(" + ZhLabels.range6to50 + ")",
                                            ZhLabels.ask + "(" + ZhLabels.rangeOver50 + ")"};
        
        this.frame = ff;
        // Both the model's column names and every getColumn lookup by name read this array. Each
        // name must therefore be unique: a JTable column's identifier is its header value, and a
        // duplicate name would resolve to the first match.
        this.columnNames = this.askColumnNames;

        this.tableModel = new AbstractTableModel() {
            public String getColumnName(int col) {
                // An index outside 0..9 gets an empty name. onCellClicked relies on this when
                // nothing is selected and the view column is -1.
                if (col >= 0 && col < this.getColumnCount()) {
                    return columnNames[col];
                }
                return "";
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public int getRowCount() {
                if (rows == null) {
                    return 0;
                } else {
                    return rows.length;
                }
            }

            // Locks the model object, not the panel. The setDepthChart and updateColumnRenderers
            // locks therefore do not exclude this method.
            public synchronized Object getValueAt(int row, int col) {
                try {
                // If there are no rows, or the row index is out of range, the result is null and
                // the cell is drawn empty.
                if (rows.length == 0) {
                    return null;
                } else {
                    if (row >= rows.length || row < 0) {
                        return null;
                    }
                }
                
                DepthRow dr;
                // A null entry is left where building that row in setDepthChart threw, and it
                // renders as "".
                if ((dr = (DepthRow) rows[row]) == null) {
                    return "";
                }

                Pdepth d;
                switch (col) {
                    // Bucket columns parse the row price as an int and ask the chart for one range
                    // and side. Here the range is 51..10000 on side 'B'. A bucket with zero
                    // quantity and zero orders shows blank. Otherwise the cell reads "qty
                    // (orders)": for example, ttl_qty 300 with no_of_order 4 gives "300 (4)".
                    case 0:
                        if (dr.bidPrice != null && dr.bidPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.bidPrice), 51, 10000, 'B')) != null) {
                                if (d.ttl_qty == 0 && d.no_of_order == 0) {
                                    return "";
                                } else {
                                    return d.ttl_qty + " (" + d.no_of_order + ")";
                                }
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    case 1:
                        if (dr.bidPrice != null && dr.bidPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.bidPrice), 6, 50, 'B')) != null) {
                                if (d.ttl_qty == 0 && d.no_of_order == 0) {
                                    return "";
                                } else {
                                    return d.ttl_qty + " (" + d.no_of_order + ")";
                                }
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    case 2:
                        if (dr.bidPrice != null && dr.bidPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.bidPrice), 1, 5, 'B')) != null) {
                                if (d.ttl_qty == 0 && d.no_of_order == 0) {
                                    return "";
                                } else {
                                    return d.ttl_qty + " (" + d.no_of_order + ")";
                                }
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    // The total-at-price column does not blank zero results, so an empty level
                    // here shows "0 (0)", unlike the bucket columns.
                    case 3:
                        if (dr.bidPrice != null && dr.bidPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.bidPrice), 'B')) != null) {
                                return d.ttl_qty + " (" + d.no_of_order + ")";
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    // The price columns show the row's price text through formatValue. No chart
                    // lookup is made, so prices still appear when depthChart is null.
                    case 4:
                        return formatValue(dr.bidPrice);
                    case 5:
                        return formatValue(dr.askPrice);
                    case 6:
                        if (dr.askPrice != null && dr.askPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.askPrice), 'A')) != null) {
                                return d.ttl_qty + " (" + d.no_of_order + ")";
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    case 7:
                        if (dr.askPrice != null && dr.askPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.askPrice), 1, 5, 'A')) != null) {
                                if (d.ttl_qty == 0 && d.no_of_order == 0) {
                                    return "";
                                } else {
                                    return d.ttl_qty + " (" + d.no_of_order + ")";
                                }
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    case 8:
                        if (dr.askPrice != null && dr.askPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.askPrice), 6, 50, 'A')) != null) {
                                if (d.ttl_qty == 0 && d.no_of_order == 0) {
                                    return "";
                                } else {
                                    return d.ttl_qty + " (" + d.no_of_order + ")";
                                }
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    case 9:
                        if (dr.askPrice != null && dr.askPrice.length() > 0) {
                            if ((d = depthChart.getPriceDepth(Integer.parseInt(dr.askPrice), 51, 10000, 'A')) != null) {
                                if (d.ttl_qty == 0 && d.no_of_order == 0) {
                                    return "";
                                } else {
                                    return d.ttl_qty + " (" + d.no_of_order + ")";
                                }
                            } else {
                                return "";
                            }
                        } else {
                            return "";
                        }
                    default:
                        return "";
                }
                } catch (Exception ex) {
                    System.out.println("PriceDepthTable: " + ex);
                }
                return "";
            }
        };

        this.depthTable = new JTable();
        this.depthTable.setModel(this.tableModel);
        this.depthTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.depthTable.getTableHeader().setDefaultRenderer(this.defaultHeader);
        // Must come after setModel, because updateColumnRenderers finds columns by the names the
        // model reports.
        this.updateColumnRenderers();

        this.titleLabel.setPreferredSize(new Dimension(100, 18));
        this.spacerLabel.setPreferredSize(new Dimension(20, 18));
        this.depthTable.setFont(HUI.PLAIN11);
        this.titleLabel.setFont(HUI.PLAIN12);

        // If the icon resource is missing, the label is simply left without an icon.
        try {  this.closeLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_1.gif"))); } catch (Exception er) {}
        this.closeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.closeLabel.setPreferredSize(new Dimension(22, 20));
        this.closeLabel.setBackground(UI.PANELBG);
        this.closeLabel.setOpaque(true);
        this.closeLabel.addMouseListener(new MouseAdapter() {
            public final void mouseEntered(final MouseEvent e) {
                try {
                    panel.closeLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_2.gif")));
                } catch (Exception er) {}
            }

            public final void mouseExited(final MouseEvent e) {
                try {
                    panel.closeLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_1.gif")));
                } catch (Exception er) {}
            }

            public final void mousePressed(final MouseEvent e) {
                try {
                    panel.closeLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_2.gif")));
                } catch (Exception er) {}
            }

            public final void mouseReleased(final MouseEvent e) {
                try {
                    panel.closeLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_i1.gif")));
                } catch (Exception er) {}
            }

            // Unpushes the current seriesId, which matches pushedSeriesId after a successful
            // request, then only hides the frame. The panel and its refresh thread stay alive.
            public final void mouseClicked(final MouseEvent e) {
                if (panel.requestHandler != null) {
                    panel.requestHandler.priceDepthUnpush(panel.seriesId);
                }
                if (panel.frame != null) {
                    panel.frame.setVisible(false);
                }
            }
        });

        this.sideLabel.setFont(HUI.PLAIN12);
        this.sideLabel.setPreferredSize(new Dimension(50, 18));

        this.productCombo = new JComboBox();
        this.productCombo.setPreferredSize(new Dimension(110, 20));
        this.productCombo.addItemListener(new ItemListener() {
            public final void itemStateChanged(final ItemEvent e) {
                // Only a visible frame triggers a request. Filling the combo while the frame is
                // hidden fires selection events without subscribing to anything.
                if (panel.frame.isVisible()) {
                    panel.requestSelectedSeries();
                }
            }
        });

        this.modeLabel.setFont(HUI.PLAIN12);
        this.modeLabel.setPreferredSize(new Dimension(50, 18));

        this.rangeCombo = new JComboBox(this.rangeLabels);
        this.rangeCombo.setPreferredSize(new Dimension(50, 20));
        this.rangeCombo.addItemListener(new ItemListener() {
            public final void itemStateChanged(final ItemEvent e) {
                // Any change of range rebuilds the columns and hides the buckets outside the
                // chosen range.
                panel.refreshColumns();
            }
        });

        this.depthTable.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(final MouseEvent e) {
                panel.onCellClicked();
            }
        });

        // The slider covers font sizes 8 to 20. With minor ticks of 1, snapping still allows every
        // integer size, and the slider starts at 12.
        this.depthSlider = new JSlider();
        this.depthSlider.setMajorTickSpacing(4);
        this.depthSlider.setMaximum(20);
        this.depthSlider.setMinimum(8);
        this.depthSlider.setMinorTickSpacing(1);
        this.depthSlider.setPaintTicks(true);
        this.depthSlider.setSnapToTicks(true);
        this.depthSlider.setValue(12);
        this.depthSlider.setPreferredSize(new Dimension(50, 18));
        this.depthSlider.setOpaque(false);
        this.depthSlider.addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent evt) {
                try {
                    if (panel.adjusting) {
                        panel.adjusting = false;
                        // The row height is the size times 1.3, truncated. For example, 12 gives
                        // 15 (from 15.6) and 20 gives 26.
                        final int newSize = panel.depthSlider.getValue();
                        final Font newFont = new Font(panel.font.getName(), panel.font.PLAIN, newSize);
                        panel.depthTable.setFont(newFont);
                        panel.depthTable.setRowHeight((int) (newSize * (double) 1.3));
                        // The renderers and column widths are reinstalled after the font change.
                        panel.updateColumnRenderers();
                        panel.adjusting = true;
                    }
                } catch (Exception ev) {
                    System.out.println("jSlider1StateChanged: " + ev);
                }
            }
        });

        this.eastPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        this.eastPanel.add(this.closeLabel);

        this.controlsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.controlsPanel.add(this.sideLabel);
        this.controlsPanel.add(this.productCombo);
        this.controlsPanel.add(this.modeLabel);
        this.controlsPanel.add(this.rangeCombo);
        this.controlsPanel.add(this.spacerLabel);
        this.controlsPanel.add(this.depthSlider);

        this.northPanel = new JPanel();
        this.northPanel.setLayout(new BorderLayout());
        this.northPanel.add(this.controlsPanel, BorderLayout.CENTER);
        this.northPanel.add(this.eastPanel, BorderLayout.EAST);

        this.scrollPane = new JScrollPane(this.depthTable);
        this.scrollPane.getViewport().setBackground(HUI.LIGHTGRAY);
        this.scrollPane.getViewport().setOpaque(true);
        // Both scrollbars are thinned to 8 pixels. The other dimension is read before any layout,
        // and the scroll pane layout uses only the thickness.
        JScrollBar v = this.scrollPane.getVerticalScrollBar();
        JScrollBar h = this.scrollPane.getHorizontalScrollBar();
        v.setPreferredSize(new Dimension(8, v.getHeight()));
        h.setPreferredSize(new Dimension(h.getWidth(), 8));
        
        this.setLayout(new BorderLayout());
        this.add(this.northPanel, BorderLayout.NORTH);
        this.add(this.scrollPane, BorderLayout.CENTER);


        // The thread gets only a weak reference, so it does not keep the panel reachable. Once the
        // panel is collected, the loop ends.
        startRefreshThread(new WeakReference<PriceDepthPanel>(this));
    }

    /** Repaints the table every second while the panel is still referenced elsewhere. */
    private static void startRefreshThread(final WeakReference<PriceDepthPanel> ref) {
        (new Thread() {
            public final void run() {
                 PriceDepthPanel panel;
                 // Stops when the panel has been collected or finalize has cleared running.
                 while ((panel = ref.get()) != null && panel.running) {
                     try {
                         // The strong reference is dropped before sleeping, so the panel can be
                         // collected during the sleep. It is fetched again afterwards.
                         panel = null;
                         Thread.sleep(1000);
                         panel = ref.get();
                         // Repaints only while the panel is on screen. Each repaint calls
                         // getValueAt again, which reads the current contents of depthChart.
                         if (panel != null && panel.isShowing()) {
                             try {
                                 panel.depthTable.repaint();
                             } catch (Exception e) {}
                         }
                     } catch (InterruptedException e) {}
                 }
            }
        }).start();
    }

    @Override
    public void finalize() {
        // Also ends the refresh loop at its next check, in case the thread still sees the panel.
        running = false;
    }
    
    /**
     * Adding or removing eastPanel shows or hides the close label. Adding it places it back in the
     * EAST slot.
     */
    public final void showCloseButton(final boolean b) {
        if (this.northPanel != null && this.eastPanel != null) {
            if (b) {
                this.northPanel.add(this.eastPanel, BorderLayout.EAST);
            } else {
                this.northPanel.remove(this.eastPanel);
            }
        }
    }

    /**
     * Applies the font family at the slider's current size, falling back to 12 below 8. Unlike
     * setFontSize, it leaves the row height as it is. The range combo keeps UI.engFont.
     */
    public final void setTableFont(Font f) {
        this.font = f;
        HUI.updateChiFont(f.getFontName(), 12);
        int size = this.depthSlider.getValue();
        if (size < 8) {
            size = 12;
        }
        this.depthTable.setFont(new Font(this.font.getName(), f.PLAIN, size));
        this.updateColumnRenderers();
        this.productCombo.setFont(f);
        this.sideLabel.setFont(f);
        this.titleLabel.setFont(f);
        this.modeLabel.setFont(f);
        this.rangeCombo.setFont(UI.engFont);
    }

    /**
     * Reports the slider's value rather than the font actually in use. Sizes below 8, or a failed
     * read, give "12".
     */
    public final String getFontSizeText() {
        try {
            int size = 12;
            try {
                size = this.depthSlider.getValue();
            } catch (Exception e) {}
            if (size < 8) {
                size = 12;
            }
            return size + "";
        } catch (Exception e) {}
        return "12";
    }

    /**
     * Sizes below 8 become 12 and there is no upper limit: 5 gives a 12-point font with 15-pixel
     * rows, and 30 gives 39-pixel rows. The slider is not moved, so getFontSizeText still reports
     * the slider's value.
     */
    public final void setFontSize(final int fontSize) {
        try {
            int size = fontSize;
            if (size < 8) {
                size = 12;
            }
            final Font newFont = new Font(this.font.getName(), this.font.PLAIN, size);
            this.depthTable.setFont(newFont);
            this.depthTable.setRowHeight((int) (size * (double) 1.3));
            this.updateColumnRenderers();
        } catch (Exception e) {}
    }

    /**
     * Rebuilds the combo labels under the new mode, because formatLabel depends on sideMode. If
     * seriesIds is null, the exception is swallowed and only the names and labels below change.
     * Refilling the combo fires item events, which re-request the series while the frame is
     * visible.
     */
    public final void setSide(final int mode) {
        this.sideMode = mode;
        try {
            if (this.seriesIds.length > 0 && this.seriesIds != null) {
                this.productCombo.removeAllItems();
                for (int i = 0; i < this.seriesIds.length; i++) {
                    this.productCombo.addItem(this.formatLabel(this.seriesIds[i]));
                }
            }
        } catch (Exception e) {}
        if (mode == 1) {
            this.columnNames = this.bidColumnNames;
            this.sideLabel.setText(EnLabels.product);
            this.modeLabel.setText(EnLabels.qtyType);
        } else {
            this.columnNames = this.askColumnNames;
            this.sideLabel.setText(ZhLabels.product);
            this.modeLabel.setText(ZhLabels.qtyType);
        }
        // Needed so the table takes up the newly chosen name array.
        this.refreshColumns();
    }

    /**
     * Turns the integer limits into the marker "A.O.". For example, "2147483647" or "-2147483648"
     * gives "A.O.", while "1050" and non-numeric text come back unchanged. Null or empty input
     * gives "".
     */
    private static String formatValue(final String input) {
        try {
            if (input == null) {
                return "";
            }
            if (input.length() <= 0) {
                return "";
            }
            if (Integer.parseInt(input) == Integer.MAX_VALUE) {
                return "A.O.";
            }
            if (Integer.parseInt(input) == Integer.MIN_VALUE) {
                return "A.O.";
            }
            return input;
        } catch (Exception e) {
            return input;
        }
    }

    /**
     * Each lookup is in its own try. A column hidden by refreshColumns makes getColumn throw
     * IllegalArgumentException, and only that one assignment is skipped.
     */
    private synchronized void updateColumnRenderers() {
        
        // A fresh default renderer is installed on every call, covering any column not given a
        // renderer below.
        this.depthTable.setDefaultRenderer(Object.class, new SimpleSORenderer(-1));

        try { this.depthTable.getColumn(this.columnNames[0]).setHeaderRenderer(this.bidAltHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[1]).setHeaderRenderer(this.bidAltHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[2]).setHeaderRenderer(this.bidAltHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[3]).setHeaderRenderer(this.bidHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[4]).setHeaderRenderer(this.bidHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[5]).setHeaderRenderer(this.askHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[6]).setHeaderRenderer(this.askHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[7]).setHeaderRenderer(this.askAltHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[8]).setHeaderRenderer(this.askAltHeader); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[9]).setHeaderRenderer(this.askAltHeader); } catch (Exception e) {}
        
        try { this.depthTable.getColumn(this.columnNames[0]).setCellRenderer(bidCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[1]).setCellRenderer(bidCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[2]).setCellRenderer(bidCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[3]).setCellRenderer(bidCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[4]).setCellRenderer(bidCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[5]).setCellRenderer(askCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[6]).setCellRenderer(askCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[7]).setCellRenderer(askCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[8]).setCellRenderer(askCellRenderer); } catch (Exception e) {}
        try { this.depthTable.getColumn(this.columnNames[9]).setCellRenderer(askCellRenderer); } catch (Exception e) {}

        // resize columns
        try {
            final int max = this.tableModel.getColumnCount();
            for (int i = 0; i < max; i++) {
                this.depthTable.getColumn(this.columnNames[i]).setPreferredWidth(this.columnWidths[i]);
            }
        } catch (Exception e) {}
    }

    public final void refreshColumns() {
        // The structure event makes the JTable recreate all ten columns from the model, which
        // brings back any hidden ones. Renderers must then be reapplied before the hiding below.
        this.tableModel.fireTableStructureChanged();
        this.updateColumnRenderers();
        // The result: index 0 leaves six columns (2 to 7), index 1 leaves eight (1 to 8), and
        // index 2 (">50") keeps all ten.
        switch (this.rangeCombo.getSelectedIndex()) {
            case 0: // 1-5: hide the 6-50 columns, then fall through to hide the >50 columns
                this.depthTable.getColumnModel().removeColumn(this.depthTable.getColumn(this.columnNames[1]));
                this.depthTable.getColumnModel().removeColumn(this.depthTable.getColumn(this.columnNames[8]));
            case 1: // 6-50: hide the >50 columns
                this.depthTable.getColumnModel().removeColumn(this.depthTable.getColumn(this.columnNames[0]));
                this.depthTable.getColumnModel().removeColumn(this.depthTable.getColumn(this.columnNames[9]));
        }
    }

    public final void setListener(final SeriesListener listener) {
        this.listener = listener;
    }

    public final void setRequestHandler(final RequestInterface rh) {
        this.requestHandler = rh;
    }

    public final void onCellClicked() {
        // Matches by view column name, so clicks still work after columns have been hidden. With
        // nothing selected, the column index is -1, the name is "", and no request is sent.
        final String colName = this.depthTable.getColumnName(this.depthTable.getSelectedColumn());
        final int row = this.depthTable.getSelectedRow();
        String price;
        if (colName.equals(this.columnNames[4])) {
            try {
                // Reads model column 4 directly, so the price passed on is the formatValue text
                // ("" or "A.O." included). The side code is 1 for a bid price and 2 for an ask
                // price.
                price = (String) this.tableModel.getValueAt(row, 4);
                if (this.listener != null) {
                    this.listener.handleEvent(new DepthRequest(this.seriesId, price, 1));
                }
            } catch (Exception e) {}
        } else if (colName.equals(this.columnNames[5])) {
            try {
                price = (String) this.tableModel.getValueAt(row, 5);
                if (this.listener != null) {
                    this.listener.handleEvent(new DepthRequest(this.seriesId, price, 2));
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Reconfigures the single shared formatter on each call, so the result depends on the current
     * sideMode. A null result means the formatter has no display name for the code, and
     * setSeriesIds then leaves that series out.
     */
    private String formatLabel(String filename) {
        if (this.sideMode == 2) {
            this.formatter.mode = 0;
        } else {
            this.formatter.mode = 1;
        }
        this.formatter.setDetailed(true);
        this.formatter.setCode(filename);
        return this.formatter.getDisplayName();
    }

    /**
     * Does nothing without a requestHandler. With an empty combo, the index is -1. The lookup then
     * throws and the exception is swallowed, but only after the earlier unpush has already been
     * sent.
     */
    public final void requestSelectedSeries() {
        try {
            if (this.requestHandler != null) {
                if (this.pushedSeriesId != null) {
                    this.requestHandler.priceDepthUnpush(this.pushedSeriesId);
                }
                this.seriesId = this.seriesIds[this.productCombo.getSelectedIndex()];
                this.titleLabel.setText(this.formatLabel(this.seriesId));
                this.requestHandler.priceDepthRequested(this.seriesId);
                this.pushedSeriesId = this.seriesId;
            }
        } catch (Exception e) {}
    }

    /**
     * A chart for another series is ignored and not stored. The rows are rebuilt only
     * when its series_id matches the current seriesId and both sides are present.
     */
    public final synchronized void setDepthChart(final Pdepthchart depthChart) {
        // Unlike a chart for another series, a null chart or a chart with a null series_id gets
        // past this check and is stored. The old rows then remain, and their depth cells go blank
        // through getValueAt's exception path.
        if (depthChart != null && depthChart.series_id != null && !this.seriesId.equals(depthChart.series_id)) return;
        this.depthChart = depthChart;
        if (this.depthChart == null) return;
        if (this.depthChart.series_id == null) return;
        if (!this.seriesId.equals(this.depthChart.series_id)) return;

        // Both sides are needed before the rows are rebuilt. Otherwise the stored chart changes
        // but the rows keep their previous prices.
        if (this.depthChart.bids == null || this.depthChart.asks == null) return;

        // Snapshots of both lists, so the loop works on a fixed length even if the lists change.
        Object[] bids = this.depthChart.bids.toArray();
        Object[] asks = this.depthChart.asks.toArray();

        int size;
        // The ladder is as long as the longer side. Rows beyond the shorter side get "" for that
        // side's price.
        if (bids.length > asks.length) {
            size = bids.length;
        } else {
            size = asks.length;
        }
        
        this.rows = new Object[size];

        for (int i = 0; i < size; i++) {
            try {
                DepthRow row;
                row = new DepthRow();
                if (i < bids.length) {
                    try {
                        // Bids are read from the end of the list and asks from the start. With
                        // bids [100,101,102] and asks [103,104], the rows are (102,103), (101,104)
                        // and (100,""). Each element's text must parse as an int for its depth
                        // cells to fill.
                        row.bidPrice = bids[bids.length - 1 - i] + "";
                    } catch (Exception e) {}
                } else {
                    row.bidPrice = "";
                }
                if (i < asks.length) {
                    try {
                        row.askPrice = asks[i] + "";
                    } catch (Exception e) {}
                } else {
                    row.askPrice = "";
                }
                this.rows[i] = row;
            } catch (ArrayIndexOutOfBoundsException oope) {
                System.out.println("PriceDepth: " + oope);
            } catch (NullPointerException npe) {
                System.out.println("PriceDepth: " + npe);
            } catch (Exception ee) {
                System.out.println("PriceDepth: " + ee);
            }
        }
        // Tells the table that the rows changed. The model then calls getRowCount and getValueAt
        // again.
        this.refreshTable();
    }

    public final synchronized void refreshTable() {
        this.tableModel.fireTableDataChanged();
    }

    public final String getSeriesId() {
        return this.seriesId;
    }

    /**
     * The array passed in is kept by reference and replaces the combo's list (the instrument reply
     * and initPriceDepth may both pass it, and a reconnect passes it again). Series whose label
     * comes back null are not added to the combo, and then a copy without them is kept instead.
     */
    public final synchronized void setSeriesIds(final String[] seriesIds) {
        try {
            // If the argument is null, this throws and the exception is swallowed, and the
            // previous list and combo are kept.
            this.seriesIds = new String[seriesIds.length];
            final ArrayList<String> shown = new ArrayList<>();
            for (int i = 0; i < seriesIds.length; i++) {
                if (this.formatLabel(seriesIds[i]) != null) {
                    shown.add(seriesIds[i]);
                }
            }
            this.seriesIds = shown.size() == seriesIds.length ? seriesIds : shown.toArray(new String[0]);
            this.productCombo.removeAllItems();
            String label;
            // Labels are added in the same order as the kept codes, so a combo index still maps
            // into seriesIds. For example, ["S1","S2","S3"] with no label for "S2" keeps
            // ["S1","S3"], and combo index 1 selects "S3".
            for (int i = 0; i < seriesIds.length; i++) {
                label = this.formatLabel(seriesIds[i]);
                if (label != null) {
                    this.productCombo.addItem(this.formatLabel(seriesIds[i]));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * One ladder row as price strings. "" means there is no level on that side, and every cell on
     * that side then stays blank.
     */
    final class DepthRow {
        public String bidPrice = "";
        public String askPrice = "";
    }
}
