/*
 * Keeps the program's shared display settings in static fields: Chinese and English font names
 * with families of derived fonts, colour constants, language and sequence codes, plus helpers that
 * turn numeric codes and compact date or time strings into display text. The static fonts are
 * built from default names when the class loads, and updateChiFont and updateEngFont each replace
 * a whole family from a name and a base size. Constructing an HUI scans the installed fonts for
 * one that can draw Chinese text and passes its name to updateChiFont. MainQuotePanel.applyFont
 * calls updateChiFont again when a font is applied.
 */
package torsatia;

import hk.com.symevel.queue.Clock;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Calendar;

public class HUI
{

	/**
	 * The instance only carries cFont; the lasting effect is that the scan rewrites the static
	 * Chinese font family at base size 12. If no installed font can draw the test character,
	 * chiFontName keeps its previous value and that name is used.
	 */
	public HUI()
	{
		Font fontArray[];
		GraphicsEnvironment ge;
		ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		fontArray = ge.getAllFonts();

		if (fontArray.length != 0) {
			// pick the first font able to show Chinese text, preferring the known ones below
			for (int i = 0; i < fontArray.length; i++) {
				// Every font that passes overwrites cFont and chiFontName, and the loop stops only
				// on one of the listed names. If none of those is installed, the last passing font
				// in the array is the one kept.
				if (fontArray[i].canDisplay('億')) {
					cFont = fontArray[i];
					cFont = cFont.deriveFont(Font.PLAIN, 12);
					chiFontName = fontArray[i].getFontName();
					if (chiFontName.equalsIgnoreCase("Dialog.plain")) break;
					if (chiFontName.equalsIgnoreCase("Dialog")) break;
					if (chiFontName.equalsIgnoreCase("新細明體")) break;

					if (chiFontName.equalsIgnoreCase("細明體")) break;

					if (chiFontName.equalsIgnoreCase("ZYSong18030")) break;
					if (chiFontName.equalsIgnoreCase("MSSong")) break;
					if (chiFontName.equalsIgnoreCase("AR PL Mingti2L Big5")) break;
				}
			}
		}
		updateChiFont(chiFontName, 12);
	}

	public static String getChiFont()
	{
		return chiFontName;
	}

	/**
	 * Rebuilds all six Chinese fonts around fontSize: plain at plus 2, itself, minus 1 and minus
	 * 2, bold at itself and minus 2, so 12 gives 14, 12, 11, 10 and bold 12, 10. The field names
	 * match the sizes only when fontSize is 12; with 16, PLAIN12 is 16 points. Components already
	 * holding an older Font object keep it, because only the static fields are reassigned.
	 */
	public static void updateChiFont(String fontName, int fontSize)
	{
		HUI.chiFontName = fontName;		
		PLAIN14 = new Font(chiFontName, Font.PLAIN, fontSize + 2);
		PLAIN12 = new Font(chiFontName, Font.PLAIN, fontSize);
		PLAIN11 = new Font(chiFontName, Font.PLAIN, fontSize - 1);
		PLAIN10 = new Font(chiFontName, Font.PLAIN, fontSize - 2);
		BOLD12 = new Font(chiFontName, Font.BOLD, fontSize);
		BOLD10 = new Font(chiFontName, Font.BOLD, fontSize - 2);
	}

	/**
	 * Same scheme for the English family, which adds 13-point plain and bold 11 and 14: base 12
	 * gives plain 14, 13, 12, 11, 10 and bold 12, 11, 14.
	 */
	public static void updateEngFont(String fontName, int fontSize)
	{
		HUI.engFontName = fontName;		
		PLAIN14ENG = new Font(engFontName, Font.PLAIN, fontSize + 2);
		PLAIN13ENG = new Font(engFontName, Font.PLAIN, fontSize + 1);
		PLAIN12ENG = new Font(engFontName, Font.PLAIN, fontSize);
		PLAIN11ENG = new Font(engFontName, Font.PLAIN, fontSize - 1);
		PLAIN10ENG = new Font(engFontName, Font.PLAIN, fontSize - 2);
		BOLD12ENG = new Font(engFontName, Font.BOLD, fontSize);
		BOLD11ENG = new Font(engFontName, Font.BOLD, fontSize - 1);
		BOLD14ENG = new Font(engFontName, Font.BOLD, fontSize + 2);
	}

	/**
	 * Codes 1 to 3 map to a label; any other code yields a single space, never null.
	 */
	public static String getDbOpName(byte dbOp)
	{
		String str = " ";
		switch (dbOp) {
			case 1:
				str = "Insert";
				break;
			case 2:
				str = "Update";
				break;
			case 3:
				str = "Remove";
				break;
			default:
		}
		return str;
	}

	public static String getStatusName(int status)
	{
		String str = " ";
		switch (status) {
			case 1:
				str = "Active";
				break;
			case 2:
				str = "Suspend";
				break;
			case 3:
				str = "Issued";
				break;
			case 4:
				str = "Delist";
				break;
			default:
		}
		return str;
	}

	/**
	 * Same pattern as getStatusName over a byte code with its own labels, so 2 reads Rectified
	 * here but Suspend as a status.
	 */
	public static String getStateName(byte state)
	{
		String str = " ";
		switch (state) {
			case 1:
				str = "Active";
				break;
			case 2:
				str = "Rectified";
				break;
			case 3:
				str = "Deleted";
				break;
			case 4:
				str = "Transfered";
				break;
			default:
		}
		return str;
	}

	public static void printIt(String s)
	{
		System.out.println(Clock.time() + "> " + s);
	}

	/**
	 * Reads the first eight characters as yyyyMMdd and ignores the rest; a null, short or
	 * non-numeric string ends in the catch and returns null.
	 */
	public static java.util.Date toDate(String dateStr)
	{
		try {
			int year = Integer.parseInt(dateStr.substring(0, 4));
			int month = Integer.parseInt(dateStr.substring(4, 6));
			int day = Integer.parseInt(dateStr.substring(6, 8));
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based
			cal.set(year, month - 1, day);
			// Calendar.set(year, month, day) leaves the other fields as getInstance filled them,
			// so the Date carries the current time of day. The default lenient calendar also rolls
			// an out-of-range month or day forward instead of failing.
			return cal.getTime();
		} catch (Exception e) {}

		return null;
	}

	/**
	 * Inserts slashes after the fourth and sixth characters of a yyyyMMdd string; null or fewer
	 * than eight characters gives "--", and the digits are not checked.
	 */
	public static String toDateFormat(String dateStr)
	{
		String result = "--";
		try {
			result = dateStr.substring(0, 4) + "/" + dateStr.substring(4, 6) + "/" + dateStr.substring(6, 8);
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Same idea for HHmmss: six characters become HH:mm:ss, while null or a shorter string gives
	 * "--".
	 */
	public static String toTimeFormat(String timeStr)
	{
		String result = "--";
		try {
			result = timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4) + ":" + timeStr.substring(4, 6);
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Initialised from the static PLAIN12 before the constructor body runs, then replaced by the
	 * chosen font at 12 points if the scan finds one.
	 */
	public Font cFont = HUI.PLAIN12;

	private static final String DEF_CHI = "Dialog.plain";
	private static final String DEF_ENG = "Arial";
	public static int ENG_FONTSIZE = 12;
	public static int CHI_FONTSIZE = 12;
	public static int MAIN_FONTSIZE = 12;
	/**
	 * Declared before the static Font fields, whose initialisers run in textual order, so they
	 * read these names rather than null.
	 */
	public static String chiFontName = DEF_CHI;
	public static String engFontName = DEF_ENG;

	/**
	 * Language modes; MainQuotePanel.applyLanguage treats every value other than CHINESE as
	 * English.
	 */
	public final static int ENGLISH = 1;
	public final static int CHINESE = 2;
	public final static int SEC = 10;
	public final static int FUR = 20;

	/**
	 * Sequence ids handed to views: seqMainMkt to the market panel, seqOther as the series tree's
	 * request type, seqOptCurt and seqOptNext to the two option frames.
	 */
	public final static int seqOther = -10;
	public final static int seqMainMkt = -100;
	public final static int seqFutures = -110;
	public final static int seqOptCurt = -111;
	public final static int seqOptNext = -112;
	public final static int seqTurbo = -113;
	public final static int seqTree = -114;
	public final static int seqMonTest = -200;

	/**
	 * Start-up font families at default sizes; the update methods overwrite these fields, so a
	 * copy taken earlier does not follow later updates.
	 */
	public static Font PLAIN14ENG = new Font(engFontName, Font.PLAIN, 14);
	public static Font PLAIN13ENG = new Font(engFontName, Font.PLAIN, 13);
	public static Font PLAIN12ENG = new Font(engFontName, Font.PLAIN, 12);
	public static Font PLAIN10ENG = new Font(engFontName, Font.PLAIN, 10);
	public static Font PLAIN11ENG = new Font(engFontName, Font.PLAIN, 11);
	public static Font PLAIN14 = new Font(chiFontName, Font.PLAIN, 14);
	public static Font PLAIN12 = new Font(chiFontName, Font.PLAIN, 12);
	public static Font PLAIN10 = new Font(chiFontName, Font.PLAIN, 10);
	public static Font PLAIN11 = new Font(chiFontName, Font.PLAIN, 11);
	public static Font BOLD10 = new Font(chiFontName, Font.BOLD, 10);
	public static Font BOLD12 = new Font(chiFontName, Font.BOLD, 12);
	public static Font BOLD11ENG = new Font(engFontName, Font.BOLD, 11);
	public static Font BOLD12ENG = new Font(engFontName, Font.BOLD, 12);
	public static Font BOLD14ENG = new Font(engFontName, Font.BOLD, 14);
	public final static Color LIGHTGRAY = new Color(210, 210, 210);
	public final static Color GRAY = new Color(205, 205, 205);
	public final static Color TREEBACK = new Color(51, 51, 51);
	public final static Color TREEFONT = Color.white;
	public final static Color TREESELECT = new Color(160, 101, 152);
	public final static Color PINK = new Color(209, 190, 214);
	public final static Color YELLOW = new Color(254, 255, 200);
	public final static Color ASKFONT = Color.orange.darker().darker().darker();
	public final static Color ASKBACK = new Color(198, 183, 170);
	public final static Color ASKBACK2 = new Color(218, 208, 199);
	public final static Color BIDFONT = Color.green.darker().darker().darker();
	public final static Color BIDBACK = new Color(196, 207, 184);
	public final static Color BIDBACK2 = new Color(213, 221, 204);
	public final static Color TABLEFONT = Color.black;
	public final static Color TABLEBACK1 = Color.white;
	public final static Color TABLEBACK2 = new Color(232, 232, 232);
	public final static Color TABLESEL = new Color(255, 255, 180);
	public final static Color LIGHTPURPLE = new Color(173, 190, 255);
	public final static Color BORDER_COLOR = Color.blue.darker();

	public final static Color TBL_PINK1 = new Color(255, 204, 255);
	public final static Color TBL_PINK2 = new Color(255, 153, 255);
	public final static Color TBL_BLUE1 = new Color(204, 255, 255);
	public final static Color TBL_BLUE2 = new Color(161, 213, 222);
	public final static Color TBL_GREEN1 = new Color(204, 255, 204);
	public final static Color TBL_GREEN2 = new Color(153, 255, 153);
	public final static Color TBL_PURPLE1 = new Color(239, 227, 249);
	public final static Color TBL_PURPLE2 = new Color(213, 180, 239);
	public final static Color TBL_BROWN1 = new Color(249, 223, 225);
	public final static Color TBL_BROWN2 = new Color(242, 189, 193);
	public final static Color TBL_SILVER1 = new Color(237, 243, 247);
	public final static Color TBL_SILVER2 = new Color(190, 210, 217);

	public static final int T1CODE = 2048;
}
