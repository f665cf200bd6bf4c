/*
 * Singleton that passes incoming message entries to a callback listener. It also has static
 * helpers that build request messages, with date limits taken from the local clock minus an
 * adjustable offset. Other helpers turn an EvteBex into a NewsHeader, strip HTML and parse ids.
 */
package lordeTor.newscenter.request;

import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessCategory;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.evtebex.dto.access.EvteBexMessage;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.socketagent.AccessModeType;
import hk.com.symevel.queue.Clock;
import lordeTor.display.PriceFormatter;
import lordeTor.newscenter.control.listener.NewsCallbackListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class NewsRequestBuilder
{
  /**
   * Must be set with setListener before handleMessage receives a matching entry; otherwise the
   * call throws a NullPointerException.
   */
  private NewsCallbackListener listener = null;

  private static NewsRequestBuilder instance = new NewsRequestBuilder();

  private NewsRequestBuilder()
  {
  }

  public static NewsRequestBuilder getInstance()
  {
	  
    return instance;
  }

  /**
   * Entries are handled in list order, and each is dispatched by its access-mode code. Entries
   * with other codes are ignored.
   */
  public final void handleMessage(EvteBexMessage paramEvteBexMessage)
  {
    for (AccessModeType accessModeType : (List<AccessModeType>)paramEvteBexMessage.getAccessModeList())
    {
      AccessModeType localAccessModeType = accessModeType;
      if (localAccessModeType.getAccessMode() == EvteBexMessage.ACCESS_EVTEBEX.getAccessMode())
      {
        AccessEvteBex localAccessEvteBex = (AccessEvteBex)localAccessModeType;
        this.listener.onEvteBex(localAccessEvteBex);
      }
      else if (localAccessModeType.getAccessMode() == EvteBexMessage.ACCESS_CATEGORY.getAccessMode())
      {
        AccessCategory localAccessCategory = (AccessCategory)localAccessModeType;
        this.listener.onCategory(localAccessCategory);
      }
    }
  }

  public final void setListener(NewsCallbackListener paramNewsCallback)
  {
    this.listener = paramNewsCallback;
  }

  public static final EvteBexMessage contentMessage(int paramInt)
  {
    return wrapMessage(NewsRequestFactory.newContentRequest(paramInt));
  }

  public static final EvteBexMessage headerMessage(String[] paramArrayOfString, int paramInt)
  {
    // Requests headers for company codes only, limited to items from the start of today.
    return wrapMessage(NewsRequestFactory.newHeaderRequest(paramArrayOfString, dateOffset(0)));
  }

  public static final EvteBexMessage headerMessage(String paramString, int paramInt)
  {
    // An empty string or "ALL" gives an empty id array, so no front-end category filter is set.
    // Otherwise the string is split on commas and each part parsed.
    int[] arrayOfInt = parseCategoryIds(paramString);
    return wrapMessage(NewsRequestFactory.newHeaderRequest(arrayOfInt, NewsRequestFactory.emptyIds, paramInt, true, 80, dateOffset(0)));
  }

  public static final EvteBexMessage headerMessage(int[] paramArrayOfInt1, int[] paramArrayOfInt2, int paramInt)
  {
    // Limit of 11, with the date limit at midnight five days back.
    return wrapMessage(NewsRequestFactory.newHeaderRequest(paramArrayOfInt1, paramArrayOfInt2, paramInt, false, 11, dateOffset(-5)));
  }

  private static final EvteBexMessage wrapMessage(AccessModeType paramAccessModeType)
  {
    EvteBexMessage localEvteBexMessage = new EvteBexMessage();
    localEvteBexMessage.addAccessMode(paramAccessModeType);
    return localEvteBexMessage;
  }

  /**
   * Milliseconds subtracted from the system clock before the date limits are computed.
   */
  private static long timeOffset = 0L;

  public static void setTimeOffset(long paramLong) {
    timeOffset = paramLong;
  }

  /**
   * Takes the adjusted current time, truncates it to midnight in the default time zone, then adds
   * paramInt days. Called at midday with -5, it returns midnight five days earlier. Fields 1, 2
   * and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
   */
  private static Date dateOffset(int paramInt)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(System.currentTimeMillis() - timeOffset); 

    int i = localCalendar.get(1);
    int j = localCalendar.get(2);
    int k = localCalendar.get(5);

    // Calendar.set does not touch milliseconds, so clearing the time first makes the result
    // exactly midnight.
    localCalendar.setTimeInMillis(0L);
    localCalendar.set(i, j, k, 0, 0, 0);
    localCalendar.add(5, paramInt);
    return localCalendar.getTime();
  }

  /**
   * Pads the code with PriceFormatter.pad4 and appends ".HK". If padding throws, the result is
   * null.
   */
  private static String toHkCode(String paramString)
  {
    try
    {
      paramString = 
        
        	PriceFormatter.pad4(paramString) + ".HK";
    }
    catch (Exception localException)
    {
      paramString = null;
    }
    return paramString;
  }

  public static final String getStockCode(int paramInt)
  {
    return toHkCode(Integer.toString(paramInt));
  }

  /**
   * SimpleDateFormat and StringBuilder are not thread-safe, so they are shared only under
   * headerLock inside toNewsHeader.
   */
  private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
  private static final SimpleDateFormat releaseTimeFormat = new SimpleDateFormat("yyyyMMddHHmm00");
  private static final StringBuilder headerBuilder = new StringBuilder(200);

  private static final Lock headerLock = new ReentrantLock();

  /**
   * Both formats use the timezone from Clock. dateOffset uses the default zone.
   */
  static
  {
    timeFormat.setTimeZone(Clock.getTimezone());
    releaseTimeFormat.setTimeZone(Clock.getTimezone());
  }

  /**
   * newsHeader is "HH:mm", two spaces, then the title; 09:05 gives "09:05  Title". releaseTime is
   * the yyyyMMddHHmm00 text parsed as a long, so numeric order matches time order. If anything
   * throws, the header is returned with the fields not yet set.
   */
  public static final NewsHeader toNewsHeader(EvteBex paramEvteBex)
  {
    NewsHeader localNewsHeader = new NewsHeader();
    try
    {
      localNewsHeader.newsID = Long.toString(paramEvteBex.getNewsId());
      try
      {
        headerLock.lock();
        headerBuilder.setLength(0);
        headerBuilder.append(timeFormat.format(paramEvteBex.getNewsDateTime())).append("  ").append(paramEvteBex.getTitle());

        localNewsHeader.newsHeader = headerBuilder.toString();
        localNewsHeader.releaseTime = Long.parseLong(releaseTimeFormat.format(paramEvteBex.getNewsDateTime()));
      }
      finally
      {
        headerLock.unlock();
      }
    }
    catch (Exception localException)
    {
    }
    return localNewsHeader;
  }

  /**
   * Line breaks for <br> and <p> (in any case), the other tags dropped; the text keeps its case.
   */
  public static final String stripHtml(String paramString)
  {
    String str1 = paramString.replaceAll("(?i)<br>", "\n");
    str1 = str1.replaceAll("(?i)</br>", "");
    str1 = str1.replaceAll("(?i)<p>", "\n");
    str1 = str1.replaceAll("(?i)</p>", "");

    // After the line-break tags are handled, any remaining text between < and the nearest > is
    // deleted; "<b>x</b>" becomes "x". A self-closing "<br/>" is not matched above, so it is
    // deleted here. Null input throws.
    String str2 = str1.replaceAll("\\<.*?\\>", "");
    return str2;
  }

  /**
   * "1,2" gives [1,2]. Parsing stops at the first bad part and leaves the rest zero, so "1,x"
   * gives [1,0] and "1, 2" gives [1,0].
   */
  private static final int[] parseCategoryIds(String paramString)
  {
    if (paramString.length() == 0)
      paramString = "ALL";
    int[] arrayOfInt = new int[0];
    if (!paramString.equalsIgnoreCase("ALL"))
      try
      {
        String[] arrayOfString = paramString.split(",");
        arrayOfInt = new int[arrayOfString.length];
        for (int i = 0; i < arrayOfString.length; i++)
          arrayOfInt[i] = Integer.parseInt(arrayOfString[i]);
      }
      catch (Exception localException)
      {
      }
    return arrayOfInt;
  }

  /**
   * Drops the last three characters and parses the rest: "123456" gives 123. Input shorter than
   * three characters, null input, or a non-numeric remainder gives 0.
   */
  public static final int parseNewsId(String paramString)
  {
    try
    {
      int i = Integer.parseInt(paramString.substring(0, paramString.length() - 3));
      return i;
    }
    catch (Exception localException)
    {
    }
    return 0;
  }
}
