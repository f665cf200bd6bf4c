/*
 * Turns clicks in a price ladder into the next or previous price, and builds the ladder's labels.
 * The ladders come from a PriceChecker, which setSpreadTable builds from the quote service's
 * spread tables. initialize stores the side, the starting price and the product id taken from the
 * symbol's minLot. stepUp, stepDown, locateBasePrice and locatePrice all read a 36-level ladder
 * from currentPrice and move or set index within it. A price is accepted only if it stays inside
 * the ladder that priceLevels covers from basePrice. A result of 0 means there is no valid price.
 */
package zennevio.bss.tools;

import hk.com.symevel.quot.mdf.SpItem;
import hk.com.symevel.quot.mdf.SpMap;

import java.util.Arrays;

import trade.Item;
import trade.PriceChecker;
import trade.SpreadTable;
import trade.StaticInfo;
import trade.StaticInfoMap;

/**
 * Define the next price when click in price ladder
 */
public final class AutoPrice {
    /**
     * Number of levels read from basePrice; getPriceRange's 40-slot layout is filled exactly when
     * this is 24 (2+24+2+10+2).
     */
    public int priceLevels = 24;
    /**
     * -1 until setBasePrice is called; initialize does not set this field.
     */
    private float basePrice = -1;
    /**
     * Position in the 36-level ladder read from currentPrice, so it stays in 0..35 while stepping.
     */
    private int index = 0;
    private boolean bidSide = true;
    private int productId = -1;
    private float currentPrice = -1;
    private PriceChecker priceChecker = null;
    private StaticInfoMap staticInfoMap = null;
    /**
     * Tick size in price×1000 units, as returned by getTickSize; setSpreadUnit divides it by 1000
     * before use.
     */
    private float tickSize = 0;
    private float referencePrice = -1; //used to get price ladder for diff bidSide


    /**
     * Moves one level up the 36-level ladder and returns that price, or 0 at the top, with no
     * checker, or past the basePrice ladder's bound; a rejected step restores index.
     */
    public final float stepUp() {
        float price=0;
        try{
            // 35 is the last index of the 36-level ladder, so there is no room to step further.
            if(index >=35)  price = 0;
            else{
                ++index;
                if (priceChecker == null)   price = 0;
                else{
                    float[] priceRange = priceChecker.getPriceLadder(
                    currentPrice, productId, 36, bidSide),
                    priceRange2 = priceChecker.getPriceLadder(
                    basePrice, productId, priceLevels, bidSide);
                    // On the ask side both ladders are sorted ascending, so index 0 is the lowest
                    // price and priceRange2[0] is the bound checked below.
                    if (!bidSide) {
                        Arrays.sort(priceRange);
                        Arrays.sort(priceRange2);
                    }
                    if (bidSide) {
                        // Bid side: the new price must not pass the last entry of the basePrice
                        // ladder, otherwise the step is undone.
                        if(priceRange[index] <= priceRange2[priceLevels-1]){
                            price = priceRange[index];
                        }else{
                            --index;
                            price = 0;
                        }
                    }else{
                        // Ask side: the new price must not fall below the lowest entry of the
                        // sorted basePrice ladder.
                        if(priceRange[index] >= priceRange2[0]){
                            price = priceRange[index];
                        }else{
                            --index;
                            price = 0;
                        }
                    }
                }
            }
        }catch(NullPointerException ne){
            price=0;
        }
        return price;
    }

    /**
     * Mirror of stepUp: moves one level toward index 0 and uses the same bounds against the
     * basePrice ladder, restoring index when the price is rejected.
     */
    public final float stepDown() {
        float price;
        try{
            // Index 0 is the first level, so stepping down stops there and returns 0.
            if (index <= 0) price = 0;
            else{
                --index;
                if (priceChecker == null) price = 0;
                else{
                    float[] priceRange = priceChecker.getPriceLadder(
                        currentPrice, productId, 36, bidSide),
                        priceRange2 = priceChecker.getPriceLadder(
                        basePrice, productId, priceLevels, bidSide);
                    if (!bidSide){
                        Arrays.sort(priceRange);
                        Arrays.sort(priceRange2);
                    }
                    if (bidSide) {
                        if(priceRange[index] <= priceRange2[priceLevels - 1]){
                            price = priceRange[index];
                        }else{
                            ++index;
                            price = 0;
                        }
                    }else{
                        if(priceRange[index] >= priceRange2[0]){
                            price = priceRange[index];
                        }else{
                            ++index;
                            price = 0;
                        }
                    }
                }
            }
        }catch(NullPointerException ne){
            price=0;
        }
        return price;
    }

    /**
     * Sets index to the position of basePrice in the 36-level ladder; the match uses exact float
     * equality, so when no entry matches, index keeps its old value.
     */
    public final void locateBasePrice(){
        try{
            if (priceChecker != null){
                float[] priceRange = priceChecker.getPriceLadder(
                currentPrice, productId, 36, bidSide);
                // The ask ladder is sorted so that index means the same thing here as in stepUp
                // and stepDown.
                if (!bidSide){
                    Arrays.sort(priceRange);
                }
                for(int i=0;i<priceRange.length;++i){
                    if(priceRange[i]==basePrice){
                        index=i;
                        break;
                    }
                }
            }
        }catch(Exception oe){
        }
    }
    /**
     * Same search as locateBasePrice but for the given price, so a click on a ladder label can set
     * the stepping position.
     */
    public final void locatePrice(float price){
        try{
            if (priceChecker != null){
                float[] priceRange = priceChecker.getPriceLadder(
                    currentPrice, productId, 36, bidSide);
                if (!bidSide) {
                    Arrays.sort(priceRange);
                }
                for (int i = 0; i < priceRange.length; ++i) {
                    if (priceRange[i] == price) {
                        index = i;
                        break;
                    }
                }
            }
        }catch(Exception oe){
        }
    }
    /**
     * Resets the stepping state for a symbol: index starts at 9 on the bid side or 26 on the ask
     * side. currentPrice and referencePrice both take the given price.
     */
    public final void initialize(float basePrice,String symbol,boolean bidSide){
        if(bidSide){
            index = 9;
        }else{
            index = 26;
        }
        currentPrice = basePrice;
        this.referencePrice = basePrice;

        if (staticInfoMap != null){
            StaticInfo si = staticInfoMap.getInfo(symbol);
            // minLot holds the symbol's spread table code, which the checker uses as productId; an
            // unknown symbol keeps the previous productId.
            if (si != null) this.productId = si.minLot;
        }
        this.bidSide=bidSide;
    }

    /**
     * Moves currentPrice nine ticks away from the starting price. It first tries the tenth entry
     * of a 10-level ladder on the opposite side, and if that is unavailable it uses the tick size
     * at basePrice.
     */
    public final void setSpreadUnit() {
        try{
            float[] spreadRange =null;
            try{
                spreadRange = priceChecker.getPriceLadder(currentPrice, productId, 10, !bidSide);
                // spreadRange[9] is the tenth level; a 0 there means the ladder has no price, and
                // the fallback below is used.
                if (spreadRange[9] != 0) currentPrice = spreadRange[9];
            }catch(Exception e){
                System.out.println("AutoPrice.setSpreadUnit: "+e);
                spreadRange=null;
            }
            if(spreadRange==null || spreadRange[9]==0){
                // Prices are passed ×1000 to match the spread table. With tickSize 10, for
                // example, the shift is 10/1000*9 = 0.09, so a bid at 1.00 becomes 0.91.
                tickSize = priceChecker.getTickSize(Math.round(basePrice*1000), productId);
                if (bidSide){
                    currentPrice -= tickSize / 1000 * 9;
                }else{
                    currentPrice += tickSize / 1000 * 9;
                }
            }
            // A bid shift that reaches zero or below is undone: currentPrice returns to basePrice
            // and index goes back to the first level.
            if(currentPrice <= 0  && bidSide){
                currentPrice = basePrice;
                index = 0;
            }
        }catch(Exception oe){
        }
    }

    public final void setBasePrice(float basePrice){
        this.basePrice = basePrice;
    }

    public final void setPriceChecker(PriceChecker priceChecker) {
        this.priceChecker = priceChecker;
    }

    public final void setStaticInfoMap(StaticInfoMap staticInfoMap){
        this.staticInfoMap = staticInfoMap;
    }

    /**
     * The quote service's spread tables (prices and ticks x1000, keyed by spread table code,
     * which the symbol's minLot holds) become the price checker's.
     */
    public final void setSpreadTable(SpMap spMap){
        // Copies each spread code's items (price band and tick, ×1000) into a SpreadTable under
        // the same code; the casts expect the codes to be Integers.
        SpreadTable table = new SpreadTable();
        for (Object code : spMap.getSpreadCodes()) {
            SpItem[] sp = spMap.getSpreadItems(((Integer) code).intValue());
            Item[] items = new Item[sp.length];
            for (int i = 0; i < sp.length; ++i) {
                items[i] = new Item();
                items[i].minPrice = sp[i].priceFrom_d3;
                items[i].maxPrice = sp[i].priceTo_d3;
                items[i].tickSize = sp[i].spreadValue_d3;
            }
            table.setItems(((Integer) code).intValue(), items);
        }
        // Replaces any existing checker, so later ladder calls use these tables.
        PriceChecker checker = new PriceChecker();
        checker.setSpreadTable(table);
        setPriceChecker(checker);
    }

    /**
     * depth prices of the symbol from price, one tick apart, upwards when up, else downwards;
     * null while the symbol's spread table is not known.
     */
    public final float[] getPriceLadder(String symbol, float price, boolean up, int depth){
        // A null map, an unknown symbol or an unset checker all end in the NullPointerException
        // caught below, which gives the documented null.
        StaticInfo si = staticInfoMap == null ? null : staticInfoMap.getInfo(symbol);
        try{
            return priceChecker.getPriceLadder(price, si.minLot, depth, up);
        }catch(NullPointerException e){
            return null;
        }
    }

    /**
     * Builds the price ladder labels
     */
    public final String[] getPriceRange() {
        // 40 slots: two " . " markers, the side's priceLevels block, two markers, the 10-level
        // opposite block from referencePrice, and two closing markers; a slot that is never
        // reached stays null.
        String[] prices =new String[40];
        if (priceChecker == null)
            System.out.println("AutoPrice.getPriceRange: PriceChecker is NULL!!!");
        // Each ladder is fetched on its own, so one failing ladder still leaves the other to be
        // shown.
        float[] priceRange1=null, priceRange2=null;

        try{
            priceRange1 = priceChecker.getPriceLadder(referencePrice, productId, 10, !bidSide);
        }catch(NullPointerException e){
            System.out.println("AutoPrice.getPriceRangeP: "+e);
        }
        try{
            priceRange2 = priceChecker.getPriceLadder(basePrice, productId, this.priceLevels, bidSide);
        }catch(NullPointerException e){
            System.out.println("AutoPrice.getPriceRangeM: "+e);
        }
        int j = 0;
        prices[j] = " . ";
        prices[++j] = " . ";
        try{
            // Bid side: the basePrice ladder is written in reverse, then the opposite ladder in
            // its given order; when a ladder is null its block is skipped and the later labels
            // move up.
            if (bidSide) {
                if (priceRange2 != null)
                    for (int i = 0; i < this.priceLevels; ++i) {
                        // Non-positive prices are shown as " . " rather than as numbers.
                        if (priceRange2[priceLevels - i - 1] > 0) {
                            prices[++j] = String.valueOf(priceRange2[priceLevels - i - 1]);
                        } else {
                            prices[++j] = " . ";
                        }
                }
                prices[++j] = " . ";
                prices[++j] = " . ";
                if (priceRange1 != null)
                    for (int i = 0; i < 10; ++i) {
                        if (priceRange1[i] > 0) {
                            prices[++j] = String.valueOf(priceRange1[i]);
                        } else {
                            prices[++j] = " . ";
                        }
                    }
            } else {
                // Ask side: the opposite 10 levels are written in reverse first, then the ask
                // ladder in its given order; unlike the step methods, this ladder is not sorted
                // here.
                if (priceRange1 != null)
                    for (int i = 0; i < 10; ++i) {
                        if (priceRange1[10 - i - 1] > 0) {
                            prices[++j] = String.valueOf(priceRange1[10 - i -1]);
                        } else {
                            prices[++j] = " . ";
                        }
                    }
                prices[++j] = " . ";
                prices[++j] = " . ";
                if (priceRange2 != null)
                    for (int i = 0; i < this.priceLevels; ++i) {
                        if (priceRange2[i] > 0) {
                            prices[++j] = String.valueOf(priceRange2[i]);
                        } else {
                            prices[++j] = " . ";
                        }
                    }
            }
            prices[++j] = " . ";
            prices[++j] = " . ";
        }catch(Exception e){
            System.out.println("AutoPrice.setPriceRange: "+e);
        }
        return prices;
    }
}
