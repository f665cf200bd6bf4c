/*
 * Exports one of seven trading tables held by a DB to a CSV file the user picks. saveTable shows a
 * Swing save dialog whose title and default name come from the mode and checks the chosen name. It
 * then picks the mode's table model and the column indices to hide, to clean, or to drop rows on,
 * and tableToString renders the text that OrderConfirmDialog.writeFile writes. setDb must be
 * called first: with no DB nothing is read or written, and the failure warning appears.
 */
package zennevio.bss;

import zennevio.bss.tools.OrderConfirmDialog;
import lordeTor.tradeonly.SettingFileControl;

import java.awt.Component;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

public class TableCsvSaver {
	
	public final void setDb(DB db) { this.db = db; }
	
	private DB db = null;
	
	/**
	 * Builds the suggested name from the DB user, an underscore and a suffix for the mode. User u1
	 * with O_TRADE gives u1_trade_s.csv, with no DB it gives trade_s.csv, and an unknown mode
	 * gives u1_.csv.
	 */
	private String csvFileName(int mode) {
		try {
			String fileName = "";
			if (db!=null) fileName = db.getUser()+"_";
			switch (mode) {
			case TableCsvSaver.ON: fileName+="portfolio_s.csv"; break;
			case TableCsvSaver.FU_PT: fileName+="portfolio_f.csv"; break;
			case TableCsvSaver.O_ORDER: fileName+="order_s.csv"; break;
			case TableCsvSaver.F_ORDER: fileName+="order_f.csv"; break;
			case TableCsvSaver.O_TRADE: fileName+="trade_s.csv"; break;
			case TableCsvSaver.F_TRADE: fileName+="trade_f.csv"; break;
			case TableCsvSaver.O_PREORD: fileName+="preorder_s.csv"; break;
			default: fileName+=".csv"; break;
			}
			return fileName;
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Returns the dialog title for the mode in the chosen language; a mode outside the seven
	 * constants leaves the title empty.
	 */
	private static String exportTitle(int mode, int laug) {
		try {
			String exportTitle = "";
			// language 2 uses the Chinese titles, any other the English ones
			if (laug!=2) {
				switch (mode) {
				case TableCsvSaver.ON: exportTitle = Eng.topFile_EXPORT + " - Securities "+Eng.onTITLE; break;
				case TableCsvSaver.FU_PT: exportTitle = Eng.topFile_EXPORT + "- Futures "+Eng.onTITLE; break;
				case TableCsvSaver.O_ORDER: exportTitle = Eng.topFile_EXPORT + " - "+Eng.omTITLE; break;
				case TableCsvSaver.F_ORDER: exportTitle = Eng.topFile_EXPORT + " - "+Eng.fmTITLE; break;
				case TableCsvSaver.O_TRADE: exportTitle = Eng.topFile_EXPORT + " - "+Eng.tmTITLE; break;
				case TableCsvSaver.F_TRADE: exportTitle = Eng.topFile_EXPORT + " - "+Eng.ftmTITLE; break;
				case TableCsvSaver.O_PREORD: exportTitle = Eng.topFile_EXPORT + " - "+Eng.pmTITLE; break;
				}
			}
			else {
				switch (mode) {
				case TableCsvSaver.ON: exportTitle = Chi.topFile_EXPORT + " - " + Chi.onTITLE; break;
				case TableCsvSaver.FU_PT: exportTitle = Chi.topFile_EXPORT + " - "+Chi.POSITION; break;
				case TableCsvSaver.O_ORDER: exportTitle = Chi.topFile_EXPORT + " - "+Chi.omTITLE; break;
				case TableCsvSaver.F_ORDER: exportTitle = Chi.topFile_EXPORT + " - "+Chi.fmTITLE; break;
				case TableCsvSaver.O_TRADE: exportTitle = Chi.topFile_EXPORT + " - "+Chi.tmTITLE; break;
				case TableCsvSaver.F_TRADE: exportTitle = Chi.topFile_EXPORT + " - "+Chi.ftmTITLE; break;
				case TableCsvSaver.O_PREORD: exportTitle = Chi.topFile_EXPORT + " - "+Chi.pmTITLE; break;
				}
			}
			return exportTitle;
		} catch (Exception e) {
			return "";
		}
	}
	public final void saveTable(int mode, Component parent, int laug) {
		// A mode of -1 returns before any dialog opens, while other values outside the constants
		// still go through the whole dialog.
		if (mode==-1) return;
		try {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setMultiSelectionEnabled(false);
			// Directories stay selectable so the user can move between folders; the filter lists
			// them together with names ending in .csv, compared case-insensitively.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			String exportTitle = exportTitle(mode, laug);
			if (exportTitle!=null)
				fileChooser.setDialogTitle(exportTitle);
			fileChooser.setFileFilter(new FileFilter() {
		        public boolean accept(File f) {
		            if (!f.getName().toLowerCase().endsWith(".csv")){
		            	if(!f.isDirectory()) return false;
		            }
		            return true;
		        }
		        public String getDescription() { return "CSV Files"; }
			});
			// The saved path and the file name are joined with no separator, so the default lands
			// inside that folder only when the stored path already ends with one.
			fileChooser.setSelectedFile(new File(SettingFileControl.getInstance().getSelectedPath() + csvFileName(mode))); // set default file name
			int option = fileChooser.showSaveDialog(parent);
			if (option != JFileChooser.APPROVE_OPTION) return;
			File file = fileChooser.getSelectedFile();
			if (file==null) return;
			// The filter only governs what is listed, and a typed name can carry any extension, so
			// the chosen file is checked again before anything is built.
			if (!OrderConfirmDialog.isCsvFile(file)){
				showWarning(parent, "儲存檔案失敗！檔名延伸必須為csv\n" +
						"Fail to save file!\n" +
						"The filename extension must be csv.\n" +
						"Example: test.csv");
				return;
			}
			else {
				String path = file.getPath();
				String strData = "";
				// Indices are model columns: hideSet drops a column from the header and rows,
				// plusSet runs its values through UI.replacePlus, and a row is skipped when a
				// doNotWriteWithZero column parses to 0 or fails to parse. Changing a model's
				// column layout means updating the indices below.
				HashSet<Integer> hideSet = new HashSet<Integer>();
				HashSet<Integer> plusSet = new HashSet<Integer>();
				HashSet<Integer> doNotWriteWithZero = new HashSet<Integer>();
				boolean success = false;
				if (this.db!=null) {
					switch (mode) {
					case ON:
						hideSet.add(2); // 融資
						hideSet.add(3); // 融券
						hideSet.add(5); // 註釋
						hideSet.add(6); // CMB
						hideSet.add(7); // ETF
						hideSet.add(8); // 收盤價 (可用 Refresh 更新)
						hideSet.add(9); // A/C
						hideSet.add(10); // 市值
						doNotWriteWithZero.add(4); // 股數
						strData += tableToString(db.onHandFrame.onHandPane.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					case FU_PT:
						strData += tableToString(db.onHandFrame.futurePane.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					case O_ORDER:
						hideSet.add(0); // Order ID
						hideSet.add(1); // Order Type
						hideSet.add(18); // ORDWHERE
						hideSet.add(19); // Exchange ID
						plusSet.add(14); // Volume
						plusSet.add(15); // Memo
						strData += tableToString(db.omFrame.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					case F_ORDER:
						hideSet.add(0); // Order ID
						hideSet.add(1); // Order Type
						hideSet.add(18); // ORDWHERE
						hideSet.add(19); // Order from
						hideSet.add(20); // Exchange ID
						plusSet.add(15); // Quantity
						plusSet.add(16); // Memo
						// Quantity and Memo sit one index later than Volume and Memo in O_ORDER,
						// and column 20 is hidden as well.
						strData += tableToString(db.fmFrame.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					case O_TRADE:
						hideSet.add(8);
						hideSet.add(15);
						hideSet.add(9);
						hideSet.add(11);
						hideSet.add(10);
						hideSet.add(13);
						hideSet.add(16);
						hideSet.add(17);
						strData += tableToString(db.tmFrame.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					case F_TRADE:
						hideSet.add(15);
						hideSet.add(7);
						hideSet.add(9);
						hideSet.add(8);
						strData += tableToString(db.ftFrame.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					case O_PREORD: // 開市前限價盤一檢
						hideSet.add(0);
						hideSet.add(1);
						hideSet.add(2);
						hideSet.add(14);
						hideSet.add(15);
						hideSet.add(16); // 委託股數
						strData += tableToString(db.preOpenF.getTableModel(), hideSet, plusSet, doNotWriteWithZero);
						break;
					default:
						break;
					}
					// An unknown mode reaches this call with an empty string, which is still
					// written; success is whatever writeFile reports.
					success = OrderConfirmDialog.writeFile(path, strData);
				}
				if (success) 
					System.out.println("Success to write data into file");
				else {
					showWarning(parent, "儲存檔案失敗！\n" +
							"因所選擇的路徑不可創建檔案，請另選路徑再儲存。\n" +
							"Fail to save file!\n" +
							"Please select anther path to save the file again.");
				}
			}
		} catch (Exception e) {}
	}
	/**
	 * Shows a modal warning over parent and blocks until it is dismissed; an exception from the
	 * dialog is ignored.
	 */
	private static void showWarning(Component parent, String str) {
		try {
			JOptionPane.showMessageDialog(parent, str,
				"Warning", JOptionPane.WARNING_MESSAGE);
		} catch (Exception e) {
		}
	}
	/**
	 * Renders the model as CSV text: a header of visible column names, then one line per kept row,
	 * each ending in a newline. Columns A, B, C with hideSet {1} give the header A,C.
	 */
	private static String tableToString(AbstractTableModel tModel, HashSet<Integer> hideSet, 
			HashSet<Integer> plusSet, HashSet<Integer> doNotWriteWithZero) {
		StringBuilder strData = new StringBuilder();
		try {
			String colTitle = "";
			for (int col=0; col<tModel.getColumnCount(); col++) {
				if (!hideSet.contains(col)) {
					if (colTitle.length()<=0) colTitle = tModel.getColumnName(col);
					else { colTitle += SEP+ tModel.getColumnName(col); }
				}
			}
			strData.append(colTitle+ "\n");
			
			for (int row=0; row<tModel.getRowCount(); row++) {
				String rowData = "";
				boolean pass = true;
				// rows whose value is zero in any of these columns are skipped
				if (!doNotWriteWithZero.isEmpty()) {
					// Every listed column is checked even after one has failed; a non-String cell
					// counts as a failure and drops the row.
					for (Iterator<Integer> itr=doNotWriteWithZero.iterator(); itr.hasNext(); ) {
						try {
							String str = (String)tModel.getValueAt(row, itr.next());
							int n = Integer.parseInt(UI.toRemoveSymbol(str));
							if (n==0) pass = false;
						} catch (Exception e) {
							UI.printIt("SaveTableAs.tableToString.e1: "+e);
							pass = false;
						}
					}
				}
				if (pass) {
					for (int col=0; col<tModel.getColumnCount(); col++) {
						// Every cell is cast to String, hidden ones included; a value of another
						// type throws, and the outer catch ends the export, returning the header
						// and the rows built so far.
						String colVal = (String)tModel.getValueAt(row, col);
						if (!hideSet.contains(col)) {
							// A null cell adds only a separator, and only when text already
							// precedes it in the row.
							if (colVal==null) { if (rowData.length()>0) rowData += SEP; }
							else {
								colVal = UI.toRemoveSymbol(colVal);
								if (plusSet.contains(col)) colVal = UI.replacePlus(colVal);
								if (rowData.length()<=0) rowData += colVal;
								else { rowData += (SEP+ colVal); }
							}
						}
					}
					strData.append(rowData + "\n");
				}
			}
		} catch (Exception e) {
			UI.printIt("SaveTableAs.tableToString.e2: "+e);
		}
		String str = strData.toString();
		return str;
	}
	
	
	/**
	 * Mode values shared by saveTable, csvFileName and exportTitle; each selects one table of the
	 * DB.
	 */
	public static final int ON = 0;
	public static final int FU_PT = 1;
	
	public static final int F_ORDER = 3;
	public static final int F_TRADE = 5;
	public static final int O_ORDER = 2;
	public static final int O_TRADE = 4;
	
	public static final int O_PREORD = 6;
	
	/**
	 * Cells are joined with this separator as they are, with no quoting.
	 */
	private static final String SEP = ",";
	
}
