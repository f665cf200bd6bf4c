/*
 * Maps a layout-setting key string to a LayoutSettingInfo that holds a display name and a
 * resolution label for that layout. The keys are kept in static String fields in four families:
 * trading, streaming quote, quote plus trading, and future. getLayoutSettingInfo compares its
 * argument against the keys one by one with String.equals and fills the two fields of a fresh
 * object for the first match. No state is kept between calls, since the static fields are only
 * read, so the method can be called at any time without setup.
 */
package lordeTor.multiWindows.GUI;

/**
 * Every member is static, so the class is used through getLayoutSettingInfo without creating an
 * instance.
 */
public class OverallLayoutSettingMapping {

	/**
	 * T solution layouts (trading)
	 */
	private static String CLIENT_T_SETTING_01 = "CLIENT_T_SETTING_01_DEFAULT_1680x1050";
	/**
	 * T keys put an underscore between SETTING and the two-digit number. The size at the end of
	 * each key reappears, written with spaces, as resolutionName in its branch, so 1680x1050
	 * becomes "1680 x 1050".
	 */
	private static String CLIENT_T_SETTING_02 = "CLIENT_T_SETTING_02_DEFAULT_1280x1024";
	private static String CLIENT_T_SETTING_03 = "CLIENT_T_SETTING_03_DEFAULT_1024x768";
	private static String CLIENT_T_SETTING_04 = "CLIENT_T_SETTING_04_DEFAULT_800x600";
	
	/**
	 * Q solution layouts (streaming quote windows)
	 */
	private static String CLIENT_Q_SETTING_01 = "CLIENT_Q_SETTING01_DEFAULT_1920x1080";
	/**
	 * Q keys have no underscore between SETTING and the number, unlike the T and TQ keys. A caller
	 * building a key must follow each family's own pattern exactly, because equals matches case
	 * and every character.
	 */
	private static String CLIENT_Q_SETTING_02 = "CLIENT_Q_SETTING02_1920x1080";
	private static String CLIENT_Q_SETTING_03 = "CLIENT_Q_SETTING03_1680x1050";
	
	/**
	 * Keys with and without DEFAULT are looked up the same way, and the method gives DEFAULT no
	 * special handling.
	 */
	private static String CLIENT_Q_SETTING_04 = "CLIENT_Q_SETTING04_DEFAULT_1680x1050";
	
	private static String CLIENT_Q_SETTING_05 = "CLIENT_Q_SETTING05_DEFAULT_1600x900";
	private static String CLIENT_Q_SETTING_06 = "CLIENT_Q_SETTING06_1600x900";
	
	private static String CLIENT_Q_SETTING_07 = "CLIENT_Q_SETTING07_1280x1024";
	private static String CLIENT_Q_SETTING_08 = "CLIENT_Q_SETTING08_DEFAULT_1280x1024";
	private static String CLIENT_Q_SETTING_09 = "CLIENT_Q_SETTING09_1280x800";

	private static String CLIENT_Q_SETTING_10 = "CLIENT_Q_SETTING10_DEFAULT_1024x768";
	private static String CLIENT_Q_SETTING_11 = "CLIENT_Q_SETTING11_1024x768";
	private static String CLIENT_Q_SETTING_12 = "CLIENT_Q_SETTING12_1024x768";

	private static String CLIENT_Q_SETTING_13 = "CLIENT_Q_SETTING13_DEFAULT_800x600";
	private static String CLIENT_Q_SETTING_14 = "CLIENT_Q_SETTING14_800x600";
	
	
	/**
	 * TQ solution layouts (streaming quote and trading windows)
	 */
	private static String CLIENT_TQ_SETTING_01 = "CLIENT_QT_SETTING_01_1920x1080";
	/**
	 * The TQ constants hold strings that begin with CLIENT_QT_, not CLIENT_TQ_, so the value
	 * passed in must use the QT spelling for these to match.
	 */
	private static String CLIENT_TQ_SETTING_02 = "CLIENT_QT_SETTING_02_DEFAULT_1920x1080";
	private static String CLIENT_TQ_SETTING_03 = "CLIENT_QT_SETTING_03_1920x1080";
	private static String CLIENT_TQ_SETTING_04 = "CLIENT_QT_SETTING_04_1920x1080";
	private static String CLIENT_TQ_SETTING_05 = "CLIENT_QT_SETTING_05_1920x1080";
	private static String CLIENT_TQ_SETTING_06 = "CLIENT_QT_SETTING_06_1680x1050";
	private static String CLIENT_TQ_SETTING_07 = "CLIENT_QT_SETTING_07_DEFAULT_1680x1050";
	private static String CLIENT_TQ_SETTING_08 = "CLIENT_QT_SETTING_08_1680x1050";
	private static String CLIENT_TQ_SETTING_09 = "CLIENT_QT_SETTING_09_1680x1050";
	private static String CLIENT_TQ_SETTING_10 = "CLIENT_QT_SETTING_10_DEFAULT_1600x900";
	private static String CLIENT_TQ_SETTING_11 = "CLIENT_QT_SETTING_11_1600x900";
	private static String CLIENT_TQ_SETTING_12 = "CLIENT_QT_SETTING_12_1600x900";
	private static String CLIENT_TQ_SETTING_13 = "CLIENT_QT_SETTING_13_DEFAULT_1280x1024";
	private static String CLIENT_TQ_SETTING_14 = "CLIENT_QT_SETTING_14_1280x1024";
	private static String CLIENT_TQ_SETTING_15 = "CLIENT_QT_SETTING_15_1280x1024";
	private static String CLIENT_TQ_SETTING_16 = "CLIENT_QT_SETTING_16_1280x1024";
	private static String CLIENT_TQ_SETTING_17 = "CLIENT_QT_SETTING_17_DEFAULT_1280x720";
	private static String CLIENT_TQ_SETTING_18 = "CLIENT_QT_SETTING_18_1280x720";
	private static String CLIENT_TQ_SETTING_19 = "CLIENT_QT_SETTING_19_1280x720";
	private static String CLIENT_TQ_SETTING_20 = "CLIENT_QT_SETTING_20_DEFAULT_1024x768";
	private static String CLIENT_TQ_SETTING_21 = "CLIENT_QT_SETTING_21_1024x768";
	private static String CLIENT_TQ_SETTING_22 = "CLIENT_QT_SETTING_22_1024x768";
	private static String CLIENT_TQ_SETTING_23 = "CLIENT_QT_SETTING_23_1024x768";
	private static String CLIENT_TQ_SETTING_24 = "CLIENT_QT_SETTING_24_DEFAULT_800x600";
	private static String CLIENT_TQ_SETTING_25 = "CLIENT_QT_SETTING_25_800x600"; 
	
	
	
	/**
	 * future solution layouts (quote and trading windows)
	 */
	private static String CLIENT_TQF_SETTING_01 = "CLIENT_QT_SETTING_00_01_1920x1080_FUTURE";
	/**
	 * The future keys share the CLIENT_QT_SETTING_ prefix with the TQ keys but add a 00_ segment
	 * and a _FUTURE suffix. None of them equals a TQ key, so the two families cannot collide in
	 * the lookup.
	 */
	private static String CLIENT_TQF_SETTING_02 = "CLIENT_QT_SETTING_00_02_1920x1080_FUTURE";
	private static String CLIENT_TQF_SETTING_03 = "CLIENT_QT_SETTING_00_03_1920x1080_FUTURE";
	private static String CLIENT_TQF_SETTING_04 = "CLIENT_QT_SETTING_00_04_1680x1050_FUTURE";
	private static String CLIENT_TQF_SETTING_05 = "CLIENT_QT_SETTING_00_05_1680x1050_FUTURE";
	private static String CLIENT_TQF_SETTING_06 = "CLIENT_QT_SETTING_00_06_1680x1050_FUTURE";
	private static String CLIENT_TQF_SETTING_07 = "CLIENT_QT_SETTING_00_07_1600x900_FUTURE";
	private static String CLIENT_TQF_SETTING_08 = "CLIENT_QT_SETTING_00_08_1600x900_FUTURE";
	private static String CLIENT_TQF_SETTING_09 = "CLIENT_QT_SETTING_00_09_1280x1024_FUTURE";
	private static String CLIENT_TQF_SETTING_10 = "CLIENT_QT_SETTING_00_10_1280x1024_FUTURE";
	private static String CLIENT_TQF_SETTING_11 = "CLIENT_QT_SETTING_00_11_1280x1024_FUTURE";
	private static String CLIENT_TQF_SETTING_12 = "CLIENT_QT_SETTING_00_12_1024x768_FUTURE";
	private static String CLIENT_TQF_SETTING_13 = "CLIENT_QT_SETTING_00_13_1024x768_FUTURE";
	private static String CLIENT_TQF_SETTING_14 = "CLIENT_QT_SETTING_00_14_1024x768_FUTURE";
	private static String CLIENT_TQF_SETTING_15 = "CLIENT_QT_SETTING_00_15_1024x768_FUTURE";
	private static String CLIENT_TQF_SETTING_16 = "CLIENT_QT_SETTING_00_16_800x600_FUTURE";
	private static String CLIENT_TQF_SETTING_17 = "CLIENT_QT_SETTING_00_17_800x600_FUTURE";

	
	/**
	 * Returns a new object on each call. A null setting throws NullPointerException at the first
	 * equals, because the argument is the receiver. A key that matches no constant returns the
	 * object with both fields as its no-argument constructor left them. For example,
	 * "CLIENT_Q_SETTING09_1280x800" fails the first 12 comparisons, matches at the Q_09 branch and
	 * yields resolutionName "1280 x 800".
	 */
	public static LayoutSettingInfo getLayoutSettingInfo(String setting){
		// The object is created before matching, so an unknown key still yields an object rather
		// than null.
		LayoutSettingInfo info = new LayoutSettingInfo();
		// All 60 keys are distinct strings, so at most one branch can match. The order of the
		// chain changes only how many comparisons run, not the result, and every branch sets both
		// name and resolutionName.
		if(setting.equals(CLIENT_T_SETTING_01)){
			info.name = "即時報價及交易";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_T_SETTING_02)){
			info.name = "即時報價及交易";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_T_SETTING_03)){
			info.name = "即時報價及交易";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_T_SETTING_04)){
			info.name = "交易";
			info.resolutionName = "800 x 600";
		}else if(setting.equals(CLIENT_Q_SETTING_01)){
			info.name = "14個串流報價視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_Q_SETTING_02)){
			info.name = "8個串流報價視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_Q_SETTING_03)){
			info.name = "雙視屏串流報價視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_Q_SETTING_04)){
			info.name = "5個串流報價視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_Q_SETTING_05)){
			info.name = "3個串流報價視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_Q_SETTING_06)){
			info.name = "3個串流報價視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_Q_SETTING_07)){
			info.name = "雙視屏串流報價視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_Q_SETTING_08)){
			info.name = "4個串流報價視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_Q_SETTING_09)){
			info.name = "3個串流報價視窗";
			info.resolutionName = "1280 x 800";
		}else if(setting.equals(CLIENT_Q_SETTING_10)){
			info.name = "2個串流報價視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_Q_SETTING_11)){
			info.name = "2個串流報價視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_Q_SETTING_12)){
			info.name = "1個串流報價視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_Q_SETTING_13)){
			info.name = "1個串流報價視窗";
			info.resolutionName = "800 x 600";
		}else if(setting.equals(CLIENT_Q_SETTING_14)){
			info.name = "1個串流報價視窗";
			info.resolutionName = "800 x 600";
		}else if(setting.equals(CLIENT_TQ_SETTING_01)){
			info.name = "雙視屏9個串流報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQ_SETTING_02)){
			info.name = "16個串流報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQ_SETTING_03)){
			info.name = "8個串流報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQ_SETTING_04)){
			info.name = "4個串流報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQ_SETTING_05)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQ_SETTING_06)){
			info.name = "雙視屏8個串流報價及交易視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQ_SETTING_07)){
			info.name = "6個串流報價及交易視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQ_SETTING_08)){
			info.name = "3個串流報價及交易視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQ_SETTING_09)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQ_SETTING_10)){
			info.name = "7個串流報價及交易視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_TQ_SETTING_11)){
			info.name = "3個串流報價及交易視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_TQ_SETTING_12)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_TQ_SETTING_13)){
			info.name = "雙視屏7個串流報價及交易視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQ_SETTING_14)){
			info.name = "5個串流報價及交易視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQ_SETTING_15)){
			info.name = "4個串流報價及交易視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQ_SETTING_16)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQ_SETTING_17)){
			info.name = "3個串流報價及交易視窗";
			info.resolutionName = "1280 x 720";
		}else if(setting.equals(CLIENT_TQ_SETTING_18)){
			info.name = "3個串流報價及交易視窗";
			info.resolutionName = "1280 x 720";
		}else if(setting.equals(CLIENT_TQ_SETTING_19)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1280 x 720";
		}else if(setting.equals(CLIENT_TQ_SETTING_20)){
			info.name = "2個串流報價及交易視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQ_SETTING_21)){
			info.name = "2個串流報價及交易視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQ_SETTING_22)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQ_SETTING_23)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQ_SETTING_24)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "800 x 600";
		}else if(setting.equals(CLIENT_TQ_SETTING_25)){
			info.name = "1個串流報價及交易視窗";
			info.resolutionName = "800 x 600";
		}else if(setting.equals(CLIENT_TQF_SETTING_01)){
			// The name embeds an HTML <br/> tag, so it splits onto two lines only where the text
			// is shown by a component that renders HTML.
			info.name = "報價及交易視窗<br/>(備Turbo及價格深度)";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQF_SETTING_02)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQF_SETTING_03)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1920 x 1080";
		}else if(setting.equals(CLIENT_TQF_SETTING_04)){
			info.name = "報價及交易視窗<br/>(備Turbo及價格深度)";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQF_SETTING_05)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQF_SETTING_06)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1680 x 1050";
		}else if(setting.equals(CLIENT_TQF_SETTING_07)){
			info.name = "報價及交易視窗<br/>(備Turbo及價格深度)";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_TQF_SETTING_08)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_TQF_SETTING_09)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1600 x 900";
		}else if(setting.equals(CLIENT_TQF_SETTING_10)){
			info.name = "報價及交易視窗<br/>(備Turbo及價格深度)";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQF_SETTING_11)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQF_SETTING_12)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1280 x 1024";
		}else if(setting.equals(CLIENT_TQF_SETTING_13)){
			info.name = "報價及交易視窗<br/>(備Turbo及價格深度)";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQF_SETTING_14)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQF_SETTING_15)){
			info.name = "報價及交易視窗";
			info.resolutionName = "1024 x 768";
		}else if(setting.equals(CLIENT_TQF_SETTING_16)){
			info.name = "報價及交易視窗";
			info.resolutionName = "800 x 600";
		}else if(setting.equals(CLIENT_TQF_SETTING_17)){
			info.name = "報價及交易視窗";
			info.resolutionName = "800 x 600";
		}
		// The result is non-null whenever the method returns normally, whether or not a key
		// matched.
		return info;
	}
}
