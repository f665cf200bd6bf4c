/*
 * Holds the application's colors as public static fields that display code reads directly, plus
 * three code tables that can recolor them. initDefaultColors restores the built-in values.
 * applyPalette reads entries of a code table as indexes into a ColorTable's colors array, then
 * records which of the three tables it was given. Both methods assign the same set of fields;
 * paletteColor49, paletteColor50, paletteBackground and the fields declared without a value are
 * left alone by both. A component that already holds a color keeps it until it reads the field
 * again.
 */
package lordeTor;

import java.awt.Color;

import lordeTor.display.ColorTable;

public final class QuotePalette {

	// 0 for the default colors, 1 to 3 for palette1Codes to palette3Codes
	private static int paletteIndex = 0;
	
	/**
	 * Returns 0 before any palette call or after initDefaultColors. Otherwise it returns the
	 * number set by the last applyPalette call that was given one of the three tables.
	 */
	public static int getPalette(){
		return paletteIndex;
	}
	
	/**
	 * Sets the index to 0 and writes back the same values the field initializers give.
	 * Color.darker scales each component by 0.7 and truncates, so Color.blue (0, 0, 255) darkened
	 * three times becomes (0, 0, 178), then (0, 0, 124), then (0, 0, 86).
	 */
	public static void initDefaultColors(){
		paletteIndex = 0;
		
		paletteColor1 = new Color(178, 148, 246);
		paletteColor2 = new Color(173, 190, 255);
		paletteColor3 = Color.blue.darker().darker().darker();
		paletteColor4 = Color.white;
		paletteColor5 = Color.blue.darker().darker().darker();
		paletteColor6 = new Color(51, 102, 102);
		paletteColor7 = Color.white;
		paletteColor8 = Color.green.darker();
		paletteColor9 = Color.red.darker();
		paletteColor10 = Color.blue.darker();
		paletteColor11 = Color.blue.darker();
		paletteColor12 = Color.green;
		paletteColor13 = Color.yellow;
		paletteColor14 = Color.green;
		paletteColor15 = Color.yellow;
		paletteColor16 = Color.blue.darker().darker().darker();
		paletteColor17 = Color.green.darker();
		paletteColor18 = Color.red.darker();
		paletteColor19 = Color.blue.darker();
		paletteColor20 = Color.blue.darker();
		paletteColor21 = Color.green;
		paletteColor22 = Color.yellow;
		paletteColor23 = Color.white;
		paletteColor24 = Color.white;
		paletteColor25 = Color.blue.darker().darker().darker();
		paletteColor26 = Color.blue.darker();
		paletteColor27 = Color.white;
		paletteColor28 = Color.white;
		paletteColor29 = Color.blue.darker().darker().darker();
		paletteColor30 = Color.blue.darker();
		paletteColor31 = Color.white;
		paletteColor32 = Color.yellow;
		paletteColor33 = Color.blue.darker().darker().darker();
		paletteColor34 = Color.blue.darker();
		paletteColor35 = Color.white;
		paletteColor36 = Color.white;
		paletteColor37 = Color.blue.darker().darker().darker();
		paletteColor38 = Color.blue.darker().darker().darker();
		paletteColor39 = Color.red;
		paletteColor40 = Color.yellow;
		paletteColor41 = Color.white;
		paletteColor42 = Color.gray.darker();
		paletteColor43 = Color.white;
		paletteColor44 = Color.blue.darker().darker().darker();
		paletteColor45 = Color.green;
		paletteColor46 = Color.red;
		paletteColor48 = Color.magenta;
		paletteColor47 = Color.cyan;
		
		paletteColor51 = Color.white;
		paletteColor54 = Color.blue.darker().darker().darker();
		paletteColor55 = Color.white;

		paletteColor58 = Color.blue.darker().darker().darker();
		paletteColor59 = Color.white;
		paletteColor66 = Color.blue.darker().darker().darker();
		paletteColor68 = Color.blue.darker().darker().darker();
		paletteColor69 = new Color(51, 102, 102);

		paletteColor70 = Color.gray.darker();
		paletteColor71 = Color.white;
		paletteColor72 = Color.blue.darker().darker().darker();
		paletteColor73 = Color.white;
		paletteColor74 = Color.blue.darker();
		paletteColor75 = Color.yellow;
		paletteColor76 = Color.gray.darker();
		paletteColor77 = Color.blue.darker().darker().darker();
		paletteColor78 = Color.white;
		paletteColor79 = Color.yellow;
		paletteColor80 = Color.green;
		paletteColor81 = Color.red;
		paletteColor82 = Color.blue.darker();
	}
	
	public static void applyPalette(int[] colorCodeSet) {
		// Tables are matched by reference, not content. A copy of palette1Codes counts as none of
		// the three, so paletteIndex keeps its previous value while the colors still come from the
		// copy. Editing entries of the public arrays in place keeps their match.
		if (colorCodeSet == palette1Codes)
			paletteIndex = 1;
		else if (colorCodeSet == palette2Codes)
			paletteIndex = 2;
		else if (colorCodeSet == palette3Codes)
			paletteIndex = 3;

		// The first two colors are fixed and do not depend on the table.
		paletteColor1 = new Color(178, 148, 246);
		paletteColor2 = new Color(173, 190, 255);
		
		// paletteColor3 to paletteColor7 read entries 0 to 4; with palette1Codes, paletteColor3
		// becomes colorTable.colors[11]. Every entry read must be a valid index into colors.
		// Otherwise an ArrayIndexOutOfBoundsException stops the method with only the earlier
		// fields changed.
		paletteColor3 = colorTable.colors[colorCodeSet[0]];

		paletteColor4 = colorTable.colors[colorCodeSet[1]];

		paletteColor5 = colorTable.colors[colorCodeSet[2]];

		paletteColor6 = colorTable.colors[colorCodeSet[3]];

		paletteColor7 = colorTable.colors[colorCodeSet[4]];

		// Entry 5 is never read, so from here to paletteColor46 field n reads entry n minus 2. For
		// example, paletteColor10 reads entry 8, which is 47 in palette1Codes.
		paletteColor8 = colorTable.colors[colorCodeSet[6]];

		paletteColor9 = colorTable.colors[colorCodeSet[7]];

		paletteColor10 = colorTable.colors[colorCodeSet[8]];

		paletteColor11 = colorTable.colors[colorCodeSet[9]];

		paletteColor12 = colorTable.colors[colorCodeSet[10]];

		paletteColor13 = colorTable.colors[colorCodeSet[11]];

		paletteColor14 = colorTable.colors[colorCodeSet[12]];

		paletteColor15 = colorTable.colors[colorCodeSet[13]];

		paletteColor16 = colorTable.colors[colorCodeSet[14]];

		paletteColor17 = colorTable.colors[colorCodeSet[15]];

		paletteColor18 = colorTable.colors[colorCodeSet[16]];

		paletteColor19 = colorTable.colors[colorCodeSet[17]];

		paletteColor20 = colorTable.colors[colorCodeSet[18]];

		paletteColor21 = colorTable.colors[colorCodeSet[19]];

		paletteColor22 = colorTable.colors[colorCodeSet[20]];

		paletteColor23 = colorTable.colors[colorCodeSet[21]];

		paletteColor24 = colorTable.colors[colorCodeSet[22]];

		paletteColor25 = colorTable.colors[colorCodeSet[23]];

		paletteColor26 = colorTable.colors[colorCodeSet[24]];

		paletteColor27 = colorTable.colors[colorCodeSet[25]];

		paletteColor28 = colorTable.colors[colorCodeSet[26]];

		paletteColor29 = colorTable.colors[colorCodeSet[27]];

		paletteColor30 = colorTable.colors[colorCodeSet[28]];

		paletteColor31 = colorTable.colors[colorCodeSet[29]];

		paletteColor32 = colorTable.colors[colorCodeSet[30]];

		paletteColor33 = colorTable.colors[colorCodeSet[31]];

		paletteColor34 = colorTable.colors[colorCodeSet[32]];

		paletteColor35 = colorTable.colors[colorCodeSet[33]];

		paletteColor36 = colorTable.colors[colorCodeSet[34]];

		paletteColor37 = colorTable.colors[colorCodeSet[35]];

		paletteColor38 = colorTable.colors[colorCodeSet[36]];

		paletteColor39 = colorTable.colors[colorCodeSet[37]];

		paletteColor40 = colorTable.colors[colorCodeSet[38]];

		paletteColor41 = colorTable.colors[colorCodeSet[39]];

		paletteColor42 = colorTable.colors[colorCodeSet[40]];

		paletteColor43 = colorTable.colors[colorCodeSet[41]];

		paletteColor44 = colorTable.colors[colorCodeSet[42]];

		paletteColor45 = colorTable.colors[colorCodeSet[43]];

		paletteColor46 = colorTable.colors[colorCodeSet[44]];
		
		// paletteColor47 reads entry 13, the same entry as paletteColor15, so the two come out
		// equal under any table.
		paletteColor47 = colorTable.colors[colorCodeSet[13]];

		// paletteColor48 reads entry 76, the same entry as paletteColor80.
		paletteColor48 = colorTable.colors[colorCodeSet[76]];

		// From here on, field n reads entry n minus 4. So paletteColor51 reads entry 47, and
		// paletteColor82 reads entry 78, the highest index used; a table therefore needs at least
		// 79 entries.
		paletteColor51 = colorTable.colors[colorCodeSet[47]];

		paletteColor54 = colorTable.colors[colorCodeSet[50]];

		paletteColor55 = colorTable.colors[colorCodeSet[51]];

		paletteColor58 = colorTable.colors[colorCodeSet[54]];

		paletteColor59 = colorTable.colors[colorCodeSet[55]];

		paletteColor66 = colorTable.colors[colorCodeSet[62]];

		paletteColor68 = colorTable.colors[colorCodeSet[64]];

		paletteColor69 = colorTable.colors[colorCodeSet[65]];

		paletteColor70 = colorTable.colors[colorCodeSet[66]];

		paletteColor71 = colorTable.colors[colorCodeSet[67]];

		paletteColor72 = colorTable.colors[colorCodeSet[68]];

		paletteColor73 = colorTable.colors[colorCodeSet[69]];

		paletteColor74 = colorTable.colors[colorCodeSet[70]];

		paletteColor75 = colorTable.colors[colorCodeSet[71]];

		paletteColor76 = colorTable.colors[colorCodeSet[72]];

		paletteColor77 = colorTable.colors[colorCodeSet[73]];

		paletteColor78 = colorTable.colors[colorCodeSet[74]];

		paletteColor79 = colorTable.colors[colorCodeSet[75]];

		paletteColor80 = colorTable.colors[colorCodeSet[76]];

		paletteColor81 = colorTable.colors[colorCodeSet[77]];

		paletteColor82 = colorTable.colors[colorCodeSet[78]];
	}

	/**
	 * These initializers run when the class loads and equal what initDefaultColors writes, so
	 * reads before any call see the defaults.
	 */
	public static Color paletteColor1 = new Color(178, 148, 246);
	public static Color paletteColor2 = new Color(173, 190, 255);
	public static Color paletteColor3 = Color.blue.darker().darker().darker();
	public static Color paletteColor4 = Color.white;
	public static Color paletteColor5 = Color.blue.darker().darker().darker();
	public static Color paletteColor6 = new Color(51, 102, 102);
	public static Color paletteColor7 = Color.white;
	public static Color paletteColor8 = Color.green.darker();
	public static Color paletteColor9 = Color.red.darker();
	public static Color paletteColor10 = Color.blue.darker();
	public static Color paletteColor11 = Color.blue.darker();
	public static Color paletteColor12 = Color.green;
	public static Color paletteColor13 = Color.yellow;
	public static Color paletteColor14 = Color.green;
	public static Color paletteColor15 = Color.yellow;
	public static Color paletteColor16 = Color.blue.darker().darker().darker();
	public static Color paletteColor17 = Color.green.darker();
	public static Color paletteColor18 = Color.red.darker();
	public static Color paletteColor19 = Color.blue.darker();
	public static Color paletteColor20 = Color.blue.darker();
	public static Color paletteColor21 = Color.green;
	public static Color paletteColor22 = Color.yellow;
	public static Color paletteColor23 = Color.white;
	public static Color paletteColor24 = Color.white;
	public static Color paletteColor25 = Color.blue.darker().darker().darker();
	public static Color paletteColor26 = Color.blue.darker();
	public static Color paletteColor27 = Color.white;
	public static Color paletteColor28 = Color.white;
	public static Color paletteColor29 = Color.blue.darker().darker().darker();
	public static Color paletteColor30 = Color.blue.darker();
	public static Color paletteColor31 = Color.white;
	public static Color paletteColor32 = Color.yellow;
	public static Color paletteColor33 = Color.blue.darker().darker().darker();
	public static Color paletteColor34 = Color.blue.darker();
	public static Color paletteColor35 = Color.white;
	public static Color paletteColor36 = Color.white;
	public static Color paletteColor37 = Color.blue.darker().darker().darker();
	public static Color paletteColor38 = Color.blue.darker().darker().darker();
	public static Color paletteColor39 = Color.red;
	public static Color paletteColor40 = Color.yellow;
	public static Color paletteColor41 = Color.white;
	public static Color paletteColor42 = Color.gray.darker();
	public static Color paletteColor43 = Color.white;
	public static Color paletteColor44 = Color.blue.darker().darker().darker();
	public static Color paletteColor45 = Color.green;
	public static Color paletteColor46 = Color.red;

	public static Color paletteColor48 = Color.magenta;
	public static Color paletteColor47 = Color.cyan;
	/**
	 * Neither method reassigns paletteColor49 or paletteColor50, so they keep these values under
	 * every palette.
	 */
	public static Color paletteColor49 = new Color(255, 255, 0);
	public static Color paletteColor50 = new Color(0, 204, 153);
	// Background set by ColorSetting.resume from the custom BGColor1; no window reads it yet.
	public static Color paletteBackground;
	public static Color paletteColor51 = Color.white;
	/**
	 * Fields with no initializer stay null here; neither method in this class assigns them.
	 */
	public static Color paletteColor52;
	public static Color paletteColor53;
	public static Color paletteColor54 = Color.blue.darker().darker().darker();
	public static Color paletteColor55 = Color.white;
	public static Color paletteColor56;
	public static Color paletteColor57;
	public static Color paletteColor58 = Color.blue.darker().darker().darker();
	public static Color paletteColor59 = Color.white;
	public static Color paletteColor60;
	public static Color paletteColor61;
	public static Color paletteColor62;
	public static Color paletteColor63;
	public static Color paletteColor64;
	public static Color paletteColor65;
	public static Color paletteColor66 = Color.blue.darker().darker().darker();
	public static Color paletteColor67;
	public static Color paletteColor68 = Color.blue.darker().darker().darker();
	public static Color paletteColor69 = new Color(51, 102, 102);
	public static Color paletteColor70 = Color.gray.darker();
	public static Color paletteColor71 = Color.white;
	public static Color paletteColor72 = Color.blue.darker().darker().darker();
	public static Color paletteColor73 = Color.white;
	public static Color paletteColor74 = Color.blue.darker();
	public static Color paletteColor75 = Color.yellow;
	public static Color paletteColor76 = Color.gray.darker();
	public static Color paletteColor77 = Color.blue.darker().darker().darker();
	public static Color paletteColor78 = Color.white;
	public static Color paletteColor79 = Color.yellow;
	public static Color paletteColor80 = Color.green;
	public static Color paletteColor81 = Color.red;
	public static Color paletteColor82 = Color.blue.darker();

	/**
	 * Source of every color applyPalette picks; the table codes index its colors array. Both
	 * methods run only after class initialization, so this is set whenever they use it.
	 */
	private static ColorTable colorTable = new ColorTable();

	/**
	 * Each of the three tables holds 79 codes, covering entries 0 to 78, which applyPalette reads.
	 */
	public static int[] palette1Codes = { 11, 9, 9, 35, 25,
			25, 21, 15, 47, 47, 9, 9, 25, 33, 24, 21, 15, 47, 47, 9, 9, 25, 25, 24, 47, 9, 25, 35, 47, 9, 25, 9, 47, 9, 25, 9, 9, 32,
			10, 0, 8, 0, 35, 32, 10, 8, 0, 0, 25, 9, 35, 25, 25, 9, 35, 25, 25, 9, 35, 25, 25, 9, 35, 25, 9, 19, 8, 0, 35, 0, 47, 9, 8,
			9, 25, 11, 27, 10, 0, };

	/**
	 * Entries 0 to 2 are 19, 0 and 0, so under this table paletteColor3 to paletteColor5 become
	 * colorTable.colors[19], [0] and [0].
	 */
	public static int[] palette2Codes = { 
		19, 0, 0, 46, 9, 9, 43, 44,
			46, 46, 9, 9, 22, 20, 0, 43, 44, 46, 46, 9, 9, 9, 9, 0, 46, 9, 9, 0, 46, 9, 22, 0, 46, 9, 9, 0, 0, 10, 20, 9, 5, 9, 0, 22,
			10, 5, 9, 9, 46, 9, 0, 9, 46, 9, 0, 9, 46, 9, 0, 9, 46, 9, 0, 9, 41, 46, 5, 9, 0, 9, 47, 20, 5, 0, 22, 20, 22, 10, 5, };

	/**
	 * Shares much of palette2Codes but not all; for example, entry 0 is 51 instead of 19, and
	 * entry 3 is 50 instead of 46.
	 */
	public static int[] palette3Codes = { 51, 52, 0, 50, 9, 9, 43, 44,
			50, 50, 52, 52, 22, 20, 53, 43, 44, 46, 46, 9, 9, 9, 9, 0, 50, 52, 52, 53, 46, 9, 22, 0, 50, 52, 9, 0, 0, 10, 20, 9, 5, 9,
			0, 22, 10, 5, 9, 9, 46, 9, 0, 9, 46, 9, 0, 9, 46, 9, 0, 9, 46, 9, 0, 9, 41, 50, 5, 9, 0, 9, 47, 20, 5, 0, 22, 20, 22, 10, 5,
			};

}
