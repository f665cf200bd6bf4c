/*
 * Converts between a component form (product code, "yyyymm" expiry, strike, type 'C', 'P' or '-')
 * and a compact instrument id, in both directions. Encoding maps short product codes to
 * three-letter ids, appends the strike, then a month letter from one of three tables and the last
 * digit of the year. Decoding runs id_to_gem, which strips a weekly suffix, then id_to_gem2, which
 * sends TRADEPRODUCT ids to id_to_gem3 and others to id_to_gem4; both yield [product, yyyymm,
 * type, strike] or null, restoring the full year from the current calendar year. All methods are
 * static and share no state.
 */
package ats.client;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SeriesConvert {

	/**
	 * Futures month letters indexed by month-1; futmonth is the inverse.
	 */
	public final static char[] EXPF = { 'F','G','H','J','K','M','N','Q','U','V','X','Z'};
	/**
	 * Call month letters A to L; optmonth maps them back with a call flag of 0.
	 */
	public final static char[] EXPOC = { 'A','B','C','D','E','F','G','H','I','J','K','L'};
	/**
	 * Put month letters M to X; optmonth maps them back with a put flag of 1.
	 */
	public final static char[] EXPOP = { 'M','N','O','P','Q','R','S','T','U','V','W','X'};
	/**
	 * Whole-id match: prefix, optional strike digits with an optional decimal point, one month
	 * letter, one year digit, e.g. "HSI24000C4" or the futures form "HSIH4", since the digits may
	 * be empty.
	 */
	public final static String TRADEPRODUCT= "(HSI|HHI|MHI|MCH|CUS|HTI)[0-9]*\\.?[0-9]*[A-Z][0-9]";
	/**
	 * Same as TRADEPRODUCT followed by 'W' and a cycle number, e.g. "HSI24000C4W2".
	 */
	public final static String TRADEPRODUCTWK= "(HSI|HHI|MHI|MCH|CUS|HTI)[0-9]*\\.?[0-9]*[A-Z][0-9]W\\d+";
	public final static String WEEKLYOPT= "[A-Z0-9]{3,5}[0-9]+\\.?[0-9]*[A-Z][0-9]W\\d+";
	/**
	 * Expects expmonth as "yyyymm". Example: ("HS", "202403", 24000, 'C') gives "HSI24000C4". Any
	 * other optype leaves off month and year, and a month outside 1 to 12 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String gem_to_id(String gem,String expmonth,int strike, char optype) {
		String id = null;
		if(gem.equals("HS")) id="HSI";
		else if(gem.equals("MH")) id="MHI";
		else if(gem.equals("HC")) id="HHI";
		else if(gem.equals("DJ")) id="DJI";
		else if(gem.equals("FX")) id="FXC";
		else if(gem.equals("MC")) id="MCH";
		else if(gem.equals("CUS")) id="CUS";
		else if(gem.equals("HTI")) id="HTI";
		else id=gem;
		// A strike of zero or less is omitted, so futures come out as e.g. "HSIH4".
		if( strike>0)
			id = id+strike;
		int month = Integer.parseInt(expmonth.substring(4));
		// Only the last year digit is kept; the decoders restore the decade.
		int year = Integer.parseInt(expmonth.substring(0,4))%10;
		switch(optype ) {
			case 'C':
				id = id + EXPOC[month-1] + String.valueOf(year);
				break;
			case 'P':
				id = id + EXPOP[month-1] + String.valueOf(year);
				break;
			case '-':
				id = id + EXPF[month-1] + String.valueOf(year);
				break;
			default:
				break;
		}

		return id;
		
	}
	/**
	 * Same as the int version, but the strike text is appended verbatim, so an empty string gives
	 * the futures form.
	 */
	public static String gem_to_id(String gem,String expmonth,String strikeDesc, char optype) {
		String id = null;
		if(gem.equals("HS")) id="HSI";
		else if(gem.equals("MH")) id="MHI";
		else if(gem.equals("HC")) id="HHI";
		else if(gem.equals("DJ")) id="DJI";
		else if(gem.equals("FX")) id="FXC";
		else if(gem.equals("MC")) id="MCH";
		else if(gem.equals("CUS")) id="CUS";
		else if(gem.equals("HTI")) id="HTI";
		else id=gem;
		id = id + strikeDesc;
		int month = Integer.parseInt(expmonth.substring(4));
		int year = Integer.parseInt(expmonth.substring(0,4))%10;
		switch(optype ) {
			case 'C':
				id = id + EXPOC[month-1] + String.valueOf(year);
				break;
			case 'P':
				id = id + EXPOP[month-1] + String.valueOf(year);
				break;
			case '-':
				id = id + EXPF[month-1] + String.valueOf(year);
				break;
			default:
				break;
		}

		return id;
		
	}
	/**
	 * A positive cycle adds codeCompany and the cycle number, e.g. 'W' and 2 turn "HSI24000C4"
	 * into "HSI24000C4W2", which id_to_gem decodes as weekly.
	 */
	public static String gem_to_id(String gem,String expmonth,int strike, char optype, char codeCompany, int currentCycle) {
		String id=gem_to_id(gem, expmonth, strike, optype);
		if( currentCycle>0 )
			id = id + codeCompany + String.valueOf(currentCycle);
		return id;
		
	}

	public static String gem_to_id(String gem,String expmonth,String strikeDesc, char optype, char codeCompany, int currentCycle) {
		String id=gem_to_id(gem, expmonth, strikeDesc, optype);
		if( currentCycle>0 )
			id = id + codeCompany + String.valueOf(currentCycle);
		return id;
		
	}

	
	/**
	 * Returns null for null or for a '/' after the first character. A weekly id is cut at its last
	 * 'W', the rest decoded, and "W" plus the cycle digits appended, giving six elements:
	 * "HSI24000C4W2" becomes [HS, yyyy03, C, 24000, W, 2].
	 */
	public static String[] id_to_gem(String id) {
		if( id==null) return null;
		if( id.indexOf("/")>0)
			return null;
		if( id.matches(WEEKLYOPT)) {
			System.out.println("------> sc.id_to_gem : weekly option ");
			int j;
			String tmp = id.substring(0, id.lastIndexOf('W'));
			String[] tmpArr = id_to_gem2(tmp);
			if( tmpArr==null) return null;
			String[] newArr = new String[ (j=tmpArr.length) + 2];
			System.arraycopy(tmpArr, 0, newArr, 0, j);
			newArr[j] = "W";
			newArr[j+1] = id.substring( id.lastIndexOf('W')+1 );
			
			return newArr;
			
		}
		else {
			return id_to_gem2(id);
		}

	}
	/**
	 * Has no null check, so a null id throws NullPointerException from matches.
	 */
	public static String[] id_to_gem2(String id) {
		if( id.matches(TRADEPRODUCT))
			return id_to_gem3(id);
		else 
			return id_to_gem4(id);

	}
	/**
	 * Generic decoder for ids outside the listed prefixes; needs at least five characters, ending
	 * in the year digit.
	 */
	public static String[] id_to_gem4( String id ) {
		if( id==null) return null;
		if( id.trim().length()<5) return null;
		if( !Character.isDigit(id.charAt(id.length()-1))) return null;
		if( id.indexOf("/")>0)
			return null;
		String gem[] = new String[4];
		// Current decade plus the id's last digit, e.g. in 2025 digit 4 gives 2024, which the loop
		// below rolls to 2034, so a digit below the current year's last digit means the next
		// decade.
		int shortyear=((int) ( Math.rint(Math.floor(Calendar.getInstance().get(Calendar.YEAR)/10)) *10))+ Integer.parseInt(id.substring(id.length()-1));
		int year = shortyear;
		while( year<Calendar.getInstance().get(Calendar.YEAR))
			year+= 10;
		gem[1] = String.valueOf(year);
		char MonthID = id.charAt(id.length()-2);
		// isFuture decides by length alone; the futures branch keeps everything before the month
		// letter as product, with strike "0".
		if( isFuture(id)) {
			if( futmonth(MonthID)==0 ) return null;
			else if( futmonth(MonthID)<10) gem[1]+= "0"+String.valueOf(futmonth(MonthID));
			else gem[1]+= String.valueOf(futmonth(MonthID));
			gem[0] = id.substring(0, id.length()-2);
			gem[2] = "-";
			gem[3] = "0";
		}
		else {
			int[] monthNum= new int[2];
			monthNum = optmonth(MonthID);
			if( monthNum[1]==0 ) return null;
			if( monthNum[1]<10) gem[1]+= "0"+String.valueOf(monthNum[1]);
			else gem[1]+= String.valueOf(monthNum[1]);
			if( monthNum[0]==0) gem[2] = "C";
			else gem[2] = "P";
			
			// The first digit or dot marks where the product ends and the strike starts.
			Pattern pattern = Pattern.compile("[0-9\\.]");
			Matcher matcher = pattern.matcher(id);
			int i = -1;
			if (matcher.find()) {
				i = matcher.start();
			}
			// Product must be at least three characters and the strike non-empty: "ABCD1234M5"
			// gives ABCD, strike 1234, put, January.
			if( i<3 || i>=id.length()-2 ) return null;
			gem[0] = id.substring(0, i);
			gem[3] = id.substring(i, id.length()-2);
		}
		return gem;

	}
	/**
	 * Decoder for TRADEPRODUCT ids; maps the three-letter prefix back to its short code, returning
	 * null for prefixes outside the table.
	 */
	public static String[] id_to_gem3( String id ){
		if( id==null) return null;
		if( id.indexOf("/")>0)
			return null;
		String gem[] = new String[4];
		String prefix = id.substring(0, 3);
		if(prefix.equals("HSI")) gem[0]="HS";
		else if(prefix.equals("MHI")) gem[0]="MH";
		else if(prefix.equals("HHI")) gem[0]="HC";
		else if(prefix.equals("DJI")) gem[0]="DJ";
		else if(prefix.equals("FXC")) gem[0]="FX";
		else if(prefix.equals("MCH")) gem[0]="MC";
		else if(prefix.equals("CUS")) gem[0]="CUS";
		else if(prefix.equals("HTI")) gem[0]="HTI";
		else return null;
		
		StringBuffer p0 = new StringBuffer( id.substring(3) );
		int shortyear=((int) ( Math.rint(Math.floor(Calendar.getInstance().get(Calendar.YEAR)/10)) *10));
		// A non-letter after the prefix means strike digits, so the id is an option; the first
		// later letter is its month letter.
		if( !Character.isLetter(p0.charAt(0))) {
			int charpos=0;
			for( int i=1; i< p0.length(); i++) {
				if( Character.isLetter(p0.charAt(i)))  {
					charpos = i;
					break;
				}
			}
			// The regex leaves one year digit after the month letter.
			int year = shortyear+ Integer.parseInt(p0.substring(charpos+1));
			while( year<Calendar.getInstance().get(Calendar.YEAR))
				year+= 10;
			gem[1] = String.valueOf(year);
			int[] monthNum= new int[2];
			monthNum = optmonth(p0.charAt(charpos));
			if( monthNum[1]==0 ) return null;
			if( monthNum[1]<10) gem[1]+= "0"+String.valueOf(monthNum[1]);
			else gem[1]+= String.valueOf(monthNum[1]);
		
			if( monthNum[0]==0) gem[2] = "C";
			else gem[2] = "P";
			gem[3] = p0.substring(0, charpos);
		} else {
			// Futures form: month letter right after the prefix, e.g. "HSIH4" gives [HS, yyyy03,
			// -, 0].
			int year = shortyear+ Integer.parseInt(p0.substring(1));
			while( year<Calendar.getInstance().get(Calendar.YEAR))
				year+= 10;
			gem[1] = String.valueOf(year);
			if( futmonth(p0.charAt(0))==0 ) return null;
			else if( futmonth(p0.charAt(0))<10) gem[1]+= "0"+String.valueOf(futmonth(p0.charAt(0)));
			else gem[1]+= String.valueOf(futmonth(p0.charAt(0)));

			gem[2] = "-";
			gem[3] = "0";
		}
		return gem;
	}

	/**
	 * Returns 0 for letters outside EXPF; callers treat 0 as failure and return null.
	 */
	private static int futmonth( char MonthID ) {
		switch( MonthID ) {
		case 'F':
			return 1;
		case 'G':
			return 2;
		case 'H':
			return 3;
		case 'J':
			return 4;
		case 'K':
			return 5;
		case 'M':
			return 6;
		case 'N':
			return 7;
		case 'Q':
			return 8;
		case 'U':
			return 9;
		case 'V':
			return 10;
		case 'X':
			return 11;
		case 'Z':
			return 12;
		default:
			return 0;
		}
	}
	/**
	 * Element 0 is 0 for call, 1 for put; element 1 is the month. Unknown letters give month 0,
	 * which callers reject.
	 */
	private static int[] optmonth( char MonthID ) {
		
		int[] monthNum = new int[2];
		switch( MonthID ) {
		case 'A':   // call and month 1
			monthNum[0] = 0;
			monthNum[1] = 1;
			return monthNum;
		case 'B':
			monthNum[0] = 0;
			monthNum[1] = 2;
			return monthNum;
		case 'C':
			monthNum[0] = 0;
			monthNum[1] = 3;
			return monthNum;
		case 'D':
			monthNum[0] = 0;
			monthNum[1] = 4;
			return monthNum;
		case 'E':
			monthNum[0] = 0;
			monthNum[1] = 5;
			return monthNum;
		case 'F':
			monthNum[0] = 0;
			monthNum[1] = 6;
			return monthNum;
		case 'G':
			monthNum[0] = 0;
			monthNum[1] = 7;
			return monthNum;
		case 'H':
			monthNum[0] = 0;
			monthNum[1] = 8;
			return monthNum;
		case 'I':
			monthNum[0] = 0;
			monthNum[1] = 9;
			return monthNum;
		case 'J':
			monthNum[0] = 0;
			monthNum[1] = 10;
			return monthNum;
		case 'K':
			monthNum[0] = 0;
			monthNum[1] = 11;
			return monthNum;
		case 'L':
			monthNum[0] = 0;
			monthNum[1] = 12;
			return monthNum;
		case 'M':    // put and month 1
			monthNum[0] = 1;
			monthNum[1] = 1;
			return monthNum;
		case 'N':
			monthNum[0] = 1;
			monthNum[1] = 2;
			return monthNum;
		case 'O':
			monthNum[0] = 1;
			monthNum[1] = 3;
			return monthNum;
		case 'P':
			monthNum[0] = 1;
			monthNum[1] = 4;
			return monthNum;
		case 'Q':
			monthNum[0] = 1;
			monthNum[1] = 5;
			return monthNum;
		case 'R':
			monthNum[0] = 1;
			monthNum[1] = 6;
			return monthNum;
		case 'S':
			monthNum[0] = 1;
			monthNum[1] = 7;
			return monthNum;
		case 'T':
			monthNum[0] = 1;
			monthNum[1] = 8;
			return monthNum;
		case 'U':
			monthNum[0] = 1;
			monthNum[1] = 9;
			return monthNum;
		case 'V':
			monthNum[0] = 1;
			monthNum[1] = 10;
			return monthNum;
		case 'W':
			monthNum[0] = 1;
			monthNum[1] = 11;
			return monthNum;
		case 'X':
			monthNum[0] = 1;
			monthNum[1] = 12;
			return monthNum;
		default:
			monthNum[0] = 0;
			monthNum[1] = 0;
			return monthNum;
		}

	}
	/**
	 * Same table as gem_to_id; unknown codes pass through unchanged.
	 */
	public static String gem_to_commodity(String gem) {
		if(gem.equals("HS")) return "HSI";
		else if(gem.equals("MH")) return "MHI";
		else if(gem.equals("HC")) return "HHI";
		else if(gem.equals("DJ")) return "DJI";
		else if(gem.equals("FX")) return "FXC";
		else if(gem.equals("MC")) return "MCH";
		else if(gem.equals("CUS")) return "CUS";
		else if(gem.equals("HTI")) return "HTI";
		else return gem;
	}
	/**
	 * True only for ids of seven characters or fewer; longer ids are treated as options.
	 */
	protected static boolean isFuture( String id ) { 
		if(  id.length()<=7 ) {
			return true;
		}
		if( id.indexOf('.')>=0) return false;
		return false;
	}
	/**
	 * Listed-prefix ids, weekly or not, return their first three characters; other ids are decoded
	 * and their product code mapped, e.g. "ABCD1234M5" gives "ABCD".
	 */
	public static String commodity( String id) {
		if( id==null) return null;
		if( id.matches(TRADEPRODUCT))
			return id.substring(0, 3);
		else if( id.matches(TRADEPRODUCTWK) )
			return id.substring(0, 3);
		else {
			String gem[] = id_to_gem(id);
			if( gem==null ) return null;
			return gem_to_commodity(gem[0]);
		}
	}
	/**
	 * With brokerStyle false an undecodable id gives "" instead of null.
	 */
	public static String commodity( String id, boolean brokerStyle) {
		String tmp = commodity(id);
		if( !brokerStyle && tmp==null) return "";
		return tmp;
	}

}
