/*
 * Collects headers for one news type, keyed by news id, and returns them sorted newest first. It
 * also keeps a stack of per-page int[3] states, indexed by page number from 0. reset empties the
 * stack and pushes page 0. movePage(1) pushes a new page, and movePage(-1) pops the current one.
 * getHeaders records the id of the last returned header in the current page's third slot.
 */
package lordeTor.newscenter.data;

import hk.com.symevel.evtebex.dto.EvteBex;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import lordeTor.newscenter.request.NewsRequestBuilder;
import lordeTor.newscenter.vo.EvteBexHeaderContent;

public final class NewsHeaderPager
{
  private String newsType = ""; 
  /**
   * Maps newsID string to EvteBexHeaderContent, so a repeated id overwrites the earlier entry.
   */
  private Hashtable headers = new Hashtable(); 
  public boolean initialized = false;
  /**
   * Maps page number to int[3]. Slot 0 is written by setPageStart, slot 1 by setPageEnd, and slot
   * 2 by getHeaders.
   */
  private Hashtable pageState;
  private int[] pageBounds;
  /**
   * Starts at -1 so that the movePage(1) inside reset lands on page 0.
   */
  private int currentPage = -1;

  public NewsHeaderPager(String paramString)
  {
    this.newsType = paramString;

    reset();
  }

  /**
   * Writes into the current page's array. A state for currentPage must exist; it is missing once
   * movePage(-1) has popped page 0.
   */
  public final void setPageStart(int paramInt)
  {
    int[] arrayOfInt = (int[])this.pageState.get(this.currentPage);
    arrayOfInt[0] = paramInt;
    this.pageState.put(this.currentPage, arrayOfInt);
  }

  public final int getPageStart(int paramInt)
  {
    int[] arrayOfInt = (int[])this.pageState.get(new Integer(this.currentPage));
    return arrayOfInt[0];
  }

  public final void setPageEnd(int paramInt)
  {
    int[] arrayOfInt = (int[])this.pageState.get(this.currentPage);
    arrayOfInt[1] = paramInt;
    this.pageState.put(this.currentPage, arrayOfInt);
  }

  public final int getPageEnd(int paramInt)
  {
    int[] arrayOfInt = (int[])this.pageState.get(new Integer(this.currentPage + paramInt));
    return arrayOfInt[1];
  }

  public final int getPageCount(int paramInt)
  {
    int[] arrayOfInt = (int[])this.pageState.get(new Integer(this.currentPage - 1));
    return arrayOfInt[2];
  }

  public final int size()
  {
    return this.headers.size();
  }

  /**
   * Empties the headers only; page state is left as it is. reset does the reverse.
   */
  public final void clear()
  {
    this.headers.clear();
  }

  public final void reset()
  {
    this.currentPage = -1;
    this.pageState = new Hashtable();
    movePage(1);
  }

  /**
   * Any value other than 1 or -1 does nothing. A new page starts as {0, Integer.MAX_VALUE, 0}.
   */
  public final void movePage(int paramInt)
  {
    if (paramInt == 1)
    {
      this.currentPage += paramInt;
      this.pageBounds = new int[3];
      this.pageBounds[0] = 0;
      this.pageBounds[1] = 2147483647;
      this.pageBounds[2] = 0; 

      this.pageState.put(this.currentPage, this.pageBounds);
    } else if (paramInt == -1)
    {
      // The current page's state is removed before the index moves back, so popping discards it.
      this.pageState.remove(this.currentPage);
      this.currentPage += paramInt;
    }
  }

  /**
   * If any getter or the conversion throws, the error is logged and nothing is stored.
   */
  public final void addNews(EvteBex paramEvteBex)
  {
    EvteBexHeaderContent localEvteBexHeaderContent = new EvteBexHeaderContent();
    try
    {
      localEvteBexHeaderContent.newsType = this.newsType;
      localEvteBexHeaderContent.newsID = Long.valueOf(paramEvteBex.getNewsId()).toString();
      localEvteBexHeaderContent.contentDate = paramEvteBex.getNewsDateTime();
      localEvteBexHeaderContent.releaseTime = NewsRequestBuilder.toNewsHeader(paramEvteBex).releaseTime;
      localEvteBexHeaderContent.cancelFlag = 'N';
      localEvteBexHeaderContent.newsHeader = paramEvteBex.getTitle();

      this.headers.put(localEvteBexHeaderContent.newsID, localEvteBexHeaderContent);
    }
    catch (Exception localException)
    {
      logError(localException);
    }
  }

  /**
   * Returns a new Vector sorted by contentDate, newest first. If exactly 11 headers are present,
   * the eleventh is removed. For example, 11 stored headers give 10, and slot 2 gets the tenth
   * header's id. 12 headers are all kept. If the last id can't be parsed, the sorted list is still
   * returned.
   */
  public final Vector getHeaders()
  {
    Vector localVector1 = new Vector();
    try
    {
      Collection localCollection = this.headers.values();
      Iterator localIterator = localCollection.iterator();
      while (localIterator.hasNext())
      {
        EvteBexHeaderContent localEvteBexHeaderContent = (EvteBexHeaderContent)localIterator.next();
        localVector1.add(localEvteBexHeaderContent);
      }

      if (localVector1.size() > 0)
      {
        Collections.sort(localVector1, releaseOrder);

        if (localVector1.size() == 11)
        {
          localVector1.remove(10);
        }
        int i = Integer.parseInt(((EvteBexHeaderContent)localVector1.lastElement()).newsID);
        int[] arrayOfInt = (int[])this.pageState.get(this.currentPage);
        arrayOfInt[2] = i;
        this.pageState.put(this.currentPage, arrayOfInt);
      }
    }
    catch (Exception localException)
    {
      logError(localException);
    }
    return localVector1;
  }

  private void logError(Exception paramException)
  {
    paramException.printStackTrace();
    System.out.println(getClass().getName());
  }

  /**
   * Compares contentDate, later first. Equal dates, or an exception such as a null date, give 0.
   */
  private static final Comparator releaseOrder = new Comparator()
  {
    public final int compare(Object paramObject1, Object paramObject2)
    {
      int i = 0;
      try
      {
        EvteBexHeaderContent localEvteBexHeaderContent1 = (EvteBexHeaderContent)paramObject1;
        EvteBexHeaderContent localEvteBexHeaderContent2 = (EvteBexHeaderContent)paramObject2;

        if (localEvteBexHeaderContent1.contentDate.compareTo(localEvteBexHeaderContent2.contentDate) > 0)
          i = -1;
        else if (localEvteBexHeaderContent1.contentDate.compareTo(localEvteBexHeaderContent2.contentDate) < 0)
          i = 1;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        System.out.println(getClass().getName());
      }
      return i;
    }
  };
}
