/*
 * Builds an order-entry window that collects up to four legs of a combination and sends them
 * together through the IfTRX link. Each leg is a map of SIDE, ID, REL, POS and LEG entries. The
 * two side buttons and the numeric-pad * and / keys go through checkOrder, which validates the
 * product ID and underlying before addOrder stores the leg under a rising sequence number.
 * refreshLegs and sortList rebuild sortedKeys from legs, and the table model and renderer read
 * rows only through getLegAt, so sortedKeys must be rebuilt after every change to legs. Clicking
 * the first column removes a leg, and Send ships all legs and then resets the form.
 */
package torsatia;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Commander;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.PosQuantityTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Registers itself as key listener on idField and relField; only keyReleased does any work,
 * handling Enter, Escape and the stepping keys.
 */
public class TMCFrame extends JFrame implements KeyListener
{
  /**
   * Stays null until setTrx gets a non-null link; while it is null, Send only logs a failure.
   */
  private IfTRX trx = null;
  /**
   * Next leg number; it only grows as legs are added or cancelled and returns to 0 only after a
   * send, so a cancelled number is not reused before then.
   */
  private int orderSeq = 0;
  private NumberFormat qtyFormat = NumberFormat.getInstance();
  private NumberFormat priceFormat = NumberFormat.getInstance();
  private JScrollPane scrollPane = null;
  JTable table = null;
  private AbstractTableModel tableModel;
  private HashMap legs = new HashMap(); //Key is seq, and its content is another HashMap.
  //getLegAt(getSelectedRow()) used to retrieve its element.
  Object[] sortedKeys = new Object[0];
  /**
   * Only mode 5 makes sortList reorder. A header click keeps the mode at 5 and sorts the legs
   * again by their sequence.
   */
  private int sortMode = 5; //5 sorts by leg sequence
  /**
   * Set only while sortList fires the data change, so the table's selection handler returns early
   * during the reload.
   */
  boolean sorting = false;
  /**
   * Never changed in this class, so getLegAt reads sortedKeys from the end and row 0 is the lowest
   * leg number.
   */
  private boolean reverseOrder = true;
  /**
   * Language mode from setLanguage; 2 selects Chinese, and any other value selects English.
   */
  private int mode = 0;
  JLabel cancelIcon = null;

  private JLabel contractLabel = null;
  private JLabel relLabel = null;
  private JLabel qtyLabel = null;
  private JLabel priceLabel = null;
  private JTextField idField = null;
  private PosQuantityTextField relField = null;
  private PosQuantityTextField qtyField = null;
  private PosQuantityTextField priceField = null;
  private JButton divideButton = null;
  private JButton multiplyButton = null;
  private JButton sendButton = null;

  /**
   * Indexed in step with columnNames: Cancel, ID, Rel, Side, Position.
   */
  private int[] minWidths = new int[] {40, 160, 60, 60, 80};
  private int[] prefWidths = new int[] {40, 160, 60, 60, 80};
  String[] columnNames;
  private String[] chineseColumns = new String[]
      {"\u53d6\u6d88","\u7522\u54c1\u7de8\u865f","\u6bd4\u4f8b","\u8cb7/\u8ce3","\u72c0\u6cc1"};
  private String[] englishColumns = new String[]
      {"Cancel","ID","Rel","Side","Position"};

  /**
   * Creates a new instance of TMC.
   */
  public TMCFrame()
  {
    setTitle("Tailor-Made Combination(TMC)");
    final String imgPath = "/rl.gif";
    try
    {
      // If the icon cannot be loaded, the exception is swallowed and the frame opens without an
      // icon.
      setIconImage(new ImageIcon(Commander.class.getResource(imgPath))
                   .getImage());
    }
    catch (Exception e)
    {
    }
    setLocation(300, 350);

    this.setSize(400, 200);

    // Quantities show up to three decimals, and prices exactly three, e.g. 12.5 as a price becomes
    // 12.500.
    qtyFormat.setMaximumFractionDigits(3);
    priceFormat.setMaximumFractionDigits(3);
    priceFormat.setMinimumFractionDigits(3);

    ImageIcon icon_cancel = new ImageIcon(Commander.class.getResource(
        "/cancel.gif"));
    cancelIcon = new JLabel(icon_cancel);
    cancelIcon.setOpaque(true);
    cancelIcon.setBackground(new Color(198, 119, 119));
    JPanel summaryPanel = new JPanel(new BorderLayout(0, 0));

    contractLabel = new CLabel(ZhLabels.product, JLabel.RIGHT, Color.black);
    CLabel.fixSize(contractLabel, 50, 18);
    // Each case in the switch passes the event on to the normal text handling, so no key is
    // filtered out here.
    idField = new JTextField()
    {
      public void processKeyEvent(KeyEvent ev)
      {
        switch (ev.getKeyCode())
        {
          case KeyEvent.VK_BACK_SPACE : //Erase
            super.processKeyEvent(ev);
            break;
          case KeyEvent.VK_NUMPAD0 :
          case KeyEvent.VK_NUMPAD1 :
          case KeyEvent.VK_NUMPAD2 :
          case KeyEvent.VK_NUMPAD3 :
          case KeyEvent.VK_NUMPAD4 :
          case KeyEvent.VK_NUMPAD5 :
          case KeyEvent.VK_NUMPAD6 :
          case KeyEvent.VK_NUMPAD7 :
          case KeyEvent.VK_NUMPAD8 :
          case KeyEvent.VK_NUMPAD9 :
            super.processKeyEvent(ev);
            break;
          case KeyEvent.VK_ENTER :
          case KeyEvent.VK_ESCAPE :
            super.processKeyEvent(ev);
            break;
          case KeyEvent.VK_DELETE :
          case KeyEvent.VK_DECIMAL :
            super.processKeyEvent(ev);
            break;
          case KeyEvent.VK_LEFT :
            super.processKeyEvent(ev);
            break;
          case KeyEvent.VK_RIGHT :
            super.processKeyEvent(ev);
            break;
          default :
            //Process by default.
            super.processKeyEvent(ev);
            break;
        }
        if (ev.getKeyChar() >= '0' && ev.getKeyChar() <= '9')
        {
          super.processKeyEvent(ev);
        }
        else if (ev.isControlDown())
          super.processKeyEvent(ev);
      }
    };

    idField.addKeyListener(this);
    CLabel.fixSize(idField, 130, 18);

    relLabel = new CLabel(ZhLabels.rel, JLabel.RIGHT, Color.black);
    CLabel.fixSize(relLabel, 30, 18);
    // Only the listed editing and arithmetic keys pass through the switch; other keys are dropped
    // unless the checks below see a digit or Ctrl held down.
    relField = new PosQuantityTextField()
    {
      public void processKeyEvent(KeyEvent ev)
      {
        switch (ev.getKeyCode())
        {
          case KeyEvent.VK_BACK_SPACE : //Erase
          case KeyEvent.VK_ENTER :
          case KeyEvent.VK_ESCAPE :
          case KeyEvent.VK_LEFT :
          case KeyEvent.VK_RIGHT :
          case KeyEvent.VK_MULTIPLY :
          case KeyEvent.VK_DIVIDE :
          case KeyEvent.VK_DELETE :
            super.processKeyEvent(ev);
            //falls through to the backspace check
          case KeyEvent.VK_UNDEFINED :
            // Key-typed events carry VK_UNDEFINED as their code, so a typed backspace is
            // recognised by its character instead.
            if (ev.getKeyChar() == '\b') //check java KeyEvent
              super.processKeyEvent(ev);
            break;
          default :
            break;
        }
        // Typed digits reach the field here whatever their key code, e.g. typing 7 arrives as
        // VK_UNDEFINED and is passed on by this check.
        if (ev.getKeyChar() >= '0' && ev.getKeyChar() <= '9')
        {
          super.processKeyEvent(ev);
        }
        else if (ev.isControlDown())
          super.processKeyEvent(ev);
      }
    };
    relField.addKeyListener(this);
    CLabel.fixSize(relField, 35, 18);
    qtyLabel = new CLabel("QTY", JLabel.RIGHT, Color.black);
    CLabel.fixSize(relLabel, 30, 18);

    qtyField = new PosQuantityTextField();
    CLabel.fixSize(qtyField, 50, 18);

    priceLabel = new CLabel("PRICE", JLabel.RIGHT, Color.black);
    CLabel.fixSize(relLabel, 45, 18);

    priceField = new PosQuantityTextField();
    CLabel.fixSize(priceField, 50, 18);

    // The button labelled buy triggers divideAction, which marks the leg SIDE B; the sell button
    // triggers multiplyAction, which marks it S.
    divideButton = new JButton(ZhLabels.buy);
    divideButton.setMargin(new Insets(0, 0, 0, 0));
    multiplyButton = new JButton(ZhLabels.sell);
    multiplyButton.setMargin(new Insets(0, 0, 0, 0));
    sendButton = new JButton("\u9001\u51fa");
    sendButton.setMargin(new Insets(0, 0, 0, 0));

    //divideAction
    divideButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent ev)
      {
        divideAction();
      }
    }
    );
    //multiplyAction
    multiplyButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent ev)
      {
        multiplyAction();
      }
    }
    );

    //sendAction
    sendButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent ev)
      {
        try
        {
          // Needs a set link and at least one leg; otherwise only a failure message is logged and
          // nothing is cleared.
          if (trx != null && legs.size() > 0)
          {
            // Total quantity and price are read as whole numbers and stored in legs itself under
            // QTY and PRICE, beside the numbered leg entries, so the single map sent carries both.
            int T_qty = qtyField.getValue();
            int T_price = priceField.getValue();
            legs.put("QTY", "" + T_qty);
            legs.put("PRICE", "" + T_price);

            UI.printIt("TMC send action");
            trx.send(12012, legs, null); //TMC message
            try
            {
              // Resetting happens only after send returns; if send throws, the outer catch logs it
              // and the legs stay for another try.
              orderSeq = 0;
              legs.clear();
              refreshLegs();
              idField.setText("");
              relField.setText("");
              qtyField.setText("");
              priceField.setText("");
            }
            catch (Exception e)
            {
            }
          }
          else
          {
            UI.printIt("TMC send fail");
          }

        }
        catch (Exception e)
        {
          UI.printIt("TMC.sendAction.e: " + e);
        }
      }
    }
    );

    CLabel.fixSize(divideButton, 60, 18);
    CLabel.fixSize(multiplyButton, 60, 18);
    CLabel.fixSize(sendButton, 60, 18);
    JPanel orderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
    orderPanel.add(contractLabel);
    orderPanel.add(idField);
    orderPanel.add(relLabel);
    orderPanel.add(relField);
    orderPanel.add(qtyLabel);
    orderPanel.add(qtyField);
    orderPanel.add(priceLabel);
    orderPanel.add(priceField);
    orderPanel.add(divideButton);
    orderPanel.add(multiplyButton);

    JPanel sendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
    sendPanel.add(sendButton);

    initTable();
    scrollPane = new JScrollPane(table);

    scrollPane.getViewport().setBackground(new Color(192, 192, 240));
    JScrollBar vscr = scrollPane.getVerticalScrollBar();
    JScrollBar hscr = scrollPane.getHorizontalScrollBar();
    vscr.setPreferredSize(new Dimension(8, (int) vscr.getHeight()));
    hscr.setPreferredSize(new Dimension( (int) hscr.getWidth(), 8));

    summaryPanel.add(orderPanel, BorderLayout.NORTH);
    summaryPanel.add(scrollPane, BorderLayout.CENTER);
    summaryPanel.add(sendPanel, BorderLayout.SOUTH);
    getContentPane().add(summaryPanel);
  }

  private void divideAction()
  {
    try
    {
      // Starts a fresh leg map with SIDE B and lets checkOrder fill in and validate the rest;
      // nothing is added if validation fails.
      HashMap keyData = new HashMap();
      keyData.put("SIDE", "B");
      checkOrder(keyData);
    }
    catch (Exception e)
    {
      UI.printIt("TMC.divideAction.e: " + e);
    }
  }

  private void multiplyAction()
  {
    try
    {
      // Same path as divideAction, but the leg is marked SIDE S.
      HashMap keyData = new HashMap();
      keyData.put("SIDE", "S");
      checkOrder(keyData);
    }
    catch (Exception e)
    {
      UI.printIt("TMC.multiplyAction.e: " + e);
    }
  }

  private void checkOrder(HashMap keyData)
  {
    try
    {
      String tmcId = idField.getText();
      // REL is read before validation, so a leg stores whatever relField holds, e.g. 1 after Enter
      // was pressed in the ID field.
      int qty = relField.getValue();
      // IDs shorter than 5 characters are rejected, and focus returns to the ID field for
      // correction.
      if (tmcId.length() < 5)
      {
        UI.printIt("Length of ID is smaller than 5");
        idField.requestFocus();
        return;

      }
      if (legs.size() >= 4) //Maximum number of legs is 4.
      {
        UI.printIt("Over the maximum number of legs");
        idField.requestFocus();
        return;
      }
      if (legs.size() <= 0) //it is the first leg
      {
        keyData.put("ID", tmcId);
        keyData.put("REL", "" + qty);
        keyData.put("POS", "Open");
        addOrder(keyData);
        return;

      }
      else
      {
        // After sortList, sortedKeys[0] holds the highest leg number, so the new leg is compared
        // with the most recently added one; e.g. with legs 0, 1 and 2 present it reads leg 2.
        HashMap lastleg = (HashMap) legs.get(sortedKeys[0].toString());
        String lastId = (String) lastleg.get("ID");
        if (lastId.length() < 5)
        {
          idField.requestFocus();
          UI.printIt("Length of last leg is small than 5");
          return;
        }
        //Check the underlying between the legs
        String currentUnderlying = tmcId.substring(0, 3); //Get underlying 3-character from tmcid
        String lastUnderlying = lastId.substring(0, 3);
        if ( (lastUnderlying.equals("HHI") || lastUnderlying.equals("MCH"))
            &&
            (currentUnderlying.equals("HHI") || currentUnderlying.equals("MCH"))
            ) //HHI and MCH are accepted as the same underlying
        {
          keyData.put("ID", tmcId);
          keyData.put("REL", "" + qty);
          keyData.put("POS", "Open");
          addOrder(keyData);
          return;
        }
        else if (currentUnderlying.equals(lastUnderlying))
        {
          keyData.put("ID", tmcId);
          keyData.put("REL", "" + qty);
          keyData.put("POS", "Open");
          addOrder(keyData);
          return;
        }
        else
        {
          idField.requestFocus();
          UI.printIt("Legs are not the same underlying");
          return;
        }
      }

    }
    catch (Exception e)
    {
      UI.printIt("TMC.checkOrder.e: " + e);
    }
  }

  /**
   * Only the header, the two labels and the two side buttons take the font; cells keep the fixed
   * font set in prepareRenderer.
   */
  public final void applyFont(Font bf)
  {
    table.getTableHeader().setFont(bf);
    contractLabel.setFont(bf);
    relLabel.setFont(bf);
    divideButton.setFont(bf);
    multiplyButton.setFont(bf);
  }

  public final void setLanguage(int mode)
  {
    this.mode = mode;
    if (this.mode == 2) //Chinese
    {
      columnNames = chineseColumns;
      this.setTitle("期指TMC (Tailor-Made Combination)");
      contractLabel.setText(ZhLabels.product);
      relLabel.setText(ZhLabels.rel);
      divideButton.setText(ZhLabels.buy);
      multiplyButton.setText(ZhLabels.sell);
      sendButton.setText("\u9001\u51fa");
    }
    else
    {
      columnNames = englishColumns;
      this.setTitle("Futures TMC (Tailor-Made Combination)");
      contractLabel.setText(EnLabels.product);
      relLabel.setText(EnLabels.rel);
      divideButton.setText(EnLabels.buy);
      multiplyButton.setText(EnLabels.sell);
      sendButton.setText("Send");
    }
    // The structure change makes the table rebuild its columns from the new names, which drops
    // earlier widths, so each width is applied again by looking the column up under its new name.
    tableModel.fireTableStructureChanged();
    for (int i = 0; i < columnNames.length; i++)
    {
      try
      {
        table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
        table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
      }
      catch (Exception e)
      {
        System.out.println("Catch Exception (TMC): " + e);
      }
    }
  }

  private void initTable()
  {
    // Starts with Chinese headers; setLanguage swaps the array later.
    columnNames = chineseColumns;

    tableModel = new AbstractTableModel()
    {
      public String getColumnName(int column)
      {
        // Names are read live from columnNames, so replacing that array and then firing a
        // structure change relabels the table.
        return TMCFrame.this.columnNames[column];
      }

      public int getColumnCount()
      {
        return TMCFrame.this.columnNames.length;
      }

      public int getRowCount()
      {
        // Row count follows sortedKeys, not legs, so a new leg appears only after refreshLegs
        // rebuilds the keys.
        return sortedKeys.length;
      }

      public Object getValueAt(int row, int col)
      {
        if (sortedKeys.length == 0)
          return null;
        if ( (row >= sortedKeys.length) || (row < 0))
        {
          return null;
        }
        if (legs == null)
        {
          return null;
        }
        HashMap hm = getLegAt(row);
        if (hm == null)
        {
          return null;
        }
        switch (col)
        {
          case 0: //Cancel
            // The Cancel column returns a non-null placeholder so that prepareRenderer does not
            // skip the cell and draws the cancel icon in its place.
            return " ";
          case 1: //ID
            try
            {
              return hm.get("ID");
            }
            catch (Exception e)
            {
            }
            return " ";
          case 2: //REL
            try
            {
              return hm.get("REL");
            }
            catch (Exception e)
            {
            }
            return " ";
          case 3: //SIDE
            try
            {
              return hm.get("SIDE");
            }
            catch (Exception e)
            {
            }
            return " ";
          case 4: //POS
            try
            {
              return hm.get("POS");
            }
            catch (Exception e)
            {
            }
            return " ";
          default:
            return null;
        }
      }
    };
    table = new JTable(tableModel)
    {
      public Component prepareRenderer(TableCellRenderer renderer,
                                       int rowIndex,
                                       int vColIndex)
      {
        if (sortedKeys.length == 0)
          return null;
        if ( (rowIndex >= sortedKeys.length) || (rowIndex < 0))
          return null;
        // The view column is mapped back by header name, because columns may be dragged into
        // another order; e.g. if ID is dragged first, view column 0 named ID resolves to model
        // column 1.
        String colName = this.getColumnName(vColIndex);
        int i = 0;
        int currentColIndex = - 1;
        while (i < TMCFrame.this.columnNames.length)
        {
          if (colName.equals(TMCFrame.this.columnNames[i]))
          {
            currentColIndex = i;
            break;
          }
          i++;
        } //while
        if (currentColIndex == - 1)
          return null;
        Object value = dataModel.getValueAt(rowIndex, currentColIndex);

        if (value == null)
        {
          return null;
        }
        // The one shared cancelIcon label serves every cancel cell, while each other cell gets a
        // fresh centred label.
        if (currentColIndex == 0)
          return cancelIcon;
        else
        {
          JLabel cell = new JLabel(value.toString(), JLabel.RIGHT);
          cell.setOpaque(true);
          cell.setFont(HUI.PLAIN12ENG);
          cell.setBackground(Color.white);
          cell.setHorizontalAlignment(JLabel.CENTER);
          return cell;
        }
      }

      public void valueChanged(ListSelectionEvent ev)
      {
        try
        {
          super.valueChanged(ev);
          if (sorting)
            return;
          int rowIndex = table.getSelectedRow();

        }
        catch (NullPointerException e1)
        {

        }
      }

      // Cells are never edited in place; legs change only through addOrder, cancelOrder and the
      // send reset.
      public boolean isCellEditable(int rowIndex, int vColIndex)
      {
        return false;
      }
    };

    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.addMouseListener(new MouseAdapter()
    {
      public final void mouseClicked(MouseEvent ev)
      {
        try
        {
          if (table.getRowCount() > 0)
          {
            TableColumnModel columnModel = table.getColumnModel();
            // The clicked column comes from the mouse x position mapped to the model, so the
            // cancel test still works after columns are moved; the row is whichever row the table
            // selected for this click.
            int viewColumn = columnModel.getColumnIndexAtX(ev.getX());
            int column = table.convertColumnIndexToModel(viewColumn);
            int rowIndex = table.getSelectedRow();
            if (rowIndex == - 1)
            {
              return;
            }
            HashMap keyData = getLegAt(rowIndex);
            if (column == 0)
            {
              // A copy of the leg is passed; cancelOrder only needs its LEG entry to find and
              // remove the stored leg.
              cancelOrder( (HashMap) keyData.clone());
            }
            else
            {
              table.repaint();
            }
          }
          else
          {
            table.repaint();
          }
        }
        catch (NullPointerException exp)
        {

        }
        catch (Exception exp3)
        {
        }
      }
    });

    //Setting the width of the columns
    int cnt = tableModel.getColumnCount();
    // Widths are looked up by column name, so this must run after the table has created its
    // columns.
    for (int i = 0; i < cnt; i++)
    {
      table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
      table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
    } //end of for
    //Setup header
    JTableHeader dataHeader = table.getTableHeader();
    dataHeader.setForeground(Color.white);
    dataHeader.setBackground(new Color(0, 0, 80));
    dataHeader.addMouseListener(new MouseAdapter()
    {

      public final void mouseClicked(MouseEvent ev)
      {
        try
        {
          if (table.getRowCount() > 0)
          {
            sortMode = 5; //only the leg sequence order is supported
            sortList();
            return;
          }
        }
        catch (NullPointerException exp)
        {
        }
      } //end of function
    }); //end of header listener
  }

  public final HashMap getLegAt(int rowIndex)
  {
    // Out-of-range rows give null, which the table model turns into an empty cell.
    if ( (rowIndex >= sortedKeys.length) || (rowIndex < 0))
    {
      return null;
    }
    String seq;
    if (reverseOrder)
    {
      // Rows are read from the end: with sortedKeys [2, 1, 0], row 0 gives key 0 and row 2 gives
      // key 2.
      seq = sortedKeys[sortedKeys.length - rowIndex - 1].toString();
    }
    else
    {
      seq = sortedKeys[rowIndex].toString();
    }
    return (HashMap) legs.get(seq);
  }

  /**
   * Cancel the order the selected row.
   * @param O the leg to cancel
   */
  public final void cancelOrder(HashMap O)
  {
    try
    {
      // Legs are found by their LEG number, which addOrder stores both inside the leg and as its
      // key in legs.
      String ID = (String) O.get("LEG");
      // An unknown number, e.g. one for a leg already removed, leaves legs and the table
      // unchanged.
      if (legs.containsKey(ID))
      {
        legs.remove(ID);
        refreshLegs();
      }
    }
    catch (Exception e)
    {
      UI.printIt("TMC.CancelOrder.e: " + e);
    }
  }

  //keyData contains the leg's SIDE, ID, REL and POS
  private synchronized void addOrder(HashMap keyData)
  {
    if (keyData == null)
      return;
    try
    {
      // The number goes into the leg as well as its key, so cancelOrder and sortList can recover
      // it from the leg alone; keys are strings, e.g. the first leg is stored under 0.
      keyData.put("LEG", "" + orderSeq);
      legs.put("" + orderSeq, keyData);
      orderSeq++;
      refreshLegs();
    }
    catch (Exception e)
    {
      UI.printIt("TMC.addOrder.e: " + e);
    }
  } //end of addOrder()

  private synchronized void refreshLegs()
  {
    try
    {
      // TreeSet orders the string keys as text, e.g. 0, 1, 10, 2; sortList then replaces this with
      // numeric order, but it needs every key present to visit each leg.
      sortedKeys = new TreeSet(legs.keySet()).toArray();
      sortList();
    }
    catch (NullPointerException ex)
    {
    }
    catch (Exception ex1)
    {
    }
  }

  //Sort legs, only reorder it when the sort mode is changed.
  private synchronized void sortList()
  {
    switch (sortMode)
    {
      case 5:
        // Groups legs by their numeric LEG value in a TreeMap, so numbers sort as integers, e.g. 2
        // before 10.
        TreeMap sortedLegs = new TreeMap();
        Object currentKey = new Object();
        TreeSet currentElements;
        for (int i = 0; i < sortedKeys.length; i++)
        {
          HashMap currentleg = getLegAt(i);
          switch (sortMode)
          {
            case 5:
              currentKey = new Integer( (String) currentleg.get("LEG"));
              break;

          }
          currentElements = (TreeSet) sortedLegs.get(currentKey);
          if (currentElements == null)
          {
            currentElements = new TreeSet();
            sortedLegs.put(currentKey, currentElements);
          } //end of if
          currentElements.add(currentleg.get("LEG"));
        }
        try
        {
          Object[] newKeys = new Object[sortedKeys.length];
          int keyLen = 0;
          Object[] currentSeq = sortedLegs.values().toArray();
          int len = currentSeq.length;
          // Walks the groups from highest number to lowest, so newKeys ends up descending, e.g.
          // legs 0, 1 and 2 become [2, 1, 0], which getLegAt reads back in ascending order.
          for (int i = len; i > 0; i--)
          {
            Object[] currentSeqList = ( (Collection) (currentSeq[i - 1])).toArray();
            for (int j = 0; j < currentSeqList.length; j++)
            {
              newKeys[keyLen++] = currentSeqList[j];
            }
          }
          sortedKeys = newKeys;
          sorting = true;
          tableModel.fireTableDataChanged();
          sorting = false;
        }
        catch (ClassCastException ex)
        {
          System.out.println("sortList.ClassCast: " + ex.getMessage());
        }
        catch (NullPointerException ex1)
        {
          System.out.println("sortList.NullPointer: " + ex1.getMessage());
        }
        catch (ArrayIndexOutOfBoundsException ex1)
        {
          System.out.println("sortList.ArrayIndexOutOfBounds: " + ex1.getMessage());
        }
        break;
    }
  } //end sortList();

  public void keyPressed(KeyEvent ev)
  {
  }

  public void keyTyped(KeyEvent ev)
  {
  }

  public void keyReleased(KeyEvent ev)
  {
    {
      if (ev.getSource() == idField)
      {
        switch (ev.getKeyCode())
        {
          case KeyEvent.VK_ENTER:
            // Enter in the ID field moves focus to the REL field with a default of 1 already
            // selected, so typing replaces it.
            relField.setText("1");
            relField.selectAll();
            relField.requestFocus();
            break;
          case KeyEvent.VK_ESCAPE:
            idField.setText("");
            idField.requestFocus();
            break;
        } //switch
      }
      else if (ev.getSource() == relField)
      {
        switch (ev.getKeyCode())
        {
          case KeyEvent.VK_ENTER:
            relField.requestFocus();
            break;
          case KeyEvent.VK_ESCAPE:

            // Escape in the REL field returns focus to the ID field without clearing either field.
            idField.requestFocus();
            break;
            //auto add 1 to relField
          case KeyEvent.VK_UP:
          case KeyEvent.VK_ADD:
            // Only a positive value is stepped; any other value is left as is.
            int currV = relField.getValue();
            if (currV > 0)
            {
              currV++;
              relField.setText(String.valueOf(currV));
            }

            break;

          case KeyEvent.VK_DOWN:
          case KeyEvent.VK_SUBTRACT:
            currV = relField.getValue();
            if (currV > 0)
            {
              currV--;
              // Stepping down never goes below 1: 1 becomes 0 and is written back as 1, while 3
              // becomes 2.
              if (currV == 0)
                relField.setText("1");

              else
                relField.setText(String.valueOf(currV));
            }

            break;
          // The numeric-pad * and / keys add a leg just as the sell and buy buttons would.
          case KeyEvent.VK_MULTIPLY:
            multiplyAction();
            break;
          case KeyEvent.VK_DIVIDE:
            divideAction();
            break;
        }
      }
    }

  }

  /**
   * Sets the Trx attribute of this frame
   *
   * @param trx The new Trx value
   */
  public final void setTrx(IfTRX trx)
  {
    // A null argument is ignored, so any link set earlier is kept.
    if (trx != null) {
      this.trx = trx;
    }
  }

  public final void logUserInfo()
  {
    if (trx != null)
    {
      trx.getUser();
      trx.getTimeDiff();
    }
  }

}
