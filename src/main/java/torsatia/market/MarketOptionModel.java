/*
 * Table model for an option chain with one row per strike: call quotes on the left, the strike in
 * the middle, and put quotes mirrored on the right. updateSeries stores incoming SeriesData by
 * insId in callData or putData. It then re-indexes them by strike string in callsByStrike and
 * putsByStrike, merges new strikes into strikeKeys and sorts that list numerically. getValueAt
 * reads a row's strike key back through those strike maps. Column names live in the static
 * columnNames, which the table and config panel read by index, so the name and width arrays must
 * keep one 20-column order.
 */
package torsatia.market;

import torsatia.EnLabels;
import torsatia.ZhLabels;
import torsatia.filter.PriceCell;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import omni.obj.client.SeriesData;

public class MarketOptionModel extends AbstractTableModel
{
    
    /**
     * Shared by every instance and null until a model is constructed, so the table and config
     * panel, which read it statically, need a model built first.
     */
    public static String[] columnNames;    
    /**
     * The one-letter prefix keeps call and put names apart (both sides have bid1, ask1 and so on),
     * which matters because JTable.getColumn finds a column by its header value; OptionConfigPanel
     * strips it with substring(1).
     */
    private String[] altColumnNames =   {"N"+EnLabels.month,                    // 0
                                        "C"+EnLabels.product,                 //1
                                        "C"+EnLabels.volumeLong,              //2
                                        "C"+EnLabels.highLong,                //3
                                        "C"+EnLabels.lowLong,                 //4
                                        "C"+EnLabels.lastQuote,               //5
                                        "C"+EnLabels.bid+"2",                 //6
                                        "C"+EnLabels.bid+"1",                 //7
                                        "C"+EnLabels.ask+"1",                 //8
                                        "C"+EnLabels.ask+"2",                 //9
                                        "N"+EnLabels.strike,                  //10
                                        "P"+EnLabels.bid+"2",                 //11
                                        "P"+EnLabels.bid+"1",                 //12
                                        "P"+EnLabels.ask+"1",                 //13
                                        "P"+EnLabels.ask+"2",                 //14
                                        "P"+EnLabels.lastQuote,               //15
                                        "P"+EnLabels.highLong,                //16
                                        "P"+EnLabels.lowLong,                 //17
                                        "P"+EnLabels.volumeLong,              //18
                                        "P"+EnLabels.product                  //19
                                        };

    private String[] defaultColumnNames = { "N"+ZhLabels.month,                 //0
                                            "C"+ZhLabels.product,               //1
                                            "C"+ZhLabels.volumeLong,            //2
                                            "C"+ZhLabels.highLong,              //3
                                            "C"+ZhLabels.lowLong,               //4
                                            "C"+ZhLabels.lastQuote,             //5
                                            "C"+ZhLabels.bid+"2",               //6
                                            "C"+ZhLabels.bid+"1",               //7
                                            "C"+ZhLabels.ask+"1",               //8
                                            "C"+ZhLabels.ask+"2",               //9
                                            "N"+ZhLabels.strike,                //10
                                            "P"+ZhLabels.bid+"2",               //11
                                            "P"+ZhLabels.bid+"1",               //12
                                            "P"+ZhLabels.ask+"1",               //13
                                            "P"+ZhLabels.ask+"2",               //14
                                            "P"+ZhLabels.lastQuote,             //15
                                            "P"+ZhLabels.highLong,              //16
                                            "P"+ZhLabels.lowLong,               //17
                                            "P"+ZhLabels.volumeLong,            //18
                                            "P"+ZhLabels.product                //19
                                            };
    
    /**
     * Indexed by model column, not view position: applyColumnRenderers gives column i
     * preferredWidths[i] and minWidths[i], e.g. strike column 10 gets 45 and 20.
     */
    public int[] preferredWidths = {35,45,33,33,33,33,40,40,40,40,45,40,40,40,40,33,33,33,33,45};

    public int[] minWidths = {15,25,13,13,13,13,15,15,15,15,20,15,15,15,15,13,13,13,13,15};



    
    /**
     * Strike strings in row order; updateSeries only appends to it and only clear empties it, so
     * row n shows the series filed under element n.
     */
    private Vector strikeKeys = new Vector();
    /**
     * putData and callData hold series by insId; the two ByStrike tables hold the same objects
     * keyed by strike price as a string, the form strikeKeys uses.
     */
    private Hashtable putData = new Hashtable();
    private Hashtable callData = new Hashtable();    
    private Hashtable putsByStrike = new Hashtable();
    private Hashtable callsByStrike = new Hashtable();

    /**
     * An English locale fixes the month abbreviations in both expiry formats whatever the default
     * locale is.
     */
    private Locale locale = new Locale("en","US");
    private SimpleDateFormat monthYearShortFormat = new SimpleDateFormat("MMMyy",locale);
    private SimpleDateFormat monthYearLongFormat = new SimpleDateFormat("MMM yyyy",locale);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
    
    private String expiryLabel="";
    /**
     * While true, fireTableDataChanged does nothing.
     */
    private boolean suppressRefresh = false;
    private byte[] customData  = null;


    public MarketOptionModel()
    {
        columnNames = defaultColumnNames;
        
    }


	public int getRowCount()
	{
		return strikeKeys.size();
	}    


    public int getColumnCount()
    {
		return columnNames.length;
    }


	public String getColumnName(int col)
	{
        try
        {
            return columnNames[col];
        }
        catch(Exception e)
        {
            return "";
        }
    }
	
	
    /**
     * Every model refresh goes through suppressRefresh here; clear calls the superclass version
     * directly so it always notifies.
     */
    public synchronized void fireTableDataChanged()
    {
		if(!suppressRefresh)
	   		super.fireTableDataChanged();
    }

    /**
     * A row past the end returns an empty string; a negative row or one equal to the size makes
     * elementAt throw, which the catch absorbs, leaving key null. A strike with only a call or
     * only a put gets a blank SeriesData for the other side, so the cases below never read from
     * null.
     */
    public synchronized Object getValueAt(int row,int col)
    {
        if(row>strikeKeys.size())
            return "";

        String key=null;
    	SeriesData callData=null;
    	SeriesData putData=null;

        try
        {
        	key = (String)strikeKeys.elementAt(row).toString();
        	callData = (SeriesData) callsByStrike.get(key);                    
        	putData = (SeriesData) putsByStrike.get(key);

        }
        catch(ArrayIndexOutOfBoundsException e)
        {}

        if(callData==null)
            callData = new SeriesData();
        if(putData==null)
            putData = new SeriesData();

        switch (col)
        {
            // Shows the call's expiry as MMMyy, or the put's when the call's expiry year is 1988,
            // or "-" when both are.
            case 0:        
    	        	    if(SeriesData.expiryDateToCalendar(callData.series.expiration_date).get(Calendar.YEAR) != 1988)
    						return monthYearShortFormat.format(SeriesData.expiryDateToCalendar(callData.series.expiration_date).getTime());
    	        	    else if(SeriesData.expiryDateToCalendar(putData.series.expiration_date).get(Calendar.YEAR) != 1988)
    						return monthYearShortFormat.format(SeriesData.expiryDateToCalendar(putData.series.expiration_date).getTime());
    	        	    else return "-";
            case 1: return callData.insId;
            case 2: return ""+callData.volume;
            case 3: return formatPrice(callData.high);
            case 4: return formatPrice(callData.low);
            case 5: return formatPrice(callData.last);
            // Quote cells wrap one price level plus the insId in a PriceCell: index 0 of soBid and
            // soAsk feeds the adjacent bid1/ask1 columns, index 1 the outer bid2/ask2 ones,
            // mirrored for puts in columns 11 to 14.
            case 6: if(callData.soBid[1]!=null)
                        return new PriceCell(callData.soBid[1],callData.insId);
                    else return "";
            case 7: if(callData.soBid[0]!=null)
                        return new PriceCell(callData.soBid[0],callData.insId);
                    else return "";
            case 8: if(callData.soAsk[0]!=null)
                        return new PriceCell(callData.soAsk[0],callData.insId);
                    else return "";
            case 9: if(callData.soAsk[1]!=null)
                        return new PriceCell(callData.soAsk[1],callData.insId);
                    else return "";
            case 10: return key;
            case 11: if(putData.soBid[1]!=null)
                        return new PriceCell(putData.soBid[1],putData.insId);
                     else return "";
            case 12: if(putData.soBid[0]!=null)
                        return new PriceCell(putData.soBid[0],putData.insId);
                     else return "";
            case 13: if(putData.soAsk[0]!=null)
                        return new PriceCell(putData.soAsk[0],putData.insId);
                     else return "";
            case 14: if(putData.soAsk[1]!=null)
                        return new PriceCell(putData.soAsk[1],putData.insId);
                     else return "";
            case 15: return formatPrice(putData.last);
            case 16: return formatPrice(putData.high);
            case 17: return formatPrice(putData.low);
            case 18: return ""+putData.volume;
            case 19: return putData.insId;
            default: return "";
        }
    }
        
    
    /**
     * Empties both stores, both strike indexes and the row list, then notifies even while
     * suppressRefresh is set.
     */
    public synchronized final void clear()
    {
        callData.clear();
        putData.clear();
        strikeKeys.clear();
        callsByStrike.clear();
        putsByStrike.clear();
		super.fireTableDataChanged();
    }

    
    /**
     * With refreshAll, each non-null entry whose putCallCode is 'C' or 'P' is added or replaced
     * under its insId; otherwise only insIds already held are replaced and new series are ignored.
     * Null entries and any other code are skipped either way.
     */
    public synchronized final void updateSeries(SeriesData[] newData, boolean refreshAll)
    {
        if(refreshAll)        // Add or replace every series passed in
        {
            for(int i=0;i<newData.length;i++)
            {
                if(newData[i]!=null)
                {
                    if(newData[i].putCallCode=='C')
                        callData.put(newData[i].insId,newData[i]);
                    else if(newData[i].putCallCode=='P')
                        putData.put(newData[i].insId,newData[i]);
                }
            }
        }
        else                    // Update only series already present
        {
            for(int i=0;i<newData.length;i++)
            {
                if(newData[i]!=null)
                {
                    if(newData[i].putCallCode=='C')
                        {
                        if(callData.containsKey(newData[i].insId))
                            callData.put(newData[i].insId,newData[i]);
                        }
                    else if(newData[i].putCallCode=='P')
                        {
                        if(putData.containsKey(newData[i].insId))
                            putData.put(newData[i].insId,newData[i]);
                        }
                }
            }
        }
        
        // Each stored series is put again under its strike string; two series with the same strike
        // overwrite each other, and the last one in Hashtable key order stays.
        Object[] calls = callData.keySet().toArray();
        Object[] puts = putData.keySet().toArray();
        
        for(int i=0;i<calls.length;i++)
        {
            try
            {
                SeriesData d = (SeriesData) callData.get(calls[i]);
                callsByStrike.put(d.series.strike_price+"",d);

                // Taken from whichever call Hashtable lists first, an order it does not define;
                // puts never set it, and with no calls it keeps its earlier value.
                if(i==0)    // Get the month/year for the column
                    expiryLabel = monthYearLongFormat.format(SeriesData.expiryDateToCalendar(d.series.expiration_date).getTime());
            }
            catch(Exception e){}
        }

        
        for(int i=0;i<puts.length;i++)
        {
            try
            {
                SeriesData d = (SeriesData) putData.get(puts[i]);
                putsByStrike.put(d.series.strike_price+"",d);
            }
            catch(Exception e){}
        }

        Object[] tc = callsByStrike.keySet().toArray();
        Object[] tp = putsByStrike.keySet().toArray();

        // Holds off refreshes until the keys are merged and sorted, so listeners get one
        // notification at the end.
        suppressRefresh = true;

        // Call strikes, then put strikes, are appended once each; the contains check keeps a
        // strike that has both a call and a put to one row.
        for(int i=0;i<tc.length;i++)
        {
            SeriesData c = (SeriesData) callsByStrike.get(tc[i]);
            if(!strikeKeys.contains(c.series.strike_price+""))
                strikeKeys.add(c.series.strike_price+"");
        }

        for(int i=0;i<tp.length;i++)
        {
            SeriesData p = (SeriesData) putsByStrike.get(tp[i]);
            if(!strikeKeys.contains(p.series.strike_price+""))
                strikeKeys.add(p.series.strike_price+"");
        }

        // Numeric order, so keys 1050, 950 and 1000 become 950, 1000, 1050, where string order
        // would put 1000 first. A key that is not a plain integer, such as one with a decimal
        // point, makes parseInt throw; the error is printed and the pair counts as equal.
        Collections.sort(strikeKeys,new Comparator()
        {
            public final int compare(Object o1, Object o2)
            {
                int rv = 0;
                try
                {
                    int first = Integer.parseInt(o1.toString());
                    int second = Integer.parseInt(o2.toString());
                    if(first<second)
                        rv = -1;
                    else if(first>second)
                        rv = 1;
                }
                catch(Exception e)
                {
                    System.out.println("Option Table Sorting Found Error: "+e);
                    e.printStackTrace();
                }
                return rv;
            }
        });

        
        suppressRefresh=false;
        this.fireTableDataChanged();
    }
    

    public final String getExpiryLabel(){return expiryLabel;}
    public final void setExpiryLabel(String s){expiryLabel = s;}


    /**
     * Either Integer extreme becomes a single space so the cell looks blank; any other tick is its
     * plain decimal string, e.g. 1234 gives "1234" with no scaling.
     */
    private static String formatPrice(int tick)
    {
        if(tick!=Integer.MAX_VALUE && tick!=Integer.MIN_VALUE)
		{
			return ""+tick;
		}
        else return " ";
    }
    
    
    /**
     * 1 picks altColumnNames built from EnLabels, any other value the ZhLabels defaults; the
     * static array changes for every model, and the table has to rebuild its columns, as
     * hideColumns does, before the new names show.
     */
    public final void selectColumnSet(int col)
    {
        if(col==1)
            columnNames = altColumnNames;
        else
            columnNames = defaultColumnNames;    
 
    }
    
    public final void setCustomData(byte[] b)
    {
        customData = b;
    }
    public final byte[] getCustomData()
    {
        return customData;
    }

}
