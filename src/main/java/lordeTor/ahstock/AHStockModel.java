/*
 * Backs a Swing table of A/H share pairs, where each row is a StockAH quote that holds both the
 * H-share and the A-share prices of one company. applyResponse feeds the model, either replacing
 * the whole list or merging a single quote into an existing row. getValueAt derives the percentage
 * changes, the A price in HKD and the premium from the stored prices and the current rate. Rows
 * live in a TreeMap keyed by H code and are mirrored into an array for index access, so the table
 * stays sorted by H code. Column names and the name column follow the language set in
 * LanguageControl.
 */
package lordeTor.ahstock;

import hk.com.symevel.world.bridge.StockAH;
import hk.com.symevel.world.typeimple.StockAHRes;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import lordeTor.monList.Refreshable;
import lordeTor.monList.SyncmonAlertManager;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.util.SafeNumberUtil;

/**
 * <code>AHStockModel</code> is a table model that holds the StockAH data
 * keyed by H-share code and accepts updates from StockAH responses.
 */
public class AHStockModel extends AbstractTableModel implements Refreshable {
    /**
     * Both managers are given this model as their Refreshable, and refresh repaints every row.
     */
    private final SyncmonAlertManager hStocks;
    private final SyncmonAlertManager aStocks;

    public AHStockModel() {
        hStocks = new SyncmonAlertManager(this);
        aStocks = new SyncmonAlertManager(this);
    }

    public final SyncmonAlertManager getHStocks() {
        return hStocks;
    }
    public final SyncmonAlertManager getAStocks() {
        return aStocks;
    }
    /**
     * Fires an update across all rows. With no rows nothing is fired, because the range would run
     * from 0 to -1.
     */
    public final void refresh() {
       if( stockRows.length>0 ) {
            fireTableRowsUpdated(0, stockRows.length-1);
        }
    }

    private static final String[]
        chineseColumnNames =  {"名稱","H股代號","H股現價","H %","A股代號","A (RMB)","A (HKD)","A %","%溢價"};
    private static final String[]
        englishColumnNames =  {"Name","H Code","H Nominal","H %","A Code","A (RMB)","A (HKD)","A %","%Premium"};
    /**
     * Holds one entry per column, in the same order as both name arrays and the cases of
     * getValueAt, so changing one of them means changing all of them.
     */
    private static final Class[]
        columnClasses =  {String.class, Integer.class, Float.class, Float.class, String.class, Float.class, Float.class, Float.class, Float.class };

    public int getColumnCount() {
        return columnClasses.length;
    }
    public Class getColumnClass(int column) {
        return columnClasses[column];
    }
    public String getColumnName(int columnIndex) {
        switch( LanguageControl.getLanguageID() ) {
            case 1:
                return englishColumnNames[columnIndex];
             default:
                 return chineseColumnNames[columnIndex];
        }
    }

    //
    // Table data
    //
    private float rate = 0.8f;
    private static final StockAH[] emptyStocks = new StockAH[]{};
    /**
     * Sorted by H code, so stockRows, rebuilt from values(), lists rows in ascending H-code order.
     * A later quote with the same H code replaces the earlier one.
     */
    private final Map<Integer/*H sym*/, StockAH> stocksByCode = new TreeMap<Integer, StockAH>();
    /**
     * Index-ordered copy of the map's values that the table reads. It is rebuilt whenever the
     * map's key set changes so that row indexes stay matched to quotes.
     */
    private StockAH[] stockRows = emptyStocks;

    //
    // Methods
    //
    private void setRate(float newVal) {
        // Accepts only rates strictly between 0.7 and 1.2. Any other value, such as 1.5 or 0,
        // keeps the previous rate, which starts at 0.8.
        if( newVal > 0.7f && newVal < 1.2)
            this.rate = newVal;
    }
    /**
     * Access mode 1 merges one quote and mode 2 replaces the whole list. Any other mode leaves the
     * model unchanged, including the rate.
     */
    public final void applyResponse(StockAHRes res ) {
        int opt = res.getAccessMode();
        if(opt == 1){ // new + update
            StockAH quote = res.getStockAH();
            setRate( res.getHKD2RMB() );
            StockAH old = stocksByCode.get(quote.code_h);
            if( old != null ) {
                // Only the last prices, previous closes and net changes decide whether a repaint
                // is fired. Bid, ask, volume and the other fields are copied below but fire no
                // event on their own.
                boolean changed = old.last_a != quote.last_a
                                    || old.last_h != quote.last_h
                                    || old.prevday_close_a != quote.prevday_close_a
                                    || old.prevday_close_h != quote.prevday_close_h
                                    || old.net_chg_a != quote.net_chg_a
                                    || old.net_chg_h != quote.net_chg_h;
                // Copying into the existing object instead of replacing it keeps the same object
                // in the row array, and the identity search below depends on that.
                old.bid_a  = quote.bid_a;
                old.bid_h  = quote.bid_h;
                old.ask_a  = quote.ask_a;
                old.ask_h  = quote.ask_h;
                old.open_a  = quote.open_a;
                old.open_h  = quote.open_h;
                old.last_a  = quote.last_a;
                old.last_h  = quote.last_h;
                old.net_chg_a  = quote.net_chg_a;
                old.net_chg_h  = quote.net_chg_h;
                old.high_a  = quote.high_a;
                old.high_h  = quote.high_h;
                old.low_a  = quote.low_a;
                old.low_h  = quote.low_h;
                old.tv_a  = quote.tv_a;
                old.tv_h  = quote.tv_h;
                old.vo_a  = quote.vo_a;
                old.vo_h  = quote.vo_h;
                old.prevday_close_a  = quote.prevday_close_a;
                old.prevday_close_h  = quote.prevday_close_h;
                old.updatetime  = quote.updatetime;
                if( changed ) {
                    // Finds the row by object identity and repaints only that row. The full-range
                    // event after the loop runs only if no row matched.
                    for( int i=0; i<stockRows.length; i++) {
                        if( old == stockRows[i] ) {
                            this.fireTableRowsUpdated(i,i);
                            return;
                        }
                    }
                    this.fireTableRowsUpdated(0, stockRows.length-1);
                }
            } else { // new
               // A new H code changes the row order, so the array is rebuilt and the whole table
               // is refreshed.
               stocksByCode.put(quote.code_h, quote);
               stockRows = stocksByCode.values().toArray(emptyStocks);
               this.fireTableDataChanged();
            }
        }else if ( opt == 2) { // list
            StockAH[] quotes = res.getStockAHs();
            setRate( res.getHKD2RMB() );
            // The list replaces everything, so quotes that are absent from it are dropped.
            stocksByCode.clear();
            if( quotes.length > 0 ) {
                for( int i=0; i<quotes.length; i++){
                    StockAH quote = quotes[i];
                    stocksByCode.put(quote.code_h, quote);

                    // Rebuilt for each quote, so after the loop it holds every quote in H-code
                    // order.
                    stockRows = stocksByCode.values().toArray(emptyStocks);
                }
            } else {
                // An empty list clears the table and logs a line to standard output.
                Date dt = new Date();
                System.out.println(dt + " : " + "[STOCKAH][LIST_NOT_FOUND]");
                stockRows = emptyStocks;
            }
            this.fireTableDataChanged();
        }
    }
    
    public int getRowCount() {
        return stockRows.length;
    }
    public final float getRate() {
        return this.rate;
    }
    private boolean premiumFromH = true;
    /**
     * Switches the base that column 8 uses for the premium, then repaints.
     */
    public final void setPremiumFromH(boolean new_value) {
        premiumFromH = new_value;
        refresh();
    }
    public final boolean isPremiumFromH() {
        return premiumFromH;
    }
    /**
     * Percentage columns return fractions, not percents: a net change of 0.5 on a previous close
     * of 10 gives 0.05. Columns whose divisor is not positive return null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if( getRowCount() < rowIndex )
            throw new IndexOutOfBoundsException( String.format("Row index is out of bounds, %d > 1",rowIndex));
        
        StockAH sh = stockRows[rowIndex];
        switch(columnIndex) {
            case 0: // Name
                if(LanguageControl.getLanguageID() == 1) {
                    return sh.eng_name;
                }else{
                    return sh.chi_name;
                }
            case 1: // H Code
                return sh.code_h;
            case 2: // H Last
                return sh.last_h;
            case 3: // H %
                if( sh.prevday_close_h> 0 )
                    return  sh.net_chg_h / sh.prevday_close_h;
                else
                    return null;
            case 4: // A Code
                // The A code is returned as a String, which matches its column class, while the H
                // code stays numeric.
                return String.valueOf(sh.code_a);
            case 5: // A last RMB
                return sh.last_a;
            case 6: // A last HKD
                if( this.rate > 0) {
                    // Dividing by the rate converts the RMB price to HKD: 8.0 RMB at a rate of 0.8
                    // gives 10.0 HKD.
                    double d = SafeNumberUtil.divide(sh.last_a, rate);
                    return d;
                }
                else
                    return null;
            case 7: // A %
                if( sh.prevday_close_a > 0 )
                    return  sh.net_chg_a / sh.prevday_close_a;
                else
                    return null;
            case 8: // % Premium
                if( sh.last_a > 0) {
                    double aHKDPrice = SafeNumberUtil.divide(sh.last_a, rate);
                    // With premiumFromH set, the H price is the base: A at 10.0 HKD against H at
                    // 8.0 gives (10-8)/8 = 0.25. Otherwise the A price in HKD is the base:
                    // (8-10)/10 = -0.2.
                    if( premiumFromH) {
                        if( sh.last_h > 0)
                            return (double)( aHKDPrice - sh.last_h ) / (double)sh.last_h;
                        else
                            return null;
                    }
                    else{
                        return (sh.last_h - aHKDPrice)/aHKDPrice;
                    }
                }
                else
                    return null;
        }
        // Reached only for a column index outside 0 to 8.
        return null;
    }
}
