/*
 * Main panel with a title, a hint line, a table of accounts registered in TokenManager.keyMap, and
 * a fixed information text. Table rows come from rowKeys, a snapshot of keyMap's keys taken by
 * refresh, and each cell request looks its KeyInfo up again in keyMap. updateStatuses writes
 * status characters into the tags of matching entries. Entries tagged "I" show an invalid marker
 * and a delete icon, and clicking that icon removes the entry, saves the map and refreshes. New
 * keys appear only after refresh replaces the snapshot.
 */
package symevel.winotp.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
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
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import symevel.winotp.token.KeyInfo;
import symevel.winotp.token.TokenManager;

// 主畫面
public class MainPane extends JPanel {
	/**
	 * One shared delete-icon label, returned by the renderer for every row whose tag is "I".
	 */
	JLabel iconLabel;

	// 宣告變數
	private RLabel titleLabel = new RLabel("宏達保安編碼器", SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.headerFont);
	private RLabel hintLabel = new RLabel(" 請點選[登記]，並按指示登記交易戶口。",
			SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
	private JTextArea infoArea = new JTextArea();

	// Table
	private JScrollPane scrollPane = null;
	private JTable table = null;
	private AbstractTableModel tableModel;
	/**
	 * Row index i maps to key rowKeys[i], in the order keyMap's key set returned them; only
	 * refresh replaces this array, and only when the map has entries.
	 */
	Object[] rowKeys = new Object[0];
	/**
	 * These names also serve as column identifiers: prepareRenderer and the width loop look
	 * columns up by them, so they must stay unique and line up by index with columnWidths.
	 */
	String[] columnNames = new String[] { "ACCNAME", "ACCNO", "STATUS", "CANCEL" };
	private int[] columnWidths = new int[] { 80, 60, 45, 40 };

	public MainPane() {
		new RLabel("客戶如成功以本電腦登記「保安編碼」，日後以本電腦登入宏達最新網上交易程式時，將自動取得「保安編碼」，無須每次輸入。讓客戶體驗我們全新及安全之交易服務。", SwingConstants.LEFT, GuiStyle.navyColor,
				Color.white, GuiStyle.bodyFont);

		this.setBackground(Color.white);
		this.setLayout(new BorderLayout());
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel namePanel = new JPanel(new GridLayout(5, 1));
		namePanel.setBackground(Color.white);
		namePanel.add(new RLabel(" ", 5, 5));// 第一行：空格
		namePanel.add(titleLabel);// 第二行：標題
		namePanel.add(new RLabel(" ", 5, 5));// 第三行：空格
		namePanel.add(hintLabel);// 第四行：提示
		namePanel.add(new RLabel(" ", 5, 5));// 第五行：空格

		// 設定infoArea參數
		infoArea.setFont(GuiStyle.captionFont);
		infoArea.setBackground(GuiStyle.lightColor);
		infoArea.setForeground(GuiStyle.tealColor);
		infoArea.setLineWrap(true);
		infoArea.setTabSize(10);
		infoArea.setEditable(false);
		infoArea.setMargin(new Insets(8, 5, 8, 5));// 顯示周邊留白
		RLabel.setFixedSize(infoArea, 300, 120);
		infoArea.setText("客戶如成功以本電腦登記「保安編碼」，日後以本電腦登入宏達最新網上交易程式時，將自動取得「保安編碼」，無須每次輸入。讓客戶體驗我們全新及安全之交易服務。" + "\n\n" + "基於保安理由，請勿在公用電腦、或非信任的電腦上進行登記「保安編碼」。");

		// 設定刪除圖示
		ImageIcon bi = new ImageIcon(getClass().getResource("/delete.png"));
		iconLabel = new JLabel(bi);
		iconLabel.setOpaque(true);
		iconLabel.setBackground(Color.white);

		initTable();

		scrollPane = new JScrollPane(table);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));

		scrollPane.setBackground(Color.white);
		scrollPane.getViewport().setBackground(Color.white);
		JScrollBar vbar = scrollPane.getVerticalScrollBar();
		JScrollBar hbar = scrollPane.getHorizontalScrollBar();
		// Sets a 12 px wide vertical bar and an 8 px high horizontal bar, keeping whatever length
		// each bar already reports.
		vbar.setPreferredSize(new Dimension(12, vbar.getHeight()));
		hbar.setPreferredSize(new Dimension(hbar.getWidth(), 8));

		this.add(namePanel, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
		this.add(infoArea, BorderLayout.SOUTH);
	}

	// 初始化交易戶口欄位
	private void initTable() {
		// 交易戶口欄位結構
		tableModel = new AbstractTableModel() {
			public String getColumnName(int col) {
				return columnNames[col];
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public int getRowCount() {
				return rowKeys.length;
			}

			// These guards return null for an empty snapshot, an out-of-range row, a missing
			// keyMap, or a key no longer in the map, so an out-of-date rowKeys shows blank cells
			// instead of throwing.
			public Object getValueAt(int row, int col) {
				if (rowKeys.length == 0) return null;
				if (row >= rowKeys.length || row < 0) return null;
				if (TokenManager.keyMap == null) return null;

				KeyInfo info = getKeyInfo(row);
				if (info == null) return null;

				switch (col) {
				case 0:
					return "戶口號碼 :";
				case 1:
					return info.name;
				case 2:
					// The status column shows the invalid marker only for tag "I"; a null tag
					// throws inside the try, and that case also yields null.
					try {
						if (!info.tag.equals("I")) { return null; }
						return "[無效]";
					} catch (Exception ee) {
					}
					return null;
				case 3:
					return " ";
				}
				return null;
			}

		};

		table = new JTable(tableModel) {
			// The view column is mapped back to a model index by matching its name against
			// columnNames; no component is returned for an out-of-range row, an unknown column or
			// a null value.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				if (rowKeys.length == 0) return null;
				if (row >= rowKeys.length || row < 0) return null;

				int col = -1;
				String columnName = this.getColumnName(column);
				for (int i = 0; i < columnNames.length; i++) {
					if (columnName.equals(columnNames[i])) {
						col = i;
						break;
					}
				} // for

				if (col == -1) return null;
				Object value = dataModel.getValueAt(row, col);
				if (value == null) return null;
				KeyInfo info = getKeyInfo(row);

				// The cancel column ignores its placeholder value and shows iconLabel only for
				// entries tagged "I".
				if (col == 3) {
					if (info == null) return null;
					if (info.tag.equals("I")) {
						return iconLabel;
					}
					return null;
				}

				String text = value.toString();
				JLabel lab = new JLabel(text, SwingConstants.LEFT);
				lab.setOpaque(true);
				lab.setFont(GuiStyle.bodyFont);
				lab.setBackground(Color.white);

				if (col == 2) {
					lab.setForeground(Color.red);
				} else {
					lab.setForeground(GuiStyle.navyColor);
				}
				return lab;
			}

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		// 設定交易戶口欄位
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// With no header, the constant text in column 0 acts as each row's label.
		table.setTableHeader(null);
		table.setShowVerticalLines(false);
		table.setGridColor(GuiStyle.lightColor);
		table.setRowHeight(28);
		table.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e) {
				try {
					// Only left clicks (button 1) on a non-empty table are handled.
					if (table.getRowCount() <= 0 || e.getButton() != 1) return;

					TableColumnModel colModel = table.getColumnModel();
					int vColIndex = colModel.getColumnIndexAtX(e.getX());
					int mColIndex = table.convertColumnIndexToModel(vColIndex);
					// The row comes from the current selection, while the column comes from the
					// click's x position converted to a model index, so only clicks on the cancel
					// column go further.
					int row = table.getSelectedRow();

					KeyInfo info = getKeyInfo(row);
					if (info == null) return;
					if (row == -1 || mColIndex != 3) return;

					String name = info.name;
					if (name == null) return;
					// The entry is read again from keyMap by name and removed only if it is still
					// tagged "I"; the confirmation dialog appears only when save returns true, but
					// the table refreshes either way.
					if (TokenManager.keyMap.containsKey(name)) {
						info = (KeyInfo) TokenManager.keyMap.get(name);
						if (info == null) return;
						if (!info.tag.equals("I")) return;

						TokenManager.keyMap.remove(name);
						if (TokenManager.keyMap.save()) { // Save the Key information.
							JOptionPane.showMessageDialog(MainPane.this, "戶口號碼：" + name + " [" + "無效" + "] 已被清除");
						}
						MainPane.this.refresh();
					}
				} catch (Exception eee) {
				}

			}
		});

		// 設定表格各欄寬度
		int columnCount = tableModel.getColumnCount();
		// With auto-resize off, equal preferred and minimum widths give columns of 80, 60, 45 and
		// 40 px, matched by index.
		for (int i = 0; i < columnCount; i++) {
			table.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);
			table.getColumn(columnNames[i]).setMinWidth(columnWidths[i]);
		}
	}

	// 取得交易戶口資料
	public final KeyInfo getKeyInfo(int row) {
		// Looks the entry up by its snapshotted key, so the result is also null when that key has
		// been removed from keyMap since the last refresh.
		if (row >= rowKeys.length || row < 0) return null;
		String name = rowKeys[row].toString();
		return (KeyInfo) TokenManager.keyMap.get(name);
	}

	// 重新整理交易戶口欄位
	public final synchronized void refresh() {
		try {
			// An empty or missing map only changes the hint text; rowKeys keeps its previous
			// contents in that case.
			if (TokenManager.keyMap == null || TokenManager.keyMap.size() == 0) {
				hintLabel.setText(" 請點選[登記]，並按指示登記交易戶口。");
			} else {
				hintLabel.setText(" 已登記之交易戶口 : ");
				rowKeys = TokenManager.keyMap.keySet().toArray();
			}
			// Makes the JTable ask again for the row count and every cell, which picks up the new
			// snapshot and any changed tags.
			tableModel.fireTableDataChanged();
		} catch (Exception e) {
		}
	}

	// 更新Table中的狀態
	public final synchronized void updateStatuses(String[] accNos, int[] accSeqs, char[] statuses) {
		try {
			// The three arrays run in parallel by index, and an entry is updated only if its
			// account is in keyMap and its sequence equals accSeqs[i]; for example, statuses[i] =
			// 'I' marks that entry invalid and shows its delete icon. An exception on one entry
			// skips to the next.
			for (int i = 0; i < accNos.length; i++) {
				KeyInfo info;
				try {
					info = (KeyInfo) TokenManager.keyMap.get(accNos[i]);
					if (info == null || info.sequence != accSeqs[i]) {
						continue;
					}
					info.tag = statuses[i] + "";
				} catch (Exception e) {
					continue;
				}
			} // for
			tableModel.fireTableDataChanged();
		} catch (Exception e) {
		}
	}

}// Class
