/*
 * Customizes a Swing table that shows and edits the preset orders held by a PCltMon, covering
 * keyboard handling, cell editing, editor choice and rendering. The table keeps only its reference
 * to the monitor. The order list, the anchored view column (anchorIndex), the selected row
 * (selectedRow), the editors, the borders, the icons and the trx link all live in PCltMon, and the
 * overrides read and write them there. Key presses commit open editors and move the column
 * selection, while key releases change the order in the selected row. Edited text passes through
 * editingStopped into the PresetOrder. prepareRenderer draws each cell from that order and from
 * the SctyShort quote for its stock.
 */
package zennevio.bss.adv;

import hk.com.symevel.quot.ams.SctyShort;

import zennevio.bss.MyCell;
import zennevio.bss.UI;
import zennevio.bss.tools.QuantityDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import trade.StaticInfo;

/**
 * Package-private table tied to one PCltMon, whose fields carry every piece of selection, anchor
 * and order state used below.
 */
class PCltMonTable extends JTable {
    private PCltMon mon;
    
    /**
     * The model goes straight to JTable, and the monitor is stored for the overrides to read when
     * events and painting arrive.
     */
    PCltMonTable(PCltMon mon, TableModel model) {
        super(model);
        this.mon=mon;
    }
    
    /**
     * Key handling is split by event type: KEY_TYPED and KEY_PRESSED commit editors and move the
     * selection, while KEY_RELEASED changes the selected order. A KEY_TYPED event carries
     * VK_UNDEFINED as its key code, so it reaches the default branch and normal JTable handling.
     */
    @Override
    public void processKeyEvent(KeyEvent ke) {
        // This is the model index of the anchored column, found from the name of view column
        // anchorIndex. Later branches reuse the variable for a view index when they move the
        // selection.
        int colIndex=PCltMon.columnIndex(this.mon, getColumnName(this.mon.anchorIndex));
        
        switch (ke.getID()) {
            case KeyEvent.KEY_TYPED:
            case KeyEvent.KEY_PRESSED:
                switch (ke.getKeyCode()) {
                // Enter commits any open editor first, then moves the selection: account goes to
                // stock code, qty goes to price, and every other column goes back to the default
                // column (stock code when accountMode is 2, account otherwise).
                case KeyEvent.VK_ENTER:
                    // The open editor is stopped before the selection moves, so its text is
                    // committed through editingStopped into the order. The editor stopped for each
                    // column is the same one getCellEditor hands out for it.
                    if (this.mon.table.isEditing()) {
                        switch (colIndex) {
                            case 0:// Account
                            case 2:// stockCode
                                this.mon.numberEditor.stopCellEditing();
                                break;
                            case 9://qty
                                this.mon.posQuantityEditor.stopCellEditing();
                                break;
                            case 10://price
                                this.mon.floatEditor.stopCellEditing();
                                break;
                        }    
                    }
                    // In accountMode 2 the account cell is not meant for input, so Enter returns to
                    // stock code instead.
                    int defaultIndex=0;
                    if (this.mon.accountMode==2) {
                        defaultIndex=2;
                    }
                    String gotoCol=this.mon.columnNames[defaultIndex];
                    // On stock code and on the default branch, JTable's own Enter handling still
                    // runs and moves the row before the column is reset. On account and qty only
                    // the column changes and the row stays.
                    switch (colIndex) {
                        case 0:
                            gotoCol=this.mon.columnNames[2];
                            break;
                        case 2:// stockCode
                            super.processKeyEvent(ke);
                            break;
                        case 9://qty
                            gotoCol=this.mon.columnNames[10];
                            break;
                        default:
                            super.processKeyEvent(ke);
                            gotoCol=this.mon.columnNames[defaultIndex];
                    }
                    // Converts the target model column name into its current view index by
                    // comparing view column names.
                    for( int i=0; i<this.mon.columnNames.length; i++) {
                        if (getColumnName(i).equals(gotoCol)) {
                            colIndex=i;
                            break;
                        }
                    }
                    // Only the column selection is set here; columnSelectionChanged then records
                    // it as the new anchor.
                    this.mon.table.setColumnSelectionInterval(colIndex, colIndex);
                    return;
                // Delete presses are consumed without reaching JTable; the delete itself happens
                // on KEY_RELEASED.
                case KeyEvent.VK_DELETE:
                    return;
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                    // On qty and price the press is swallowed so the row selection stays put, and
                    // the release then steps the value. On other columns the arrow moves the row
                    // as usual.
                    switch (colIndex) {
                        case 9:// qty
                        case 10://price
                            return;
                        default:
                            super.processKeyEvent(ke);
                    }
                    break;
                // Pressing * or / only commits an open edit on the anchored column, and the press
                // does not reach JTable. The side change and the jump to qty happen on release.
                case KeyEvent.VK_MULTIPLY:
                case KeyEvent.VK_DIVIDE:
                    switch (colIndex) {
                        case 0:// Account
                        case 2:// stockCode
                            this.mon.numberEditor.stopCellEditing();
                            break;
                        case 9://qty
                            this.mon.posQuantityEditor.stopCellEditing();
                            break;
                        case 10://price
                            this.mon.floatEditor.stopCellEditing();
                            break;
                    }
                    break;
                default:
                    super.processKeyEvent(ke);
                }
                break;
            case KeyEvent.KEY_RELEASED:
                // Nothing changes when no row is selected or when the selection is the trailing
                // row past the last order, which has no PresetOrder.
                if (this.mon.selectedRow==this.mon.orders.size() || this.mon.selectedRow == -1) break;
                PCltMon.PresetOrder row;
                // An index outside the order list ends the handling without change.
                try {
                    row=(PCltMon.PresetOrder) this.mon.orders.get(this.mon.selectedRow);
                } catch (IndexOutOfBoundsException ioobe) {
                    return;
                }
                switch (ke.getKeyCode()) {
                    case KeyEvent.VK_UP:
                    case KeyEvent.VK_DOWN:
                        // Sent orders and rows without a stock code are not stepped.
                        if (row.sentState=='S') return;
                        if (row.stockCode==null) return;
                        boolean up=false;
                        if (ke.getKeyCode()==KeyEvent.VK_UP) up=true;

                        switch (colIndex) {
                            case 9://qty
                                // With a known lot size the quantity moves by whole lots. With
                                // lotSize 500 and quantity 1234, up gives 1500 (1234+500-234) and
                                // down gives 500 (1234-500-234). A quantity below one lot, such as
                                // 300, becomes 500 in either direction.
                                if (row.lotSize>0) {
                                    if (row.quantity<row.lotSize) {
                                        row.quantity=row.lotSize;
                                    } else {
                                        // step by one lot and snap to the lot boundary
                                        long remain=row.quantity%row.lotSize;
                                        if (up) {
                                            row.quantity+=row.lotSize;
                                        } else {
                                            row.quantity-=row.lotSize;
                                        }
                                        row.quantity-=remain;
                                    }
                                } else {
                                    // Without a lot size the quantity is left as it is:
                                    // getDynamiRoot is called for the stock and no refresh is
                                    // done.
                                    this.mon.trx.getDynamiRoot(row.stockCode.toString());
                                    return;
                                }
                                this.mon.refreshTable();
                                return;
                            case 10://price
                                // A price at or below zero asks getPriceRange starting from 0.01
                                // and takes the first entry. A set price asks from the current
                                // price and takes the second entry. In both cases the array needs
                                // at least two entries; otherwise getDynamiRoot is called and the
                                // price stays.
                                if (row.price<=0f) {// zero price
                                    float[] alt=this.mon.trx.getPriceRange(row.stockCode.toString(), 0.01f, up);
                                    if (alt!=null && alt.length>1) {
                                        row.price=alt[0];
                                        this.mon.checkPriceLimit(row);
                                        return;
                                    } else {
                                        this.mon.trx.getDynamiRoot(row.stockCode.toString());
                                        return;
                                    }
                                } else {
                                    float[] alt=this.mon.trx.getPriceRange(row.stockCode.toString(), row.price, up);
                                    if (alt!=null && alt.length>1) {
                                        row.price=alt[1];
                                        this.mon.checkPriceLimit(row);
                                        return;
                                    } else {
                                        this.mon.trx.getDynamiRoot(row.stockCode.toString());
                                        return;
                                    }
                                }
                            // Arrow releases on other columns go to JTable.
                            default:
                                super.processKeyEvent(ke);
                                return;
                        }
                    case KeyEvent.VK_MULTIPLY:
                    case KeyEvent.VK_DIVIDE:
                        // A row with no stock code gets no side.
                        if (row.stockCode==null) break;
                        // Moves the column selection to the qty view column so the quantity can be
                        // typed next. Then / sets side 'B' and * sets side 'A' through setSide,
                        // which the renderer shows as BUY and SELL.
                        for( int i=0; i<this.mon.columnNames.length; i++) {
                            if (getColumnName(i).equals(this.mon.columnNames[9])) {
                                colIndex=i;
                                break;
                            }
                        }
                        this.mon.table.setColumnSelectionInterval(colIndex, colIndex);
                        if (ke.getKeyCode()==KeyEvent.VK_DIVIDE) {
                            this.mon.setSide(row, 'B');
                            return;
                        }
                        this.mon.setSide(row, 'A');
                        return;
                    // Delete on an unsent row clears only the anchored field; on other columns, on
                    // account in accountMode 2, or on a sent row, the whole row is removed through
                    // removeOrder.
                    case KeyEvent.VK_DELETE:
                        // The order is fetched again under the same guards against -1 and an
                        // out-of-range index.
                        if (this.mon.selectedRow == -1) return;
                        PCltMon.PresetOrder deleteRow;
                        try {
                            deleteRow=(PCltMon.PresetOrder) this.mon.orders.get(this.mon.selectedRow);
                        } catch (IndexOutOfBoundsException ioobe) {
                            return;
                        }
                        if (deleteRow.sentState!='S') {
                            switch (colIndex) {
                                case 0:// Account
                                    if (this.mon.accountMode!=2) {
                                        deleteRow.accountNo="";
                                    } else {
                                        PCltMon.removeOrder(this.mon, this.mon.selectedRow);
                                    }
                                    break;
                                case 9://qty
                                    // A quantity or price cleared to zero renders as a blank cell
                                    // and keeps the row from showing Ready.
                                    deleteRow.quantity=0;
                                    break;
                                case 10://price
                                    deleteRow.price=0f;
                                    break;
                                default:
                                    PCltMon.removeOrder(this.mon, this.mon.selectedRow);
                            }
                        } else {
                            PCltMon.removeOrder(this.mon, this.mon.selectedRow);
                        }
                        // The refresh runs after both clearing and removal, so the table shows the
                        // changed list.
                        this.mon.refreshTable();
                        return;
                    default:
                        super.processKeyEvent(ke);
                }
                break;
            }
    }

    
    /**
     * Writes the editor's value into the order at the edited row before super.editingStopped
     * finishes the edit. The anchor and selected row are first taken from the editing position, so
     * the lookups here and the next paint refer to the edited cell.
     */
    @Override
    public void editingStopped(ChangeEvent ce) {
        this.mon.anchorIndex=this.mon.table.getEditingColumn();
        int modelColIndex=PCltMon.columnIndex(this.mon, getColumnName(this.mon.anchorIndex));
        
        boolean illegal=false;
        String editedValue=null;
        this.mon.selectedRow = this.mon.table.getEditingRow();

        try {
            // A null value, or an editor that is not a DefaultCellEditor, leaves editedValue null.
            // No order field then changes, but the edit is still ended below.
            editedValue=((DefaultCellEditor) ce.getSource()).getCellEditorValue().toString();
        } catch (NullPointerException npe) {
        } catch (ClassCastException cce) {
        }
        if (editedValue!=null) {
            // row stays null when the edit is on the trailing input row. Account and stock code
            // edits then create a new order through addAccount or addStock, while qty and price
            // edits are ignored.
            PCltMon.PresetOrder row=null;
            try {
                row=(PCltMon.PresetOrder) this.mon.orders.get(this.mon.selectedRow);
            } catch (IndexOutOfBoundsException ioobe) {
                // no order row yet at the edited position
            }
            switch (modelColIndex) {
                case 0:// account
                    if (row==null) {
                        PCltMon.addAccount(this.mon,editedValue);
                    } else {
                        // Sent orders keep their account. A non-numeric entry is dropped by the
                        // parse check. A numeric one is stored, and when trx exists it also calls
                        // requestClientInfo and takes row.ac from getAC.
                        if (row.sentState=='S') break;
                        try {
                            Integer.parseInt(editedValue);
                            row.accountNo=editedValue;
                            if (this.mon.trx!=null) {
                                this.mon.trx.requestClientInfo(editedValue);
                                row.ac=this.mon.trx.getAC(editedValue);
                            }
                        } catch (NumberFormatException nfe) {
                            // a non-numeric account number is ignored
                        }
                    }
                    this.mon.refreshTable();
                    break;
                case 2:// stockCode
                    // An empty stock code entry leaves the row unchanged.
                    if (editedValue.equals("")) {
                        break;
                    }
                    if (row==null) {
                        PCltMon.addStock(this.mon,editedValue);
                        break;
                    }
                    if (row.sentState=='S') break;
                    // Only a changed code resets the order: side, price, quantity, lot size and
                    // sent state are cleared and status is set to 'E', so no values carry over
                    // from the old stock. Re-entering the same code keeps them.
                    if (row.stockCode==null ||
                            row.stockCode.intValue()!=Integer.parseInt(editedValue)) {
                        row.stockCode=new Integer(editedValue);
                        row.side=' ';
                        row.price=0f;
                        row.quantity=0;
                        row.status='E';
                        row.sentState=' ';
                        row.lotSize=0;
                        // The quote and trx requests follow the reset. lotSize comes from
                        // StaticInfo.maxLot when static info is returned and otherwise stays 0, in
                        // which case the qty arrow keys do not step.
                        this.mon.requestSctyShort();
                        if (this.mon.trx!=null) {
                            this.mon.trx.requestStock(editedValue);
                            this.mon.trx.getDynamiRoot(row.stockCode.toString());
                            StaticInfo info=this.mon.trx.getStaticInfo(row.stockCode.toString());
                            if (info!=null) row.lotSize=info.maxLot;
                        }
                    }
                    break;
                case 9:// qty
                case 10:// price
                    // The one-pass loop lets the early breaks skip both parsing and
                    // checkPriceLimit when there is no order or the order has been sent.
                    do {
                        if (row==null) break;
                        if (row.sentState=='S') break;
                        if (editedValue.equals(""))
                            illegal=true;
                        if (!illegal)
                            try {
                                switch (modelColIndex) {
                                    case 9:
                                        // Commas are stripped before parsing, and the quantity is
                                        // rounded down to whole lots: with lotSize 1000, input
                                        // 2,500 gives 2000.
                                        row.quantity=Long.parseLong(QuantityDocument.stripCommas(editedValue));
                                        if (row.lotSize>0)
                                            row.quantity=row.quantity-row.quantity%row.lotSize;
                                        break;
                                    case 10:
                                        float oldPrice=row.price;
                                        // A price that isSpreadValid rejects reverts to the
                                        // previous price rather than being treated as illegal.
                                        row.price=Float.parseFloat(editedValue);
                                        if (this.mon.trx!=null && row.stockCode!=null)
                                            if (!this.mon.trx.isSpreadValid(row.stockCode.toString(),row.price)) {
                                                row.price=oldPrice;
                                            }
                                        break;
                                }
                            } catch (NumberFormatException nfe) {
                                illegal=true;
                            }
                        // Empty or unparsable input clears the edited field to zero, which the
                        // renderer shows as a blank cell.
                        if (illegal) {
                            switch (modelColIndex) {
                                case 0:
                                    row.accountNo="";
                                    row.ac=0;
                                    break;
                                case 9:
                                    row.quantity=0;
                                    break;
                                case 10:
                                    row.price=0f;
                                    break;
                            }
                        }
                        // checkPriceLimit runs after every accepted, reverted or cleared value on
                        // an unsent order.
                        this.mon.checkPriceLimit(row);
                    } while (false);
                    break;
            }
        }
        // Called last so JTable still passes the value to the model and removes the editor.
        super.editingStopped(ce);
    }

    /**
     * For stock code on an existing order, the editor starts with the current code, all selected
     * so typing replaces it. Other columns start empty, so an edit replaces the old value instead
     * of appending to it. On the trailing row, the stock code editor keeps the text set by
     * JTable's prepareEditor.
     */
    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int col){
        JTextField editorComp=(JTextField)super.prepareEditor(editor, row, col);

        if (PCltMon.columnIndex(this.mon, getColumnName(col))==2) {// stock Code
            if (row>=0 && row<this.mon.orders.size()) {
                PCltMon.PresetOrder r=(PCltMon.PresetOrder) this.mon.orders.get(row);
                if (r!=null && r.stockCode!=null)
                    editorComp.setText(r.stockCode.toString());

                editorComp.selectAll();
            }
        } else {
            editorComp.setText("");
        }
        return editorComp;
    }

    /**
     * Model columns 0 and 2 share numberEditor, qty uses posQuantityEditor and price uses
     * floatEditor. processKeyEvent stops these same editors per column, so the two mappings have
     * to stay in step. Other columns get JTable's default editor.
     */
    @Override
    public TableCellEditor getCellEditor(int row, int col){
        // The view column is mapped to its model column by name, so this mapping holds when the
        // user reorders columns.
        switch (PCltMon.columnIndex(this.mon, getColumnName(col))) {
            case 0:
            case 2:
                return this.mon.numberEditor;
            case 9:
                return this.mon.posQuantityEditor;
            case 10:
                return this.mon.floatEditor;
        }
        return super.getCellEditor(row,col);
   }
    
    /**
     * Builds a new centered bold JLabel on black for each cell instead of using the passed
     * renderer. The order for the row comes from dataModel.getValueAt cast to PresetOrder, and the
     * quote comes from sctyShortProvider by stock code.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int colIndex) {
        Color fg=UI.PLAIN;
        
        JLabel label=new JLabel("",JLabel.CENTER);
        label.setFont(UI.BOLD12ENG);
        label.setOpaque(true);
        label.setBackground(Color.black);
        label.setForeground(fg);
        
        int modelColIndex=PCltMon.columnIndex(this.mon, getColumnName(colIndex));
        // A view column whose name is not among the monitor's columns gets no component.
        if (modelColIndex==-1) return null;

        // The selected row is painted deep blue even when it holds no order. The anchored cell
        // gets the yellow border on the columns the keys act on, except account in accountMode 2.
        if (rowIndex==this.mon.selectedRow) {
            label.setBackground(UI.DEEPBLUE);
            if (colIndex==this.mon.anchorIndex) {
                switch (modelColIndex) {
                    case 0:// account
                        if (this.mon.accountMode!=2) {
                            label.setBorder(this.mon.yellowBorder);
                        } else {
                            label.setBorder(this.mon.plainBorder);
                        }
                        break;
                    case 2:// stockCode
                        label.setBorder(this.mon.yellowBorder);
                        break;
                    case 9:// qty
                        label.setBorder(this.mon.yellowBorder);
                        break;
                    case 10:// price
                        label.setBorder(this.mon.yellowBorder);
                        break;
                    case 12:// sent state
                        label.setBorder(this.mon.yellowBorder);
                        break;
                    default:
                        label.setBorder(this.mon.plainBorder);
                }
            }
        }
        
        // Rows past the order list, such as the trailing input row, show only this empty label.
        if (rowIndex>=this.mon.orders.size()) {
            return label;
        } else {
            LineBorder editingBorder=null;
            Object value="";
            
            try {
                PCltMon.PresetOrder row;
                if ((row=(PCltMon.PresetOrder)dataModel.getValueAt(rowIndex, modelColIndex))==null)
                    return label;
                else {
                    // Stock code and account text are set before the quote lookups. If those
                    // lookups throw the NullPointerException caught below, these two cells still
                    // show their text.
                    if (modelColIndex==2 && row.stockCode!=null)
                        label.setText(row.stockCode.toString());
                    
                    if (modelColIndex==0 && row.accountNo!=null)
                        label.setText(row.accountNo);
                    
                    SctyShort ss=this.mon.sctyShortProvider.getSS(row.stockCode.toString());
                    MyCell cell=this.mon.sctyShortProvider.getCell(row.stockCode.toString());
                    switch (modelColIndex) {
                        case 0:// account
                            value=row.accountNo;
                            break;
                        case 1:// space
                            value=row.ac==0?"Cash":"Marg";
                            break;
                        case 2:// stock code
                            value=row.stockCode;
                            break;
                        case 3:// stock name
                            // The stock name is cut at the first full-width ideographic space;
                            // without one the whole name is shown.
                            int pos=ss.chineseCharCodeBig5.indexOf("\u3000");
                            if (pos>=0) {
                                value=ss.chineseCharCodeBig5.substring(0, pos);
                            } else {
                                value=ss.chineseCharCodeBig5;
                            }
                            if (this.mon.language==2) {
                                label.setFont(UI.chiFont);
                            }
                            break;
                        case 4:// bid price
                        case 5:// last done price
                        case 6:// offer price
                        case 10:// price
                            // Security codes 785, 786 and 788 fall through to one branch that
                            // formats with UI.toQty1, and 788 also leaves bid and offer blank.
                            // Other codes use UI.toMoney.
                            switch (ss.sctyCode) {
                            case 785:
                                
                            case 786:
                            
                            case 788:
                                switch (modelColIndex) {
                                case 4:// bid price
                                    if (ss.sctyCode==788) break;
                                    value=UI.toQty1(ss.bestBidPrice);
                                    break;
                                case 5:// last done price
                                    // nominalPrice_d3 is divided by 1000, so 12345 shows as 12.345
                                    // before formatting.
                                    value=UI.toQty1(ss.nominalPrice_d3/1000f);
                                    break;
                                case 6:// offer price
                                    if (ss.sctyCode==788) break;
                                    value=UI.toQty1(ss.bestAskPrice);
                                    break;
                                case 10:// price
                                    // A zero or negative order price renders as a blank cell.
                                    if (row.price<=0) return label;
                                    
                                    value=UI.toQty1(row.price);
                                    break;
                                }
                                break;
                            default:
                                switch (modelColIndex) {
                                    case 4:// bid price
                                    value=UI.toMoney(ss.bestBidPrice);
                                    break;
                                case 5:// last done price
                                    value=UI.toMoney(ss.nominalPrice_d3/1000f);
                                    break;
                                case 6:// offer price
                                    value=UI.toMoney(ss.bestAskPrice);
                                    break;
                                case 10:// price
                                    if (row.price<=0) return label;
                                    
                                    value=UI.toMoney(row.price);
                                    break;
                                }
                            }
                            break;
                        case 7:// buy
                            // The side appears in one of two columns: 'B' shows as BUY in column 7
                            // and 'A' shows as SELL in column 8, and the other column stays blank.
                            if (row.side=='B') {
                                value="BUY";
                            }
                            break;
                        case 8:// sell
                            if (row.side=='A') {
                                value="SELL";
                            }
                            break;
                        case 9:// qty
                            if (row.quantity<=0) return label;
                            value=UI.toQty1(row.quantity);
                            break;
                        case 11:// status
                            // A status of 'S' returns early with a red background, so the
                            // foreground colour, the anchored border and the sent highlight are
                            // not applied to this cell.
                            if (row.status=='S') {
                                label.setIcon(this.mon.boxFIcon);
                                label.setBackground(Color.red);
                                return label;
                            } else {
                                label.setIcon(this.mon.boxEIcon);
                            }
                            break;
                        case 12:// sent state
                            // A state of ' ' reads Ready only when price, quantity and account are
                            // all set, and turns red while autoCheckBox is selected. 'S' reads
                            // Sent in red, and any other state shows blank.
                            switch (row.sentState) {
                                case ' ':
                                    if (row.price>0 && row.quantity>0 && row.accountNo.length()>0) {
                                        value="Ready";
                                        if (this.mon.autoCheckBox.isSelected())
                                            fg=Color.red;
                                    }
                                    break;
                                case 'S':
                                    value="Sent";
                                    fg=Color.red;
                                    break;
                            }
                            break;
                        default:
                            return label;
                    }
                    // Quote colours replace fg for bid, last and offer. Last is green when
                    // cell.change is positive and red when it is negative. It stays plain when
                    // there is no previous close or no change.
                    switch (modelColIndex) {
                        case 4:// bid price
                            fg=UI.BID;
                            break;
                        case 5:// last done price
                            if (ss.prevClosingPrice!=0f && cell.change!=0f) {
                                if (cell.change>0f) {
                                    fg=Color.green;
                                } else {
                                    fg=Color.red;
                                }
                            } else {
                                fg=UI.PLAIN;
                            }
                            break;
                        case 6:// offer price
                            fg=UI.ASK;
                            break;
                    }
                    label.setText(value.toString());
                    // The selected-row background and anchored border are applied again after the
                    // text and colour are set.
                    if (rowIndex==this.mon.selectedRow) {
                        label.setBackground(UI.DEEPBLUE);
                        if (colIndex==this.mon.anchorIndex)
                        switch (modelColIndex) {
                            case 0:// account
                                if (this.mon.accountMode!=2) {
                                    editingBorder=this.mon.yellowBorder;
                                } else {
                                    editingBorder=this.mon.plainBorder;
                                }
                                break;
                            case 2:// stockCode
                                editingBorder=this.mon.yellowBorder;
                                break;
                            case 9:// qty
                                editingBorder=this.mon.yellowBorder;
                                break;
                            case 10:// price
                                editingBorder=this.mon.yellowBorder;
                                break;
                            case 12:// sent state
                                editingBorder=this.mon.yellowBorder;
                                break;
                            default:
                                editingBorder=this.mon.plainBorder;
                        }
                    }
                    if (editingBorder!=null) label.setBorder(editingBorder);

                    // Sent orders use highlightColor even on the selected row, because this step
                    // comes after the deep blue.
                    if (row.sentState=='S') label.setBackground(this.mon.highlightColor);

                    label.setForeground(fg);
                    return label;
                }
            } catch (ClassCastException cce) {
            } catch (NullPointerException npe) { }
            return label;
        }
    }
    
    /**
     * While the monitor is refreshing, the column selection is pushed back to anchorIndex so a
     * refresh does not move the anchor. Otherwise access$11900 is called with false and the newly
     * selected column becomes the anchor. Moving onto price on an order row calls
     * updateAutoPrices. Any NullPointerException is ignored.
     */
    @Override
    public void columnSelectionChanged(ListSelectionEvent event) {
        try {
            super.columnSelectionChanged(event);
            if (this.mon.refreshing) {
                if (this.mon.anchorIndex!=-1) this.setColumnSelectionInterval(this.mon.anchorIndex, this.mon.anchorIndex);
                return;
            }

            PCltMon.access$11900(this.mon, false);

            this.mon.anchorIndex=getSelectedColumn();

            if (this.mon.selectedRow == -1 || this.mon.selectedRow==this.mon.orders.size()) return;
            if (this.mon.columnNames[10].equals(this.getColumnName(this.mon.anchorIndex)))
                this.mon.updateAutoPrices(((PCltMon.PresetOrder) this.mon.orders.get(this.mon.selectedRow)));
        } catch (NullPointerException npe) {
        }
    }
    
    /**
     * Row counterpart of columnSelectionChanged. During a refresh the row selection is restored to
     * selectedRow; otherwise selectedRow takes the new selection. For an order row it calls
     * updateAutoPrices when the anchor is on price, then asks trx for the row's stock. Any
     * exception is swallowed, so a row without a stock code simply skips requestStock.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            super.valueChanged(e);
            if (this.mon.refreshing) {
                if (this.mon.selectedRow!=-1) this.setRowSelectionInterval(this.mon.selectedRow, this.mon.selectedRow);
                return;
            }

            PCltMon.access$11900(this.mon,false);

            // getSelectedRow gives -1 when the selection is cleared, which the next check treats
            // as no order.
            this.mon.selectedRow = getSelectedRow();
            
            if (this.mon.selectedRow == -1 || this.mon.selectedRow==this.mon.orders.size()) return;
            
            PCltMon.PresetOrder row=((PCltMon.PresetOrder) this.mon.orders.get(this.mon.selectedRow));
            
            String selectedColumnName=getColumnName(this.mon.anchorIndex);
            if (selectedColumnName.equals(this.mon.columnNames[10]))
                this.mon.updateAutoPrices(row);
            
            if (this.mon.trx!=null) this.mon.trx.requestStock(row.stockCode.toString());
        } catch (Exception ex) {}
    }
}
