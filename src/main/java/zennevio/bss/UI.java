/*
 * Holds the shared look, layout and text helpers for a Swing trading client, all as static members
 * except the per-instance layout tables. Constructing a UI picks a font that can show Chinese
 * text, then writes Chinese dialog labels, panel colours and that font into the UIManager
 * defaults. Swing components read these defaults when they are created, so a UI should be built
 * before the windows that rely on them. The remaining methods are independent: they format money,
 * quantities and clock times (shifted by the shared timeDiff), build bilingual order, fill and
 * password-error messages, and fill PassMessages order requests. The ac/xy tables hold bounds for
 * two screen sizes, and to1024/to800 switch between them.
 */
package zennevio.bss;

import blackscholes.ParamFile;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.trxobj.PassMessages;

import lordeTor.HyperlinkHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableColumn;

public class UI {
	static {
		// Only on macOS does this switch to the cross-platform look and feel; any failure is
		// swallowed so that loading the class never fails here.
		try {
			if (isOSX())
				javax.swing.UIManager.setLookAndFeel(UIManager
						.getCrossPlatformLookAndFeelClassName());
		} catch (Exception ex) {
		}
	}
	/**
	 * Matches by substring, so any os.name value containing "OS X" counts.
	 */
	public static boolean isOSX() {
		String osname = System.getProperty("os.name");
		return osname.contains("OS X");
	}
	/**
	 * Milliseconds subtracted from the system clock by toTime, toTime2 and getNowTime; for
	 * example, 5000 makes each of them report a time five seconds earlier.
	 */
	public static long timeDiff = 0;
	/**
	 * Font used by getTextArea and getLabel; it is not changed by the constructor's font scan.
	 */
	public static Font chiFont = new java.awt.Font("Dialog.plain", Font.PLAIN,
			12);
	public static Font engFont = new java.awt.Font("Arial", 0, 12);
	/**
	 * Each instance points at one pair of the static bound tables and never copies them, so to1024
	 * and to800 swap only these references.
	 */
	public FrameBounds[] xy;
	public FrameBounds[] ac;

	/**
	 * Static, yet overwritten by every UI constructor with the font chosen there, so the most
	 * recently built UI decides the value that setUIFont installs.
	 */
	public static Font cFont = new Font("Dialog.plain", Font.PLAIN, 12);
	public String cFontName = "新細明體";

	/**
	 * Starts on the 1024 tables; call to800 afterwards for the smaller set.
	 */
	public UI() {
		this.xy = UI.xy1024;
		this.ac = UI.ac1024;
		GraphicsEnvironment env = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		// Each font that can display '億' replaces cFont, derived at 12 pt plain. The loop stops at
		// the first capable font whose name appears in the list. Otherwise the last capable font
		// wins; for example, with a capable unlisted font A followed by an incapable font C, cFont
		// ends as A. If no font qualifies, cFont keeps its initial value.
		Font[] fonts = env.getAllFonts();
		if (fonts.length != 0) {
			for (int i = 0; i < fonts.length; ++i) {
				if (fonts[i].canDisplay('億')) {
					cFont = fonts[i].deriveFont(Font.PLAIN, 12.0F);
					this.cFontName = fonts[i].getFontName();
					if ((this.cFontName.equalsIgnoreCase("Sanserif"))
							|| (this.cFontName.equalsIgnoreCase("Serif"))
							|| (this.cFontName.equalsIgnoreCase("Monospaced"))
							|| (this.cFontName.equalsIgnoreCase("Dialog.plain"))
							|| (this.cFontName.equalsIgnoreCase("Dialog"))
							|| (this.cFontName
									.equalsIgnoreCase("Microsoft JhengHei UI"))
							|| (this.cFontName.equalsIgnoreCase("新細明體"))
							|| (this.cFontName.equalsIgnoreCase("細明體"))
							|| (this.cFontName.equalsIgnoreCase("AR PL UMing HK"))
							|| (this.cFontName.equalsIgnoreCase("ZYSong18030"))
							|| (this.cFontName.equalsIgnoreCase("MSSong"))
							|| (this.cFontName
									.equalsIgnoreCase("AR PL Mingti2L Big5")))
						break;
				}
			}
		}
		// The colour fields used here are initialised during class initialisation, which completes
		// before any constructor runs, so declaring them further down causes no trouble.
		try {
			UIManager.put("FileChooser.filesOfTypeLabelText", "文件類型");
			UIManager.put("FileChooser.fileNameLabelText", "路徑");
			UIManager.put("FileChooser.openButtonText", "開啟");
			UIManager.put("FileChooser.openButtonText", "開啟");
			UIManager.put("FileChooser.openButtonToolTipText", "開啟選擇的文件");
			UIManager.put("FileChooser.openDialogTitleText", "開啟");
			UIManager.put("FileChooser.cancelButtonToolTipText", "終止文件選擇對話框");
			UIManager.put("FileChooser.saveButtonToolTipText", "保存選擇的文件");
			// Option pane buttons get bilingual text, and the file chooser labels get Chinese text
			// only.
			UIManager.put("OptionPane.okButtonText", "確定(OK)");
			UIManager.put("OptionPane.cancelButtonText", "取消(Cancel)");
			UIManager.put("Panel.background", PANELBG);
			UIManager.put("OptionPane.background", PANELBG);
			UIManager.put("CheckBox.background", PANELBG);
			UIManager.put("Label.foreground", Color.black);
			UIManager.put("TableHeader.background", TABLEHEADBG1);
			UIManager.put("TableHeader.foreground", TABLEHEADFG1);
			UIManager.put("ComboBox.background", Color.white);
			UIManager.put("ComboBox.disabledForeground", HEADER3);
			UIManager.put("ComboBox.disabledBackground", new Color(202, 202,
					202));
			UIManager.put("TextPane.background", Color.white);
			UIManager.put("TextField.background", Color.white);
			UIManager.put("TextField.inactiveBackground",
					new ColorUIResource(Color.RED));
			UIManager.put("TextField.disabledBackground", new Color(202, 202,
					202));
			UIManager.put("RadioButton.background", PANELBG);
			UIManager.put("RadioButton.disabledText", HEADER3);
			// Fonts are written last so that the font chosen by the scan above goes into the
			// defaults together with the colours.
			setUIFont(cFont, engFont);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes f under most component font keys and engFont only under TextField and PasswordField,
	 * so typed input uses a different face from labels and tables. Only components created after
	 * this call pick up the change. Any exception is ignored.
	 */
	public static void setUIFont(Font f, Font engFont) {
		try {
			UIManager.put("Button.font", f);
			UIManager.put("TaggleButton.font", f);
			UIManager.put("RadioButton.font", f);
			UIManager.put("RadioButtonMenuItem.font", f);
			UIManager.put("CheckBox.font", f);
			UIManager.put("CheckBoxMenuItem.font", f);
			UIManager.put("ComboBox.font", f);
			UIManager.put("FileChooser.listFont", f);
			UIManager.put("Label.font", f);
			UIManager.put("List.font", f);
			UIManager.put("Menu.font", f);
			UIManager.put("MenuBar.font", f);
			UIManager.put("MenuItem.font", f);
			UIManager.put("PopupMenu.font", f);
			UIManager.put("OptionPane.font", f);
			UIManager.put("Panel.font", f);
			UIManager.put("ScrollPanel.font", f);
			UIManager.put("TabbedPanel.font", f);
			UIManager.put("Table.font", f);
			UIManager.put("TableHeader.font", f);
			UIManager.put("TextField.font", engFont);
			UIManager.put("PasswordField.font", engFont);
			UIManager.put("TextArea.font", f);
			UIManager.put("TextPane.font", f);
			UIManager.put("EditorPane.font", f);
			UIManager.put("TitledBorder.font", f);
			UIManager.put("ToolBar.font", f);
			UIManager.put("ToolTip.font", f);
			UIManager.put("Tree.font", f);
			UIManager.put("Dialog.font", f);
			UIManager.put("OptionPane.font", f);
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes to standard output, prefixed with Clock.time() and "> ", for example "<clock text>>
	 * -----> TimeDiff: 0".
	 */
	public static void printIt(String str) {
		System.out.println(Clock.time() + "> " + str);
	}

	/**
	 * Seconds resolution, shifted by timeDiff. A new SimpleDateFormat is built on each call, so no
	 * formatter instance is shared between threads.
	 */
	public static String toTime2() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(new Date(System.currentTimeMillis() - timeDiff));
	}

	/**
	 * Same as toTime2 but adds milliseconds, such as "09:05:07.123".
	 */
	public static String toTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
		return sdf.format(new Date(System.currentTimeMillis() - timeDiff));
	}

	/**
	 * Returns the shifted time as an int of the form HHmmss, so the leading zero disappears:
	 * 09:05:07 gives "090507" and then 90507. Callers can compare times numerically, and -1
	 * signals that formatting or parsing failed.
	 */
	public static int getNowTime() {
		int now = -1;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
			String time = sdf.format(new Date(System.currentTimeMillis()
					- timeDiff));
			now = Integer.parseInt(time);
		} catch (Exception ex) {
			now = -1;
		}
		return now;
	}

	/**
	 * Sets the offset and logs it; it affects every later time read in this class.
	 */
	public static void setTimeDiff(long td) {
		timeDiff = td;
		printIt("-----> TimeDiff: " + timeDiff);
	}

	public void to1024() {
		this.xy = xy1024;
		this.ac = ac1024;
	}

	public void to800() {
		this.xy = xy800;
		this.ac = ac800;
	}

	/**
	 * Plain static field shared by every caller through setLastRequestTime and getLastRequestTime.
	 */
	public static long lastRequestTime = 0;

	public static ParamFile paramFile = null;

	/**
	 * These three values fill the gaps at 10, 11 and 33 left by the LG to FH codes further down,
	 * so together the codes run from 0 to 42 without repeats.
	 */
	public static final int HS = 10;
	public static final int OH = 11;
	public static final int DI = 33;
	/**
	 * Bound tables for the 800-wide layout. ac800 and xy800 each hold 40 entries and differ only
	 * at a few indices, for example index 10 starts at y 310 in one and y 320 in the other. The
	 * 1024 tables hold 43 entries, so indices 40 to 42 exist only there, and reading them after
	 * to800 goes past the end of the array.
	 */
	public static final FrameBounds[] ac800 = {
			new FrameBounds(0, 0, 790, 522), new FrameBounds(25, 100, 750, 480),
			new FrameBounds(0, 0, 800, 580), new FrameBounds(100, 100, 800, 400),
			new FrameBounds(100, 100, 800, 400), new FrameBounds(170, 160, 300, 250),
			new FrameBounds(200, 200, 300, 180), new FrameBounds(480, 0, 310, 50),
			new FrameBounds(625, 50, 165, 180), new FrameBounds(170, 145, 220, 165),
			new FrameBounds(0, 310, 790, 180), new FrameBounds(390, 230, 400, 80),
			new FrameBounds(0, 310, 790, 120), new FrameBounds(0, 430, 790, 60),
			new FrameBounds(540, 490, 250, 32), new FrameBounds(664, 490, 126, 32),
			new FrameBounds(0, 490, 664, 32), new FrameBounds(0, 330, 170, 80),
			new FrameBounds(0, 410, 170, 80), new FrameBounds(170, 310, 620, 180),
			new FrameBounds(170, 310, 620, 180), new FrameBounds(625, 230, 165, 75),
			new FrameBounds(0, 0, 480, 25), new FrameBounds(0, 25, 170, 465),
			new FrameBounds(170, 25, 310, 120), new FrameBounds(170, 145, 310, 160),
			new FrameBounds(340, 390, 450, 100), new FrameBounds(480, 50, 145, 255),
			new FrameBounds(170, 390, 170, 100), new FrameBounds(170, 305, 310, 85),
			new FrameBounds(480, 305, 310, 85), new FrameBounds(0, 0, 790, 490),
			new FrameBounds(0, 0, 790, 490), new FrameBounds(0, 0, 790, 522),
			new FrameBounds(625, 50, 190, 300), new FrameBounds(0, 310, 790, 120),
			new FrameBounds(0, 430, 790, 60), new FrameBounds(0, 0, 790, 120),
			new FrameBounds(390, 145, 222, 170), new FrameBounds(0, 310, 790, 180)
	};
	public static final FrameBounds[] xy800 = {
			new FrameBounds(0, 0, 790, 522), new FrameBounds(25, 100, 750, 480),
			new FrameBounds(0, 0, 800, 580), new FrameBounds(100, 100, 800, 400),
			new FrameBounds(100, 100, 800, 400), new FrameBounds(170, 160, 300, 250),
			new FrameBounds(200, 200, 300, 180), new FrameBounds(480, 0, 310, 50),
			new FrameBounds(625, 50, 165, 180), new FrameBounds(170, 145, 220, 165),
			new FrameBounds(0, 320, 790, 180), new FrameBounds(390, 230, 400, 80),
			new FrameBounds(0, 305, 790, 185), new FrameBounds(0, 430, 790, 60),
			new FrameBounds(540, 490, 250, 32), new FrameBounds(664, 490, 126, 32),
			new FrameBounds(0, 490, 664, 32), new FrameBounds(170, 305, 310, 85),
			new FrameBounds(480, 305, 310, 85), new FrameBounds(170, 305, 620, 185),
			new FrameBounds(0, 305, 790, 185), new FrameBounds(625, 230, 165, 75),
			new FrameBounds(0, 0, 480, 25), new FrameBounds(0, 25, 170, 465),
			new FrameBounds(170, 25, 310, 120), new FrameBounds(170, 145, 310, 160),
			new FrameBounds(340, 390, 450, 100), new FrameBounds(480, 50, 145, 255),
			new FrameBounds(170, 390, 170, 100), new FrameBounds(170, 305, 310, 85),
			new FrameBounds(480, 305, 310, 85), new FrameBounds(0, 0, 790, 490),
			new FrameBounds(0, 0, 790, 490), new FrameBounds(0, 0, 790, 522),
			new FrameBounds(625, 50, 165, 180), new FrameBounds(0, 310, 790, 120),
			new FrameBounds(0, 430, 790, 60), new FrameBounds(0, 0, 790, 120),
			new FrameBounds(390, 145, 222, 170), new FrameBounds(0, 310, 790, 180)
	};
	/**
	 * The 1024-wide tables, 43 entries each. Their first entries repeat the 800 tables' window
	 * sizes at the larger dimensions, for example 1014 by 697 instead of 790 by 522 at index 0.
	 */
	public static final FrameBounds[] ac1024 = {
			new FrameBounds(0, 0, 1014, 697), new FrameBounds(125, 160, 850, 608),
			new FrameBounds(225, 188, 985, 655), new FrameBounds(100, 100, 800, 400),
			new FrameBounds(100, 100, 800, 400), new FrameBounds(400, 150, 300, 250),
			new FrameBounds(200, 200, 300, 180), new FrameBounds(630, 0, 384, 50),
			new FrameBounds(620, 50, 174, 180), new FrameBounds(792, 50, 222, 180),
			new FrameBounds(0, 485, 1014, 180), new FrameBounds(475, 230, 539, 153),
			new FrameBounds(170, 383, 844, 202), new FrameBounds(170, 585, 844, 80),
			new FrameBounds(764, 665, 250, 32), new FrameBounds(888, 665, 126, 32),
			new FrameBounds(0, 665, 764, 32), new FrameBounds(170, 383, 240, 102),
			new FrameBounds(170, 485, 240, 100), new FrameBounds(410, 383, 604, 202),
			new FrameBounds(170, 383, 845, 202), new FrameBounds(0, 460, 170, 27),
			new FrameBounds(0, 0, 475, 25), new FrameBounds(0, 25, 170, 435),
			new FrameBounds(170, 25, 305, 125), new FrameBounds(170, 150, 305, 160),
			new FrameBounds(0, 490, 190, 175), new FrameBounds(475, 0, 145, 230),
			new FrameBounds(170, 310, 305, 73), new FrameBounds(0, 487, 170, 80),
			new FrameBounds(0, 567, 170, 98), new FrameBounds(0, 0, 1014, 697),
			new FrameBounds(0, 0, 1014, 665), new FrameBounds(0, 0, 1014, 697),
			new FrameBounds(660, 50, 166, 256), new FrameBounds(0, 450, 1014, 136),
			new FrameBounds(0, 585, 1014, 80), new FrameBounds(0, 0, 661, 451),
			new FrameBounds(793, 226, 222, 170), new FrameBounds(198, 230, 822, 435),
			new FrameBounds(825, 50, 190, 256), new FrameBounds(660, 0, 354, 50),
			new FrameBounds(660, 306, 354, 145) };
	public static final FrameBounds[] xy1024 = {
			new FrameBounds(0, 0, 1014, 697), new FrameBounds(125, 160, 850, 608),
			new FrameBounds(225, 188, 985, 655), new FrameBounds(100, 100, 800, 400),
			new FrameBounds(100, 100, 800, 400), new FrameBounds(400, 150, 300, 250),
			new FrameBounds(200, 200, 300, 180), new FrameBounds(620, 0, 394, 50),
			new FrameBounds(620, 50, 174, 180), new FrameBounds(792, 50, 222, 180),
			new FrameBounds(0, 490, 1014, 175), new FrameBounds(475, 230, 539, 153),
			new FrameBounds(198, 490, 822, 175), new FrameBounds(170, 585, 844, 80),
			new FrameBounds(764, 665, 250, 32), new FrameBounds(888, 665, 126, 32),
			new FrameBounds(0, 665, 764, 32), new FrameBounds(794, 50, 220, 55),
			new FrameBounds(794, 105, 220, 55), new FrameBounds(475, 230, 539, 260),
			new FrameBounds(195, 490, 826, 175), new FrameBounds(0, 460, 170, 30),
			new FrameBounds(0, 0, 475, 25), new FrameBounds(0, 25, 170, 435),
			new FrameBounds(170, 25, 305, 115), new FrameBounds(170, 140, 305, 155),
			new FrameBounds(0, 490, 198, 175), new FrameBounds(475, 0, 145, 230),
			new FrameBounds(794, 160, 220, 70), new FrameBounds(170, 295, 305, 90),
			new FrameBounds(170, 385, 305, 105), new FrameBounds(0, 0, 1014, 697),
			new FrameBounds(0, 0, 1014, 665), new FrameBounds(0, 0, 1014, 697),
			new FrameBounds(650, 50, 160, 236), new FrameBounds(0, 415, 1014, 166),
			new FrameBounds(0, 581, 1014, 74), new FrameBounds(0, 0, 651, 416),
			new FrameBounds(793, 226, 222, 170), new FrameBounds(198, 230, 822, 435),
			new FrameBounds(810, 50, 205, 236), new FrameBounds(650, 0, 364, 50),
			new FrameBounds(620, 285, 364, 131) };

	/**
	 * Pads only values from 0 to 9: (9, 5) gives "09:05", while (-1, 5) gives "-1:05" and (123, 5)
	 * gives "123:05".
	 */
	public static String toHourMinute(int hour, int minute) {
		try {
			String Hour = "";
			if ((hour >= 0) && (hour < 10))
				Hour = "0" + hour;
			else
				Hour = "" + hour;
			String Minute = "";
			if ((minute >= 0) && (minute < 10))
				Minute = "0" + minute;
			else
				Minute = "" + minute;
			return Hour + ":" + Minute;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 7 gives "07", 123 stays "123", and a negative value is printed unpadded.
	 */
	public static String to2Digit(int val) {
		try {
			if ((val >= 0) && (val < 10))
				return "0" + val;
			else
				return "" + val;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Left-pads with zeros to five characters, so "5" becomes "00005". A null, empty or
	 * longer-than-five string comes back unchanged.
	 */
	public static String to5Digit(String in) {
		if (in == null)
			return in;
		if (in.length() == 5)
			return in;
		else if (in.length() == 4)
			return "0" + in;
		else if (in.length() == 3)
			return "00" + in;
		else if (in.length() == 2)
			return "000" + in;
		else if (in.length() == 1)
			return "0000" + in;
		else
			return in;
	}

	/**
	 * Uses the default-locale symbols with grouping and no decimals. DecimalFormat's default
	 * HALF_EVEN rounding applies, so 2.5 gives "2" and 3.5 gives "4".
	 */
	public static String toMoneyF(float value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("#,##0");
		return df.format(value);
	}

	/**
	 * Unlike the other money formats, this one rounds HALF_UP and shows two or three decimals:
	 * 1234.5 gives "1,234.50", 2.0 gives "2.00" and 1.125 gives "1.125".
	 */
	public static String toMoney(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.setRoundingMode(RoundingMode.HALF_UP);
		df.applyPattern("#,##0.00#");
		return df.format(value);
	}

	/**
	 * Always exactly one decimal: 12345.67 gives "12,345.7".
	 */
	public static String toMoney1(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("#,##0.0");
		return df.format(value);
	}

	/**
	 * One or two decimals: 3.0 gives "3.0" and 1.5 gives "1.5".
	 */
	public static String toMoney2(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("#,##0.0#");
		return df.format(value);
	}

	public static String toMoney3(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("#,##0");
		return df.format(value);
	}

	/**
	 * No grouping separator: 12345.6 gives "12346".
	 */
	public static String toMoney4(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("###0");
		return df.format(value);
	}

	/**
	 * Keeps about four significant digits by magnitude: 5.1234 gives "5.123", 45.678 gives
	 * "45.68", 456.78 gives "456.8" and 4567.8 gives "4568". Every negative value falls into the
	 * first branch and gets three decimals.
	 */
	public static String toMoney5(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		if (value < 10)
			df.applyPattern("0.000");
		else if ((value >= 10) && (value < 100))
			df.applyPattern("#0.00");
		else if ((value >= 100) && (value < 1000))
			df.applyPattern("##0.0");
		else
			df.applyPattern("###00");
		return df.format(value);
	}

	/**
	 * Exactly two decimals, with negatives in parentheses instead of a minus sign: 1234.5 gives
	 * "$1,234.50", and -1234.5 gives "($1,234.50)".
	 */
	public static String dollarSign2(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		df.setPositivePrefix("$");
		df.setNegativePrefix("($");
		df.setNegativeSuffix(")");
		return df.format(value);
	}
	
	/**
	 * Whole dollars only, with the same parenthesised negatives: 1234.6 gives "$1,235".
	 */
	public static String dollarSign(double value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(0);
		df.setPositivePrefix("$");
		df.setNegativePrefix("($");
		df.setNegativeSuffix(")");
		return df.format(value);
	}

	/**
	 * Fixed number of decimals with locale grouping; for example (1234.5, 3) gives "1,234.500".
	 */
	public static String toNumF(double value, int decimals) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		df.setMinimumFractionDigits(decimals);
		df.setMaximumFractionDigits(decimals);
		return df.format(value);
	}

	public static String toNumF(double value, int minDecimals,
			int maxDecimals) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		df.setMinimumFractionDigits(minDecimals);
		df.setMaximumFractionDigits(maxDecimals);
		return df.format(value);
	}

	/**
	 * Abbreviates by magnitude. 999 gives "999", 1500 gives "1.5k", 12345 gives "12.3k", 123456
	 * gives "123k", 1234567 gives "1.23M", 12345678 gives "12.3M" and 123456789 gives "123M".
	 * Every negative value is below 1000, so it goes unabbreviated through toQty1: -5000 gives
	 * "-5,000".
	 */
	public static String toQty(long value) {
		if (value == 0)
			return "0";
		if (value >= 1000000) {
			if (value >= 100000000)
				return toQty1((double) value / 1000000.0) + "M";
			else if (value >= 10000000)
				return toMoney1((double) value / 1000000.0) + "M";
			else
				return toMoney2((double) value / 1000000.0) + "M";
		} else if (value >= 1000) {
			if (value >= 100000)
				return toQty1((double) value / 1000.0) + "k";
			else if (value >= 10000)
				return toMoney1((double) value / 1000.0) + "k";
			else
				return toMoney2((double) value / 1000.0) + "k";
		} else
			return UI.toQty1(value);
	}

	/**
	 * Locale grouping with no decimals and HALF_EVEN rounding, so 123.456 gives "123" and 1234.0
	 * gives "1,234".
	 */
	public static String toQty1(double value) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		return nf.format(value);
	}

	public static String toQty2(long value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("#,##0");
		return df.format(value);
	}

	public static String toQty3(int value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("#,##0");
		return df.format(value);
	}

	/**
	 * Strips dollar signs and commas so that formatted text can be parsed again: "$1,234.50" gives
	 * "1234.50". A null input is returned as null.
	 */
	public static String toRemoveSymbol(String c) {
		if (c != null) {
			c = c.replace("$", "");
			c = c.replaceAll(",", "");
		}
		return c;
	}

	/**
	 * Only a leading '+' is replaced: "+85212345678" becomes "8888" followed by "85212345678".
	 */
	public static String replacePlus(String phone) {
		if (phone == null)
			return phone;
		if (phone.indexOf('+') == 0)
			return "8888" + phone.substring(1);
		return phone;
	}

	/**
	 * Drops the first four characters of any string longer than five and prepends '+', whatever
	 * those characters are. It undoes replacePlus only when that result is longer than five: "+1"
	 * becomes "88881", which has length five and so comes back unchanged.
	 */
	public static String replace8888(String phone) {
		if (phone == null)
			return phone;
		if (phone.length() > 5)
			return "+" + phone.substring(4);
		return phone;
	}

	/**
	 * Failures are logged through printIt and never reach the caller.
	 */
	public static void openURL(String URL) {
		try {
			HyperlinkHelper.openLink(URL, true);
		} catch (Exception ex) {
			printIt("openURL." + ex.getClass().getName() + ": "
					+ ex.getMessage());
		}
	}

	/**
	 * Beeps three times, 400 ms apart, on a separate thread so that the caller is not held up for
	 * almost a second. An interrupt only cuts a pause short; the remaining beeps still sound.
	 */
	public static void beeps() {
		Thread beeper = new Thread() {
			public final void run() {
				Toolkit.getDefaultToolkit().beep();
				for (int i = 0; i < 2; ++i) {
					try {
						sleep(400);
					} catch (InterruptedException ex) {
					}
					Toolkit.getDefaultToolkit().beep();
				}
			}
		};
		beeper.start();
	}

	/**
	 * Expects an id of the form PROD-Mon-XXTYPE. For "HSI-Mar-XXPUT", the product is mapped by
	 * typeFutures, the month "Mar" becomes "3月", and TYPE is read from two characters past the
	 * second '-', giving "PUT". TYPE is appended only when it is CALL or PUT. The suffix must
	 * contain a second '-', otherwise the substring call throws. An id without any '-' yields "".
	 */
	public static String translateID(String iid) {
		String id = "";
		if ((iid != null) && (iid.length() > 0) && (iid.indexOf('-') != -1)) {
			String prod = iid.substring(0, iid.indexOf('-'));
			if ((prod != null) && (prod.length() > 0))
				id = typeFutures(prod);
			String suf = iid.substring(iid.indexOf('-') + 1);
			String month = suf.substring(0, suf.indexOf('-'));
			if ((month != null) && (month.length() > 0))
				id = id + "-" + monthChi(month);
			String active = suf.substring(suf.indexOf('-') + 3);
			if ((active != null) && (active.length() > 0)
					&& ((active.equals("CALL")) || (active.equals("PUT"))))
				id = id + "-" + active;
		}
		return id;
	}

	/**
	 * month must not be null. An unknown abbreviation, including one in a different letter case,
	 * is returned as it is.
	 */
	public static String monthChi(String month) {
		if (month.equals("Jan"))
			return "1月";
		if (month.equals("Feb"))
			return "2月";
		if (month.equals("Mar"))
			return "3月";
		if (month.equals("Apr"))
			return "4月";
		if (month.equals("May"))
			return "5月";
		if (month.equals("Jun"))
			return "6月";
		if (month.equals("Jul"))
			return "7月";
		if (month.equals("Aug"))
			return "8月";
		if (month.equals("Sep"))
			return "9月";
		if (month.equals("Oct"))
			return "10月";
		if (month.equals("Nov"))
			return "11月";
		if (month.equals("Dec"))
			return "12月";
		else
			return month;
	}

	/**
	 * Only three product codes get a Chinese label; any other code is returned unchanged, and type
	 * must not be null.
	 */
	public static String typeFutures(String type) {
		if (type.equals("HSI"))
			return "大期";
		if (type.equals("MHI"))
			return "細期";
		if (type.equals("HHI"))
			return "國期";
		else
			return type;
	}

	/**
	 * Every lang value other than CHINESE produces English. Style 2 leaves out the client id, and
	 * a side other than 'B' or 'A' adds no side word. For example ("C1", "123", 'B', 12.5f, 2000,
	 * ENGLISH, 0) gives "NEW: C1 Buy #123 2,000 $12.5". The price uses float string conversion, so
	 * 1.0E7 appears in exponent form.
	 */
	public static String newOrderMsg(String cid, String id, char side,
			float price, long qty, int lang, int style) {
		try {
			String msg = "";
			if (lang == UI.CHINESE) {
				msg = "新增: ";
				if (style != 2)
					msg += cid + " ";
				if (side == 'B')
					msg += "買入";
				else if (side == 'A')
					msg += "沽出";
			} else {
				msg = "NEW: ";
				if (style != 2)
					msg += cid + " ";
				if (side == 'B')
					msg += "Buy";
				else if (side == 'A')
					msg += "Sell";
			}
			msg += " #" + id + " " + UI.toQty2(qty) + " $" + price;
			return msg;
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Sell is recognised here as 'S', whereas newOrderMsg and fillOrderAlert use 'A'. The quantity
	 * shown is unFillQty, for example "Trade Details: seq 7-C1 #123 Bought 500 $12.5".
	 */
	public static String fillOrderMsg(String qid, String cid, String id, char ad,
			float price, long unFillQty, long xFillQty, int lang, int style) {
		try {
			String msg = "";
			if (lang == UI.CHINESE) {
				msg = "交易細節: 編號" + qid;
				if (style != 2)
					msg += "-" + cid;
				msg += " #" + id + " ";
				if (ad == 'B')
					msg += "已入";
				else if (ad == 'S')
					msg += "已沽";
			} else {
				msg = "Trade Details: seq " + qid;
				if (style != 2)
					msg += "-" + cid;
				msg += " #" + id + " ";
				if (ad == 'B')
					msg += "Bought";
				else if (ad == 'S')
					msg += "Sold";
			}
			msg += " " + UI.toQty2(unFillQty) + " $" + price;
			return msg;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Both 'S' and 'A' mean sell, so this works for either convention; any other character is
	 * returned as a one-character string.
	 */
	public static String strSide(char ad, int lang) {
		switch (ad) {
		case 'B':
			if (lang == CHINESE)
				return "買入";
			else
				return "Buy";
		case 'S':
		case 'A':
			if (lang == CHINESE)
				return "沽出";
			else
				return "Sell";
		default:
			return "" + ad;
		}
	}

	/**
	 * Like fillOrderMsg, but sell is 'A', the quantity is leavesQty, and the order part is wrapped
	 * in parentheses: "Trade Fill: seq 7 (#123 Buy 500 $12.5)" when style is 2.
	 */
	public static String fillOrderAlert(String qid, String cid, String id, char ad,
			float price, long leavesQty, long xtradeQty, int lang, int style) {
		try {
			String msg = "";
			if (lang == UI.CHINESE) {
				msg = "交易完成: 編號" + qid;
				if (style != 2)
					msg += "-" + cid;
				msg += " (#" + id + " ";
				if (ad == 'B')
					msg += "買入";
				else if (ad == 'A')
					msg += "沽出";
			} else {
				msg = "Trade Fill: seq " + qid;
				if (style != 2)
					msg += "-" + cid;
				msg += " (#" + id + " ";
				if (ad == 'B')
					msg += "Buy";
				else if (ad == 'A')
					msg += "Sell";
			}
			msg += " " + UI.toQty2(leavesQty) + " $" + price + ")";
			return msg;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Builds HTML so that a Swing label shows the order on several lines. Price and quantity are
	 * ints with thousands grouping. The &nbsp; runs line up the English labels.
	 */
	public static String futureOrderMsg(long time, String qid, String cid,
			String prod, String suf, char ad, int price, int qty, int lang,
			int style) {
		try {
			String msg = "<html><body>";
			if (lang == UI.CHINESE) {
				// The Chinese branch adds no &nbsp; padding. Style 2 drops the client line, as in
				// the other message builders.
				msg += "日期 " + Clock.long2date(time) + "<br>";
				msg += "時間 " + Clock.time(time) + "<br>";
				if (style != 2)
					msg += "客戶 " + cid + "<br>";
				msg += "編號 " + qid + "<br>";
				if (ad == 'B')
					msg += "買入";
				else if (ad == 'A')
					msg += "沽出";
				msg += " " + prod + " (" + suf + ")<br>數量 "
						+ UI.toQty3(qty) + "<br>價錢 " + UI.toQty3(price);
			} else {
				msg += "Date &nbsp;&nbsp;" + Clock.long2date(time) + "<br>";
				msg += "Time &nbsp;" + Clock.time(time) + "<br>";
				if (style != 2)
					msg += "Client " + cid + "<br>";
				msg += "Seq &nbsp;&nbsp;&nbsp;" + qid + "<br>";
				// A side other than 'B' or 'A' leaves the line starting with the space before
				// prod.
				if (ad == 'B')
					msg += "Buy &nbsp;&nbsp;";
				else if (ad == 'A')
					msg += "Sell &nbsp;";
				msg += " " + prod + " (" + suf + ")<br>Qty &nbsp;&nbsp;&nbsp;"
						+ UI.toQty3(qty) + "<br>Price &nbsp;"
						+ UI.toQty3(price);
			}
			msg += "</body></html>";
			return msg;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * True for one to five characters that parse as an int and do not start with '0': "700" is
	 * true and "00700" is false. Because parseInt accepts a sign, "-5" also passes.
	 */
	public static boolean isStkHK(String s) {
		if (s == null)
			return false;
		try {
			if ((s.length() > 0) && (s.length() <= 5)) {
				if (s.indexOf("0") == 0)
					return false;
				try {
					Integer.parseInt(s);
				} catch (NumberFormatException ex) {
					return false;
				}
				return true;
			} else
				return false;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * True whenever the text is longer than five characters, or its first character is not '0':
	 * "700", "ABC" and "0123456" pass, while "00700", "" and null fail.
	 */
	public static boolean isStkValid(String s) {
		try {
			if ((s == null) || (s.length() <= 0))
				return false;
			if ((s.length() > 5) || (s.indexOf("0") != 0))
				return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Fills a PassMessages initialised with 1500, with fixed flags ("N" or a blank) plus the
	 * caller's values. Price and quantity become text through string concatenation, for example
	 * 12.5f gives "12.5" and 2000 gives "2000". An exception part-way is swallowed, and the partly
	 * filled object is still returned.
	 */
	public static PassMessages getPM(String brokerComment, String accType,
			String userId, String stkCode, char side, long qty, float price,
			String ordType, String pwd) {
		PassMessages pm = new PassMessages();
		try {
			pm.init(1500);
			pm.setData("DirectFlag", "N");
			pm.setData("OrderSide", "" + side);
			pm.setData("StockCode", stkCode);
			pm.setData("ShortSell", "N");
			pm.setData("Hedge", " ");
			pm.setData("Origin", " ");
			pm.setData("USERPWD", pwd);
			pm.setData("OrderPrice", price + "");
			pm.setData("OrderQuantity", qty + "");
			pm.setData("UserID", userId);
			pm.setData("BrokerComment", brokerComment);
			pm.setData("FOK", "N");
			pm.setData("AccType", accType);
			pm.setData("version", "9.3");
			pm.setData("OrderType", ordType);
		} catch (Exception ex) {
		}
		return pm;
	}

	/**
	 * The parameter order differs from getPM (price before pwd, qty last), so callers must match
	 * it. OrderType is always "E" rather than a parameter, and OrderQuantity is written twice,
	 * first blank and then with qty.
	 */
	public static PassMessages getPM_MAXQTY(String brokerComment,
			String accType, String userId, String stkCode, char side,
			float price, String pwd, long qty) {
		PassMessages pm = new PassMessages();
		try {
			pm.init(1500);
			pm.setData("DirectFlag", "N");
			pm.setData("OrderSide", "" + side);
			pm.setData("StockCode", stkCode);
			pm.setData("ShortSell", "N");
			pm.setData("Hedge", " ");
			pm.setData("Origin", " ");
			pm.setData("USERPWD", pwd);
			pm.setData("OrderPrice", price + "");
			pm.setData("OrderQuantity", "");
			pm.setData("UserID", userId);
			pm.setData("BrokerComment", brokerComment);
			pm.setData("FOK", "N");
			pm.setData("AccType", accType);
			pm.setData("version", "9.3");
			pm.setData("OrderType", "E");
			pm.setData("OrderQuantity", qty + "");
		} catch (Exception ex) {
		}
		return pm;
	}

	/**
	 * Reads each header from the model by model index, so columns the user has reordered still get
	 * their own names. The header is then repainted. Call this after the model's column names
	 * change. Errors are ignored.
	 */
	public static void updateTableHeader(javax.swing.JTable TABLE) {
		try {
			Enumeration enump = TABLE.getColumnModel().getColumns();
			while (enump.hasMoreElements()) {
				TableColumn tc = (TableColumn) enump.nextElement();
				String str = (String) TABLE.getModel().getColumnName(
						tc.getModelIndex());
				tc.setHeaderValue(str);
			}
			TABLE.getTableHeader().repaint();
		} catch (Exception e) {
		}
	}

	/**
	 * Gives the pane and its viewport the panel colour, removes both borders, and sets the scroll
	 * bars to 9 pixels thick. A fresh scroll bar has zero size, so the other dimension passed here
	 * is 0 and only the 9-pixel thickness has any effect.
	 */
	public static JScrollPane getScrollPane(javax.swing.JComponent comp) {
		JScrollPane pane = new JScrollPane(comp);
		pane.setBackground(PANELBG);
		pane.getViewport().setBackground(PANELBG);
		pane.getViewport().setOpaque(true);
		pane.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JScrollBar vsb = pane.getVerticalScrollBar();
		JScrollBar hsb = pane.getHorizontalScrollBar();
		vsb.setPreferredSize(new Dimension(9, vsb.getHeight()));
		hsb.setPreferredSize(new Dimension(hsb.getWidth(), 9));
		return pane;
	}

	/**
	 * Builds a read-only, word-wrapped block of red text on white, with tab stops of 10 and
	 * generous margins, ready to go into getScrollPane or a dialog.
	 */
	public static JTextArea getTextArea(String str) {
		JTextArea tx = new JTextArea();
		tx.setFont(chiFont);
		tx.setBackground(Color.white);
		tx.setForeground(Color.red);
		tx.setWrapStyleWord(true);
		tx.setLineWrap(true);
		tx.setTabSize(10);
		tx.setEditable(false);
		tx.setMargin(new Insets(18, 15, 18, 15));
		tx.setText(str);
		return tx;
	}
	/**
	 * The label is opaque so that backColor actually paints. With bold set, the font is chiFont's
	 * family two points larger, still in plain style. The border leaves 25 pixels below the text
	 * against 10 above it.
	 */
	public static JLabel getLabel(String str, Color foreColor, Color backColor, boolean bold) {
		JLabel lb = new JLabel(str);
		lb.setOpaque(true);
		if(bold){
			lb.setFont(new Font(chiFont.getName(),Font.PLAIN,chiFont.getSize()+2));
		}else{
			lb.setFont(UI.chiFont);
		}
		lb.setForeground(foreColor);
		lb.setBackground(backColor);
		lb.setBorder(BorderFactory.createEmptyBorder(10, 8, 25, 8));
		return lb;
	}
	/**
	 * Maps a status string to a bilingual message, and s must not be null. For "warning-3",
	 * everything after the first '-' is taken as the remaining tries, here "3". Without a '-',
	 * indexOf gives -1, so the whole string is used as the count. The match is on any string
	 * containing "warning".
	 */
	public static String txPwdFail(String s) {
		String msg = "";
		if (s.equals("no clt info") || s.equals("no user info")) 
			msg += "沒有此用戶\nNo such Account";
		else if (s.equals("banned"))
			msg += "密碼已失效! 請重設交易密碼。\nPassword Invalid! Please reset trading password.";
		else if (s.equals("reset"))
			msg += "請即更改交易密碼，才能繼續使用。\nPlease modify trading password immediately.";
		else if (s.equals("fail"))
			msg += "交易密碼不正確\nWrong trading password\n";
		else if (s.indexOf("warning") >= 0) {
			String times = s.substring(s.indexOf("-") + 1);
			msg += "交易密碼不正確! 剩餘" + times + "次輸入密碼機會。\nWrong trading password! " + times + " chance(s) for input password";
		} else
			msg += "不知名錯誤\nUnknown Error";
		return msg;
	}
	/**
	 * The checks run in order, so a string containing "warning" is handled before the exact
	 * matches below it. For "pwd strength fail-8" the minimum length shown is "8"; without a '-'
	 * that count is empty.
	 */
	public static String txPwdChangedFail(String s) {
		String msg = "";
		if (s.equals("pwd not found")) 
			msg += "沒有舊密碼的記錄\nNo old password record";
		else if (s.equals("pwd a/c suspend") || s.equals("pwd a/c suspend")) 
			msg += "密碼已失效! 請重設交易密碼\nPassword Invalid! Please reset trading password.";
		else if (s.indexOf("warning") >= 0) {
			String times = s.substring(s.indexOf("-") + 1);
			msg += "交易密碼不正確! 剩餘" + times + "次輸入密碼機會。\nWrong trading password! " + times + " chance(s) for input password";
		}
		else if (s.equals("pwd not match")) 
			msg += "舊密碼/一次性密碼不正確\nWrong old password / one time password";	
		else if (s.indexOf("pwd strength fail") >= 0) {
			String times = "";
			if(s.indexOf("-") >= 0)
				times = s.substring(s.indexOf("-") + 1);
			msg += "新密碼必須最少"+times+"個字\nNew password must be at least " + times + " charaters in length";
		}
		else if (s.equals("pwd not alphanumeric")) 
			msg += "新密碼須包含數字及英文字母\nNew password must be combination of nubmer(s) and english letter(s)";
		else if (s.equals("pwd reuse")) 
			msg += "不能使用之前的密碼\nPrevious passwords cannot be used";
		else if (s.equals("weak pwd")) 
			msg += "新密碼太簡單\nNew password is too weak";
		else 		
			msg += "不知名錯誤\nUnknown Error";
		return msg;
	}
	/**
	 * Codes 0 and 1 share one label, codes 3 and 4 share another, and code 2 has its own; any
	 * other code gives an empty string.
	 */
	public static String accTypeDes(int type){
		switch (type) {
		case 0:
			return "港股市場";
		case 1:
			return "港股市場";
		case 2:
			return "期指市場";
		case 3:
			return "滬深市場";
		case 4:
			return "滬深市場";
		default:
			return "";
		}
	}

	/**
	 * Records the current system time, without the timeDiff shift used by the clock helpers.
	 */
	public static void setLastRequestTime() {
		lastRequestTime = System.currentTimeMillis();
	}

	public static long getLastRequestTime() {
		return lastRequestTime;
	}

	public static final Object[] EMPTY = {};
	/**
	 * Only CHINESE is tested by the message builders; SWITCH, ENGLISH and any other value produce
	 * English text.
	 */
	public static final int SWITCH = 0;
	public static final int ENGLISH = 1;
	public static final int CHINESE = 2;
	/**
	 * Together with HS, OH and DI near the top of the class, these codes run from 0 to 42 without
	 * gaps.
	 */
	public static final int LG = 0;
	public static final int NF = 1;
	public static final int CF = 2;
	public static final int BO = 3;
	public static final int BS = 4;
	public static final int CM = 5;
	public static final int SE = 6;
	public static final int MG = 7;
	public static final int OE = 8;
	public static final int AC = 9;
	public static final int OM = 12;
	public static final int TM = 13;
	public static final int TL = 14;
	public static final int ME = 15;
	public static final int IF = 16;
	public static final int RN = 17;
	public static final int SN = 18;
	public static final int SM = 19;
	public static final int RM = 20;
	public static final int NT = 21;
	public static final int TF = 22;
	public static final int MF = 23;
	public static final int OF = 24;
	public static final int QF = 25;
	public static final int TO = 26;
	public static final int TR = 27;
	public static final int RE = 28;
	public static final int GF = 29;
	public static final int IG = 30;
	public static final int PF = 31;
	public static final int TT = 32;
	public static final int FE = 34;
	public static final int FO = 35;
	public static final int FT = 36;
	public static final int FQ = 37;
	public static final int ACM = 38;
	public static final int PA = 39;
	public static final int FA = 40;
	public static final int FM = 41;
	public static final int FH = 42;
	/**
	 * Fixed-size fonts. When a named family is not installed, AWT substitutes its default logical
	 * font.
	 */
	public static final Font PLAIN13ENG = new Font("ARIAL", Font.PLAIN, 13);
	public static final Font PLAIN12ENG = new Font("ARIAL", Font.PLAIN, 12);
	public static final Font PLAIN10ENG = new Font("ARIAL", Font.PLAIN, 10);
	public static final Font PLAIN11ENG = new Font("ARIAL", Font.PLAIN, 11);
	public static final Font PLAIN12 = new Font("新細明體", Font.PLAIN, 12);
	public static final Font PLAIN10 = new Font("新細明體", Font.PLAIN, 10);
	public static final Font BOLD12 = new Font("新細明體", Font.BOLD, 12);
	public static final Font BOLD12ENG = new Font("ARIAL", Font.BOLD, 12);
	public static final Font BOLD11ENG = new Font("ARIAL", Font.BOLD, 11);
	public static final Font BOLD13ENG = new Font("ARIAL", Font.BOLD, 13);
	/**
	 * Used by the constructor for panel, option pane, check box and radio button backgrounds, and
	 * by getScrollPane.
	 */
	public static final Color PANELBG = new Color(208, 208, 233);
	public static final Color TABLEHEADBG1 = new Color(0, 0, 160);
	public static final Color TABLEHEADFG1 = Color.white;
	public static final Color HEADER1 = new Color(150, 150, 220);
	public static final Color HEADER2 = new Color(105, 105, 182);
	public static final Color HEADER3 = new Color(60, 60, 165);
	public static final Color HEADERNEW = new Color(245,248,156);
	public static final Color HEADERMODIFY = new Color(139,179,129);
	public static final Color HEADERCANCEL = new Color(198,119,119);
	public static final Color HELPTEXT = new Color(152, 24, 24);
	public static final Color MARGBG = Color.green;
	public static final Color CASHBG = Color.yellow;
	public static final Color TEXTCOLOR = Color.black;
	public static final Color PARTIAL = new Color(234, 198, 132);
	public static final Color GRAY2 = new Color(192, 192, 192); // light gray
	public static final Color GRAY = new Color(205, 205, 205);
	public static final Color LOW = new Color(122, 122, 255);
	public static final Color BID = new Color(200, 200, 255);
	public static final Color ASK = new Color(255, 255, 152);
	public static final Color HIGH = new Color(255, 255, 100);
	public static final Color UP = new Color(0, 168, 0);
	public static final Color DOWN = new Color(168, 0, 0);
	public static final Color PLAIN = Color.white;
	public static final Color COMPLETE = new Color(232, 232, 142);
	public static final Color CONFIRMED = Color.lightGray;
	public static final Color SELECTEDFG = Color.white;
	public static final Color SELECTEDBG = new Color(80, 80, 200);
	public static final Color DEEPBLUE = new Color(0, 0, 80);
	public static final Color BORDERON = new Color(50, 50, 0);
	public static final Color BORDEROFF = new Color(0, 0, 50);
	public static final Color CANCEL = new Color(219, 219, 219);
	public static final Color SENT = new Color(197, 222, 172);
	public static final Color iconBk = new Color(180, 207, 211);
	public static final Color iconFr = new Color(58, 102, 107);
	public static final Color HEADERNEWF = new Color(250, 251, 191);
	public static final Color HEADERMODIFYF = new Color(176, 206, 168);
	public static final Color HEADERCANCELF = new Color(223, 172, 172);
	public static final Color BUY = new Color(68, 138, 223);
	public static final Color SELL = new Color(230, 87, 90);
	public static final Color LIGHTGRAY = new Color(244,244,244);
	public static final Color SKYBLUE = new Color(102,152,255);
	public static final Color INDIANRED = new Color(231,116,113);
	public static final Color BLUEDEEP = new Color(36,72,146);
	public static final Color RESEND = new Color(171, 170, 170);
	public static final Color REVERSE = new Color(188,198,204);
	public static final Color SEND2 = new Color(219,227,231);
	public static final Color PRESETTLE = new Color(213,221,204);
	public static final Color LIGHTBLUE = new Color(204,242,234);
	public static final Color SILVER = new Color(232, 238, 235);
	public static final Color DARKGREEN = new Color(89, 166, 89);
	public static final Color LIGHTGREEN = new Color(175, 226, 152);
	public static final Color ORANGE = new Color(244, 130, 33);
	public static final Color BLUE2 = new Color(0,0,99);
	public static final Color GREEN2 = new Color(31,121,18);
	/**
	 * Small code sets whose values overlap, for example QUOTE, STYLEBASIC and ONHANDS are all 0. A
	 * value therefore has meaning only together with the set it is used with.
	 */
	public static final int QUOTE = 0;
	public static final int TRADE = 1;
	public static final int FUTURE = 2;
	public static final int STYLEBASIC = 0;
	public static final int STYLETURBO = 1;
	public static final int ONHANDS = 0;
	public static final int ONHANDF = 1;
	public static final int ORDERS = 2;
	public static final int ORDERF = 3;
	public static final int TRADES = 4;
	public static final int TRADEF = 5;
	public static final int PREORDERS = 6;
	public static final int T1CODE = 2048;
}
