/*
 * A Swing panel that lists quote series in a sortable table, with a top bar holding a code field
 * and buttons. Codes typed into the field and the table's row keys go out through the
 * RequestInterface, always tagged with this panel's seq. Incoming data comes back through
 * updateSeries, which checks the seq and the quota kept by MainQuotePanel before refreshTable
 * pushes it into the table model. Clicks on price cells become DepthRequest events for the
 * SeriesListener, and a click on column 20 drops that row. The handler and listener are set after
 * construction through the setters; until then, requests and cell events are dropped.
 */
package torsatia.series;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.MainQuotePanel;
import torsatia.ZhLabels;
import torsatia.filter.DepthRequest;
import torsatia.filter.SeriesFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

import omni.obj.client.SeriesData;
import omni.obj.client.So;

public class SeriesPanel extends javax.swing.JPanel {
   /**
    * Cleared together with cacheMap by clearAll.
    */
   private Vector seriesList = new Vector();
   /**
    * Holds the most recent array passed to updateSeries, even when its seq did not match or the
    * quota check rejected it; refreshTable always reads from here.
    */
   private SeriesData[] seriesData = null;
   public SeriesTable table = new SeriesTable();
   /**
    * Passed to the table model in the constructor, so the panel and the model share this one map,
    * and clearing it here empties the model's map too.
    */
   private Hashtable cacheMap = new Hashtable();
   private JScrollPane scrollPane = null;
   private JPanel extraPanel = new JPanel();
   private JTextField searchField = new JTextField();
   private JLabel timeLabel = new JLabel();
   private JLabel codeLabel = new JLabel(ZhLabels.code);
   private JButton viewButton = new JButton(ZhLabels.choose);
   private JButton addButton = new JButton(ZhLabels.clearAll);
   private JButton navButton = new JButton(ZhLabels.futuresProduct);
   private JButton toggleButton = new JButton("L");
   private SeriesConfigPanel configPanel = new SeriesConfigPanel();
   private JFrame configFrame = new JFrame();
   private JPanel topPanel = new JPanel();
   /**
    * Identifies this panel to the request handler, MainQuotePanel and the series tree;
    * updateSeries only treats data as its own when the seq matches.
    */
   private int seq = 0;
   /**
    * Passed to the model on each refresh; true only while the latest update carried this panel's
    * seq.
    */
   private boolean dataReceived = false;
   private SeriesListener dataListener3;
   private RequestInterface requestHandler;
   public SeriesFilter dataListener = new SeriesFilter();
   private static SimpleDateFormat timeFormat = new SimpleDateFormat ("hh:mm:ss");
   /**
    * Values other than 1 or 2 are not flipped by the toggle button, but updateLanguage still shows
    * them with the Chinese labels.
    */
   private int language = 2;   //1: English; 2: Chinese(default)
   private MainQuotePanel mainQuotePanel = null;

   public void finalize()
   {

   }

   public SeriesPanel(int seq, MainQuotePanel mainQuotePanel) {
      this.mainQuotePanel = mainQuotePanel;
      this.seq = seq;
      table.setFont(HUI.PLAIN11);
      searchField.setFont(HUI.PLAIN12ENG);
      codeLabel.setFont(HUI.PLAIN12);
      addButton.setFont(HUI.PLAIN12);
      viewButton.setFont(HUI.PLAIN12);
      timeLabel.setFont(HUI.PLAIN12);
      navButton.setFont(HUI.PLAIN12);
      codeLabel.setPreferredSize(new Dimension(50,18));
      searchField.setPreferredSize(new Dimension(100,18));
      addButton.setPreferredSize(new Dimension(100,18));
      viewButton.setPreferredSize(new Dimension(100,18));
      timeLabel.setPreferredSize(new Dimension(55,18));
      navButton.setPreferredSize(new Dimension(90,18));
      toggleButton.setPreferredSize(new Dimension(55,18));

      BorderLayout borderLayout1 = new BorderLayout();
      FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 5, 5);
      this.setLayout(borderLayout1);
      this.add(topPanel, BorderLayout.NORTH);
      topPanel.setLayout(flowLayout1);
      topPanel.add(codeLabel);
      topPanel.add(searchField);
      topPanel.add(navButton);
      topPanel.add(addButton);
      topPanel.add(viewButton);
      scrollPane = new JScrollPane(table);
      scrollPane.getViewport().setBackground(HUI.LIGHTGRAY);
      scrollPane.getViewport().setOpaque(true);

      // Narrows both scroll bars to 8 pixels so the scroll bars take up little of the panel.
      JScrollBar v = scrollPane.getVerticalScrollBar();
      JScrollBar h = scrollPane.getHorizontalScrollBar();
      v.setPreferredSize(new Dimension(8,v.getHeight()));
      h.setPreferredSize(new Dimension(h.getWidth(),8));

      this.add(scrollPane, BorderLayout.CENTER);
		// Shares cacheMap with the model before any data arrives, so both work on the same map
		// from the start.
		table.getSeriesModel().setDataMap(cacheMap);
		configFrame.getContentPane().add(configPanel);
      configFrame.setSize(500, 300);
      configFrame.setTitle(ZhLabels.clearAll);
      // Lets the anonymous listeners below reach this panel, since "this" inside them means the
      // listener.
      final SeriesPanel self = this;

      // clicking a column header re-sorts the rows by that column
      table.getTableHeader().addMouseListener(new MouseAdapter() {
         // Sorting is skipped when the model has no rows. The x position is mapped to a view
         // column and then to a model column, because hidden or moved columns make the two indices
         // differ. A NullPointerException is swallowed, so a failed lookup leaves the order as it
         // was.
         public final void mouseClicked(MouseEvent e) {
                 try{
                    if(table.getSeriesModel().getRowCount()>0)
                    {
                       TableColumnModel columnModel = table.getColumnModel();
                       int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                       int column = table.convertColumnIndexToModel(viewColumn);

                       table.getSeriesModel().sortColumn = column;
                       table.getSeriesModel().resortRows();
                    }
                  }catch (NullPointerException p){
                  }
         }

      });


      toggleButton.addActionListener(
              new ActionListener() {
              public final void actionPerformed(ActionEvent ae)
              {
                 // Flips between 1 and 2 and then relabels the whole panel and rebuilds the table
                 // columns.
                 if(language==1)
                    language=2;
                 else if(language==2)
                    language=1;

                 updateLanguage(language);
              }});

      navButton.addActionListener(
              new ActionListener() {
              public final void actionPerformed(ActionEvent ae)
              {
                      // Points the shared series tree at this panel's seq before showing it, so a
                      // choice made there is for this panel.
                      self.mainQuotePanel.seriesTree.setRequestType(self.seq);
                      self.mainQuotePanel.seriesTree.clearSelection();
                      self.mainQuotePanel.frame.setVisible(true);
              }});

      searchField.addActionListener(
              new ActionListener() {
              public final void actionPerformed(ActionEvent ae)
              {
                      // Runs when Enter is pressed. The trimmed text goes to the handler, and the
                      // field is cleared even when no handler is set, so the input is then lost.
                      if(self.requestHandler != null)
                              self.requestHandler.seriesRequested(self.searchField.getText().trim(), self.seq);
                      self.searchField.setText("");
              }});

      table.addMouseListener(
              new MouseAdapter() {
                      public final void mouseReleased(MouseEvent event)
                      {
                              // A left release acts on the cell that the press has just selected.
                              // A right release only moves the selection to the cell under the
                              // pointer and sends no request.
                              if (event.getButton() == MouseEvent.BUTTON1){
                                 self.handleColumnClick(event.getButton());
                                 return;
                              }else if (event.getButton() == MouseEvent.BUTTON3){
                                 int r = self.table.rowAtPoint(event.getPoint());
                                 int c = self.table.columnAtPoint(event.getPoint());
                                 self.table.clearSelection();
                                 self.table.addRowSelectionInterval(r,r);
                                 self.table.addColumnSelectionInterval(c,c);
                              }
                      }
              });

      configPanel.confirmButton.addActionListener(
              new ActionListener() {
              public final void actionPerformed(ActionEvent ae)
              {
                 // Rebuilds the table columns and then hides the ones left unticked in the config
                 // panel.
                 self.table.updateColumns(self.configPanel.getUnselectedIndices());
                 self.configFrame.setVisible(false);
              }});

      addButton.addActionListener(
              new ActionListener() {
              public final void actionPerformed(ActionEvent ae)
              {
                      // This button opens the column config window; the other button below clears
                      // every row.
                      self.configFrame.setVisible(true);
              }});

      viewButton.addActionListener(
              new ActionListener() {
              public final void actionPerformed(ActionEvent ae)
              {
                      self.clearAll();
              }});



      System.out.println("***********************SeriesPanel seq: " + seq);
   }

   public final void updateLanguage(int language)
   {
      // Columns are rebuilt first so the headers match the new language. Any value other than 1
      // takes the Chinese branch.
      table.refreshColumns(language, configPanel.getUnselectedIndices());
      if(language==1)
      {
         codeLabel.setText(EnLabels.product);
         addButton.setText(EnLabels.plusMinusColumn);
         viewButton.setText(EnLabels.clearAll);
         navButton.setText(EnLabels.choose);
         configFrame.setTitle(EnLabels.plusMinusColumn);
      }
      else
      {
         codeLabel.setText(ZhLabels.code);
         addButton.setText(ZhLabels.clearAll);
         viewButton.setText(ZhLabels.choose);
         navButton.setText(ZhLabels.futuresProduct);
         configFrame.setTitle(ZhLabels.clearAll);
      }
      configPanel.setLanguage(language);
   }

   public final void updateFont(Font f)
   {
      // Changes the shared HUI fonts at size 12 and then reapplies them here. The search field now
      // gets PLAIN12 instead of the PLAIN12ENG it got in the constructor.
      HUI.updateChiFont(f.getFontName(),12);
      System.out.println("SeriesPanel: "+f.getFontName());
      table.setFont(HUI.PLAIN11);

      searchField.setFont(HUI.PLAIN12);
      codeLabel.setFont(HUI.PLAIN12);
      addButton.setFont(HUI.PLAIN12);
      viewButton.setFont(HUI.PLAIN12);
      timeLabel.setFont(HUI.PLAIN12);
      navButton.setFont(HUI.PLAIN12);
      configPanel.setFont(HUI.PLAIN12);
   }

   public final void setDataListener(SeriesListener dataListener)
   {
           this.dataListener3 = dataListener;
   }

   public final void setRequestHandler(RequestInterface requestHandler)
   {
           this.requestHandler = requestHandler;
   }

   /**
    * r is used straight as a model row and c as a model column. Column 0 of that row gives the
    * row's key, and the cell's premium is sent as text. Nothing happens without a listener. Any
    * exception, such as a cell that is not an So, is printed and not passed on.
    */
   private void handleCellAction(int r, int c, int eventType, int optionType)
   {
      try {
         So cell = (So)(table.getSeriesModel().getValueAt(r, c));
         if(dataListener3 == null)
         {
            return;
         }
         if (eventType == MouseEvent.BUTTON1)
         dataListener3.handleEvent(new DepthRequest((table.getSeriesModel().getValueAt(r, 0).toString()), cell.premium+"", optionType));
         else if(eventType == MouseEvent.BUTTON3)
            new DepthRequest((table.getSeriesModel().getValueAt(r, 0).toString()), cell.premium+"", optionType);

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public final void handleColumnClick(int mouseType)
   {
      // Works from the current selection, which the mouse press has just set. The column is
      // matched by its header text, so the view order of the columns does not matter, and the
      // model index is then passed on as a fixed number.
      String columnName = table.getColumnName(table.getSelectedColumn());
      int r = table.getSelectedRow();

      if(columnName.equals(SeriesModel.columnNames[20]))
      {
         final SeriesPanel self = this;
         final int currentRow = self.table.getSelectedRow();
         // Only this branch converts the view row to a model row before reading the key from
         // column 0.
         Object rowKey = self.table.getSeriesModel().getValueAt(self.table.convertRowIndexToModel(currentRow), 0);
         self.table.getSeriesModel().removeData(rowKey.toString());
	 // The series is only unsubscribed when the handler reports that the key is held by neither
	 // turbo nor diming; otherwise only the row goes away.
	 if(self.requestHandler != null && self.requestHandler.turboContain(rowKey.toString()) == false && self.requestHandler.dimingContain(rowKey.toString()) == false){
             System.out.println("Quote Unpush: " + rowKey.toString());
             self.requestHandler.seriesDeleted(rowKey.toString());
         }
      }
      else if(columnName.equals(SeriesModel.columnNames[7]))
      {
         // Columns 3 to 7 carry the bid header colours in SeriesTable and are sent with option
         // type 1; columns 8 to 12 carry the ask colours and are sent with option type 2.
         handleCellAction(r,7,mouseType,1);
      }
      else if(columnName.equals(SeriesModel.columnNames[6]))
      {
         handleCellAction(r,6,mouseType,1);
      }
      else if(columnName.equals(SeriesModel.columnNames[5]))
      {
         handleCellAction(r,5,mouseType,1);
      }
      else if(columnName.equals(SeriesModel.columnNames[4]))
      {
         handleCellAction(r,4,mouseType,1);
      }
      else if(columnName.equals(SeriesModel.columnNames[3]))
      {
         handleCellAction(r,3,mouseType,1);
      }
      else if(columnName.equals(SeriesModel.columnNames[8]))
      {
         handleCellAction(r,8,mouseType,2);
      }
      else if(columnName.equals(SeriesModel.columnNames[9]))
      {
         handleCellAction(r,9,mouseType,2);
      }
      else if(columnName.equals(SeriesModel.columnNames[10]))
      {
         handleCellAction(r,10,mouseType,2);
      }
      else if(columnName.equals(SeriesModel.columnNames[11]))
      {
         handleCellAction(r,11,mouseType,2);
      }
      else if(columnName.equals(SeriesModel.columnNames[12]))
      {
         handleCellAction(r,12,mouseType,2);
      }

   }
   public final void updateSeries(SeriesData[] seriesData, int seq)
   {
         // The time label and the stored array are updated before the seq check, so data for
         // another seq still replaces what refreshTable will show.
         timeLabel.setText(" "+(timeFormat.format(new Date()))+" ");
         this.seriesData = seriesData;
         if (this.seq == seq){
            dataReceived = true;
            // An empty array with a matching seq sets dataReceived but skips the refresh, so the
            // table keeps its old rows.
            if (table != null && seriesData.length > 0)
            {
               if (!mainQuotePanel.canAddInstruments(seriesData, seq))
               {
                  String message1 = (language==2)?ZhLabels.overLimitMessage:EnLabels.overLimitMessage;
                  // For example, with a remaining quota of 3 the message ends in " 3". With 0 or
                  // less it ends in "0", with no space.
                  String message2 = (mainQuotePanel.getRemainingQuota() > 0) ? message1+" "+mainQuotePanel.getRemainingQuota():message1 + "0";
               JOptionPane.showMessageDialog(null, message2, "Warning 警告",JOptionPane.WARNING_MESSAGE);
               // Returns before refreshing, so the table keeps its old rows while seriesData
               // already holds the rejected array.
               return;
               }
               refreshTable();
            }
         }
         else
         {
            // Data for another seq is still shown, but it is flagged to the model as not received
            // for this panel.
            dataReceived = false;
            refreshTable();
         }
   }

   public final void notifyDataListener(SeriesData[] seriesData)
   {
      if(dataListener3 != null)
      {
         dataListener3.setSeriesData(seriesData);
      }
   }

   public final int getSeq()
   {
      return seq;
   }

   private void refreshTable()
   {
           // Puts the selection back on the same view index after the model update, so the
           // highlight stays at that position even if the rows move.
           int rowindex = table.getSelectedRow();
           table.getSeriesModel().updateData(seriesData, dataReceived);
           if(rowindex>=0)
           {
                   table.setRowSelectionInterval(rowindex,rowindex);
           }
   }

   public final int[] getSelectedColumns()
   {
      return configPanel.getUnselectedIndices();
   }

   public final void setVisibleColumns(int[] unselectedColumns)
   {
      try { configPanel.setUnselectedIndices(unselectedColumns);
      // A NullPointerException from either call is swallowed, which can leave the config panel and
      // the table out of step.
      table.updateColumns(unselectedColumns); } catch(NullPointerException n) {}
   }

   public final void requestSeries()
   {
           if(requestHandler == null)
                   return;
           else
                   requestHandler.seriesRequested(table.getSeriesModel().getRowKeys(), seq);
   }
   
   public final void pauseAll()
   { 
   	try{
   		if(requestHandler == null)
   			return;
   		else
   		{
   			// Unsubscribes the table's keys, minus those that removeUnpushCode filters out, but
   			// keeps the rows on screen. Failures are printed only.
   			requestHandler.deleteAll(requestHandler.removeUnpushCode(table.getSeriesModel().getRowKeys()));
   		}	
   		}
   		catch(Exception e){
   			System.out.println("seriesPanel.pauseAll.e: "+ e);
   		}
            }

   public final void clearAll()
   {

      // The maps are emptied before the handler check. Without a handler, the model rows stay
      // while the shared map is empty.
      cacheMap.clear();
      seriesList.clear();
      if(requestHandler == null)
         return;
      else
      {
	      // The row keys are read before clearData, because clearData empties the model that the
	      // unsubscribe list comes from.
	      requestHandler.deleteAll(requestHandler.removeUnpushCode(table.getSeriesModel().getRowKeys()));
              table.getSeriesModel().clearData();
      }
   }

   public final void checkSeries(String seriesCode)
   {
      if(requestHandler == null)
         return;
      else
         requestHandler.checkSeries(seriesCode);
   }



   public final void requestAllTMC()
   {
      try {
         // Any exception from logging or the request is swallowed, so the call never fails for the
         // caller.
         HUI.printIt("SerisePanel.RequestAllTMC ("+seq+")");
         if(requestHandler != null)
            requestHandler.seriesRequestedAllTMC(seq);
      }
      catch(Exception e)
      {
      }
   }
}
