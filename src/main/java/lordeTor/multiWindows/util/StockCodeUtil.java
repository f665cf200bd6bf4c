/*
 * Checks stock codes by trimming them and parsing them as integers. It returns the trimmed text
 * with its leading zeros kept, or null when the code is not a positive int. isValidChinaCode also
 * requires at least six characters, and main prints sample results.
 */
package lordeTor.multiWindows.util;

public class StockCodeUtil {

	public static String toStockCodeString(String strStkCode){
		return toStockCodeString(strStkCode, false);
	}
	public static String toStockCodeString(String strStkCode, boolean chinaadj){
		try{
			
			String strStockCode = strStkCode.trim();
			int stockCode = Integer.parseInt(strStockCode);
			if(stockCode <= 0)
				return null;
			
			// Pads only codes that already start with 0 and are shorter than six characters: "036"
			// becomes "00000036", of which the last six, "000036", are kept. "2" stays "2".
			if(chinaadj && strStockCode.charAt(0)=='0' && strStockCode.length() <6){
				String str = "00000"+strStockCode;
				strStockCode = str.substring(str.length()-6);
			}
			
			
			return strStockCode;
			
		}catch(NumberFormatException nfe){
			return null;
		}
	}
	
	public static boolean isValidStockCode(String strCode) {
		String stockCode = toStockCodeString(strCode);
		if (stockCode != null){
			return true;
		}
		return false;
	}
	
	public static boolean isValidChinaCode(String strCode) {
		String stockCode = toStockCodeString(strCode);
		// No padding is applied here, so "00002" fails and "000002" passes. "-000002" parses to -2
		// and fails.
		if (stockCode != null && stockCode.length()>5){
			return true;
		}
		return false;
	}
	
	public static void main(String[] args) {
		String stkCode = "2";
		boolean isValidcode = isValidChinaCode(stkCode);
		System.out.println(stkCode+" : "+isValidcode);
		
		stkCode = "00002";
		isValidcode = isValidChinaCode(stkCode);
		System.out.println(stkCode+" : "+isValidcode);
		
		stkCode = "000002";
		isValidcode = isValidChinaCode(stkCode);
		System.out.println(stkCode+" : "+isValidcode);

		
		stkCode = "-000002";
		isValidcode = isValidChinaCode(stkCode);
		System.out.println(stkCode+" : "+isValidcode);
		
		stkCode = "2";
		System.out.println(stkCode+" : "+toStockCodeString(stkCode, true));
		
		stkCode = "02";
		System.out.println(stkCode+" : "+toStockCodeString(stkCode, true));
		
		stkCode = "002";
		System.out.println(stkCode+" : "+toStockCodeString(stkCode, true));
		
		stkCode = "036";
		System.out.println(stkCode+" : "+toStockCodeString(stkCode, true));

		
	}
}
