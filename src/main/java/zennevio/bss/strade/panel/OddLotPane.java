/*
 * Shows the odd-lot order list for one stock and trades against it. The top bar requests a stock's
 * orders, the centre table lists them, and the bottom form enters a new order. Requests go out
 * through the IfTRX link as request 4570. Replies and updates come back into onOrdersReceived,
 * onOrderAdded and onOrderDeleted, which all edit the shared orders vector that the table model
 * reads row by row. Clicking a row's Match cell calls matchOrder, which sends request 3500, and
 * Enter in the price field sends request 2500; both first wait on a confirmation dialog.
 * clearOrders runs before each list request: it calls unpushOddLot for the stock recorded last
 * time and records the new one.
 */
package zennevio.bss.strade.panel;

import broker.BrokerUpdater;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.omd.AddOddLotOrder;
import hk.com.symevel.quot.omd.DelOddLotOrder;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.MyConfirmPane;
import zennevio.bss.tools.TradeConfirmFrame;
import zennevio.bss.tools.TradeConfirmPwd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Implements KeyListener so that one keyPressed handler serves all five text fields registered in
 * the constructor.
 */
public class OddLotPane extends JPanel implements KeyListener
{
/**
 * Header texts in model column order, with index 0 as the clickable match column. The order must
 * agree with getValueAt, getColumnClass and columnWidths.
 */
private String englishColumns[] = {	"Match",
                                    Eng.SEQ,
                                    Eng.STK,
                                    Eng.SIDE,
                                    Eng.QTY,
                                    Eng.PRICE,
                                    Eng.BROKER };
private String chineseColumns[] = { "\u914d\u5c0d",
                                    Chi.SEQ,
                                    Chi.STK,
                                    Chi.SIDE,
                                    Chi.QTY,
                                    Chi.PRICE,
                                    Chi.BROKER};
/**
 * Header set in use. It starts English, setLanguage swaps it, and the model's getColumnName reads
 * it on each call.
 */
String columnNames[];
/**
 * Preferred pixel widths, one per column in model order. The length must equal the column count,
 * because the constructor indexes it for every column.
 */
private int [] columnWidths = {28,80,43,40,65,55,43};
private JTextField stockField = new JTextField();
private JButton requestButton = new JButton("Request"),nextButton = new JButton("Next");
private JLabel marketLabel = new JLabel(Chi.tsMARKET,JLabel.RIGHT),stockLabel = new JLabel(Chi.entrySTK,JLabel.RIGHT);

private JLabel sideLabel = new JLabel("",JLabel.CENTER);
private JButton buyButton = new JButton(Chi.BUY),sellButton = new JButton(Chi.SELL),newOrderButton = new JButton(Chi.omTRX_NEW);
private JLabel orderStockLabel = new JLabel(Chi.entrySTK,JLabel.RIGHT),clientLabel = new JLabel(Chi.entryCLT,JLabel.RIGHT),quantityLabel = new JLabel(Chi.entryQTY,JLabel.RIGHT),priceLabel = new JLabel(Chi.entryPRICE,JLabel.RIGHT);
private JTextField orderStockField,clientField = new JTextField(5);
JTextField quantityField = new JTextField(10);
private JTextField priceField = new JTextField(10);
JTable orderTable = null;
AbstractTableModel tableModel = null;
/**
 * Model rows as OddLotRow. clearOrders replaces it, the receive handlers append to it and
 * onOrderDeleted prunes it. Table row indices must be converted to model indices before indexing
 * it.
 */
Vector orders = new Vector();
private NumberFormat quantityFormat = NumberFormat.getInstance();
NumberFormat priceFormat = NumberFormat.getInstance();
private IfTRX trx = null;
/**
 * Last row appended. The Next button sends its stock code and order id with the request for the
 * next page.
 */
private OddLotRow lastOrder = null;
/**
 * 'B' for buy, 'A' for sell, or ' ' when no side is chosen. setSide sets it and clearForm resets
 * it.
 */
private char side = ' ';
/**
 * View row of the selection, restored after the model refires; -1 means none.
 */
int selectedIndex=-1;
/**
 * 1 means English and 2 Chinese. getValueAt shows Chinese text for any value other than 1.
 */
private int language = 2;
Font font=UI.PLAIN12;
/**
 * Stock code recorded by clearOrders. A value of 0 or less means there is nothing to pass to
 * unpushOddLot.
 */
private int pushedStockCode = 0;
private TableRowSorter rowSorter = null;
/**
 * True only while selectOrder refires the model.
 */
boolean updatingTable = false;
JCheckBox lockBuyBox = null;
JCheckBox lockSellBox = null;
static final BrokerUpdater localeSetter = BrokerUpdater.getInstance();

  public OddLotPane(IfTRX t,JButton bn,JButton rf)
  {
    // The two lock boxes let matchOrder refuse to buy or to sell. Toggling either one refreshes
    // the table and keeps the current selection.
    lockBuyBox = new JCheckBox(Chi.LOCKBUY,false);
    lockBuyBox.setMargin(new Insets(0,0,0,0));
    CLabel.fixSize(lockBuyBox, 45, 18);
    lockBuyBox.addActionListener(new ActionListener() { public final void actionPerformed(ActionEvent ae) {onLockChanged();}});
    
    lockSellBox = new JCheckBox(Chi.LOCKSELL,false);
    lockSellBox.setMargin(new Insets(0,0,0,0));
    CLabel.fixSize(lockSellBox, 45, 18);
    lockSellBox.addActionListener(new ActionListener() { public final void actionPerformed(ActionEvent ae) {onLockChanged();}});
    
    trx = t;
    // Prices show up to three decimals and quantities none.
    priceFormat.setMaximumFractionDigits(3);
    quantityFormat.setMaximumFractionDigits(0);
    
    this.setLayout(new BorderLayout(2,2));
    requestButton.addActionListener(new ActionListener() { public final void actionPerformed(ActionEvent ae){requestStockOrders();}});
    // Fetches the next page: it clears the list, then asks for the orders that follow lastOrder's
    // id for the same stock.
    nextButton.addActionListener(new ActionListener() { public final void actionPerformed(ActionEvent ae)
    { clearOrders();
      PassMessages ipass = new PassMessages();
      ipass.init(4570);
      ipass.setData("StockCode",lastOrder.stockCode);
      ipass.setData("sLastOrderId",lastOrder.orderId);
      ipass.setData("1018A","16");
      trx.send(4570,ipass,null);
    }});
    // Enabled only after onOrdersReceived gets a non-empty page.
    nextButton.setEnabled(false);

    JPanel topPane = new JPanel(new FlowLayout());
    topPane.setOpaque(true);
    this.add(topPane,"North");

    topPane.add(stockLabel);
    topPane.add(stockField);
    topPane.add(requestButton);
    topPane.add(Box.createRigidArea(new Dimension(5, 5)));
    topPane.add(lockBuyBox);
    topPane.add(lockSellBox);
    topPane.add(Box.createRigidArea(new Dimension(6, 6)));
    // rf and bn are buttons supplied by the caller and go at the end of the bar.
    topPane.add(rf);
    topPane.add(bn);

    CLabel.fixSize(stockField, 60, 20);
    CLabel.fixSize(requestButton, 65, 20);
    CLabel.fixSize(nextButton, 60, 20);
    
    JPanel buySellPanel = new JPanel(new BorderLayout());
    // 'B' marks a buy and 'A' a sell throughout this class, in the form, the rows and the
    // messages.
    buyButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){setSide('B');}});
    sellButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){setSide('A');}});
    newOrderButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){clearForm();}});
    buySellPanel.add(buyButton,BorderLayout.WEST);
    buySellPanel.add(sellButton,BorderLayout.EAST);
    CLabel.fixSize(buyButton, 70, 20);
    CLabel.fixSize(sellButton, 70, 20);
    CLabel.fixSize(newOrderButton, 120, 20);
    CLabel.fixSize(sideLabel, 50, 20);
    sideLabel.setOpaque(true);
    sideLabel.setBackground(UI.PANELBG);

    // Keypad * and / are handled here before the field or its key listeners see them. Each first
    // requests the typed stock; * then picks sell and / picks buy.
    orderStockField = new JTextField(5)
    { public void processKeyEvent(KeyEvent ke)
      { switch (ke.getKeyCode())
        { case KeyEvent.VK_MULTIPLY:
            trx.requestStock(orderStockField.getText());
            setSide('A');
            break;
          case KeyEvent.VK_DIVIDE:
            trx.requestStock(orderStockField.getText());
            setSide('B');
            break;
          default:
            super.processKeyEvent(ke);
        }
      }
    };

    stockField.addKeyListener(this);
    clientField.addKeyListener(this);
    orderStockField.addKeyListener(this);
    quantityField.addKeyListener(this);
    priceField.addKeyListener(this);
    // Each REMAINDER ends a grid row, giving the rows side label, client, stock, buy/sell buttons,
    // quantity and price, then the new-order button.
    JPanel currentOrderPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gridconstraints = new GridBagConstraints();
    gridconstraints.insets = new Insets(3,5,1,1);
    gridconstraints.anchor = GridBagConstraints.CENTER;
    currentOrderPanel.add(sideLabel,gridconstraints);
    gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
    currentOrderPanel.add(new JLabel(),gridconstraints);
    gridconstraints.gridwidth = 1;
    currentOrderPanel.add(clientLabel,gridconstraints);
    gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
    currentOrderPanel.add(clientField,gridconstraints);
    gridconstraints.gridwidth = 1;
    currentOrderPanel.add(orderStockLabel,gridconstraints);
    gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
    currentOrderPanel.add(orderStockField,gridconstraints);
    currentOrderPanel.add(buySellPanel,gridconstraints);
    gridconstraints.gridwidth = 1;
    currentOrderPanel.add(quantityLabel,gridconstraints);
    gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
    currentOrderPanel.add(quantityField,gridconstraints);
    gridconstraints.gridwidth = 1;
    currentOrderPanel.add(priceLabel,gridconstraints);
    gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
    currentOrderPanel.add(priceField,gridconstraints);
    gridconstraints.gridwidth = 2;
    currentOrderPanel.add(newOrderButton,gridconstraints);
    this.add(currentOrderPanel,"South");


    ////////////////////////////////////////////////////////////////////////
    //  Table
    ////////////////////////////////////////////////////////////////////////
    columnNames = this.englishColumns;
    tableModel = new AbstractTableModel()
    { public String getColumnName(int column) {return columnNames[column];}
      public int getColumnCount() { return columnNames.length; }
      public int getRowCount() {return orders.size();}

      // Return values appropriate for the visible table part
      public Class getColumnClass(int column)
      { switch (column)
        { case 1: return Long.class;
          case 4: return Integer.class;
          case 5: return Float.class;
          default: return Object.class;
        }
      }

        public Object getValueAt(int row, int column)
        { if (orders.size()==0) return null;
          if (row>=orders.size()) return null;
          OddLotRow or = (OddLotRow)orders.get(row);
          if (or==null) return null;
          // Column 0 shows the action that would match the listed order, so it is the opposite of
          // column 3: a sell row ('A') shows Buy here and Sell in the side column. Rows with side
          // 'N' show --- in both.
          switch (column)
          { case 0: switch (or.side)
            { case 'A': return (language==1?Eng.BUY:Chi.BUY);
              case 'B': return (language==1?Eng.SELL:Chi.SELL);
              default: return "---";
            }
            // Order id and stock code are parsed on every read, so a stock code such as "00005" is
            // shown as 5.
            case 1: return Long.parseLong(or.orderId);
            case 2: return Integer.parseInt(or.stockCode);
            case 3: switch (or.side)
            { case 'A': return (language==1?Eng.SELL:Chi.SELL);
              case 'B': return (language==1?Eng.BUY:Chi.BUY);
              default: return "---";
            }
            case 4: return or.quantity;
            case 5: return or.price;
            case 6: return or.brokerId;
            default: return null;
          }
        }
    };
    
    orderTable = new OddLotPaneTable(this, tableModel);
    orderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Left clicks start matchOrder only on the Match column. The column is found through its model
    // index, so dragging columns does not change which one it is; clicks elsewhere only repaint.
    orderTable.addMouseListener(new MouseAdapter() { public final void mouseClicked(MouseEvent me)
    { try
      { if (orderTable.getRowCount()<=0) return;
        if (me.getButton()!=me.BUTTON1) return;
        TableColumnModel colmod = orderTable.getColumnModel();
        int idx = colmod.getColumnIndexAtX(me.getX());
        int modelidx = orderTable.convertColumnIndexToModel(idx);
        if (modelidx!=0)
        { orderTable.repaint();
          return;
        }
        matchOrder();
      } catch (NullPointerException e){}
    }});
    JTableHeader jth = orderTable.getTableHeader();
    jth.setForeground(Color.white);
    jth.setBackground(UI.DEEPBLUE);
    // Header clicks cycle ascending, descending, then unsorted. A click on the column already
    // sorted descending clears the sort keys instead of going back to ascending.
    rowSorter = new TableRowSorter(tableModel) {
      public final void toggleSortOrder(int column) {
        List keys = getSortKeys();
        if (keys.size()>0 && ((RowSorter.SortKey) keys.get(0)).getSortOrder() == SortOrder.DESCENDING &&
        ((RowSorter.SortKey) keys.get(0)).getColumn() == column) {
          setSortKeys(null);
          return;
        }
        super.toggleSortOrder(column);
      }
    };
    rowSorter.setSortsOnUpdates(true);
    orderTable.setRowSorter(rowSorter);

    // Columns are looked up by their header text, which is the English set at this point.
    for (int i=0;i<tableModel.getColumnCount();i++)
      orderTable.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);
    JScrollPane orderPane = new JScrollPane(orderTable);
    orderPane.setPreferredSize(new Dimension(400,300));
    orderPane.setMinimumSize(new Dimension(300,300));
    orderPane.getViewport().setBackground(UI.PANELBG);
    JScrollBar vscroll = orderPane.getVerticalScrollBar();
    JScrollBar hscroll = orderPane.getHorizontalScrollBar();

    vscroll.setPreferredSize(new Dimension(12,vscroll.getHeight()));
    hscroll.setPreferredSize(new Dimension(hscroll.getWidth(),8));
     this.add(orderPane,"Center");

  }
  public void keyTyped(KeyEvent ke) { }
  public void keyReleased(KeyEvent ke){ }
  /**
   * Enter moves the entry flow forward for the field that has focus, and Escape resets the form.
   * Enter in the price field submits the new order.
   */
  public void keyPressed(KeyEvent ke)
  { switch (ke.getKeyCode())
    { case KeyEvent.VK_ENTER:
        if (ke.getSource()==clientField)
        { String temp = clientField.getText();
          // An empty client code reverts the request client to all clients.
          if (temp.length()==0)
          { trx.setCurrentRequestClient(Eng.omALL);
            trx.clearAC();
          } else
          { if (trx.requestClientInfo(temp))
              orderStockField.requestFocus();
            else
            { trx.setCurrentRequestClient(Eng.omALL);
              trx.clearAC();
              clientField.setText("");
              clientField.setCaretPosition(0);
              return;
            }
          }
        } else if (ke.getSource()==stockField)
        { if (stockField.getText().length()>0)
          { trx.requestStock(stockField.getText());
            stockField.selectAll();
            requestStockOrders();
          }
        } else if (ke.getSource()==orderStockField)
        { if (orderStockField.getText().length()>0)
          { trx.requestStock(orderStockField.getText());
            orderStockField.selectAll();
          }
        } else if (ke.getSource()==quantityField)
        { if (quantityField.getText().length()==0) return;
          priceField.requestFocus();
        } else if (ke.getSource()==priceField)
        { if (priceField.getText().length()==0) return;
          try
          { Integer.parseInt(orderStockField.getText());
            Integer.parseInt(clientField.getText());
            String stockCode = orderStockField.getText();
            char side = this.side;
            long quantity = Long.parseLong(quantityField.getText());
            float price = Float.parseFloat(priceField.getText());
            String acid = clientField.getText();
            
            PassMessages ipass = new PassMessages();
            ipass.init(2500);
            ipass.setData("BrokerComment",acid);
            ipass.setData("StockCode",stockCode);
            ipass.setData("OrderSide",side+"");
            ipass.setData("OrderPrice",price+"");
            ipass.setData("OrderQuantity",quantity+"");
            ipass.setData("UserID",trx.getUser());
            ipass.setData("AccType",trx.getAC(acid)+"");
            // The cost is kept in whole cents. For example, 50 shares at 12.34 gives round(617.0 *
            // 100) = 61700 cents and an amount of 617.0. The charge is converted to cents the same
            // way and shown only when positive.
            int amountCents = Math.round(quantity*price*100.0f);
            float amount = amountCents/100f;
            int amount2 = Math.round(trx.calculateCharge(acid,stockCode,amount)*100.0f);
            TradeConfirmFrame tdf;
            if (language==1) tdf = new TradeConfirmFrame(null,Eng.CONFIRM);
            else tdf = new TradeConfirmFrame(null,Chi.CONFIRM);
            tdf.setAccountType(trx.getAC(acid));
            tdf.setSide(side);
            tdf.setClient(acid);
            tdf.setStockCode(stockCode);
            tdf.setQuantity((float)quantity);
            tdf.setPrice(price);
            tdf.setCost((long)amountCents);
            if (amount2 >0) tdf.setCommission(amount2);
            tdf.applyLanguage(language,font);
            tdf.showConfirmation();
            // Polls every 200 ms until the dialog reports dismissed or is hidden. Only a confirmed
            // result sends the order and clears the form.
            while (!tdf.isDismissed())
            { try { Thread.sleep(200); } catch (InterruptedException ex) { }
              if (!tdf.isVisible()) break;
            }
            if (tdf.isConfirmed())
            { trx.send(2500,ipass,null);
              System.out.println("Odd Lot Input sent");
              clearForm();
            }
          } catch (NumberFormatException e){ }
        }
      break;
      case KeyEvent.VK_ESCAPE:
        clearForm();
        break;
    }
  }
  /**
   * Stores the font for the confirmation dialogs built later, and applies it to the labels,
   * buttons, table header and lock boxes.
   */
  public final void applyFont(Font font)
  { this.font = font;
    marketLabel.setFont(font);
    stockLabel.setFont(font);
    orderStockLabel.setFont(font);
    clientLabel.setFont(font);
    quantityLabel.setFont(font);
    priceLabel.setFont(font);
    buyButton.setFont(font);
    sellButton.setFont(font);
    newOrderButton.setFont(font);
    requestButton.setFont(font);
    nextButton.setFont(font);
    orderTable.getTableHeader().setFont(font);
    lockBuyBox.setFont(font);
    lockSellBox.setFont(font);
  }
  /**
   * Only values 1 and 2 change the texts. Any other value is stored but leaves the texts as they
   * were, and the header is refreshed from columnNames in every case.
   */
  public final void setLanguage(int lang)
  { this.language = lang;;
    switch (language)
    { case 2:
        marketLabel.setText(Chi.tsMARKET);
        stockLabel.setText(Chi.entrySTK);
        orderStockLabel.setText(Chi.entrySTK);
        clientLabel.setText(Chi.entryCLT);
        quantityLabel.setText(Chi.entryQTY);
        priceLabel.setText(Chi.entryPRICE);
        buyButton.setText(Chi.BUY);
        sellButton.setText(Chi.SELL);
        newOrderButton.setText(Chi.omTRX_NEW);
        requestButton.setText("更新");
        nextButton.setText("下一頁");
        columnNames = this.chineseColumns;
        localeSetter.useChineseName();
        lockBuyBox.setText(Chi.LOCKBUY);
        lockBuyBox.setToolTipText(Chi.descLOCKBUY);
        lockSellBox.setText(Chi.LOCKSELL);
        lockSellBox.setToolTipText(Chi.descLOCKSELL);
        break;
      case 1:
        marketLabel.setText(Eng.tsMARKET);
        stockLabel.setText(Eng.entrySTK);
        orderStockLabel.setText(Eng.entrySTK);
        clientLabel.setText(Eng.entryCLT);
        quantityLabel.setText(Eng.entryQTY);
        priceLabel.setText(Eng.entryPRICE);
        buyButton.setText(Eng.BUY);
        sellButton.setText(Eng.SELL);
        newOrderButton.setText(Eng.omTRX_NEW);
        requestButton.setText("Refresh");
        nextButton.setText("Next");
        columnNames = this.englishColumns;
        localeSetter.useEnglishName();
        lockBuyBox.setText(Eng.LOCKBUY);
        lockBuyBox.setToolTipText(Eng.descLOCKBUY);
        lockSellBox.setText(Eng.LOCKSELL);
        lockSellBox.setToolTipText(Eng.descLOCKSELL);
        break;
    }
    UI.updateTableHeader(orderTable);
  }
  /**
   * Picks the side and switches the form from identification to amounts: the client and stock
   * fields lock, and quantity and price unlock. Values other than 'A' and 'B' leave the label as
   * it was.
   */
  public final void setSide(char s)
  { this.side = s;
    switch (side)
    { case 'A': sideLabel.setBackground(Color.red); sideLabel.setText("SELL"); break;
      case 'B': sideLabel.setBackground(Color.blue); sideLabel.setText("BUY"); break;
    }
    clientField.setEditable(false);
    orderStockField.setEditable(false);
    quantityField.setEditable(true);
    priceField.setEditable(true);
    new QuantityFieldFocuser(this).start();
  }
  /**
   * Clears the side and the stock, quantity and price entries but keeps the client code. It then
   * unlocks the client and stock fields and selects the client text.
   */
  public final void clearForm()
  { this.side = ' ';
    sideLabel.setBackground(UI.PANELBG);
    sideLabel.setText("");
    orderStockField.setText("");
    orderStockField.setCaretPosition(0);
    quantityField.setText("");
    quantityField.setCaretPosition(0);
    priceField.setText("");
    priceField.setCaretPosition(0);
    enterInputMode();
  }
  private void enterInputMode()
  { priceField.setEditable(false);
    quantityField.setEditable(false);
    orderStockField.setEditable(true);
    clientField.setEditable(true);
    clientField.setCaretPosition(0);
    clientField.selectAll();
    Thread t = new Thread () { public final void run() {clientField.requestFocus();}};
    t.start();
  }
  /**
   * Handles a deleted order. It ignores stocks other than the one in stockField and removes every
   * row with that order id. It then refires the table and restores the earlier selection by order
   * id. A stock field that is not a number throws and is logged, so nothing is removed.
   */
  public final synchronized void onOrderDeleted(Object deldata)
  { if (deldata==null) return;
    try{ 
      int reqStockCode = Integer.parseInt(stockField.getText());
      OddLotRow selectedOrder=null;
      // The selected order is captured before the model changes, since its view index may shift
      // afterwards.
      if (selectedIndex!=-1)
        selectedOrder=(OddLotRow)orders.get(orderTable.convertRowIndexToModel(selectedIndex));
      DelOddLotOrder deleteOrder=(DelOddLotOrder)deldata;
      if (reqStockCode!=deleteOrder.securityCode) return;
      UI.printIt("oddLotPane.deleteData: "+deleteOrder.paramString());
      UI.printIt("OddLotList.before: "+orders.size());
      for (Iterator i = orders.iterator();i.hasNext();){
        OddLotRow or = (OddLotRow)i.next();
        if (or.orderId.equals(deleteOrder.orderId+""))
          i.remove();
      }
      UI.printIt("OddLotList.after: "+orders.size());
      selectOrder(selectedOrder);
    } catch (Exception e){ System.out.println("oddLotPane.deleteData.e: "+e); }
  }
  /**
   * Handles a new order. It ignores stocks other than the one in stockField, then converts the
   * order the same way onOrdersReceived does. It appends the row, makes it lastOrder and restores
   * the selection by order id.
   */
  public final synchronized void onOrderAdded(Object newdata) 
  { if (newdata==null) return;
    try {
      int reqStockCode = Integer.parseInt(stockField.getText());
      AddOddLotOrder aOL=(AddOddLotOrder)newdata;
      if (reqStockCode!=aOL.securityCode) return;
      UI.printIt("OddLotPane.addData: "+aOL.paramString());
      char side = ' ';
      // Side 1 becomes 'A' (sell), 0 becomes 'B' (buy), and any other value becomes 'N'.
      if (aOL.side==1)
        side = 'A';
      else if (aOL.side==0)
        side = 'B';
      else 
        side = 'N';
      // price_3d holds the price in thousandths, so 12340 becomes 12.34.
      OddLotRow oRow = new OddLotRow(aOL.orderId+"", aOL.securityCode+"", side, (int)aOL.quantity, (aOL.price_3d/1000.0f),"---","---",aOL.brokerId+"");
      OddLotRow selectedOrder=null;
      if (selectedIndex!=-1)
        selectedOrder=(OddLotRow)orders.get(orderTable.convertRowIndexToModel(selectedIndex));
      orders.add(oRow);
      lastOrder = oRow;
      selectOrder(selectedOrder);
    } catch (Exception e){ System.out.println("oddLotPane.addData.e: "+e); }
  }
  /**
   * Appends a page of orders from a 4570 reply. Unlike the other two handlers, it does not check
   * the stock code. It skips null entries and leaves lastOrder on the last non-null one. An empty
   * page disables Next and leaves the table as it was, and a payload of another type is only
   * logged.
   */
  public final void onOrdersReceived(Object ogs)
  { if (ogs==null) return;
    try
    { AddOddLotOrder [] ols = (AddOddLotOrder[])ogs;
      if(ols.length>0)
      { for (int i=0;i<ols.length;i++)
        { AddOddLotOrder aOL = (AddOddLotOrder)ols[i];
          if (aOL == null) continue;
          char side = ' ';
          if (aOL.side==1)
            side = 'A';
          else if (aOL.side==0)
            side = 'B';
          else 
            side = 'N';
          OddLotRow oRow = new OddLotRow(aOL.orderId+"", aOL.securityCode+"", side, (int)aOL.quantity, (aOL.price_3d/1000.0f),"---","---",aOL.brokerId+"");
          orders.add(oRow);
          lastOrder = oRow;
        }
        nextButton.setEnabled(true);
        tableModel.fireTableDataChanged();
      } else nextButton.setEnabled(false);
    } 
    catch (ClassCastException e){ System.out.println("OddLotMon.newData - ClassCast"); }
  }
  /**
   * One listed order in the model. orderId and stockCode are kept as strings: getValueAt parses
   * them, and deletions and selections compare them as strings.
   */
  final class OddLotRow
  { public String orderId=null,stockCode=null;
    public char side=' ';
    public int quantity=0;
    public float price=0f;
    public String brokerId=null;
    public OddLotRow(String oi,String sc,char sd,int qt,float pr,String cp,String cl,String bi)
    { this.orderId = oi;
      this.stockCode = sc;
      this.side = sd;
      this.quantity = qt;
      this.price = pr;
      this.brokerId = bi;
    }
  }
  /**
   * Refires the table while keeping the selected order, so that a lock change is redrawn.
   */
  public final void onLockChanged() { 
    OddLotRow selectedOrder=null;
    if (selectedIndex!=-1)
      selectedOrder=(OddLotRow)orders.get(orderTable.convertRowIndexToModel(selectedIndex));
    selectOrder(selectedOrder);
  }
  /**
   * Refires the whole model, then finds the row whose order id matches selectedOrder in the
   * re-sorted view. It selects that row and stores its view index. If the order is gone,
   * selectedIndex becomes -1; with a null argument the index is left unchanged.
   */
  private synchronized void selectOrder(OddLotRow selectedOrder) {
    try{
      updatingTable=true;
      tableModel.fireTableDataChanged();
      updatingTable=false;
      if (selectedOrder==null) return;
      for (int rowCount=0;rowCount<orders.size();rowCount++){
        try{
          // rowCount walks view rows and is converted to a model index, because the sorter may
          // order them differently. A row that throws is skipped.
          OddLotRow oRow = (OddLotRow)orders.get(orderTable.convertRowIndexToModel(rowCount));            
          if (oRow.orderId.equals(selectedOrder.orderId)) {
            this.orderTable.setRowSelectionInterval(rowCount,rowCount);
            selectedIndex=rowCount;
            return;
          }
        } catch (Exception e){
        }
      }
      selectedIndex=-1;
    } catch (Exception e){
      System.out.println("OddLotMon.tableChanged.e: "+e);
    }
  }  
  /**
   * Takes the selected listed order for the opposite side by sending request 3500 after
   * confirmation.
   */
  public final void matchOrder() {
    int index = orderTable.getSelectedRow();
    if (index == -1) return;
    OddLotRow oRow = (OddLotRow)orders.get(orderTable.convertRowIndexToModel(index));
    if (oRow==null) return;
    
    // the matching side is the opposite of the listed order's side
    int orderType = 0;
    // A buy row ('B') gives orderType 1 and side sell. Sell rows and 'N' rows give orderType 0 and
    // side buy.
    char side = 'B';
    if (oRow.side=='B') {
      orderType = 1;
      side = 'A';
    }
    // The lock boxes veto by our side: Lock sell stops selling into buy rows, and Lock buy stops
    // buying from sell rows.
    if (lockSellBox.isSelected() && orderType == 1) {UI.printIt("Cannot match odd lot order (SELL)"); return; }
    if (lockBuyBox.isSelected() && orderType == 0) {UI.printIt("Cannot match odd lot order (BUY)"); return; }

    String accountInfo = null;    
    // Group 2 trades on its own user id. Any other group is asked for a client code, and
    // cancelling or entering nothing ends the match here.
    int accountType = trx.getGroup();
    if (accountType==2) accountInfo = trx.getUser();
    else accountInfo = JOptionPane.showInputDialog(this, "Please input client code","Input Dialogy",JOptionPane.QUESTION_MESSAGE);
    if (accountInfo == null || accountInfo.length() == 0) return; 
    
    PassMessages ipass = new PassMessages();
    ipass.init(3500);
    ipass.setData("BrokerComment",accountInfo);           //account id
    ipass.setData("StockCode",oRow.stockCode);
    ipass.setData("OrderPrice",oRow.price+"");            // float number
    ipass.setData("OrderQuantity",oRow.quantity+"");
    ipass.setData("UserID",trx.getUser());
    ipass.setData("CBrokerID",oRow.brokerId);
    ipass.setData("OrderSeqNo",oRow.orderId);
    // OrderSide carries the listed order's own side; side, its opposite, is used only in the
    // confirmation display.
    ipass.setData("OrderSide",""+oRow.side);
    ipass.setData("AccType",""+trx.getAC(accountInfo));
    
    // Groups other than 2 confirm in a MyConfirmPane, polled every 100 ms, and send with the
    // stored transaction password. They return without reaching the password dialog below.
    if (accountType!=2) {
      MyConfirmPane mcpane = new MyConfirmPane(null, language, font);
      mcpane.showOrderConfirmation(6,side,oRow.orderId,accountInfo,oRow.stockCode,""+oRow.quantity,""+oRow.price);
  
      while (!mcpane.isDismissed())
      { try { Thread.sleep(100); } catch (InterruptedException ex){ }
        if (!mcpane.isDialogVisible()) break;
      }
  
      if (mcpane.isConfirmed())
      { ipass.setData("USERPWD",trx.getTxPasswd());
        trx.send(3500,ipass,null);
        UI.printIt("Odd Lot Purchase sent");
      }
      return;
    }
    TradeConfirmPwd tcpf;
    if (language==1) tcpf = new TradeConfirmPwd(null,Eng.CONFIRM);
    else tcpf = new TradeConfirmPwd(null,Chi.CONFIRM);
    // The amount is in cents; for example, 300 shares at 1.25 gives 37500. The charge is computed
    // on 375.0, converted to cents and shown only when positive.
    long amount = Math.round(oRow.quantity*oRow.price*100.0f);
    long amount2 = Math.round(trx.calculateCharge(accountInfo,oRow.stockCode,(float)(amount/100.0))*100.0f);
    tcpf.setSide(side);
    tcpf.setStockName(accountInfo);
    tcpf.setQtyText(oRow.stockCode);
    tcpf.setPriceText((float)oRow.quantity);
    tcpf.setPrice(oRow.price);
    tcpf.setAmount(amount);
    tcpf.setOrderType("E");
    if (amount2 >0) tcpf.setCharge(amount2);
    tcpf.setLanguage(language,font);
    tcpf.showOddLotNotice();
    tcpf.setRemark(oRow.orderId);
    // A saved transaction password is filled in for group 2.
    if (accountType==2&&trx.isSaveTxPasswd()) tcpf.setPasswordText(trx.getTxPasswd());
    tcpf.showConfirm();
    // Polls every 500 ms until the dialog is confirmed or hidden. Sending depends on
    // isPasswordSubmitted, not on isConfirmed.
    while (!tcpf.isConfirmed())
    { try { Thread.sleep(500); } catch (InterruptedException ex){  } 
      if (tcpf.isVisible()==false) break;
    }
    if (tcpf.isPasswordSubmitted()){
      ipass.setData("USERPWD",tcpf.consumePassword());
      trx.send(3500,ipass,null);
      UI.printIt("Odd Lot Purchase sent");
      trx.showMessage(UI.newOrderMsg(accountInfo,oRow.stockCode,side,oRow.price,oRow.quantity,language,accountType),3);
    }
    else UI.printIt("New order cancelled by the user.");
    tcpf.dispose();
    
  }
    
  /**
   * Clears the list first, then asks for the stock in the field. A code that fails UI.isStkHK
   * sends nothing and leaves the list empty.
   */
  private void requestStockOrders()
  { clearOrders();
    PassMessages ipass = new PassMessages();
    ipass.init(4570);
    ipass.setData("1018A","1000");
    String stockCode = stockField.getText();
    if (UI.isStkHK(stockCode)){
      ipass.setData("StockCode",stockCode);
      trx.send(4570,ipass,null);                
    }
  }
  /**
   * A null code keeps the current field text and only re-requests it.
   */
  public final void setStockAndRequest(String stockCode){
    if (stockCode!=null) stockField.setText(stockCode);
    requestStockOrders();
  }
  /**
   * Calls unpushOddLot for the recorded code, then records the code in the field. If the field is
   * not a number, the exception is swallowed and the old code stays recorded. The list is replaced
   * by a new vector rather than cleared in place.
   */
  public final void clearOrders(){
    try {
      if (pushedStockCode>0)
        trx.unpushOddLot(pushedStockCode);
      pushedStockCode = Integer.parseInt(stockField.getText());
    }catch (Exception e){}
    orders = new Vector();
    tableModel.fireTableDataChanged();
    this.orderTable.clearSelection();
  }
  // returns the index of the column with the given header text, or -1
  static int columnIndex(OddLotPane pane, String columnName)
  { for (int i=0;i<pane.tableModel.getColumnCount();i++)
    { if (pane.columnNames[i].equals(columnName)) return i;
    }
    return -1;
  }
}
