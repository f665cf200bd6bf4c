/*
 * Tracks which stock frames show which stock code and which request items are registered, and from
 * both builds one market data request per code. Two maps are kept in step under the object lock:
 * each frame maps to one code, and each code maps to the non-empty set of its frames, so
 * containsKey on the code map means at least one frame shows that code. getRequests takes the
 * sorted union of frame codes and item codes, and for each one combines the flags that every frame
 * and item asks for. Data updates are fanned out to every registered item.
 */
package lordeTor.multiWindows;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

public class StockRequestProcess {

    final private Map<String, Set<NewSty2StockFrame>> code2FrameList = new HashMap<String, Set<NewSty2StockFrame>>();
    final private Map<NewSty2StockFrame, String> frame2CodeList = new HashMap<NewSty2StockFrame, String>();
    /**
     * Copy-on-write, so the fan-out loops can iterate while items are added or removed without a
     * ConcurrentModificationException.
     */
    final private Set<StockRequestItemInterface> stockRequestItemList = new CopyOnWriteArraySet<StockRequestItemInterface>();
    /**
     * Codes registered here skip the frame and item flags and get a fixed request.
     */
    final private HashSet<String> pageNumberSet = new HashSet<String>();

    /** Creates a new instance of StockRequestProcess */
    public StockRequestProcess() {
        pageNumberSet.clear();
    }

    public void addStockRequestItemInterface(final StockRequestItemInterface srii) {
        if (srii != null) {
            stockRequestItemList.add(srii);
        }
    }

    public void removeStockRequestItemInterface(final StockRequestItemInterface srii) {
        if (srii != null) {
            stockRequestItemList.remove(srii);
        }
    }

    /**
     * Each item gets the update even if an earlier one throws; the exception is only printed. The
     * other update methods work the same way.
     */
    public void updateIndex(final MarketRes ir) {
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            try {
                srii.updateIndex(ir);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateMultiWinSctyRes(final MultiWinSctyRes re) {
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            try {
                srii.updateMultiWinSctyRes(re);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateStatic(final StaticRoot staticRoot) {
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            try {
                srii.updateStatic(staticRoot);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateVcmCas(final VcmCasRes vcmCas) {
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            try {
                srii.updateVcmCas(vcmCas);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addPageNumber(final String pageNumber) {
        pageNumberSet.add(pageNumber);
    }

    public boolean isPageNumber(final String pageNumber) {
        return pageNumberSet.contains(pageNumber);
    }

    /**
     * Removes any earlier registration first, so a frame that switches from code A to B leaves A's
     * set, and A's entry disappears if that was its last frame.
     */
    private void addStockFrame(final String stockCode, final NewSty2StockFrame frame) {
        if (frame != null) {
            removeStockFrame(frame);
            frame2CodeList.put(frame, stockCode);
            Set<NewSty2StockFrame> list = code2FrameList.get(stockCode);
            if (list == null) {
                list = new HashSet<NewSty2StockFrame>();
                code2FrameList.put(stockCode, list);
            }
            list.add(frame);
        }
    }

    private void removeStockFrame(final NewSty2StockFrame frame) {
        if (frame != null) {
            final String stockCode = frame2CodeList.get(frame);
            if (stockCode != null) {
                frame2CodeList.remove(frame);
                final Set<NewSty2StockFrame> list = code2FrameList.get(stockCode);
                if (list != null) {
                    list.remove(frame);
                    // Empty sets are dropped so the code is no longer reported as needed or
                    // requested.
                    if (list.size() == 0) {
                        code2FrameList.remove(stockCode);
                    }
                }
            }
        }
    }

    /**
     * Page numbers get a request of kind 1 with flag 2 only, ignoring frames and items.
     */
    private MultiWinSctyReq getStockRequest(final String stockCode) {
        if (isPageNumber(stockCode)) {
            final MultiWinSctyReq req = new MultiWinSctyReq(stockCode, 1);
            req.addFrame(2);
            return req;
        }
        // Otherwise a kind-2 request is started, and one flag is added for each frame feature
        // present in any frame of this code.
        final MultiWinSctyReq req = new MultiWinSctyReq(stockCode, 2);
        final Set<NewSty2StockFrame> list = code2FrameList.get(stockCode);
        if (list != null) {
            for (final NewSty2StockFrame frame : list) {
                if (frame.isMainFrame()) {
                    req.addFrame(2);
                }
                // An order frame asks for flag 4 when its order queue size is above 5, and for 512
                // otherwise; once 4 is set, later order frames add nothing. Example: in iteration
                // order, sizes 3 then 10 set 512 and then 4, while 10 then 3 sets only 4.
                if (!req.isRequestFrame(4) && frame.isOrderFrame()) {
                    if (frame.getOrderQueueSize() > 5) {
                        req.addFrame(4);
                    } else {
                        req.addFrame(512);
                    }
                }
                if (frame.isQueueFrame()) {
                    req.addFrame(8);
                }
                if (frame.isTradeFrame()) {
                    req.addFrame(16);
                }
                if (frame.isGraphicFrame()) {
                    req.addFrame(32);
                }
                if (frame.isNoteFrame()) {
                    req.addFrame(128);
                }
                if (frame.isSctyNewsFrame()) {
                    req.addFrame(256);
                }
                if (frame.isRelatedFrame()) {
                    req.addFrame(64);
                }
            }
        }
        // merge the frames requested by the registered request items
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            // Item flags are copied one by one, so a flag not checked below is not carried over.
            final MultiWinSctyReq sc = srii.getRequest(stockCode);
            if (sc != null) {
                if (sc.isRequestFrame(2)) {
                    req.addFrame(2);
                }
                if (sc.isRequestFrame(4)) {
                    req.addFrame(4);
                }
                if (sc.isRequestFrame(512)) {
                    req.addFrame(512);
                }
                if (sc.isRequestFrame(8)) {
                    req.addFrame(8);
                }
                if (sc.isRequestFrame(16)) {
                    req.addFrame(16);
                }
                if (sc.isRequestFrame(32)) {
                    req.addFrame(32);
                }
                if (sc.isRequestFrame(128)) {
                    req.addFrame(128);
                }
                if (sc.isRequestFrame(256)) {
                    req.addFrame(256);
                }
                if (sc.isRequestFrame(64)) {
                    req.addFrame(64);
                }
            }
        }
        // Listen mode 1 is set only when at least one flag ended up on the request.
        if (req.haveRequestFrame()) {
            req.setListenMode(1);
        }
        return req;
    }

    /**
     * Adding a frame that is already registered under another code moves it to the new code, and a
     * null frame is ignored.
     */
    public synchronized void add(final String stockCode, final NewSty2StockFrame frame) {
        addStockFrame(stockCode, frame);
    }

    public synchronized void remove(final NewSty2StockFrame frame) {
        removeStockFrame(frame);
    }

    /**
     * Prints each frame's registered code next to the frame's own code and trade-window flag.
     */
    private void printList() {
        System.out.println();
        System.out.println("Start List");
        for (final NewSty2StockFrame f : frame2CodeList.keySet()) {
            System.out.println(frame2CodeList.get(f) + " : " + f.getSctyCode() + " - " + f.isTradeWin());
        }
        System.out.println("End List");
        System.out.println();
    }

    /**
     * True if any frame shows the code or any item claims it; isFrameRequestStock checks frames
     * only.
     */
    public synchronized boolean isNeededStock(final String stockCode) {
        if (code2FrameList.containsKey(stockCode)) {
            return true;
        }
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            if (srii.isNeededStock(stockCode)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isFrameRequestStock(final String stockCode) {
        return code2FrameList.containsKey(stockCode);
    }

    /**
     * Builds one request per code, in the sorted order that getStockCodeList returns.
     */
    public synchronized List<MultiWinSctyReq> getRequests() {
        final String[] stockCodeList = getStockCodeList();
        final List<MultiWinSctyReq> reqList = new ArrayList<MultiWinSctyReq>();
        for (final String stockCode : stockCodeList) {
            reqList.add(getStockRequest(stockCode));
        }
        return reqList;
    }

    public synchronized MultiWinSctyReq getRequest(final String stockCode) {
        return getStockRequest(stockCode);
    }

    /**
     * The TreeSet removes duplicates between frame codes and item codes and sorts them, so codes
     * {B} from frames and {A, B} from an item give [A, B].
     */
    public String[] getStockCodeList() {
        final Set<String> set = new TreeSet<String>();
        set.addAll(code2FrameList.keySet());
        for (final StockRequestItemInterface srii : stockRequestItemList) {
            for (final String s : srii.getStockCodeList()) {
                set.add(s);
            }
        }
        return set.toArray(new String[set.size()]);
    }
}
