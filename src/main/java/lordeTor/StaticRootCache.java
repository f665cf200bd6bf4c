/*
 * Caches StaticRoot objects by security string, checks them against a one-hour age limit, and lets
 * callers block briefly until a root arrives. putRoot stores a root and wakes threads in
 * waitForRoot through a shared lock. markPending stores an empty placeholder so that waiters
 * return null at once. updateMarketStatus watches the MAIN market status; on certain transitions
 * it empties the whole cache and tells the registered ClearListener.
 */
package lordeTor;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.XsEqt;
import hk.com.symevel.quot.typeimple.SmMap;

import java.util.concurrent.ConcurrentHashMap;

import lordeTor.multiWindows.util.SecondTimer;
import lordeTor.multiWindows.util.SystemInfo;

public final class StaticRootCache
{
  /**
   * Pairs a root, which is null for a pending placeholder, with the wall-clock time it was stored.
   */
  final class CacheEntry
  {
    CacheEntry(StaticRoot sr)
    {
      this.sr = sr;
      timestamp = System.currentTimeMillis();
    }
    private StaticRoot sr;
    private long timestamp;
  }

  private final ConcurrentHashMap<String, CacheEntry> m = new ConcurrentHashMap<String, CacheEntry>();
  private ClearListener cl = null;
  
  public static interface ClearListener
  {
    public void onCleared();
  }

  public final void putRoot(String sctyStr, StaticRoot sr)
  {
    // A null root is neither stored nor announced, so a thread in waitForRoot keeps waiting.
    if (sr == null) return;
    
    // Memory optimization
    if (sr != null && SystemInfo.isSupportJava6()) {
      // Interning lets equal strings across many roots share one instance. Any exception, such as
      // one from a null field, skips the rest of that block, but the root is still stored below.
      try {
        sr.xsGeneral.sctyCodeStr = sr.xsGeneral.sctyCodeStr.intern();
        sr.xsGeneral.currencyCode = sr.xsGeneral.currencyCode.intern();
        sr.xsGeneral.marketCode = sr.xsGeneral.marketCode.intern();
        sr.xsGeneral.instrumentType = sr.xsGeneral.instrumentType.intern();
      } catch (Exception e) {
      }
      try {
        sr.dbInfo.sctyCodeStr = sr.dbInfo.sctyCodeStr.intern();
        sr.dbInfo.stockType = sr.dbInfo.stockType.intern();
        sr.dbInfo.currencyCode = sr.dbInfo.currencyCode.intern();
        sr.dbInfo.stkCurType = sr.dbInfo.stkCurType.intern();
        sr.dbInfo.pStkCurType = sr.dbInfo.pStkCurType.intern();
        sr.dbInfo.strikePriceCurType = sr.dbInfo.strikePriceCurType.intern();
      } catch (Exception e) {
      }
      try {
        // Assigning the literal to a field that equals it swaps in the literal's shared instance,
        // so all roots holding this value point to one object.
        if ("00/00/00".equals(sr.dbInfo.closeDate1)) 
          sr.dbInfo.closeDate1 = "00/00/00";
        if ("00/00/00".equals(sr.dbInfo.closeDate2)) 
          sr.dbInfo.closeDate2 = "00/00/00";
        if ("00/00/00".equals(sr.dbInfo.exDate)) {
          sr.dbInfo.exDate = "00/00/00";
        }
        if ("00/00/00".equals(sr.dbInfo.lastDivDate)) 
          sr.dbInfo.lastDivDate = "00/00/00";
        if ("00/00/00".equals(sr.dbInfo.prevDivDate)) 
          sr.dbInfo.prevDivDate = "00/00/00";
        if ("00000000".equals(sr.dbInfo.expiryDate)) {
          sr.dbInfo.expiryDate = "00000000";
        }
      }
      catch (Exception e) {
      }
      try {
        if ("01/01/70".equals(sr.dbInfo.closeDate1)) 
          sr.dbInfo.closeDate1 = "01/01/70";
        if ("01/01/70".equals(sr.dbInfo.closeDate2)) 
          sr.dbInfo.closeDate2 = "01/01/70";
        if ("01/01/70".equals(sr.dbInfo.exDate)) {
          sr.dbInfo.exDate = "01/01/70";
        }
        if ("01/01/70".equals(sr.dbInfo.lastDivDate)) 
          sr.dbInfo.lastDivDate = "01/01/70";
        if ("01/01/70".equals(sr.dbInfo.prevDivDate)) 
          sr.dbInfo.prevDivDate = "01/01/70";
      }
      catch (Exception e) {
      }
      try {
        if (sr.xsGeneral.chineseCharCodeProprietary.length() == 0)
          sr.xsGeneral.chineseCharCodeProprietary = "";
        if (sr.xsGeneral.subMarketCode.length() == 0)
          sr.xsGeneral.subMarketCode = "";
        if (sr.xsGeneral.chineseCharCodeBig5.length() == 0)
          sr.xsGeneral.chineseCharCodeBig5 = "";
        if (sr.xsGeneral.sctyName.length() == 0)
          sr.xsGeneral.sctyName = "";
        if (sr.xsGeneral.isinCode.length() == 0)
          sr.xsGeneral.isinCode = "";
        if (sr.dbInfo.sctyName.length() == 0)
          sr.dbInfo.sctyName = "";
        if (sr.dbInfo.chineseCharCodeBig5.length() == 0)
          sr.dbInfo.chineseCharCodeBig5 = "";
        // This line is governed by its own length check, like the others.
        if (sr.xsGeneral.chineseCharCodeGcc5.length() == 0)
          sr.xsGeneral.chineseCharCodeGcc5 = "";
      }
      catch (Exception e) {
      }
      try {
        for (int i = 0; i < sr.xm.freeTexts.length; i++) {
          String tmp = sr.xm.freeTexts[i];
          // A text made only of ideographic spaces (U+3000) and ordinary whitespace becomes the
          // shared empty string; two full-width spaces, for example, become "".
          if (tmp.replaceAll("　", "").trim().length() == 0) {
            sr.xm.freeTexts[i] = "";
          }
        }
        for (int i = 0; i < sr.dbInfo.freeTexts.length; i++) {
          String tmp = sr.dbInfo.freeTexts[i];
          if (tmp.replaceAll("　", "").trim().length() == 0) {
            sr.dbInfo.freeTexts[i] = "";
          }
        }
        if ((sr.xsGeneral instanceof XsEqt)) {
          XsEqt equityData = (XsEqt)sr.xsGeneral;
          for (int i = 0; i < equityData.otherEntitlements.length; i++) {
            if (equityData.otherEntitlements[i].trim().length() == 0) {
              equityData.otherEntitlements[i] = "";
            }
          }
        }
      } catch (Exception e) {
      }
    }
    m.put(sctyStr, new CacheEntry(sr));
    // notifyAll wakes every waiter, and each one re-reads the map for its own key.
    synchronized(lock) {
      lock.notifyAll();
    }
  }
  
  public final StaticRoot getRoot(String sctyStr)
  {
    return getRootIfFresh(sctyStr, true);
  }
  
  public final StaticRoot getRootIfFresh(String sctyStr, boolean checkAge)
  {
    CacheEntry ce = (CacheEntry)m.get(sctyStr);
    if (ce != null) {
      // 3600000 ms is one hour: a root stored at time T is returned up to T plus 3,599,999 and
      // gives null from then on. The stored time comes from System.currentTimeMillis; the check
      // uses SecondTimer.currentTimeMillis.
      if ((!checkAge) || (ce.timestamp + 3600000L > SecondTimer.currentTimeMillis())) {
        return ce.sr;
      }
      return null;
    }
    return null;
  }
  
  public final void markPending(String sctyStr)
  {
    synchronized(lock) {
      // Only an absent key gets a placeholder, so a stored root is never overwritten by a pending
      // mark.
      CacheEntry ce = (CacheEntry)m.get(sctyStr);
      if (ce == null) {
        m.put(sctyStr, new CacheEntry(null));
        lock.notifyAll();
      }
    }
  }

  private final Object lock = new Object();
  
  public final StaticRoot waitForRoot(String sctyStr, boolean checkAge)
  {
    // A stored root returns at once whatever its age; only a missing or pending entry reaches the
    // loop.
    StaticRoot sr = getRootIfFresh(sctyStr, false);
    if (sr == null) {
      // The wait is capped at 2800 ms from here. After each wake, including one caused by an
      // interrupt, the remaining time is recomputed, and a placeholder ends the wait with null.
      long timeout = System.currentTimeMillis() + 2800L;
      synchronized (lock) {
        for (;;) {
          // any entry is accepted here, regardless of its age
          CacheEntry ce = (CacheEntry)m.get(sctyStr);
          if (ce != null) {
            return ce.sr;
          }
          long left = timeout - System.currentTimeMillis();
          if (left <= 0L)
            break;
          try {
            lock.wait(left);
          }
          catch (Exception e) {
          }
        }
      }
    }
    return sr;
  }
  
  private void clearAll()
  {
    System.out.println("!!!!!!!!!!!!!! CLEAR STATIC BASKET !!!!!!!!!!!!!!!!!"); 
    m.clear();
    // Exceptions from the listener are swallowed, so they never reach the caller of
    // updateMarketStatus.
    if (cl != null) try {
      cl.onCleared();
    } catch (Exception e) {
    }
  }
  
  public final void setClearListener(ClearListener cl)
  {
    this.cl = cl;
  }
  
  public final void updateFromSmMap(SmMap smMap)
  {
    if (smMap != null) updateMarketStatus(smMap.getSm("MAIN"));
  }
  
  private Sm mainMarketStatus = null;
  
  public final void updateMarketStatus(Sm status)
  {
    // Only a MAIN status whose session type or trading status differs from the last recorded one
    // is handled. The new status is recorded even when nothing is cleared.
    if ((status != null) && (status.marketCode.equals("MAIN")) && 
      ((mainMarketStatus == null) || (mainMarketStatus.sessionType != status.sessionType) || (!mainMarketStatus.tradingStatus.equals(status.tradingStatus)))) {
      mainMarketStatus = status;
      // The cache clears for session ' ' with DC, for session 'A' with OI or BL, for session 'C'
      // with CL, and for any other session type whatever its status. For example, going from A/OI
      // to A/BL clears the cache; seeing A/BL again does nothing.
      switch (status.sessionType) {
      case ' ': 
        if (!status.tradingStatus.equals("DC")) {
          return;
        }
        break;
      case 'A': 
        if ((!status.tradingStatus.equals("OI")) && (!status.tradingStatus.equals("BL"))) {
          return;
        }
        break;
      case 'C': 
        if (!status.tradingStatus.equals("CL")) {
          return;
        }
        break;
      default: 
        break;
      }
      clearAll();
    }
  }
}
