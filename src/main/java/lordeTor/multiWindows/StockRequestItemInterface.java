/*
 * Contract for a component that adds its own stock codes and frame flags to the requests
 * StockRequestProcess builds, and that receives the updates StockRequestProcess forwards.
 */
package lordeTor.multiWindows;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

public interface StockRequestItemInterface {

    /**
     * Null means no extra frames for this code.
     */
    public MultiWinSctyReq getRequest(String stockCode);

    public boolean isNeededStock(String stockCode);

    public String[] getStockCodeList();

    public void updateMultiWinSctyRes(MultiWinSctyRes re);

    public void updateStatic(StaticRoot staticRoot);

    public void updateIndex(MarketRes ir);

    public void updateVcmCas(VcmCasRes vcmCas);
}
