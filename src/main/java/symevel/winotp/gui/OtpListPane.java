/*
 * Panel listing the credentials returned by an enquiry and letting the user cancel one. loadRows
 * replaces the rows array read by the anonymous table model and renderer; each row is a String
 * array with the id at index 0, then device type, nickname, register date and a status letter at
 * index 4. Clicking the first column of a row with status A or R calls deleteRow, which prompts
 * for a code and sends a request on this pane's ByteChannel; the reply reaches the frame, which
 * calls handleResult. The busy flag blocks a second request until a reply, cancel or failure
 * clears it.
 */
package symevel.winotp.gui;

import com.symevel.otp.channel.ByteChannel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import symevel.winotp.token.KeyInfo;
import symevel.winotp.token.TokenManager;

public class OtpListPane extends JPanel
{
   private RLabel titleLabel = new RLabel("保安編碼列表"
                                          , JLabel.LEFT
                                          , GuiStyle.navyColor
                                          , Color.white
                                          , GuiStyle.headerFont
                                          );
   private RLabel statusLabel = new RLabel(" "
                                        , JLabel.LEFT
                                        , GuiStyle.navyColor
                                        , Color.white
                                        , GuiStyle.bodyFont
                                        );
   private JScrollPane scrollPane = null;
   private JTable table = null;
   private AbstractTableModel tableModel;
   /**
    * Each element is cast to String[] when read, and handleResult edits those arrays in place.
    */
   Object [] rows = new Object[0];
   
   /**
    * Set by loadRows only for a non-empty reply; used as the account of delete requests and for
    * the stored-key check after a successful delete.
    */
   private String selectedAccount = "";
   private String password = "";
   
   /**
    * Row of the pending delete, -1 when none; handleResult reads the row at this index, so it must
    * still point at the same row when the reply arrives.
    */
   private int selectedRow = -1;
   /**
    * True from the start of a delete until a reply, cancel or failure; deleteRow returns early
    * while it is set.
    */
   private boolean busy = false;
   private OtpFrame frame;
   /**
    * Its replies go to the frame rather than this pane, so delete results return through
    * OtpFrame.onData with code 3.
    */
   private ByteChannel keySync;

   /**
    * One label is reused for the first cell of every deletable row.
    */
   JLabel deleteIcon;

   /**
    * Header names double as keys: prepareRenderer and the width loop look columns up by these
    * strings, so they must stay distinct.
    */
   String [] columnNames = new String[] {"取消",
                                         "裝置型號",
                                         "編碼器名稱",
                                         "狀況",
                                         "登記日期"
                                        };

   /**
    * Indexed like columnNames; the widths add up to 580 pixels, and with auto-resize off the table
    * keeps them, so a narrower view scrolls sideways.
    */
   private int [] columnWidths = new int[] { 30, 200, 100, 50, 200};
   
   public OtpListPane(OtpFrame frame)
   {
      new JTextArea();
      new RLabel("客戶如成功以本電腦登記「保安編碼」，日後以本電腦登入示例最新網上交易程式時，將自動取得「保安編碼」，無須每次輸入。讓客戶體驗我們全新及安全之交易服務。"
                 , JLabel.LEFT
                 , GuiStyle.navyColor
                 , Color.white
                 , GuiStyle.bodyFont
                 );

      this.frame = frame;
      keySync = new ByteChannel(frame); // Channel for delete data
      this.setBackground(Color.white);
      this.setLayout(new BorderLayout());
      
      titleLabel.setHorizontalAlignment(JLabel.CENTER);      

      // Five rows: spacer, title, spacer, status line, spacer.
      JPanel topPane = new JPanel(new GridLayout(5,1));
      topPane.setBackground(Color.white);
      topPane.add(new RLabel(" ",5,5));
      topPane.add(titleLabel);
      topPane.add(new RLabel(" ",5,5));
      topPane.add(statusLabel);
      topPane.add(new RLabel(" ",5,5));

      ImageIcon delIcon = new ImageIcon(this.getClass().getResource("/delete.png"));
      deleteIcon = new JLabel(delIcon);
      deleteIcon.setOpaque(true);
      deleteIcon.setBackground(Color.white);

      setupTable();

      scrollPane = new JScrollPane(table);

      scrollPane.setBorder(BorderFactory.createEmptyBorder(0,8,0,8));
      scrollPane.getViewport().setBackground(Color.white);
      scrollPane.setBackground(GuiStyle.lightColor);
      scrollPane.getViewport().setOpaque(true);

      // set scroll bar sizes
      JScrollBar vbar = scrollPane.getVerticalScrollBar();
      JScrollBar hbar = scrollPane.getHorizontalScrollBar();
      // Only the 12-pixel thickness counts; the scroll pane's layout sets each bar's length, and
      // the sizes read here are the ones from before layout.
      vbar.setPreferredSize(new Dimension(12,vbar.getHeight()));
      hbar.setPreferredSize(new Dimension(hbar.getWidth(),12));

      this.add(topPane,BorderLayout.NORTH);
      this.add(scrollPane,BorderLayout.CENTER);
   }
   
   private void setupTable()
   {
      // set table data and interface
      tableModel = new AbstractTableModel()
      {
         public String getColumnName(int col)
         { return columnNames[col]; }

         public int getColumnCount()
         { return columnNames.length; }

         public int getRowCount()
         { return rows.length; }

         public Object getValueAt(int row, int col)
         {
            String [] temp;

            if(rows.length== 0)
            { return null; }
            else if(row >= rows.length || row < 0)
            { return null; }
            else
            { temp = (String [])rows[row]; }
            
            switch(col)
            {
               case 0: return " ";
               case 1: return temp[1]; // device type
               case 2: return temp[2]; // nickname
               case 3: // status
                  try
                  {
                     if(temp[4].equals("A")) { return "可使用"; }
                     else if(temp[4].equals("R")) { return "登記中"; }
                     else if(temp[4].equals("X") || temp[4].equals("I")) { return "已取消"; }
                     else { return null; }
                  }
                  catch(Exception e) { return null; }
               case 4: return temp[3]; // register date
            }

            return null;
         }
      };

      // set the cell effect for table
      table = new JTable(tableModel)
      {
         public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
         {
            String columnName;
            int columnNameIndex; // column name index
            Object obj;
            String [] tempArray;
            JLabel label;
            
            // Empty or out-of-range rows get null instead of a component.
            if(rows.length == 0) { return null; }
            else if(row >= rows.length || row < 0) { return null; }
            
            // get column name index
            columnNameIndex = -1;
            // The view column is mapped back to a model index through its header name, so the
            // right data is used after columns are dragged. Example: with 狀況 moved to view
            // position 1, getColumnName(1) gives 狀況 and the index found is 3.
            columnName = this.getColumnName(column);
            for(int a=0;a<columnNames.length;a++)
            {
               if(columnName.equals(columnNames[a]))
               {
                  columnNameIndex = a;
                  break;
               }
            }
            
            if(columnNameIndex == -1) { return null; }
            else { obj = dataModel.getValueAt(row,columnNameIndex); }
            
            if(obj == null) { return null; }
            else { tempArray = (String [])rows[row]; }
            
            // The delete cell shows the shared icon only for status A or R; other statuses get no
            // component, so no icon appears.
            if(columnNameIndex == 0) // delete column
            {
               if(tempArray == null) { return null; }
               else if(tempArray[4].equals("A") || tempArray[4].equals("R")) // if status is "A" or "R"
               { return deleteIcon; }
               else
               { return null; }
            }
            else // other columns
            {
               // set label for contents
               label = new JLabel(obj.toString(),JLabel.LEFT);
               label.setOpaque(true);
               label.setFont(GuiStyle.labelFont);

               // alternate row colours
               if(row%2 == 0)
               { label.setBackground(Color.white); }
               else
               { label.setBackground(new Color(225,238,240)); }

               // status column colour
               if(columnNameIndex == 3)
               {
                  // Status text is red for any status other than A or R and navy otherwise; every
                  // other column is navy.
                  if(tempArray[4].equals("A") || tempArray[4].equals("R")) // enable
                  { label.setForeground(GuiStyle.navyColor); }
                  else
                  { label.setForeground(Color.red); }
               }
               else
               { label.setForeground(GuiStyle.navyColor); }
            
               return label;
            }
         }

         // Cells are read-only; deletion goes through the mouse listener instead.
         public boolean isCellEditable(int row, int col) { return false; }
      };

      //////// Table 表頭樣式 ////////
      JTableHeader header = table.getTableHeader();
      header.setForeground(Color.white);
      header.setBackground(GuiStyle.blueColor);
      header.setFont(GuiStyle.labelFont);

      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setGridColor(GuiStyle.lightColor);
      table.setRowHeight(22);
      table.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent event)
         {
            try
            {
               if(table.getRowCount() > 0)
               {
                  TableColumnModel colModel = table.getColumnModel();
                  // The x position is mapped to a view column and then to a model column, so the
                  // delete column is found wherever it is shown; the row comes from the selection,
                  // which the table updates on press, before the click arrives.
                  int col = colModel.getColumnIndexAtX(event.getX());
                          col = table.convertColumnIndexToModel(col);

                  int row = table.getSelectedRow();

                  // Only the first mouse button on model column 0 starts a delete.
                  if(event.getButton() == 1) // Left Click
                  {
                     if(row != -1 && col == 0)
                     { deleteRow(row); } // delete row
                  }
               }
            }
            catch(Exception e) {}
         }
      });

      // set column widths
      int colCount = tableModel.getColumnCount();
      // Columns are found by header name and get equal preferred and minimum widths, so the user
      // cannot shrink them below these sizes.
      for (int col = 0; col < colCount ; col++)
      {
         table.getColumn(columnNames[col]).setPreferredWidth(columnWidths[col]);
         table.getColumn(columnNames[col]).setMinWidth(columnWidths[col]);
      }
   }

   public final synchronized void loadRows(String account, Object [] tempRows)
   {
      try
      {
         // A new load abandons any pending delete: with selectedRow back at -1, a late reply for
         // the old rows changes no row.
         this.selectedAccount = "";
         this.password = null;
         this.selectedRow = -1;
         this.busy = false;
         
         // A null or empty reply clears the rows in the model and the status
         // line.
         if(tempRows == null) { statusLabel.setText(" "); this.rows = new Object[0]; }
         else if(tempRows.length == 0) { statusLabel.setText(" "); this.rows = new Object[0]; }
         else
         {
            statusLabel.setText(" 戶口號碼：" + account);
            this.selectedAccount = account;
            this.rows = tempRows;
         }
         
         // Makes the table reread its row count and values from rows.
         tableModel.fireTableDataChanged();
      }
      catch(Exception e) {}
   }
   
   /**
   * deal with returned status
   */
   public final void handleResult(int status, int credentialId)
   {
      String msg;

      // Every status ends in a dialog through showError, which also clears busy; only 0 changes
      // data.
      switch(status)
      {
         case 0: // success
            msg = "成功刪除此保安編碼器";
            try
            {
               // The reply is applied only if the selected row's id equals credentialId. Example:
               // selectedRow 1 with temp[0] "57" and credentialId 57 sets temp[4] to X, so the row
               // loses its delete icon and its status turns red.
               String [] temp = (String [])rows[selectedRow];
               if(Integer.parseInt(temp[0]) == credentialId)
               {
                  // If the account's stored key has this credential's sequence, the frame resends
                  // the stored keys through syncKeys.
                  if(TokenManager.keyMap.containsKey(this.selectedAccount))
                  {
                     KeyInfo keyInfo = (KeyInfo) TokenManager.keyMap.get(this.selectedAccount);
                     if(keyInfo != null) {
                        if (keyInfo.sequence == credentialId) 
                        { frame.syncKeys(); }
                     }
                  }
                  
                  temp[4] = "X";
                  tableModel.fireTableDataChanged();
               }
            }
            catch(Exception e) {}
            // A missing row, an id that is not a number or a selectedRow of -1 is swallowed here,
            // and the success message is still shown.
            break;
         case -4: // no such account
            msg = "沒有此戶口號碼";
            break;
         case -101: // incorrect password
            msg = "登入密碼錯誤";
            break;
         case -1: // incorrect security code
            msg = "保安編碼不正理。";
            break;
         // -9999 and any unlisted status share the OL02 message.
         case -9999:
            msg = "系統繁忙，請稍後再試。(OL02)";
            break;
         default:
            msg = "系統繁忙，請稍後再試。(OL02)";
            break;
      }
      
      showError(msg);
   }
   
   private void showError(String msg)
   {
      // Clearing busy here is what re-enables deleteRow after a reply or a failure.
      busy = false;
      JOptionPane.showMessageDialog(this,msg);
   }
   
   private void deleteRow(int row)
   {
      try
      {
         // Negative rows and a pending request are refused without a dialog.
         if(row < 0) { return; }
         else
         if(busy) { return; }

         String [] temp;

         // busy is set first; each path below that sends nothing clears it again, and a sent
         // request keeps it set until handleResult runs.
         busy = true;
         selectedRow = row;

         temp = (String [])rows[row];
         if(temp[4].equals("A") || temp[4].equals("R")) // active or registered
         {
            // The input dialog is prefilled with a code generated for the account; the user may
            // change it, and cancelling returns null.
            password = TokenManager.generateCode(selectedAccount);
            password = JOptionPane.showInputDialog(this
                                                   ,"確認刪除以下保安編碼器?\n戶口號碼："+selectedAccount
                                                   +"(" + temp[0] +")\n"+"編碼器名稱："+temp[2]
                                                   +"\n"+"請輸入保安編碼"
                                                   ,password);
            if(password != null) // if not canceled
            {
               // The request carries the list's account, the id parsed from index 0, the frame's
               // account and the entered code; a failed connect clears busy.
               keySync.connect(System.getProperty("otp.host", "otp-server.example"),9002); // connect to server
               if(keySync.isConnected()) // if success
               { keySync.sendRequest(selectedAccount // send delete request
                                       ,Integer.parseInt(temp[0])
                                       ,frame.getAccount()
                                       ,password); }
               else
               { busy = false; }
            }
            else
            { busy = false; }
         }
         else
         { busy = false; }
      }
      catch(Exception e)
      { showError("系統繁忙，請稍後再試。(OL01)"); }
   }
}
