/*
 * Formats prices and other numbers, often given as strings, into display text. String inputs are
 * parsed with Float.parseFloat and mostly fall back to zero, then go to
 * NumberFormatter2.formatThreeDecimals or to formatFloat. DecimalFormat instances are held in
 * ThreadLocals, so each thread builds and reuses its own. Further helpers compute signed
 * differences and percentages and zero-pad or colon-split fixed-width strings.
 */
package lordeTor.display;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public final class PriceFormatter {
	
	/**
	 * Divides the parsed value by 1000 and formats it with three decimals. Unparseable text gives
	 * "0.0", while null makes Float.parseFloat throw NullPointerException, which is not caught
	 * here.
	 */
	public static String formatDividedByThousand(String max_lease)
	{
	  try
	  {
	    float f = Float.parseFloat(max_lease) / 1000.0F;
	    return NumberFormatter2.formatThreeDecimals(f);
	  }
	  catch (NumberFormatException e) {}
	  return "0.0";
	}
	
	 /**
	  * Per-thread map from fraction-digit limit to DecimalFormat, filled lazily by formatFloat;
	  * each thread starts with an empty HashMap.
	  */
	 private static final ThreadLocal<Map<Integer, DecimalFormat>> cache = new ThreadLocal()
			  {
			    @Override
			    protected final Object initialValue()
			    {
			      return new HashMap();
			    }
			  };

	  public static String formatFloat(float f, int decimals)
	  {
	    if (f == 0.0F) {
	      return "0.0";
	    }
	    // A format for each limit is built once per thread and then reused. Default DecimalFormat
	    // settings group digits by locale, so 1234.5f with limit 3 can read "1,234.5".
	    DecimalFormat df = (DecimalFormat)cache.get().get(Integer.valueOf(decimals));
	    if (df == null)
	    {
	      df = new DecimalFormat();
	      df.setMaximumFractionDigits(decimals);
	      df.setMinimumFractionDigits(0);
	      cache.get().put(Integer.valueOf(decimals), df);
	    }
	    return df.format(f);
	  }

	  public static final String format(String s, int decimals)
	  {
	    float f = 0.0F;
	    try
	    {
	      // Null or unparseable input leaves f at zero, so the result is "0.0". Any value is
	      // formatted through formatFloat with at most three fraction digits.
	      f = Float.parseFloat(s);
	    }
	    catch (NumberFormatException localNumberFormatException)
	    {
	    }
	    catch (NullPointerException localNullPointerException)
	    {
	    }
	    return formatFloat(f, 3);
	  }

	  public static final String formatPrice(float price)
	  {
	    return NumberFormatter2.formatThreeDecimals(price);
	  }
	  /**
	   * Per-thread formats with fixed fraction digits: decimal4 shows one to four digits, decimal0
	   * none, and decimal1 exactly one.
	   */
	  private static final ThreadLocal<DecimalFormat> decimal4;
	  private static final ThreadLocal<DecimalFormat> decimal0;
	  private static final ThreadLocal<DecimalFormat> decimal1;
	  static{
		  decimal4 = new ThreadLocal()
				  {
				    @Override
				    protected final Object initialValue()
				    {
				      DecimalFormat df = new DecimalFormat();
				      df.setMaximumFractionDigits(4);
				      df.setMinimumFractionDigits(1);
				      return df;
				    }
				  };
		  new ThreadLocal()
		  {
		    @Override
		    protected final Object initialValue()
		    {
		      DecimalFormat df = new DecimalFormat();
		      df.setMaximumFractionDigits(1);
		      df.setMinimumFractionDigits(1);
		      return df;
		    }
		  };
		  decimal0 = new ThreadLocal()
		  {
		    @Override
		    protected final Object initialValue()
		    {
		      DecimalFormat df = new DecimalFormat();
		      df.setMaximumFractionDigits(0);
		      df.setMinimumFractionDigits(0);
		      return df;
		    }
		  };
		  decimal1 = new ThreadLocal()
		  {
		    @Override
		    protected final Object initialValue()
		    {
		      DecimalFormat df = new DecimalFormat();
		      df.setMaximumFractionDigits(1);
		      df.setMinimumFractionDigits(1);
		      return df;
		    }
		  };
	  }
	  public static final String parseAndFormat(String f)
	  {
	    float f_f = 0.0F;
	    try
	    {
	      f_f = Float.parseFloat(f);
	    }
	    catch (NumberFormatException localNumberFormatException) {
	    }
	    catch (NullPointerException localNullPointerException)
	    {
	    }

	    return NumberFormatter2.formatThreeDecimals(f_f);
	  }

	  // Positive values below 100000 are right-padded with zeros to six characters.
	  public static final String padded(String f)
	  {
	    float f_f = 0.0F;
	    try
	    {
	      f_f = Float.parseFloat(f);
	    }
	    catch (NumberFormatException localNumberFormatException) {
	    }
	    catch (NullPointerException localNullPointerException)
	    {
	    }

	    DecimalFormat df = new DecimalFormat();
	    df.setMaximumFractionDigits(4);
	    df.setMinimumFractionDigits(1);
	    StringBuilder sb = new StringBuilder();
	    // decimal4 prints 12.5 as "12.5", and the padding below turns it into "12.500".
	    sb.append(((DecimalFormat)decimal4.get()).format(f_f));
	    if ((f_f > 0.0F) && (f_f < 100000.0F)) {
	      sb.append("000000");
	      sb.setLength(6);
	    }
	    return sb.toString();
	  }

	  public static final String formatTime(String f){
		  // Only colon-free text of at least six characters is split: "093015" gives "09:30:15",
		  // and characters after the sixth are dropped.
		  if(f.indexOf(":")== -1&&f.length()>=6){
		  StringBuilder localStringBuilder;
	    (localStringBuilder = new StringBuilder()).append(f.substring(0, 2))
	      .append(':').append(f.substring(2, 4))
	      .append(':').append(f.substring(4, 6));
	    return localStringBuilder.toString();
		  }
		  else
		  return f;
	  }
	  
	  public static String divide(double f, int l)
	  {
	    try
	    {
	      // When l is 0, the result would be Infinity or NaN, so "0.0" is returned instead.
	      if (l == 0) {
	        return "0.0";
	      }
	      // The quotient passes through its string form and is parsed again, so 7.0 divided by 2
	      // gives "3.5" and then "3.500".
	      return parseAndFormat(String.valueOf(f / l));
	    }
	    catch (NumberFormatException e)
	    {
	    }
	    return "0.0";
	  }
	  
	  public static String formatAbbreviated(double d)
	  {
	    return NumberFormatter2.formatBMK(d);
	  }
	  
	  public static String formatOneDecimal(double d)
	  {
	    DecimalFormat df = new DecimalFormat();
	    df.setMinimumFractionDigits(1);
	    df.setMaximumFractionDigits(1);
	    return df.format(d);
	  }

	  public static String formatLarge(double d)
	  {
	    // Between 1e7 and 1e8 the value is shown as whole 萬 with grouping, so 12345678 gives
	    // "1,235萬"; the other ranges show one decimal.
	    if ((d >= 10000.0D) && (d < 1.0E7D)) {
	      return ((DecimalFormat)decimal1.get()).format(d / 10000.0D) + "萬";
	    }
	    if ((d >= 1.0E7D) && (d < 1.0E8D)) {
	      return ((DecimalFormat)decimal0.get()).format(d / 10000.0D) + "萬";
	    }
	    if (d >= 1.0E8D) {
	      return ((DecimalFormat)decimal1.get()).format(d / 1.0E8D) + "億";
	    }
	    return String.valueOf(d);
	  }
	  
	  public static String signedDiff(float priceNow, float reference)
	  {
	    float diff = priceNow - reference;
	    // Only positive differences get '+' and formatFloat's grouping. Zero or negative ones use
	    // raw float text, so -0.5 gives "-0.5".
	    if (diff > 0.0F) {
	      return '+' + formatFloat(diff, 3);
	    }
	    return String.valueOf(diff);
	  }
	  
	  public static String percentChange(float priceNow, float reference)
	  {
	    float pct = 0.0F;
	    // A reference of zero or below leaves pct at zero. 110 against 100 gives "+10%", because
	    // formatFloat drops trailing zeros.
	    if (reference > 0.0F) {
	      pct = (priceNow - reference) / reference * 100.0F;
	    }
	    if (pct > 0.0F) {
	      return '+' + formatFloat(pct, 1) + '%';
	    }
	    return formatFloat(pct, 1) + '%';
	  }
	  
	  public static float percentChangeValue(float priceNow, float reference)
	  {
	    float pct = 0.0F;
	    if (reference > 0.0F) {
	      pct = (priceNow - reference) / reference * 100.0F;
	    }
	    return pct;
	  }
	  
	  public static String midpointPercent(float ask, float bid)
	  {
	    float pct = 0.0F;
	    if (ask + bid > 0.0F) {
	      // Spread relative to the midpoint: ask 101 and bid 99 give 2 / 100 * 100 = 2, shown as
	      // "+2".
	      pct = (ask - bid) / ((ask + bid) / 2.0F) * 100.0F;
	    }
	    if (pct > 0.0F) {
	      return '+' + formatFloat(pct, 3);
	    }
	    return String.valueOf(pct);
	  }
	  
	  public static String pad4(String s)
	  {
	    // Left-pads with zeros to four characters. Empty input gives "0000", and strings of four
	    // or more characters are returned unchanged.
	    if (s.length() <= 0) {
	      return "0000";
	    }
	    switch (s.length())
	    {
	    case 1: 
	      return "000" + s;
	    case 2: 
	      return "00" + s;
	    case 3: 
	      return "0" + s;
	    }
	    return s;
	  }
	  
	  public static String pad5(String s)
	  {
	    if (s.length() <= 0) {
	      return "00000";
	    }
	    switch (s.length())
	    {
	    case 1: 
	      return "0000" + s;
	    case 2: 
	      return "000" + s;
	    case 3: 
	      return "00" + s;
	    case 4: 
	      return "0" + s;
	    }
	    return s;
	  }

}
