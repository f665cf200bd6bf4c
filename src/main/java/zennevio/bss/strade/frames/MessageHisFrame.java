/*
 * Shows a window listing message history records (MsgHisObj) in a read-only table that can be
 * filtered, sorted and switched between Chinese and English headers. addMessage stores each record
 * in messageMap under the key reference-code and adds that key to messageKeys. It then calls
 * filterRows for the database's current request client, which rebuilds rowKeys and hands them to
 * sortRows before firing a table refresh. The table model turns a row index into a record by way
 * of rowKeys[row] and messageMap. Header clicks change sortColumn and re-sort, while selectedRow
 * and the updating flag together keep the highlighted row steady across refreshes.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.queue.Clock;
import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.UI;
import zennevio.bss.tools.MsgHisObj;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MessageHisFrame extends StyledFrame {
    Font font = new Font ("新細明體", Font.PLAIN, 12);
    private NumberFormat quantityFormat = NumberFormat.getInstance();
    private NumberFormat priceFormat = NumberFormat.getInstance ();     // 3 dec.places
    private NumberFormat amountFormat = NumberFormat.getInstance ();    // 2 dec.places
    private JScrollPane scrollPane = null;
    JTable table = null;
    private AbstractTableModel tableModel;
    private Hashtable messageMap = new Hashtable ();  // <msgKey -> MsgHisObj>
    /**
     * Keys of the rows now shown, in display order; row n of the model reads rowKeys[n], and
     * filterRows and sortRows replace the whole array rather than editing it.
     */
    Object[] rowKeys = new Object[0];
    private TreeSet messageKeys = new TreeSet (); // all message keys
    /**
     * Row index that prepareRenderer paints as selected, with -1 meaning none; valueChanged keeps
     * it rather than the renderer reading the table's own selection state.
     */
    int selectedRow = -1;
    /**
     * Model column index last clicked in the header; sortRows only reorders for 0 (time) and 1
     * (client).
     */
    private int sortColumn = 0;
    boolean updating = false; // suppresses selection tracking while the model refreshes
    private boolean pending = false;
    private int language = 0;
    private DB db = null; 

    /**
     * Indexed by model column, parallel to the header arrays; the widths are applied by header
     * text whenever the columns are rebuilt.
     */
    private int[] minWidths = {60, 45, 45, 50, 100, 25};
    private int[] preferredWidths = {63, 42, 42, 80, 230, 25};
    /**
     * Current header set, which also serves as the column identifiers that getColumn and
     * prepareRenderer match against.
     */
    String[] columnNames;
    private String[] chineseHeaders = {"時間", "客戶", "經手", "股票/產品", "信息", "種類"};
    private String[] englishHeaders = {"Time", "Client", "User", "Stock/Product", "Msg", "Type"};

    public MessageHisFrame (DB db) {
        this.db = db;

        setCloseable (true);
        setLocation (300, 350);
        setSize (482, 300);
        setResizable (true);
        setHeaderVisible (true);
        setTitleColors (Chi.topT_MSGHIS, UI.PLAIN, UI.HEADER2);
        setHeaderHeight (18);

        amountFormat.setGroupingUsed(false);
        amountFormat.setMaximumFractionDigits(2);
        amountFormat.setMinimumFractionDigits(2);
        quantityFormat.setMaximumFractionDigits(3);
        priceFormat.setMaximumFractionDigits(3);
        priceFormat.setMinimumFractionDigits(3);

        JPanel mainPanel = new JPanel(new BorderLayout(0, 0));

        // Create tables
        initTable();
        // initTable has to run before this line, since it creates the table this pane wraps.
        scrollPane = new JScrollPane (table);
        scrollPane.getViewport().setBackground(new Color (192, 192, 240));
        JScrollBar vs = scrollPane.getVerticalScrollBar ();
        JScrollBar hs = scrollPane.getHorizontalScrollBar ();
        vs.setPreferredSize (new Dimension (12, vs.getHeight()));
        hs.setPreferredSize (new Dimension (hs.getWidth(), 8));
        mainPanel.add (scrollPane, BorderLayout.CENTER);

        getContentPane().add (mainPanel);

    }   // constructor end

    @Override
    public final void applyFont (Font font) {
        // prepareRenderer reads this field for every cell, so cells drawn after this call use the
        // new font.
        this.font = font;
        table.getTableHeader().setFont (font);
        setHeaderFont (font);
    }


    @Override
    public final void onIndexChanged (int newIndex) {
        language = newIndex;
        // 2 selects the Chinese headers, anything else the English ones
        if (language==2) {
            columnNames = chineseHeaders;
        }
        else {
            columnNames = englishHeaders;
        }
        // A structure change makes the table rebuild its columns from the model under the new
        // header names, which drops the earlier widths, so the loop below sets them again by those
        // names.
        tableModel.fireTableStructureChanged ();

        for (int i=0; i<columnNames.length; i++) {
            try {
                table.getColumn (columnNames[i]).setPreferredWidth (preferredWidths[i]);
                table.getColumn (columnNames[i]).setMinWidth (minWidths[i]);
            }
            catch (Exception e) {
                // A failed lookup only prints and moves on to the next column.
                System.out.println("Catch Exception (FutureMaginCall): " + e);
            }				
        }
    }     

    public final void focusTable() {
        // With nothing selected and at least one row, the first row is selected; valueChanged then
        // records 0 in selectedRow as well.
        if (selectedRow == -1 && rowKeys.length > 0) {
            selectedRow = 0;
            table.setRowSelectionInterval (0, 0);
        }

        // Focus is requested from a separate thread started here, so focusTable does not wait for
        // the request.
        Thread focusThread = new Thread () {
            public final void run () {
                table.requestFocus ();
            }
        };
        focusThread.start ();
    }

    private void initTable () {
        // Chinese headers are the starting set, so the width loop at the end of this method finds
        // the columns by those names.
        columnNames = chineseHeaders;
        tableModel = new AbstractTableModel () {
            public String getColumnName (int col) {
                return columnNames[col];
            }

            public int getColumnCount () {
                return columnNames.length;
            }

            public int getRowCount () {
                return rowKeys.length;
            }

            public Object getValueAt (int row, int col) {
                // An empty list or an out-of-range row gives null instead of throwing.
                if (rowKeys.length == 0) return null;
                if (row >= rowKeys.length || row < 0) return null;
                if (messageMap == null) return null;

                // Pass data to the table
                MsgHisObj mh = null;
                mh = getMessageAt(row);

                if (mh == null) return null;

                switch (col) {
                case 0: return Clock.time(mh.timestamp);	// Time
                case 1: return mh.account;					// Client
                // References longer than five characters are shown as "+" followed by everything
                // from index 4, so "AB12345" becomes "+345"; a reference of exactly five
                // characters is shown whole.
                case 2: if (mh.reference.length() > 5) return "+" + mh.reference.substring(4);
                        else return mh.reference;				// User
                case 3: return mh.symbol;					// Stock/Product
                case 4: return mh.message;					// Msg
                case 5: return mh.type;					// Type
                }

                return null;
            }   // getValueAt end
        }; // AbstractTableModel end

        table = new JTable (tableModel) {
            public Component prepareRenderer (TableCellRenderer renderer,
                                              int row, int col) {
                if (rowKeys.length == 0) return null;
                if (row >= rowKeys.length || row < 0) return null;

                // Obtain the column index
                int show = -1;
                // getColumnName takes a view index here, so matching its header against
                // columnNames yields the model index; values stay in the right column after the
                // user drags columns around.
                String colName = getColumnName (col);
                for (int i=0; i<columnNames.length; i++)  {
                    if (colName.equals (columnNames[i])) {
                        show = i;
                        break;
                    }
                }

                if (show == -1) return null;
                Object value = dataModel.getValueAt (row, show);
                if (value == null) return null;

                JLabel cl = new JLabel (value.toString (), JLabel.LEFT);
                cl.setOpaque (true);
                // Highlighting follows selectedRow, so the same row index stays highlighted across
                // refreshes that clear the table's own selection while updating is set.
                if (selectedRow == row) {
                    cl.setBackground (UI.SELECTEDBG);
                    cl.setForeground (UI.SELECTEDFG);
                }
                else cl.setBackground (Color.white);

                // Only the message column (model 4) is left-aligned; every other column is
                // centered.
                if (show==4) cl.setHorizontalAlignment (JLabel.LEFT);
                else cl.setHorizontalAlignment (JLabel.CENTER);

                cl.setFont (font);

                return cl;
            }   // prepareRenderer end

            public void valueChanged (ListSelectionEvent e) {
                try {
                    // The superclass call runs first so the table still handles the selection
                    // change, and recording the row is skipped while a refresh is in progress.
                    super.valueChanged (e);
                    if (updating) return;
                    int row = table.getSelectedRow ();

                    // This becomes -1 when the selection is cleared outside a refresh.
                    selectedRow = row;
                }
                catch (NullPointerException np) {}
            }   // valueChanged end


            public boolean isCellEditable (int row, int col) {
                return false;
            }

        };  // Jtable end
        
        // Columns keep their set widths, and the scroll pane's horizontal bar handles any
        // overflow.
        table.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);

        table.addMouseListener (new MouseAdapter () {
            public final void mouseClicked (MouseEvent mvt) {

                // Every click, single or double, first makes sure a row is selected and the table
                // has focus.
                focusTable ();

                try {
                    // Double-click on the message column shows the full message
                    if (mvt.getClickCount() == 2) {

                        // No rows
                        if (table.getRowCount() <= 0) return;
                        // The mouse event column
                        TableColumnModel columnModel = table.getColumnModel();
                        int viewColumn = columnModel.getColumnIndexAtX(mvt.getX());
                        // Converting from view to model index lets the message column be
                        // recognised as 4 even after columns are moved.
                        int column = table.convertColumnIndexToModel(viewColumn);

                        // No row sorter is installed, so the selected view row is also the index
                        // into rowKeys.
                        int r = table.getSelectedRow ();
                        if (r != -1) {
                            MsgHisObj mObj = getMessageAt (r);

                            if (column==4) {
                                try {
                                    JOptionPane.showMessageDialog (MessageHisFrame.this, mObj.message, "Message Details: " + mObj.account, JOptionPane.PLAIN_MESSAGE);
                                }
                                catch (Exception e) {}
                            }
                        }

                    } // Double click event ends

                    else {
                        // A single click repaints so the highlight, drawn from selectedRow,
                        // follows the new selection.
                        table.repaint ();
                    }
                } // Mouse event end
                catch (NullPointerException e) {}
            }   // mouseClicked event end
		});


        for (int i=0; i<tableModel.getColumnCount (); i++) {
            table.getColumn (columnNames[i]).setPreferredWidth (preferredWidths[i]);
            table.getColumn (columnNames[i]).setMinWidth (minWidths[i]);
        }

        JTableHeader th = table.getTableHeader ();
        th.setForeground (Color.white);
        th.setBackground (new Color (0, 0, 80));

        th.addMouseListener (new MouseAdapter () {
            public final void mouseClicked (MouseEvent mvt) {
                try {
                    if (table.getRowCount () > 0) {
                        TableColumnModel columnModel = table.getColumnModel();
                        int viewColumn = columnModel.getColumnIndexAtX(mvt.getX());
                        int column = table.convertColumnIndexToModel(viewColumn);

                        // Any column click is stored, but only time and client change the order;
                        // for other columns sortRows leaves rowKeys as they are.
                        sortColumn = column;
                        sortRows ();
                        // Setting updating keeps valueChanged from overwriting selectedRow while
                        // the refresh clears the selection.
                        updating = true;
                        tableModel.fireTableDataChanged ();
                        updating = false;
                    }
                }
                catch (NullPointerException np) {}
            }
		});

    }   // initTable end

    public final MsgHisObj getMessageAt (int row) {
        // row indexes rowKeys, the displayed and filtered order, not the full key set.
        if (row >= rowKeys.length || row < 0) return null;

        String key = rowKeys[row].toString ();
        return (MsgHisObj) messageMap.get (key);
    }

    public final synchronized void addMessage (MsgHisObj m) {
        try {
            // A message whose reference-code key is already present replaces the stored object,
            // and the key set keeps a single copy of the key.
            messageMap.put (m.reference+"-"+m.code, m);
            messageKeys.add (m.reference+"-"+m.code);

            // The visible rows are rebuilt for the client the database reports as current, so a
            // new message only appears when it passes that filter.
            filterRows (db.getCurrentRequestClient ());
        }
        catch (NullPointerException np) {}
        catch (Exception e) {}
    }

    public final synchronized void filterRows (String key) {
        try {
            TreeSet sortMessageKeys = new TreeSet ();

            // rowKeys holds every key for the moment, so that getMessageAt(i) in the loop walks
            // the whole stored set.
            rowKeys = messageKeys.toArray ();

            // An empty key or "ALL" keeps every message; otherwise a message stays when its
            // account or its reference equals the key. A null key throws here and is caught, and
            // no refresh follows.
            if (key.length()>0 && !key.equals ("ALL")) {
                for (int i=0; i<rowKeys.length; i++) {
                    MsgHisObj mh = getMessageAt (i);
                    if (mh!=null && (mh.account.equals(key) || mh.reference.equals(key))) {
                        sortMessageKeys.add (mh.reference+"-"+mh.code);
                    }
                }
            }
            else {
                sortMessageKeys.addAll (messageKeys);
            }

            // The TreeSet leaves the kept keys in string order, and sortRows then reorders them
            // for time or client.
            rowKeys = sortMessageKeys.toArray ();
            
            sortRows ();

            updating = true;
            tableModel.fireTableDataChanged ();
            updating = false;
        }
        catch (NullPointerException np) {
        }
        catch (Exception e) {}
    }

    private void sortRows () {
        switch (sortColumn) {
        case 0:	// Time
        case 1:	// Client
            Object value = new Object ();

            // Group the row keys by their sort value
            TreeMap tree = new TreeMap ();

            for (int i=0; i<rowKeys.length; i++) {
                MsgHisObj mo = getMessageAt (i);
                switch (sortColumn) {
                case 0: value = Clock.timestamp (mo.timestamp); break;
                // Client values are parsed with new Integer; a non-numeric client is grouped under
                // the smallest value, so those rows sort after all numeric clients.
                case 1: try { value = new Integer (mo.account); } catch (NumberFormatException nf) { value = new Integer (Integer.MIN_VALUE); } break;
                case 2: value = new Integer (mo.reference); break;
                case 5: value = mo.type; break;
                default: break;
                }

                TreeSet treeRows = (TreeSet) tree.get (value);
                if (treeRows == null) {
                    treeRows = new TreeSet ();
                    tree.put (value, treeRows);
                }
                String key = mo.reference + "-" + mo.code;
                treeRows.add (key);
            }	
            // Retrieve an array representing the order of rows
            try {
                Object[] nRows = new Object [rowKeys.length];
                int nCount = 0;

                // Walking the groups from last to first puts the largest value first. For example,
                // clients "7", "12" and "12" come out as both "12" rows, in key order, followed by
                // the "7" row.
                Object[] keys = tree.values ().toArray ();
                for (int i=keys.length; i>0; i--) {
                    Object[] rows = ((Collection) keys[i-1]).toArray ();
                    for (int j=0; j<rows.length; j++) {
                        nRows[nCount++] = rows[j];
                    }
                }

                // rowKeys is replaced only after the copy finishes, so any exception caught below
                // prints a message and leaves the previous order in place.
                rowKeys = nRows;
            }
            catch (ClassCastException cs) 
                {
                    System.out.println("sortList.ClassCast: " + cs.getMessage ());
                }
            catch (NullPointerException np) 
                {
                    System.out.println("sortList.NullPointer: " + np.getMessage ());
                }
            catch (ArrayIndexOutOfBoundsException ab) 
                {
                    System.out.println("sortList.ArrayIndexOutOfBounds: " + ab.getMessage ());
                }
            break;
        default: 
            break;
        }   // Select sort column end
    }   // sortRows end

}  // Class end
