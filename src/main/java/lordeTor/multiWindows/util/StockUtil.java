/*
 * Computes price changes and averages, and turns security-type, trading-status and call/put codes
 * into display text in the current language. Every text lookup goes through getSctyType. It picks
 * a Chinese or English cache by LanguageControl's language id, and on a miss it asks the resource
 * bundle and caches any non-null answer. mapSctyType first sorts warrants into inline, CBBC or
 * plain, then appends suffixes for the CAS and VCM flags.
 */
package lordeTor.multiWindows.util;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.XsWnt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.LanguageControl;

public class StockUtil {
    private StockUtil() {}
    
    /**
     * If the sum of the prices > 0 will calculate else return 0.0
     * @return percentuality price change
     */
    public final static float calPercentFlut(float price, float refPrice) {
        float val = 0;
        float totalPrice;
        // Divides the difference by the midpoint of the two prices: price 11 and refPrice 9 give
        // total 20, half 10, so 2 / 10 * 100 = 20. A total of zero or below returns 0 instead of
        // dividing.
        if ((totalPrice = price + refPrice) > 0) {
            val = (float) (( price - refPrice ) / (totalPrice/2.0f) * 100);
        }
        return val;
    }
    public final static float calDollarChange(float price, float refPrice) {
        return price - refPrice;
    }
    public final static float calPercentChange(float price, float refPrice) {
        float val = 0;
        // Only a positive reference price is divided by; for example price 11 and refPrice 10 give
        // 10, while refPrice 0 gives 0.
        if (refPrice > 0) {
            val = (float) (( price - refPrice ) / refPrice * 100);
        }
        return val;
    }
    
    public final static float calAverage(float total, float count) {
        // A zero or negative count gives 0 rather than dividing.
        if (count > 0) {
            return total / count;
        }
        return 0;
    }
    
    public static boolean isInlineWarrants(XsWnt wnt) {
        if ("WRNT".equals(wnt.instrumentType)) {
            // Only the exact instrument type "WRNT" with productType 15 and warrantType 'X'
            // counts, so other warrant records return false.
            if (wnt.productType == 15 && wnt.warrantType == 'X') {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isInlineWarrants(StaticRoot root) {
        // A null root, or a root whose xsGeneral is not an XsWnt, returns false.
        if (root != null && root.xsGeneral instanceof XsWnt) {
            return isInlineWarrants((XsWnt) root.xsGeneral);
        }
        return false;
    }
    
    private static final String BundleName = "StockTypeNTradeStatus";
    /**
     * The lock is taken only around cache writes; reads go to the maps directly.
     */
    private final static Lock stLock = new ReentrantLock();
    private final static Map<String, String> ChiSctyType = new HashMap<String, String>();
    private final static Map<String, String> EngSctyType = new HashMap<String, String>();
    /**
     * 翻译证券类型或者交易状态
     */
    private final static String getSctyType(String code) {
        Map<String, String> map;
        // Language id 0 selects the Chinese cache, and any other id selects the English one.
        if (LanguageControl.getLanguageID() == 0) {
            map = ChiSctyType;
        }else{
            map = EngSctyType;
        }
        String message;
        if ((message = map.get(code)) == null) {
            // A null from the bundle is not cached, so that code is looked up again on the next
            // call.
            if ((message = _getSctyType(code)) != null) {
                stLock.lock();
                try{
                    map.put(code, message);
                }finally{
                    stLock.unlock();
                }
            }
        }
        return message;
    }
    
    private final static String _getSctyType(String code) {
        return LanguageControl.getLanguageString(BundleName, code);
    }
    
    
    /**
     * Maps the security type of the stock and appends " C", " V" or " CV"
     * for the CAS and VCM flags.
     *
     *@param root
     *@return the translated security type
     */
    public final static String mapSctyType(StaticRoot root) {
        StringBuilder sctyType = new StringBuilder();
        // 按照普通情况处理
        sctyType.append(_mapSctyType(root));
        
        // Only the character 'Y' sets a flag. Both flags give " CV", CAS alone gives " C", and VCM
        // alone gives " V".
        boolean cas  = (root.xsGeneral.casFlag == 'Y');
        boolean vcm  = (root.xsGeneral.vcmFlag == 'Y');
        if (cas) {
            if (vcm) {
                sctyType.append(" CV");
            }else{
                sctyType.append(" C");
            }
        }else if (vcm) {
            sctyType.append(" V");
        }
        return sctyType.toString();
    }
    
    private final static String _mapSctyType(StaticRoot root) {
        String instrtName = root.xsGeneral.instrumentType;
        // This test ignores case, but isInlineWarrants matches "WRNT" exactly, so a lower-case
        // "wrnt" goes on to the CBBC or WRNT check.
        if ("WRNT".equalsIgnoreCase(instrtName)) {
            if (isInlineWarrants(root)) {
                // 如果是Inline的话
                return getSctyType("INLINE");
            }
            String sctyShortName = root.xsGeneral.sctyShortName;
            // 如果sctyShortName第三个字符 == '#' -> CBBC
            if (sctyShortName.length() >= 3 && sctyShortName.charAt(2) == '#') {
                return getSctyType("CBBC");
            }
            return getSctyType("WRNT");
        }
        // Any other instrument type is used as the bundle key unchanged.
        return getSctyType(instrtName);
    }
    
    public final  static java.awt.Color mapTradingStatusColor(String status) {
        // BL, CL, DC and NO get paletteColor81, and CT gets paletteColor80. Every other code,
        // listed or not, keeps paletteColor79.
        java.awt.Color c = QuotePalette.paletteColor79;
        if (status.equals("OI")) {
            c = QuotePalette.paletteColor79;
        }else if (status.equals("NC")) {
            c   = QuotePalette.paletteColor79;
        }else if (status.equals("MA")) {
            c = QuotePalette.paletteColor79;
        }else if (status.equals("BL")) {
            c = QuotePalette.paletteColor81;
        }else if (status.equals("CT")) {
            c = QuotePalette.paletteColor80;
        }else if (status.equals("CL")) {
            c = QuotePalette.paletteColor81;
        }else if (status.equals("OC")) {
            c = QuotePalette.paletteColor79;
        }else if (status.equals("EI")) {
            c = QuotePalette.paletteColor79;
        }else if (status.equals("DC")) {
            c = QuotePalette.paletteColor81;
        }else if (status.equals("NO")) {
            c = QuotePalette.paletteColor81;
        }
        return c;
    }
    
    public final static String mapTradingStatus(String status) {
        // Trading-status codes share the bundle and the language caches with security types.
        return getSctyType(status);
    }
    
    public final static String mapCallPut(char callPut) {
        // Any character other than 'C' or 'P' maps to the "Other" entry.
        switch (callPut) {
        case 'C':
            return getSctyType("Call");
        case 'P':
            return getSctyType("Put");
        default:
            return getSctyType("Other");
        }
    }
}
