/*
 * Static builders for access-mode request objects. Header requests combine category ids, company
 * codes, a last-news-id position, language and source ids, a result limit and a date limit, and
 * they reject full text. Content requests ask for one news id with full text allowed. messageOf
 * wraps requests into an EvteBexMessage.
 */
package lordeTor.newscenter.request;

import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.evtebex.dto.access.EvteBexMessage;
import hk.com.symevel.socketagent.AccessModeType;

import java.util.Arrays;
import java.util.Date;

public final class NewsRequestFactory
{
  /**
   * A shared empty array, used whenever no company codes are given.
   */
  private static String[] emptyCompanyCodes = new String[0];

  /**
   * Public empty array that callers pass to mean no category filter.
   */
  public static final int[] emptyIds = new int[0];
  private static byte[] languageIds = new byte[] { 2 };

  private static byte[] sourceIds = new byte[] { 1, 2 };

  /**
   * An empty argument list makes the index into paramVarArgs throw.
   */
  public static final EvteBexMessage messageOf(AccessModeType... paramVarArgs)
  {
    EvteBexMessage localEvteBexMessage = new EvteBexMessage();
    // only the first request is added
    for (int i = 0; i <= 0; i++)
      localEvteBexMessage.addAccessMode(paramVarArgs[0]);
    return localEvteBexMessage;
  }

  public static final AccessModeType newCategoryRequest()
  {
    return EvteBexMessage.ACCESS_CATEGORY.create();
  }

  /**
   * Fills in empty company codes and the fixed language and source ids.
   */
  public static final AccessModeType newHeaderRequest(int[] paramArrayOfInt1, int[] paramArrayOfInt2, int paramInt1, boolean paramBoolean, int paramInt2, Date paramDate)
  {
    return buildHeaderRequest(paramArrayOfInt1, paramArrayOfInt2, emptyCompanyCodes, paramInt1, paramBoolean, languageIds, sourceIds, paramInt2, paramDate);
  }

  public static final AccessModeType newHeaderRequest(String[] paramArrayOfString, Date paramDate)
  {
    // Uses no category filters, last news id 0 with the flag true, and a limit of 80.
    return buildHeaderRequest(emptyIds, emptyIds, paramArrayOfString, 0, true, languageIds, sourceIds, 80, paramDate);
  }

  /**
   * Null or empty arrays, a non-positive limit and a null date each skip their setter. Company
   * codes are always set, to an empty array when none are given.
   */
  private static AccessModeType buildHeaderRequest(int[] paramArrayOfInt1, int[] paramArrayOfInt2, String[] paramArrayOfString, int paramInt1, boolean paramBoolean, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt2, Date paramDate)
  {
    new StringBuilder("getHeaderRequest - ").append(Arrays.toString(paramArrayOfInt1)).append(", ").append(Arrays.toString(paramArrayOfInt2)).append(", ").append(Arrays.toString(paramArrayOfString)).append(", ").append(paramInt1).append(", ").append(paramBoolean).append(", ").append(paramDate);
    AccessEvteBex localAccessEvteBex = EvteBexMessage.ACCESS_EVTEBEX.create();
    if ((paramArrayOfInt1 != null) && (paramArrayOfInt1.length > 0))
      localAccessEvteBex.setFrontendCategoryIds(paramArrayOfInt1);
    if ((paramArrayOfInt2 != null) && (paramArrayOfInt2.length > 0))
      localAccessEvteBex.setBackendCategoryIds(paramArrayOfInt2);
    if ((paramArrayOfString != null) && (paramArrayOfString.length > 0))
      localAccessEvteBex.setCompanyCodes(paramArrayOfString);
    else
      localAccessEvteBex.setCompanyCodes(emptyCompanyCodes);
    // Integer.MAX_VALUE is always sent with the flag false. Negative values, such as -1, leave the
    // last news id unset.
    if (paramInt1 == 2147483647)
      localAccessEvteBex.setLastNewsId(2147483647, false);
    else if (paramInt1 >= 0)
      localAccessEvteBex.setLastNewsId(paramInt1, paramBoolean);
    if ((paramArrayOfByte1 != null) && (paramArrayOfByte1.length > 0))
      localAccessEvteBex.setLanguageIds(paramArrayOfByte1);
    if ((paramArrayOfByte2 != null) && (paramArrayOfByte2.length > 0))
      localAccessEvteBex.setSourceIds(paramArrayOfByte2);
    if (paramInt2 > 0)
      localAccessEvteBex.setLimit(paramInt2);
    if (paramDate != null)
      localAccessEvteBex.setDateLimit(paramDate);

    // Header requests always reject full text; only newContentRequest allows it.
    localAccessEvteBex.setIsRejectFullText(true);

    return localAccessEvteBex;
  }

  /**
   * Asks for a single news id in the same language ids as the header requests, with full text
   * allowed.
   */
  public static final AccessModeType newContentRequest(int paramInt)
  {
    byte[] arrayOfByte = languageIds;
    new StringBuilder("getContentRequest - ").append(paramInt);
    AccessEvteBex localAccessEvteBex = EvteBexMessage.ACCESS_EVTEBEX.create();
    localAccessEvteBex.setNewsId(paramInt);
    if ((arrayOfByte != null) && (arrayOfByte.length > 0))
    {
      localAccessEvteBex.setLanguageIds(arrayOfByte);
    }
    localAccessEvteBex.setIsRejectFullText(false);
    return localAccessEvteBex;
  }
}
