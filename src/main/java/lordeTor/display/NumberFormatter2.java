/*
 * Turns numbers into display strings with static helpers: clock-style times, grouped decimals,
 * thousandths, and values abbreviated by scale with 萬/億 or B/M/K suffixes. Most paths end in
 * formatGrouped, which rounds half-up on the magnitude and puts a comma before every three integer
 * digits. The abbreviation methods divide by the unit first and append the suffix.
 * formatThreeDecimals then trims or pads the grouped text.
 */
package lordeTor.display;

public final class NumberFormatter2 {
	
	/**
	 * Expects HHMMSS digits: 93015 is padded to "093015", then ':' goes in at index 4 before index
	 * 2, so the first insert does not shift the second, giving "09:30:15".
	 */
	public static final StringBuilder timeBuilder(int time)
	  {
	    StringBuilder time_sb = new StringBuilder();
	    if (time < 100000) {
	      time_sb.append('0');
	    }
	    time_sb.append(time);
	    int timeLen = time_sb.length();
	    while (timeLen < 6)
	    {
	      time_sb.insert(0, '0');
	      timeLen++;
	    }
	    time_sb.insert(4, ':');
	    time_sb.insert(2, ':');
	    return time_sb;
	  }
	  
	/**
	 * Values of at least 1e8 are shown in units of 億 and values of at least 1e4 in units of 萬,
	 * each with one rounded decimal: 123456789 gives "1.2億". Smaller and negative values fall
	 * through to String.valueOf.
	 */
	public static String formatWanYi(double f)
	  {
	    if (f == 0.0D) {
	      return "0.0";
	    }
	    double n;
	    if (f >= 1.0E8D)
	    {
	      n = f * 1.0E-8D;
	      return formatGrouped(n, 1).append('億').toString();
	    }
	    if (f >= 10000.0D)
	    {
	      n = f * 0.0001D;
	      return formatGrouped(n, 1).append('萬').toString();
	    }
	    return String.valueOf(f);
	  }
	  
	  public static String formatBMK(double d)
	  {
	    if (d == 0.0D) {
	      return "0.0";
	    }
	    double n;
	    if (d >= 1.0E9D)
	    {
	      n = d * 1.0E-9D;
	      return formatGrouped(n, 1).append('B').toString();
	    }
	    if (d >= 1000000.0D)
	    {
	      n = d * 1.0E-6D;
	      return formatGrouped(n, 1).append('M').toString();
	    }
	    // The K unit starts at 500 rather than 1000, so 750 becomes 0.75, rounded to "0.8K".
	    if (d >= 500.0D)
	    {
	      n = d * 0.001D;
	      return formatGrouped(n, 1).append('K').toString();
	    }
	    return String.valueOf(d);
	  }
	  
	  public static String formatWanYiCompact(double d)
	  {
	    if (d == 0.0D) {
	      return "0.0";
	    }
	    double n;
	    if (d >= 1.0E8D)
	    {
	      n = d * 1.0E-8D;
	      // Once the scaled quotient reaches 1000 the decimal is dropped: 1.5e11 gives 1500 and
	      // "1,500億".
	      if (n >= 1000.0D) {
	        return formatGrouped(n, 0).append('億').toString();
	      }
	      return formatGrouped(n, 1).append('億').toString();
	    }
	    if (d >= 10000.0D)
	    {
	      n = d * 0.0001D;
	      if (n >= 1000.0D) {
	        return formatGrouped(n, 0).append('萬').toString();
	      }
	      return formatGrouped(n, 1).append('萬').toString();
	    }
	    return String.valueOf(d);
	  }
	  
	  public static String formatBMKCompact(double d)
	  {
	    if (d == 0.0D) {
	      return "0.0";
	    }
	    double n;
	    if (d >= 1.0E9D)
	    {
	      n = d * 1.0E-9D;
	      if (n >= 1000.0D) {
	        return formatGrouped(n, 0).append('B').toString();
	      }
	      return formatGrouped(n, 1).append('B').toString();
	    }
	    if (d >= 1000000.0D)
	    {
	      n = d * 1.0E-6D;
	      if (n >= 1000.0D) {
	        return formatGrouped(n, 0).append('M').toString();
	      }
	      return formatGrouped(n, 1).append('M').toString();
	    }
	    if (d >= 500.0D)
	    {
	      n = d * 0.001D;
	      if (n >= 1000.0D) {
	        return formatGrouped(n, 0).append('K').toString();
	      }
	      return formatGrouped(n, 1).append('K').toString();
	    }
	    return String.valueOf(d);
	  }
	  
	  public static final String formatThreeDecimals(double d)
	  {
	    if (d == 0.0D) {
	      return "0.000";
	    }
	    StringBuilder sb = formatGrouped(d, 3);
	    if (d >= 100.0D)
	    {
	      if (d < 1000.0D) {
	        // Between 100 and 1000 the text has seven characters, such as "123.450". One or two
	        // trailing zeros are cut, giving "123.45", or "123.4" from "123.400".
	        switch (sb.length())
	        {
	        case 7: 
	          if (sb.charAt(6) == '0') {
	            if (sb.charAt(5) == '0') {
	              sb.setLength(5);
	            } else {
	              sb.setLength(6);
	            }
	          }
	          break;
	        case 6: 
	          if (sb.charAt(5) == '0') {
	            sb.setLength(5);
	          }
	          break;
	        }
	      }
	      else if (sb.length() > 6) {
	        // From 1000 up, only one trailing zero is removed, so "1,234.500" becomes "1,234.50".
	        if ((sb.indexOf(".") != -1) && (sb.charAt(sb.length() - 1) == '0')) {
	          sb.setLength(sb.length() - 1);
	        }
	      }
	    }
	    else if (d > 0.0D)
	    {
	      // Positive values under 100 are cut or padded to five characters, which truncates rather
	      // than rounds: "12.345" becomes "12.34".
	      sb.append("00000");
	      sb.setLength(5);
	    }
	    else if ((d < 0.0D) && (d > -10000.0D))
	    {
	      sb.append("000000");
	      sb.setLength(6);
	    }
	    return sb.toString();
	  }
	  
	  public static final String formatDecimals(double d, int decimals)
	  {
	    if (d == 0.0D) {
	      return "0.0";
	    }
	    return formatGroupedString(d, decimals);
	  }
	  
	  /**
	   * Scale factors indexed by decimal count, so the decimals passed to formatGrouped must lie
	   * between 0 and 6.
	   */
	  private static final int[] POWERS = { 1, 10, 100, 1000, 10000, 100000, 
	    1000000 };
	  
	  public static StringBuilder formatGrouped(double d, int decimals)
	  {
	    StringBuilder sb = new StringBuilder();
	    boolean neg = false;
	    if (d < 0.0D)
	    {
	      sb.append('-');
	      neg = true;
	      d = -d;
	    }
	    int power = POWERS[decimals];
	    // Adding 0.5 before the cast rounds the non-negative magnitude half-up. The sign was
	    // already written, so -2.5 with 0 decimals gives "-3".
	    long scaled = (long)(d * power + 0.5D);
	    long fraction = scaled % power;
	    scaled /= power;
	    sb.append(scaled);
	    // Commas go in from the right every three digits. end stops the loop before the sign, so
	    // -1234567.891 with 2 decimals becomes "-1,234,567.89".
	    int pos = sb.length() - 3;
	    int end = neg ? 1 : 0;
	    while (pos > end)
	    {
	      sb.insert(pos, ',');
	      pos -= 3;
	    }
	    if (decimals > 0)
	    {
	      sb.append('.');
	      // Restores the leading zeros the long value lost: with 3 decimals and fraction 5, two
	      // zeros are added, giving ".005".
	      for (int i = decimals - 1; (i > 0) && (fraction < POWERS[i]); i--) {
	        sb.append('0');
	      }
	      sb.append(fraction);
	    }
	    return sb;
	  }
	  
	  public static String formatGroupedString(double d, int decimals)
	  {
	    return formatGrouped(d, decimals).toString();
	  }
	  
	  /**
	   * Reads n as thousandths: 1234567 becomes "1,234.567", and 1500 becomes "1.5", because
	   * trailing zeros are dropped while one digit stays after the point.
	   */
	  public static String formatThousandths(int n)
	  {
	    if (n == 0) {
	      return "0.0";
	    }
	    // Integer.MIN_VALUE has no positive int counterpart, so negating it would overflow; its
	    // text is returned directly.
	    if (n == -2147483648) {
	      return "-2,147,483.648";
	    }
	    boolean neg;
	    StringBuilder sb;
	    if (neg = n < 0)
	    {
	      n = -n;
	      sb = new StringBuilder();
	      sb.append(n);
	    }
	    else
	    {
	      sb = new StringBuilder();
	      sb.append(n);
	    }
	    switch (sb.length())
	    {
	    // Values under 1000 get a leading "0." with zero padding, so 5 gives "0.005". These
	    // branches keep trailing zeros, so 50 gives "0.050".
	    case 3: 
	      sb.insert(0, "0.");
	      break;
	    case 2: 
	      sb.insert(0, "0.0");
	      break;
	    case 1: 
	      sb.insert(0, "0.00");
	      break;
	    default: 
	      sb.insert(sb.length() - 3, ".");
	      if (sb.length() > 7) {
	        sb.insert(sb.length() - 7, ",");
	      }
	      if (sb.length() > 11) {
	        sb.insert(sb.length() - 11, ",");
	      }
	      while ((sb.charAt(sb.length() - 1) == '0') && (sb.charAt(sb.length() - 2) != '.')) {
	        sb.setLength(sb.length() - 1);
	      }
	    }
	    if (neg) {
	      sb.insert(0, '-');
	    }
	    return sb.toString();
	  }

}
