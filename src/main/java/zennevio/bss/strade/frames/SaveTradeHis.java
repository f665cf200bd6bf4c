/*
 * Runs a modal dialog that asks the user for an order-monitor or trade-detail export, a date range
 * and a CSV path, then hands that request to DB.sendTradeHis. sendRequest builds a Vector request
 * in the order user, trade flag, from, to, path, and sets state 'S'. It also starts a thread that
 * resets the state to 'N' after 60 seconds. When onHistoryReceived is called with records and a
 * response vector, it checks them and starts saveToCsv on a new thread. saveToCsv calls
 * buildCsvText, then OrderConfirmDialog.writeFile, and reports through showResultMessage. The
 * state char drives refreshStatus, busy stops saves from overlapping, and clearResponse drops the
 * shared records and response.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.OrderConfirmDialog;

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
import java.io.File;
import java.util.Calendar;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import lordeTor.tradeonly.SettingFileControl;

public class SaveTradeHis extends JDialog
{
    /**
     * Starts at 2 and changes only through setLanguage. refreshStatus and showResultMessage treat
     * any value other than 2 as English, while the status-text lookup in buildCsvText picks
     * English only for 1.
     */
    private int language = 2; // 1: English, 2: Chinese
	private JLabel statusLabel = null;
	private JLabel fromLabel = null;
	private JLabel toLabel = null;
	private JLabel exportLabel = null;
	private JRadioButton orderRadio, tradeRadio;
	private ButtonGroup radioGroup = null;
	private JComboBox fromYearBox = null;
	private JComboBox fromMonthBox = null;
	private JComboBox fromDayBox = null;
	private JComboBox toYearBox = null;
	private JComboBox toMonthBox = null;
	private JComboBox toDayBox = null;
	private JButton confirmButton = null;
	private DB db = null;
	private JPanel buttonPanel = null;
	/**
	 * Filled in initComponents with the year before, the current year and the year after, taken
	 * when the dialog is built.
	 */
	private String[] yearOptions = new String[3];
	private String[] monthOptions = new String[12];
	/**
	 * Always 31 entries. The chosen month does not narrow the list, and the picked value is sent
	 * as text.
	 */
	private String[] dayOptions = new String[31];
	private Calendar calendar;
	/**
	 * Only setState writes this field. refreshStatus reads it to pick the status text and whether
	 * the controls are enabled.
	 */
	private char state = 'N'; // N: Normal
						  // R: Require selection, S: Sending
						  // T: Trading period, U: System error
	// Response layout:
	// [0]User
	// [1]TradeOrderFlag(boolean)
	// [2]From
	// [3]To
	// [4]Path
	// [5]Success flag
	// [6]Response Code
	// [7]Exportable Days
	private boolean busy = false;
	
	/**
	 * Filled by buildCsvText and written out by saveToCsv. It is reset to "" at the start of each
	 * build, so a failed build leaves it empty.
	 */
	private String csvText = "";
	/**
	 * A TreeMap, so CSV rows come out in ascending key order.
	 */
	private TreeMap records = null;
	/**
	 * Holds the reply vector in the layout described above. showResultMessage reads it, so it must
	 * be set before any result message is shown.
	 */
	private Vector response = null;
	
    /**
     * The title is always built from the Chinese strings, and the language argument is not stored.
     * setLanguage replaces the title and texts later. The dialog is modal and owned by the main
     * frame.
     */
    public SaveTradeHis(DB db, int language)
    {
    	super(db.getMainFrame(), Chi.topFile_EXPORT + "-" + Chi.topFile_SAVETRADEHIS, true);
    	this.db = db;
    	initComponents();
    }
    
	private void initComponents()
	{
		try
		{
			setSize(320, 190);
			if (db.getMainFrame() != null)
			{
				// Places the dialog 300 by 200 pixels from the main frame's top-left corner, or at
				// that fixed point when there is no frame.
				setLocation((int) db.getMainFrame().getLocation().getX() + 300,
					(int) db.getMainFrame().getLocation().getY() + 200);
			}
			else setLocation(300, 200);
			
			// Starts as a single space and is kept at 250 by 18 pixels, so status messages
			// appearing later do not resize the layout.
			statusLabel = new CLabel(" ", SwingConstants.LEFT, UI.UP.darker());
			exportLabel = new CLabel("Export", SwingConstants.LEFT, Color.black);
			fromLabel = new CLabel("From", SwingConstants.LEFT, Color.black);
			toLabel = new CLabel("To", SwingConstants.LEFT, Color.black);
			CLabel.fixSize(statusLabel, 250, 18);
			CLabel.fixSize(exportLabel, 60, 18);
			CLabel.fixSize(fromLabel, 40, 18);
			CLabel.fixSize(toLabel, 40, 18);
			exportLabel.setBackground(Color.white);
			fromLabel.setBackground(Color.white);
			toLabel.setBackground(Color.white);
			
			orderRadio = new JRadioButton("Order");
			tradeRadio = new JRadioButton("Trade");
			radioGroup = new ButtonGroup();
			radioGroup.add(orderRadio);
			radioGroup.add(tradeRadio);
			CLabel.fixSize(orderRadio, 70, 18);
			CLabel.fixSize(tradeRadio, 70, 18);
			orderRadio.setBackground(Color.white);
			tradeRadio.setBackground(Color.white);
			// Order is preselected, so opening the dialog and confirming at once exports
			// order-monitor data.
			orderRadio.setSelected(true);
			
			calendar = Calendar.getInstance();
			yearOptions[0] = "" + (calendar.get(Calendar.YEAR) - 1);
			yearOptions[1] = "" + calendar.get(Calendar.YEAR);
			yearOptions[2] = "" + (calendar.get(Calendar.YEAR) + 1);

			// Month and day texts are unpadded, such as "3" rather than "03". The selection code
			// below and the request date strings depend on this.
			for (int i = 0; i < monthOptions.length; i++) monthOptions[i] = "" + (i + 1);
			
			for (int i = 0; i < dayOptions.length; i++) dayOptions[i] = "" + (i + 1);
			
			fromYearBox = new JComboBox(yearOptions);
			fromMonthBox = new JComboBox(monthOptions);
			fromDayBox = new JComboBox(dayOptions);
			toYearBox = new JComboBox(yearOptions);
			toMonthBox = new JComboBox(monthOptions);
			toDayBox = new JComboBox(dayOptions);
			CLabel.fixSize(fromYearBox, 60, 18);
			CLabel.fixSize(fromMonthBox, 50, 18);
			CLabel.fixSize(fromDayBox, 50, 18);
			CLabel.fixSize(toYearBox, 60, 18);
			CLabel.fixSize(toMonthBox, 50, 18);
			CLabel.fixSize(toDayBox, 50, 18);
			
			try
			{
				// Calendar.MONTH is zero-based, hence the +1. The strings match list entries only
				// because both are built with "" + int. If a match fails, setSelectedItem leaves
				// the selection unchanged, and any exception here is swallowed so the layout still
				// gets built.
				calendar = Calendar.getInstance();
				fromYearBox.setSelectedItem("" + calendar.get(Calendar.YEAR));
				fromMonthBox.setSelectedItem("" + (calendar.get(Calendar.MONTH) + 1));
				fromDayBox.setSelectedItem("" + calendar.get(Calendar.DAY_OF_MONTH));
				toYearBox.setSelectedItem("" + calendar.get(Calendar.YEAR));
				toMonthBox.setSelectedItem("" + (calendar.get(Calendar.MONTH) + 1));
				toDayBox.setSelectedItem("" + calendar.get(Calendar.DAY_OF_MONTH));
			}
			catch (Exception e) { }
	
			JPanel fromPanel = new JPanel();
			fromPanel.setBackground(Color.white);
			fromPanel.setLayout(new BoxLayout(fromPanel, BoxLayout.LINE_AXIS));
			fromPanel.add(fromLabel);
			fromPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			fromPanel.add(fromYearBox);
			fromPanel.add(Box.createRigidArea(new Dimension(4, 5)));
			fromPanel.add(fromMonthBox);
			fromPanel.add(Box.createRigidArea(new Dimension(4, 5)));
			fromPanel.add(fromDayBox);
			
			JPanel toPanel = new JPanel();
			toPanel.setBackground(Color.white);
			toPanel.setLayout(new BoxLayout(toPanel, BoxLayout.LINE_AXIS));
			toPanel.add(toLabel);
			toPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			toPanel.add(toYearBox);
			toPanel.add(Box.createRigidArea(new Dimension(4, 5)));
			toPanel.add(toMonthBox);
			toPanel.add(Box.createRigidArea(new Dimension(4, 5)));
			toPanel.add(toDayBox);
			
			// The initial Chinese label is replaced by setLanguage.
			confirmButton = new JButton("確定");
			confirmButton.addActionListener(new ActionListener()
			{
				public final void actionPerformed (ActionEvent e) { sendRequest(); }
			});

			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
			buttonPanel.add(confirmButton);

			JPanel gridPanel = new JPanel(new GridBagLayout());
			gridPanel.setBackground(Color.white);
			GridBagConstraints c = new GridBagConstraints();
			// First row: the export label spans one cell, the order radio two, and the trade radio
			// ends the row with REMAINDER. Each later component uses REMAINDER and so takes a row
			// of its own.
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(4, 2, 5, 2);
			c.gridwidth = 1;
			gridPanel.add(exportLabel, c);
			c.gridwidth = 2;
			gridPanel.add(orderRadio, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridPanel.add(tradeRadio, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridPanel.add(fromPanel, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridPanel.add(toPanel, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridPanel.add(statusLabel, c);
			
			JPanel contentPanel = new JPanel(new BorderLayout());
			contentPanel.add(gridPanel, BorderLayout.CENTER);
			contentPanel.add(buttonPanel, BorderLayout.SOUTH);
            
			getContentPane().add(contentPanel);
			// Built hidden. The caller decides when to show it.
			setVisible(false);
		}
		catch (Exception e)
		{
			UI.printIt("saveTradeHis-inital: " + e);
		}
	}
	
	/**
	 * The six date combos always get UI.PLAIN12ENG, whatever font is passed, since they show only
	 * digits.
	 */
	public final void applyFont(Font f)
	{
		exportLabel.setFont(f);
		fromLabel.setFont(f);
		toLabel.setFont(f);
		statusLabel.setFont(f);
		orderRadio.setFont(f);
		tradeRadio.setFont(f);
		fromYearBox.setFont(UI.PLAIN12ENG);
		fromMonthBox.setFont(UI.PLAIN12ENG);
		fromDayBox.setFont(UI.PLAIN12ENG);
		toYearBox.setFont(UI.PLAIN12ENG);
		toMonthBox.setFont(UI.PLAIN12ENG);
		toDayBox.setFont(UI.PLAIN12ENG);
		confirmButton.setFont(f);
	}
	
	public final void setLanguage(int lang)
	{
		language = lang;
		// Runs before the texts change, so the status for the current state is redrawn in the new
		// language. It may also re-enable or disable the controls for that state.
		refreshStatus();
		switch (language)
		{
			case 1:
				setTitle(Eng.topFile_EXPORT + "-" + Eng.topFile_SAVETRADEHIS);
				exportLabel.setText(Eng.topFile_EXPORT + ":");
				fromLabel.setText("From:");
				toLabel.setText("To:");
				orderRadio.setText("Order Monitor");	
				tradeRadio.setText("Trade Details");
				confirmButton.setText("Confirm");
				CLabel.fixSize(exportLabel, 75, 18);
				CLabel.fixSize(orderRadio, 110, 18);
				CLabel.fixSize(tradeRadio, 110, 18);
				CLabel.fixSize(confirmButton, 100, 20);
				break;
			case 2:
				setTitle(Chi.topFile_EXPORT + "-" + Chi.topFile_SAVETRADEHIS);
				exportLabel.setText(Chi.topFile_EXPORT + ":");
				fromLabel.setText("由:");
				toLabel.setText("至:");
				orderRadio.setText("買賣狀況");
				tradeRadio.setText("交易細節");
				confirmButton.setText("確定");
				CLabel.fixSize(exportLabel, 60, 18);
				CLabel.fixSize(orderRadio, 80, 18);
				CLabel.fixSize(tradeRadio, 80, 18);
				CLabel.fixSize(confirmButton, 100, 20);
				break;
		}
	}

	//--------------------------------------
	// Send Request
	//--------------------------------------
	public final void sendRequest()
	{
		try
		{
			// Controls stay disabled until a later state 'N' re-enables them. That comes from a
			// cancel, a failure, a result message, the end of saveToCsv, or the 60-second timer.
			setControlsEnabled(false);
			Vector request = new Vector();
			request.add(db.getUser());
			// "false" means order monitor and "true" means trade details. The same text comes back
			// at response[1] and is parsed with new Boolean.
			if (orderRadio.isSelected()) request.add("false");
			else if (tradeRadio.isSelected()) request.add("true");
			else { setControlsEnabled(true); setState('R'); return; }

			// Dates are joined unpadded, so the 7th of March of year Y becomes "Y-3-7".
			String s1 = fromYearBox.getSelectedItem() + "-" + fromMonthBox.getSelectedItem() + "-" + fromDayBox.getSelectedItem();
			String s2 = toYearBox.getSelectedItem() + "-" + toMonthBox.getSelectedItem() + "-" + toDayBox.getSelectedItem();
			request.add(s1);
			request.add(s2);
			
			// Choose Path to Save
			JFileChooser chooser = new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			chooser.setDialogTitle(Chi.topFile_EXPORT + " " + Eng.topFile_EXPORT);
			// Lists directories and files ending in .csv, in any letter case.
			chooser.setFileFilter(new FileFilter()
			{
				public final boolean accept(File file)
				{ return file.getName().toLowerCase().endsWith(".csv") || file.isDirectory(); }
				
				public final String getDescription() { return "CSV Files"; }
			});
			
			int i = 0;
			// Suggests order_<from>_<to>.csv, or trade_ for trade details. No separator is
			// inserted between the stored path and the name.
			String filename = "order_" + s1 + "_" + s2 + ".csv";
			if (tradeRadio.isSelected())
				filename = "trade_" + s1 + "_" + s2 + ".csv";
			chooser.setSelectedFile(new File(SettingFileControl.getInstance().getSelectedPath() + filename));
			
			// Only 0 (APPROVE_OPTION) goes on. Cancel or an error resets the state to 'N', which
			// re-enables the controls.
			i = chooser.showSaveDialog(db.getMainFrame());
			if (i != 0)
			{
				setState('N');
				return;
			}
			
			//--------------------------------------
			// Did the user selected any file ...
			//--------------------------------------
			File selectedFile = chooser.getSelectedFile();
			// The extension check runs only for a non-null file. A null selection falls through to
			// the "No such file" branch below.
			if (selectedFile != null)
			if (!OrderConfirmDialog.isCsvFile(selectedFile))
			{
				JOptionPane.showMessageDialog(db.getMainFrame(), "儲存檔案失敗！檔名延伸必須為csv\nFail to save file!\nThe filename extension must be csv.\nExample: test.csv", "警告 Warning", JOptionPane.WARNING_MESSAGE);
				setState('N');
				return;
			}
			
			if (selectedFile != null)
			{
			    // Added as index 4, matching the Path slot of the response layout.
			    request.add(selectedFile.getPath());
		        setState('S');
			    db.sendTradeHis(request);
				
				// After 60000 ms this sets state 'N' whether or not a reply has arrived or a save
				// has finished. It re-enables the controls and clears the status text.
				Thread saveTimer = new Thread()
				{
					public final void run()
					{
						try { sleep(60000); } catch (InterruptedException e) { }
						setState('N');
					}
				};
				saveTimer.start();
			}
			else
			{
				JOptionPane.showMessageDialog(db.getMainFrame(), "尋找不到此檔案！\nNo such file!", "警告 Warning", JOptionPane.WARNING_MESSAGE);
				setState('N');
				return;
			}
		}
		catch (Exception e)
		{
			// Any failure while building or sending is logged, and state 'N' gives the controls
			// back to the user.
			UI.printIt("saveTradeHis.sendRequest.e: " + e);
			setState('N');
		}
	}
	
	/**
	 * Covers every input and the confirm button. The labels are left as they are.
	 */
	private void setControlsEnabled(boolean flag)
	{
		orderRadio.setEnabled(flag);
		tradeRadio.setEnabled(flag);
		confirmButton.setEnabled(flag);
		fromYearBox.setEnabled(flag);
		fromMonthBox.setEnabled(flag);
		fromDayBox.setEnabled(flag);
		toYearBox.setEnabled(flag);
		toMonthBox.setEnabled(flag);
		toDayBox.setEnabled(flag);
	}
	//--------------------------------------
    //  Set State
    //--------------------------------------
	public final void setState(char newState) { state = newState; refreshStatus(); }
	
	//--------------------------------------
	// Refresh Status
	//--------------------------------------
	private void refreshStatus()
	{
		try
		{
			// 'N' and 'U' enable the controls and 'T' disables them. 'R' and 'S' only change the
			// text, leaving whatever enabled state sendRequest set. 'U' also drops any stored
			// reply, and an unknown state just clears the text.
			switch (state)
			{
				case 'N':
					setControlsEnabled(true);
					statusLabel.setText("");
					break;
				case 'T':
					if (language == 2)
						statusLabel.setText("此服務只限非交易時段使用。");
					else statusLabel.setText("Only for non-trading period.");
					setControlsEnabled(false);
					break;
				case 'U':
					if (language == 2)
						statusLabel.setText("系統發生錯誤。 ");
					else statusLabel.setText("System Error");
					setControlsEnabled(true);
					clearResponse();
					break;
				case 'R':
					if (language == 2)
						statusLabel.setText("請選取買賣狀況或交易細節。");
					else statusLabel.setText("Please select Order Monitor or Trade Details");
					break;
				case 'S':
					if (language == 2)
						statusLabel.setText("傳送中...");
					else statusLabel.setText("Sending....");
					break;
				default:
					statusLabel.setText("");
			}
		}
		catch (Exception e) {}
	}
	
	private void clearResponse()
	{
		// showResultMessage reads response, so this must run only after the message has been
		// built.
		records = null;
		response = null;
	}
	
	//--------------------------------------
	// History Received
	//--------------------------------------
	public final synchronized void onHistoryReceived(TreeMap rec, Vector res)
	{
		// A reply that arrives while a save is still running is dropped, so the running save
		// keeps its own reply.
		if (busy) return;
		// The reply is copied before any other check. A null rec or res therefore throws here,
		// outside the try, before the null check below can run.
		records = (TreeMap) rec.clone();
		response = (Vector) res.clone();
			
		try
		{
			if (response == null) { setState('U'); return; }
			// A reply whose user at index 0 differs from db.getUser() is treated as a system
			// error. State 'U' discards the stored copy.
			if (!db.getUser().equals((String) response.get(0))) { setState('U'); return; }
			// Any text in index 5 other than "true" in any case counts as failure, and index 6 is
			// then shown as the code. A non-numeric code throws NumberFormatException. The empty
			// catch below swallows it, and the state is left unchanged.
			if (!new Boolean((String) response.get(5)).booleanValue())
			{
				showResultMessage(Integer.parseInt((String) response.get(6)));
				return;
			}
			//-------------------------------------
			// Check Records
			//-------------------------------------
			if ((records.size() == 0) || (records == null)) { showResultMessage(-11); return; }
			// busy is set here before the worker thread starts, so a second reply cannot start
			// an overlapping save.
			if (busy) { showResultMessage(-12); return; } // Busy now
			busy = true;
			// The save runs on its own thread, so this method returns at once. The file writing
			// and message dialogs happen on that thread.
			Thread saveThread = new Thread() { public final void run() { saveToCsv(); } };
			saveThread.start();
		}
		catch (Exception e) { }
	}
	
	//--------------------------------------
	// Show Result
	//--------------------------------------
	private void showResultMessage(int responseCode)
	{
		// Sets state 'N' before the dialog, so the controls are enabled again whatever the result.
		setState('N');
		try
		{
			String msg = "";
			String content;
			if (language == 2)
			{
				msg += Chi.topFile_EXPORT + ": ";
				// Index 1 holds the trade flag that sendRequest sent, so "true" labels the export
				// as trade details.
				if (new Boolean((String) response.get(1)).booleanValue()) msg += "交易細節";
				else msg += "買賣狀況";
				
				msg += "\n由: " + response.get(2);
				msg += "\n至: " + response.get(3);
				// The path appears only on success, code 1.
				if (responseCode == 1) msg += "\n路徑: " + response.get(4);
					
				switch (responseCode)
				{
					case 1: content = "儲存完成！"; break;
					case -2 : content = "系統錯誤。"; break;
					case -3 : content = "系統錯誤。"; break;
					case -4 : content = "系統繁忙，請稍後再試。"; break;		
					// The Chinese text for -5 quotes the exportable-day count from index 7. The
					// English text at the matching case states 60 days and does not read index 7.
					case -5 : content = "輸入的時段不正確。\n現可匯出過往" + response.get(7) +"日的資料。"; break;
					case -11 : content = "沒有相關紀錄。"; break;		
					case -12 : content = "系統繁忙，現正處理上一個指令，請稍後再試。"; break;
					case -13 : content = "讀取發生錯誤。"; break;	
					case -14 : content = "儲存檔案失敗！\n因所選擇的路徑不可創建檔案，請另選路徑再儲存。"; break;	
					case -1 : content = "超出傳送容量。"; break;
					// Unlisted codes show their number, so code -7 reads "Unknown Error (-7)".
					default : content = "不明錯誤 Unknown Error (" + responseCode + ")"; break;
				}
				
				// Positive codes open an information dialog, and zero or negative codes a warning.
				// Of the listed codes, only 1 is positive.
				if (responseCode > 0) JOptionPane.showMessageDialog(this, content + "\n\n" + msg, "信息 Message", JOptionPane.INFORMATION_MESSAGE);
				else JOptionPane.showMessageDialog(this, content + "\n\n" + msg, "警告 Warning", JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				msg += Eng.topFile_EXPORT + ": ";
				if (new Boolean((String) response.get(1)).booleanValue()) msg += "Trade Details";
				else msg += "Order Monitor";
				
				msg += "\nFrom: " + response.get(2);
				msg += "\nTo: " + response.get(3);
				if (responseCode == 1) msg += "\nPath: " + response.get(4);
				
				switch (responseCode)
				{
					case 1: content = "Save Complete!"; break;
					case -2 : content = "System Error."; break;
					case -3 : content = "System Error."; break;
					case -4 : content = "System busy. Please try again later. "; break;		
					case -5 : content = "Invalid Time Period.\n Exported data shouble be in the past 60 days."; break;
					case -11 : content = "No Records."; break;		
					case -12 : content = "System is processing last order, please try again later. "; break;
					case -13 : content = "Reading Error"; break;	
					case -14 : content = "Fail to save file!\nPlease select another path to save the file."; break;	
					case -1 : content = "Over transmission capacity."; break;
					default : content = "不明錯誤 Unknown Error (" + responseCode + ")"; break;
				}
				
				if (responseCode > 0) JOptionPane.showMessageDialog(this, content + "\n\n" + msg, "信息 Message", JOptionPane.INFORMATION_MESSAGE);
				else JOptionPane.showMessageDialog(this, content + "\n\n" + msg, "警告 Warning", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (Exception e) {  }
		// Runs even if building the message threw, for example on a null response, so a stale
		// reply is never kept.
		clearResponse();
	}
	
	//--------------------------------------
	// Save to CSV
	//--------------------------------------
	public final void saveToCsv()
	{
		// The busy flag is cleared only here. An exception from buildCsvText or writeFile is
		// caught, so the flag is still reset at the end.
		busy = true;
		try
		{
			boolean result = false;
			// Index 1 decides between the trade-detail and order-monitor column layouts.
			result = buildCsvText(new Boolean((String) response.get(1)).booleanValue());
			// A failed build is reported as -13 (reading error), and nothing is written.
			if (!result) showResultMessage(-13);
			else
			{
				//---------------------
				//--- Write File
				//---------------------
				if (!OrderConfirmDialog.writeFile((String) response.get(4), csvText))
					showResultMessage(-14);
				else
				{
					// On success the result is shown and then the dialog is hidden.
					showResultMessage(1);
					setVisible(false);
				}
			}
		}
		catch (Exception e)
		{
			UI.printIt("saveHisFrame.save2CSV.e: " + e);
		}
		// These resets run after every outcome, including a caught exception, so the next reply is
		// accepted again.
		setState('N');
		clearResponse();
		busy = false;
	}
	
	//--------------------------------------
	// Build CSV Text
	//--------------------------------------
	private boolean buildCsvText(boolean export)
	{
		StringBuilder csvBuffer = new StringBuilder();
		csvText = "";
		String s = "";
		// true builds trade details with 11 columns, false builds order monitor with 17. Each row
		// below writes values in the same order as its header.
		if (export) // Trade Details
		{
			if (language == 2)
			{
				s += "日期,";
				s += Chi.TIME + ",";
				s += Chi.SEQ + ",";
				s += Chi.tmREF + ",";
				s += Chi.CLIENT + ",";
				s += Chi.STK + ",";
				s += Chi.SIDE + ",";
				s += Chi.QTY + ",";
				s += Chi.PRICE + ",";
				s += Chi.USER + ",";
				s += Chi.BROKER + "\n";
			}
			else
			{
				s += "Date,";
				s += Eng.TIME + ",";
				s += Eng.SEQ + ",";
				s += Eng.tmREF + ",";
				s += Eng.CLIENT + ",";
				s += Eng.STK + ",";
				s += Eng.SIDE + ",";
				s += Eng.QTY + ",";
				s += Eng.PRICE + ",";
				s += Eng.USER + ",";
				s += Eng.BROKER + "\n";
			}
		}
		else
		{
			if (language == 2)
			{
				s += "日期,";
				s += Chi.TIME + ",";
				s += Chi.CLIENT + ",";
				s += Chi.STK + ",";
				s += Chi.SIDE + ",";
				s += Chi.QTY + ",";
				s += Chi.PRICE + ",";
				s += Chi.omOS + ",";
				s += Chi.omFILL + ",";
				s += Chi.omREDUCE + ",";
				s += Chi.omREJECT + ",";
				s += Chi.STATUS + ",";
				s += Chi.SEQ + ",";
				s += Chi.USER + ",";
				s += Chi.UPDATE + ",";
				s += Chi.BROKER + ",";
				s += Chi.TYPE + "\n";
			}
			else
			{
				s += "Date,";
				s += Eng.TIME + ",";
				s += Eng.CLIENT + ",";
				s += Eng.STK + ",";
				s += Eng.SIDE + ",";
				s += Eng.QTY + ",";
				s += Eng.PRICE + ",";
				s += Eng.omOS + ",";
				s += Eng.omFILL + ",";
				s += Eng.omREDUCE + ",";
				s += Eng.omREJECT + ",";
				s += Eng.STATUS + ",";
				s += Eng.SEQ + ",";
				s += Eng.USER + ",";
				s += Eng.UPDATE + ",";
				s += Eng.BROKER + ",";
				s += Eng.TYPE + "\n";
			}
		}
		
		csvBuffer.append(s);
		// A snapshot of the keys, so the rows follow the TreeMap's key order.
		Object[] ja = records.keySet().toArray();
		for (int j = 0; j < ja.length; j++)
		{
			s = "";
			try
			{
				// A record of the other type throws ClassCastException. The catch below turns that
				// into a false result.
				if (export) // TradeOrder
				{
					TradeOrderMod mod = (TradeOrderMod) records.get(ja[j]);
					s += Clock.long2date(mod.tradeTime) + ",";
					s += Clock.time(mod.tradeTime) + ",";
					s += mod.orderSeq + ",";
					s += mod.tradeRefGroup + ",";
					s += mod.clientId + ",";
					s += mod.sctyCode + ",";
					s += UI.strSide(mod.tradeSide, language) + ",";
					s += mod.tradeQty + ",";
					s += mod.tradePrice + ",";
					s += mod.userId + ",";
					// The broker column holds the other side's broker: a buy writes sellBroker and
					// a sell writes buyBroker. Any other side leaves the column empty.
					switch (mod.tradeSide)
					{
						case 'B': s += mod.sellBroker; break;
						case 'S': s += mod.buyBroker; break;
						default: s += ""; break;
					}
					s += "\n";
				}
				else // Order Monitors
				{
					OrderMonitorMod mod = (OrderMonitorMod) records.get(ja[j]);
					s += Clock.long2date(mod.registeredTime) + ",";
					s += Clock.time(mod.registeredTime) + ",";
					s += mod.clientId + ",";
					s += mod.sctyCode + ",";
					s += UI.strSide(mod.orderSide, language) + ",";
					s += mod.orderQty + ",";
					s += mod.orderPrice + ",";
					s += mod.orderOutQty + ",";
					s += mod.orderFillQty + ",";
					s += mod.orderReduceQty + ",";
					s += mod.orderRejectQty + ",";
					
					// English only for language 1. Any other value uses the Chinese status texts.
					String[] statusText = Chi.TRADESTATUSCLT;
					if (language == 1) statusText = Eng.TRADESTATUSCLT;
					// The index depends on status and quantities. 'Q' maps to 3. 'O' maps to 3
					// with no fill, otherwise 2, so 'O' with 200 filled gives 2. 'M' maps to 1
					// once nothing is outstanding, otherwise 2. 'C' and 'X' give 4 and 5 with no
					// fill, otherwise 1. 'F' gives 1. Any other status leaves the column empty,
					// but the comma is still added.
					switch (mod.orderStatus)
					{
						case 'Q': s += statusText[3]; break;
						case 'O':
							if (mod.orderFillQty == 0) s += statusText[3];
							else s += statusText[2];
							break;
						case 'M':
							if (mod.orderOutQty == 0) s += statusText[1];
							else s += statusText[2];
							break;
						case 'C':
							if (mod.orderFillQty == 0) s += statusText[4];
							else s += statusText[1];
							break;
						case 'F': s += statusText[1]; break;
						case 'X':
							if (mod.orderFillQty == 0) s += statusText[5];
							else s += statusText[1];
							break;
					}
					
					s += ",";
					s += mod.orderSeq + ",";
					s += mod.userId + ",";
					s += mod.updatedBy + ",";
					s += mod.brokerId + ",";
					s += mod.orderType + "\n";
				}
				csvBuffer.append(s);
			}
			catch (Exception e)
			{
				// One bad row stops the whole build. csvText stays "" and saveToCsv reports -13.
				UI.printIt("saveTradeHis.convertToStr.e: " + e);
				return false;
			}
		}
		csvText = csvBuffer.toString();
		return true;
	}
	
	//--------------------------------------
	// Log History Period
	//--------------------------------------
	public static void logHisPeriod(String st)
	{
		// Only logs the given text with a fixed prefix. No other method in this class calls it.
		UI.printIt("---> setHisPeriod: " + st);
	}
}
