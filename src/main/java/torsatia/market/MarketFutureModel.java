/*
 * Supplies a Swing table of futures quotes, one row per series, with columns for code, expiry,
 * type, five bid and five ask levels, and daily statistics. putSeries stores incoming SeriesData
 * in a TreeMap under a composite sort key. refreshRows then copies the sorted keys into rowKeys,
 * so row order follows key order, and getValueAt looks each row's key back up in the map. Headers
 * come from the static columnNames array, which setMode swaps between two label sets and which all
 * instances share. In its filtering mode, putSeries adds nothing until setSeriesPrefix has
 * supplied a prefix.
 */
package torsatia.market;

import torsatia.EnLabels;
import torsatia.ZhLabels;
import torsatia.filter.PriceCell;
import torsatia.filter.SeriesFilter;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import omni.obj.client.SeriesData;

public class MarketFutureModel
    extends AbstractTableModel
{
    /**
     * One entry per model column index, 20 in each array to match the 20 column names;
     * MarketFutureTable reads them by index to size columns, so a new column needs an entry here
     * too.
     */
    public int [] preferredWidths  = new int [] { 45, 45, 80, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30 };
    public int [] minWidths        = new int [] { 25, 20, 20, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
	
    /**
     * Indices 3 to 7 hold bid levels 5 down to 1 and 8 to 12 hold ask levels 1 up to 5, so best
     * bid and best ask sit side by side at 7 and 8; getValueAt follows the same order.
     */
    private String [] defaultColumnNames = new String [] { ZhLabels.series,
                                                           ZhLabels.expiry,
                                                           ZhLabels.seriesType,
                                                           ZhLabels.bid + "5",
                                                           ZhLabels.bid + "4",
                                                           ZhLabels.bid + "3",
                                                           ZhLabels.bid + "2",
                                                           ZhLabels.bid + "1",
                                                           ZhLabels.ask + "1",
                                                           ZhLabels.ask + "2",
                                                           ZhLabels.ask + "3",
                                                           ZhLabels.ask + "4",
                                                           ZhLabels.ask + "5",
                                                           ZhLabels.last,
                                                           ZhLabels.prevClose,
                                                           ZhLabels.open,
                                                           ZhLabels.high,
                                                           ZhLabels.low,
                                                           ZhLabels.volume,
                                                           ZhLabels.prevUncovered };
    /**
     * Same layout as the default names; setMode installs this set when the mode is 1.
     */
    private String [] alternateColumnNames
    = new String [] { EnLabels.series,
                      EnLabels.expiry,
                      EnLabels.seriesType,
                      EnLabels.bid + "5",
                      EnLabels.bid + "4",
                      EnLabels.bid + "3",
                      EnLabels.bid + "2",
                      EnLabels.bid + "1",
                      EnLabels.ask + "1",
                      EnLabels.ask + "2",
                      EnLabels.ask + "3",
                      EnLabels.ask + "4",
                      EnLabels.ask + "5",
                      EnLabels.last,
                      EnLabels.prevClose,
                      EnLabels.open,
                      EnLabels.high,
                      EnLabels.low,
                      EnLabels.volume,
                      EnLabels.prevUncovered };
    /**
     * Static, so the label set chosen by the latest setMode call on any instance is what every
     * model and table sees; tables find columns by these strings, so they must match the headers
     * currently built.
     */
    public static String [] columnNames;
    /**
     * Sorted copy of the map's keys, where row i shows the series stored under element i;
     * refreshRows replaces it wholesale rather than editing it.
     */
    private Vector rowKeys;
    /**
     * Keyed by product rank digit, then yyMMdd expiry, then instrument id, so iteration groups
     * series by product, then by expiry, then by id.
     */
    private TreeMap seriesByKey;
    private Locale locale;
    private SimpleDateFormat displayDateFormat;
    /**
     * yyMMdd makes the expiry part of the key compare as text in date order within one century.
     */
    private SimpleDateFormat keyDateFormat = new SimpleDateFormat("yyMMdd");
    /**
     * Read by fireTableDataChanged to drop change events raised while refreshRows swaps rowKeys.
     */
    private boolean updating = false;
    /**
     * Default 2 goes with the default labels; setMode changes it.
     */
    private int mode = 2;
    /**
     * One filter reused for every type-column lookup, so its state is reset on each call.
     */
    private SeriesFilter formatter = new SeriesFilter();
    /**
     * putSeries with useSeriesCode true compares this with the first three characters of each id,
     * which are never empty, so nothing is added until setSeriesPrefix supplies a prefix.
     */
    private String seriesPrefix = "";
	
    public MarketFutureModel()
    {
        new SimpleDateFormat("yy/MM");
        rowKeys = new Vector();
        seriesByKey = new TreeMap();
        locale = new Locale("en", "US");
        // A fixed US English locale keeps the expiry column's month abbreviations independent of
        // the default locale.
        displayDateFormat = new SimpleDateFormat("dd MMM yy", locale);
        columnNames = defaultColumnNames;
    }
	
    public int getRowCount()
    {
        return rowKeys.size();
    }
	
    public int getColumnCount()
    { return columnNames.length; }

	
    /**
     * Any failure while building a cell, such as a row past the end of rowKeys or a missing
     * series, is swallowed and shown as an empty string.
     */
    public Object getValueAt( int row, int col )
    {
        try
        {
            SeriesData s = (SeriesData) seriesByKey.get(rowKeys.elementAt(row));

            switch(col)
            {
            case 0:
                return s.insId;
            case 1:
                // Shows the effective expiry date, whereas the sort key is built from
                // series.expiration_date.
                return displayDateFormat.format(s.effExpDateToCalendar(s.eff_exp_date).getTime());
            case 2:
                // Mode 2 is the constructor default; any other mode, including 1, sets
                // the filter mode to 1 before asking the filter for the put/call type.
                if (mode == 2)
                {
                    formatter.mode = 0;
                }
                else
                    formatter.mode = 1;
			
                // The filter is shared across rows, so the detail flag and code are set again on
                // every call before the type name is read.
                formatter.setDetailed(true);
                formatter.setCode(s.insId);
                return formatter.getTypeName();
            case 3:
                // Column 3 shows bid index 4, the fifth level, and column 7 shows index 0, the
                // best; the ask side in columns 8 to 12 runs the other way.
                return new PriceCell( s.soBid[4], s.insId);
            case 4:
                return new PriceCell( s.soBid[3], s.insId);
            case 5:
                return new PriceCell( s.soBid[2], s.insId);
            case 6:
                return new PriceCell( s.soBid[1], s.insId);
            case 7:
                return new PriceCell( s.soBid[0], s.insId);
			
            case 8:
                return new PriceCell( s.soAsk[0], s.insId);
            case 9:
                return new PriceCell( s.soAsk[1], s.insId);
            case 10:
                return new PriceCell( s.soAsk[2], s.insId);
            case 11:
                return new PriceCell( s.soAsk[3], s.insId);
            case 12:
                return new PriceCell( s.soAsk[4], s.insId);
			
            case 13:
                // Zero or negative shows blank; otherwise formatPair stacks the value over its
                // companion, e.g. last 105 with last1 3 renders 105 above a coloured 3.
                if (s.last <= 0)
                    return "";
                else
                    return formatPair(s.last, s.last1);
            case 14:
                if (s.prevClosed <= 0)
                    return "";
                else
                {
                    // Previous close is one plain number; the int extremes show as a single space
                    // instead.
                    if ( (s.prevClosed == Integer.MAX_VALUE) ||
                         (s.prevClosed == Integer.MIN_VALUE) )
                        return " ";
                    else
                        return ( ""+s.prevClosed );
                }
            case 15:
                if (s.open<= 0)
                    return "";
                else
                    return formatPair(s.open, s.open1);
            case 16:
                if (s.high <= 0)
                    return "";
                else
                    return formatPair(s.high, s.high1);
            case 17:
                if (s.low <= 0)
                    return "";
                else
                    return formatPair(s.low, s.low1);
            case 18:
                if (s.volume <= 0)
                    return "";
                else
                    return formatPair(s.volume, s.volume1);
            case 19:
                // Passing 0 as the second value makes formatPair leave the lower line as a space.
                if (s.prevUncovered <= 0)
                    return "";
                else
                    return formatPair(s.prevUncovered, 0);
			
            default:
                return "";
            }
        }
        catch (Exception ex)
        {
            return "";
        }
    }
	
    /**
     * Out-of-range indices get an empty header instead of an exception.
     */
    public String getColumnName(int col)
    {
        if (col >= 0 && col < columnNames.length)
            return columnNames[col];
        else
            return "";

    }
	
    /**
     * With useSeriesCode true, an entry is added or replaced only if its put/call code is a space
     * and its id starts with seriesPrefix; an exception on one entry skips only that entry. With
     * it false, only series whose key is already in the map are replaced, so that path refreshes
     * quotes but never adds rows. Null entries are skipped, and both paths end in refreshRows.
     */
    public final synchronized void putSeries(SeriesData[] sLevelsInfo, boolean useSeriesCode)
    {
        if (useSeriesCode)
        {
            for (int i = 0; i < sLevelsInfo.length; i++)
            {
                if (sLevelsInfo[i] != null)
                {
                    if (sLevelsInfo[i].putCallCode != ' ')
                        continue;

                    try{
                        if ( seriesPrefix.equals( sLevelsInfo[i].insId.substring(0, 3) ) )
                        {
                            // Example: an HSI id gets rank 1, so HSI rows sort ahead of MHI (2),
                            // HHI (3), MCH (4) and every other product (9); ties break on expiry,
                            // then on the full id.
                            String key = productRank( sLevelsInfo[i].insId.substring(0, 3) ) +
                                         keyDateFormat.format(sLevelsInfo[i].expiryDateToCalendar(sLevelsInfo[i].series.expiration_date).getTime()) +
                                         sLevelsInfo[i].insId;
                            seriesByKey.put(key, sLevelsInfo[i]);
                        }
                    }catch(Exception ex){}
						
					
                }
            }
        }
        else
        {
            for (int i = 0; i < sLevelsInfo.length; i++)
            {
                if (sLevelsInfo[i] != null)
                {
                    // Built exactly as in the adding branch, so that lookups here find the rows
                    // that branch stored.
                    String key = productRank( sLevelsInfo[i].insId.substring(0, 3) ) +
                                 keyDateFormat.format(sLevelsInfo[i].expiryDateToCalendar(sLevelsInfo[i].series.expiration_date).getTime()) +
                                 sLevelsInfo[i].insId;
                    if (seriesByKey.containsKey(key))
                    {
                        try{
                            seriesByKey.put(key, sLevelsInfo[i]);
                        }catch(Exception ex){}
                    }
                }
            }
        }
        refreshRows();
    }
	
    /**
     * Removes every series and refreshes, leaving zero rows.
     */
    public final void clear()
    {
        seriesByKey.clear();
        refreshRows();
    }
	
	/**
	 * Ranks are single digits, so as a one-character key prefix their text order equals their
	 * numeric order.
	 */
	private static int productRank(String s)
	{
		int productRank = 9;
		if (s.equals("HSI"))
			productRank = 1;
		else if (s.equals("MHI"))
			productRank = 2;
		else if (s.equals("HHI"))
			productRank = 3;
		else if (s.equals("MCH"))
			productRank = 4;
		
		return productRank;
	}
	
    /**
     * Rebuilds rowKeys from the sorted key set and then fires one event; the flag drops any
     * data-changed event raised in between, and the lock is the same monitor putSeries holds.
     */
    private synchronized void refreshRows()
    {
        updating = true;
        rowKeys = new Vector(seriesByKey.keySet());
        updating = false;
        fireTableDataChanged();
    }
	
    /**
     * Honours the updating flag; outside refreshRows it acts like the inherited method.
     */
    public synchronized void fireTableDataChanged()
    {
        if (!updating) super.fireTableDataChanged();
    }
	
    /**
     * Builds a two-line centred HTML label with the first value above the second in a coloured
     * font. A line becomes a single space when its value is Integer.MAX_VALUE or
     * Integer.MIN_VALUE, and the second line also when it is 0.
     */
    private static String formatPair(int i1, int i2)
    {
        try{
            String pair = null;
            String i1String = null;
            String i2String = null;
            if ( (i1 == Integer.MAX_VALUE) ||
                (i1 == Integer.MIN_VALUE) )
                i1String = " ";
            else
                i1String = ""+i1;
            if ( (i2 == Integer.MAX_VALUE) ||
                (i2 == Integer.MIN_VALUE) ||
                (i2 == 0) )
                i2String = " ";
            else
                i2String = ""+i2;
            pair = "<html><body><center>" +
                   i1String +
                   "<br><font color='#396060'>" +
                   i2String + "</font>" +
                   "</center></body></html>";

            return pair;
        }catch (Exception ex){
            return " ";
        }
    }
	
    /**
     * Same rules for long values; it tests against the int extremes, so only those exact values
     * are blanked.
     */
    private static String formatPair(long l1, long l2)
    {
        try{
            String pair = null;
            String l1String = null;
            String l2String = null;
            if ( (l1 == Integer.MAX_VALUE) ||
                (l1 == Integer.MIN_VALUE) )
                l1String = " ";
            else
                l1String = ""+l1;
            if ( (l2 == Integer.MAX_VALUE) ||
                (l2 == Integer.MIN_VALUE) ||
                (l2 == 0) )
                l2String = " ";
            else
                l2String = ""+l2;
            pair = "<html><body><center>" +
                   l1String +
                   "<br><font color='#396060'>" +
                   l2String + "</font>" +
                   "</center></body></html>";

            return pair;
        }catch (Exception ex){
            return " ";
        }
    }
	
    /**
     * Mode 1 selects the alternate labels and any other value the defaults; as columnNames is
     * static, tables show the new names only after a structure-changed event.
     */
    public final void setMode(int viewMode)
    {
        mode = viewMode;
        if (mode == 1)
        {
            columnNames = alternateColumnNames;
        }
        else
        {
            columnNames = defaultColumnNames;
        }
    }
	
	/**
	 * Null is ignored, keeping the previous prefix.
	 */
	public final void setSeriesPrefix(String series)
	{
		if (series != null)
			seriesPrefix = series;
	}
}
