/*
 * Dialog that shows the current settings directory and lets the user pick a directory through an
 * open or a save file chooser. Either button stores the chosen directory plus a file separator in
 * SettingFileControl, disposes the dialog and notifies the optional RankListener. Opening reports
 * onConnected, or onDisconnected in reopen mode, and saving reports onDataClear. Cancelling a
 * chooser returns before disposal and notification. fileName, slot and useDefault only build the
 * file name preselected in the chooser.
 */
package lordeTor.tradeonly;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lordeTor.multiWindows.util.LocalFilePersistence;

/**
 * 另存設定檔對話框類別
 *
 */
public class SettingFileDialog extends JDialog
{
	
	/* 
	 * 靜態變數設定
	 */
	private static Dimension dialogSize = new Dimension(560, 240);		// 對話框尺寸大小
	
	/* 	
	 * 主要控制項 
	 */
	private JPanel mainPanel = null;
	private JLabel pathLabel = null;									// 路徑標籤
	private JTextField pathField = null;								// 路徑顯示文字方塊
	private JPanel buttonPanel = null;									// 按鈕面板
	private JButton openButton = null;									// 開啟檔案鈕
	private JButton saveAsButton = null;								// 另存檔案鈕

	/*
	 * 其他私有變數
	 */
	private RankListener listener = null;								// 監聽物件
	/**
	 * Like fileName and useDefault, used only to build the preselected file name.
	 */
	private int slot = 0;												// 設定檔索引值
	private String fileName = "";                   					// 設定檔名稱
	private boolean useDefault = false;                					// 是否使用預設條件
	
	/**
	 * 建構子
	 * 
	 * @param owner
	 * @param modal
	 * @param fileName
	 * @param slot
	 * @param useDefault
	 */
	public SettingFileDialog(Frame owner, boolean modal, String fileName, int slot, boolean useDefault)
	{
		// The dialog is always created non-modal, whatever modal is passed.
		super(owner, false);

		//======================
		//  元件初始化
		//======================
		
		// 設定主要面板
		mainPanel = new JPanel();
		pathLabel = new JLabel();
		pathField = new JTextField();
		buttonPanel = new JPanel();
		openButton = new JButton();
		saveAsButton = new JButton();

		//======================
		// 設定監聽物件與元件屬性
		//======================

		// 視窗關閉時釋放視窗
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// 設定另存設定檔標題
		setTitle("另存設定檔案");

		// 設定游標形態
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

		// 視窗尺寸固定
		setResizable(false);

		// 主要面板設定為Layout模式
		mainPanel.setLayout(new java.awt.GridBagLayout());

		// 路徑說明標籤
		pathLabel.setText("設定檔案現儲存於以下路徑 : ");
		mainPanel.add(pathLabel, new java.awt.GridBagConstraints());

		// 路徑顯示文字方塊
		pathField.setMaximumSize(new java.awt.Dimension(340, 21));
		pathField.setMinimumSize(new java.awt.Dimension(340, 21));
		pathField.setPreferredSize(new java.awt.Dimension(340, 21));
		pathField.setRequestFocusEnabled(false);
		mainPanel.add(pathField, new java.awt.GridBagConstraints());

		// 開啟按鈕設定
		openButton.setText("開啟(Open)");

		openButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				openFile(false);
			}
		});

		buttonPanel.add(openButton);

		// 另存按鈕設定
		saveAsButton.setText("另存(Save As)");

		saveAsButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				saveFileAs();
			}
		});

		buttonPanel.add(saveAsButton);

		java.awt.GridBagConstraints gridBagConstraints;

		// 按鈕面板
		gridBagConstraints = new java.awt.GridBagConstraints();
		// Places the button panel at column 1, row 1.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		mainPanel.add(buttonPanel, gridBagConstraints);

		//======================
		// 設定主要視窗屬性
		//======================

		// 設定主要視窗之內容面版
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		// 驅動尺寸參數
		pack();

		//======================
		// 資料初始化
		//======================

		pathField.setText(SettingFileControl.getInstance().getSelectedPath());
		
		this.fileName = fileName;
		this.slot = slot;
		this.useDefault = useDefault;

		//======================
		// 設定對話框位置與尺寸
		//======================

		super.setBounds(0, 0, dialogSize.width, dialogSize.height);
		System.out.println("SettingFileDialog");
	}

	/**
	 * 設定監聽物件
	 * 
	 * @param listener
	 */
	public final void setListener(RankListener listener) 
	{
		// Without a listener both buttons still store the path and close, but notify no one.
		this.listener = listener;
	}
	
	/**
	 * 開啟檔案方法
	 */
	public final void openFile(boolean reopenMode)
	{
		try
		{
			JFileChooser dc = new JFileChooser();
			getContentPane().add(dc);
			dc.setMultiSelectionEnabled(false);
			// Only directories can be chosen, so the selected file is the new settings directory.
			dc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Preselects the stored directory joined with the settings file name, so the stored
			// path is expected to end in a separator.
			dc.setSelectedFile(new File(SettingFileControl.getInstance().getSelectedPath() + SettingFileControl.getSettingFileName(fileName, slot, useDefault)));
			
			int selectedOption;
			selectedOption = dc.showOpenDialog(this);
			
			// Only cancel returns early; any other result, including an error, goes on to read the
			// selection.
			if (selectedOption == JFileChooser.CANCEL_OPTION)
			{
				return;
			}
			
			File chosen = dc.getSelectedFile(); 
			
			if (chosen != null)
			{
				try
				{
					// The separator is appended so later concatenation works, e.g. "/home/u/conf"
					// becomes "/home/u/conf/"; failures here are ignored and the dialog still
					// closes.
					SettingFileControl.getInstance().setSelectedPath(chosen.getAbsolutePath() + LocalFilePersistence.getFileSeparator());
				}
				catch(Exception ee)
				{
				}
			}

			// 關閉對話框
			this.dispose();
		}
		catch (Exception e) 	
		{
			// After a failure the flow still reaches the listener notification below.
			e.printStackTrace();
		}

		// 通知監聽物件
		if (listener != null)
			if (reopenMode)
				listener.onDisconnected();
			else
				listener.onConnected();
	}

	/**
	 * 另存檔案方法
	 */
	public final void saveFileAs()
	{
		try
		{
			JFileChooser dc = new JFileChooser();
			getContentPane().add(dc);
			dc.setMultiSelectionEnabled(false);
			dc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			dc.setSelectedFile(new File(SettingFileControl.getInstance().getSelectedPath() + SettingFileControl.getSettingFileName(fileName, slot, useDefault)));
			
			int selectedOption;
			// Only the stored path changes here; no file is written by this method.
			selectedOption = dc.showSaveDialog(this);
			if (selectedOption == JFileChooser.CANCEL_OPTION)
			{
				return;
			}
			
			File chosen = dc.getSelectedFile(); 
			
			if (chosen != null)
			{
				try
				{
					// Same path storage as openFile, with a separator appended.
					SettingFileControl.getInstance().setSelectedPath(chosen.getAbsolutePath() + LocalFilePersistence.getFileSeparator());
				}
				catch(Exception ee)
				{
				}
			}

			// 關閉對話框
			this.dispose();
		}
		catch (Exception e) 	
		{
			// After a failure the listener is still sent onDataClear.
			e.printStackTrace();
		}

		// 通知監聽物件
		if (listener != null)
			listener.onDataClear();
	}
}
