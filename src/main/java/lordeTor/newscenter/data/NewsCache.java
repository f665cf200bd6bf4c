/*
 * Process-wide singleton cache for news items and their headers. cacheNews files an item under its
 * news id in one of two tables, depending on whether it has a title or only full text.
 * addNewsHeader adds a NewsHeader to the sorted set for an integer key and raises that key's
 * latest id. getLatestId combines latest ids across several keys. Each Hashtable call is
 * synchronized on its own, but sequences of calls, such as a get followed by a put, are not.
 */
package lordeTor.newscenter.data;

import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.quot.typeimple.NewsHeader;
import lordeTor.newscenter.request.NewsRequestBuilder;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.TreeSet;

public final class NewsCache
{
  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static NewsCache instance = new NewsCache();
  /**
   * Items whose title is non-null, keyed by news id.
   */
  private Hashtable<Long, EvteBex> newsById;
  /**
   * Items with no title but with full text, keyed by news id.
   */
  private Hashtable<Long, EvteBex> fullTextNews;
  /**
   * For each integer key, the headers seen so far, kept newest first by headerOrder.
   */
  private Hashtable<Integer, TreeSet<NewsHeader>> headersByKey;
  /**
   * For each integer key, the largest news id ever passed to addNewsHeader.
   */
  private Hashtable<Integer, Long> latestIds;

  private NewsCache()
  {
    this.newsById = new Hashtable();
    this.fullTextNews = new Hashtable();
    this.latestIds = new Hashtable();
    this.headersByKey = new Hashtable();  }

  public static NewsCache getInstance()
  {
    return instance;
  }

  /**
   * The title check runs first, so an item with both a title and full text is stored only in
   * newsById. An item with neither is not stored, and the method returns false. An item with an id
   * already present replaces the earlier one. Exceptions are printed, and the method returns
   * false.
   */
  public final boolean cacheNews(EvteBex paramEvteBex)
  {
    boolean bool = false;
    try
    {
      if (paramEvteBex != null)
      {
        Long localLong = Long.valueOf(paramEvteBex.getNewsId());

        if (hasTitle(paramEvteBex))
        {
          this.newsById.put(localLong, paramEvteBex);
          bool = true;
        }
        else if (hasFullText(paramEvteBex))
        {
          this.fullTextNews.put(localLong, paramEvteBex);
          bool = true;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }

  private boolean addToHeaderSet(Integer paramInteger, EvteBex paramEvteBex)
  {
    try
    {
      if (paramEvteBex != null)
      {
        EvteBex localEvteBex = paramEvteBex;

        TreeSet localTreeSet = (TreeSet)this.headersByKey.get(paramInteger);
        // The set for a key is created the first time a header arrives for it. TreeSet drops any
        // header that compares equal to one already stored.
        if (localTreeSet == null)
        {
          localTreeSet = new TreeSet(this.headerOrder);
          this.headersByKey.put(paramInteger, localTreeSet);
        }

        NewsHeader localNewsHeader = new NewsHeader();
        localTreeSet.add(NewsRequestBuilder.toNewsHeader(localEvteBex));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return false;
  }

  public final boolean addNewsHeader(Integer paramInteger, EvteBex paramEvteBex)
  {
    boolean bool = false;
    try
    {
      if (paramEvteBex != null)
      {
        Long localLong1 = Long.valueOf(paramEvteBex.getNewsId());

        // Keeps the maximum. For example, if 120 is stored and 100 arrives, the key's latest id
        // stays 120.
        Long localLong2 = (Long)this.latestIds.get(paramInteger);
        if (localLong2 != null)
        {
          localLong1 = Long.valueOf(Math.max(localLong1.longValue(), localLong2.longValue()));
        }

        addToHeaderSet(paramInteger, paramEvteBex);

        this.latestIds.put(paramInteger, localLong1);
        bool = true;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }

  /**
   * Returns the smallest latest id among the given keys, or 0 if any key has none. Keys 1 and 2
   * holding 50 and 30 give 30. Adding a key with no entry gives 0, and the loop stops there. An
   * empty array gives 0. A non-numeric key throws, and the method returns whatever was found
   * before that point.
   */
  public final Long getLatestId(String[] paramArrayOfString)
  {
    boolean bool = false;
    Long localLong = Long.valueOf(0L);
    try
    {
      for (int i = 0; i < paramArrayOfString.length; i++)
      {
        if (bool)
          break;
        Integer localInteger = Integer.valueOf(Integer.parseInt(paramArrayOfString[i]));

        Long localLong1 = (Long)this.latestIds.get(localInteger);
        if (localLong1 == null)
        {
          bool = true;
          localLong = Long.valueOf(0L);
        }
        else if (localLong.longValue() != 0L)
        {
          localLong = Long.valueOf(Math.min(localLong.longValue(), localLong1.longValue()));
        }
        else
        {
          localLong = localLong1;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localLong;
  }

  /**
   * Returns the live set, or null if the key has no headers. Later additions are visible to the
   * caller.
   */
  public final TreeSet<NewsHeader> getHeaders(Integer paramInteger)
  {
    return (TreeSet)this.headersByKey.get(paramInteger);
  }

  public final EvteBex getNews(Long paramLong)
  {
    return (EvteBex)this.newsById.get(paramLong);
  }

  public final EvteBex getFullTextNews(long paramLong)
  {
    return (EvteBex)this.fullTextNews.get(Long.valueOf(paramLong));
  }

  /**
   * A getter that throws counts the same as a missing title.
   */
  private static boolean hasTitle(EvteBex paramEvteBex)
  {
    try
    {
      return paramEvteBex.getTitle() != null ? true : false;
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  private static boolean hasFullText(EvteBex paramEvteBex)
  {
    try
    {
      return paramEvteBex.getFullText() != null ? true : false;
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  /**
   * Orders headers by larger releaseTime first; for example, 1300 sorts before 1200. Equal times
   * fall back to the numeric newsID, larger first. If the ids can't be parsed or the cast fails,
   * the result is 0, so the TreeSet keeps only the first of such headers.
   */
  private Comparator headerOrder = new Comparator()
  {
    public final int compare(Object paramObject1, Object paramObject2)
    {
      int i = 0;
      try
      {
        NewsHeader localNewsHeader1 = (NewsHeader)paramObject1;
        NewsHeader localNewsHeader2 = (NewsHeader)paramObject2;

        if (localNewsHeader1.releaseTime > localNewsHeader2.releaseTime)
          i = -1;
        else if (localNewsHeader1.releaseTime < localNewsHeader2.releaseTime)
          i = 1;
        else
          try
          {
            int j = Integer.parseInt(localNewsHeader1.newsID);
            int k = Integer.parseInt(localNewsHeader2.newsID);

            if (j > k)
              i = -1;
            else if (j < k)
              i = 1;  } catch (Exception localException2) {
          }
      }
      catch (Exception localException1)
      {
      }
      return i;
    }
  };
}
