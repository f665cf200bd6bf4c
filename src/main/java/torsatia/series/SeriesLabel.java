/*
 * Holds a primary icon, an optional fallback icon and an item object, and derives display strings
 * from the item's runtime type. getCode and getName each branch on whether the item is a series,
 * market, underlying or instrument record. Any other type falls back to toString, and a null item
 * gives an empty string. Both methods share one SeriesFilter and overwrite its mode, detailed flag
 * and code before reading a display name, so the formatter's state belongs to the current call
 * only.
 */
package torsatia.series;

import torsatia.filter.SeriesFilter;

import javax.swing.Icon;

import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;

final class SeriesLabel
{
    private Icon icon;
    private Icon fallbackIcon;
    private Object item;
    /**
     * Shared by getCode and getName; each call resets the fields it relies on before asking for a
     * display name.
     */
    private SeriesFilter formatter = new SeriesFilter();

    public SeriesLabel(Icon icon, Icon fallbackIcon, Object obj)
    {
        this.icon = icon;
        this.fallbackIcon = fallbackIcon;
        this.item = obj;
    }

    public final Icon getIcon()
    {
        return icon;
    }

    public final Icon getFallbackIcon()
    {
        // Falls back to the primary icon when no fallback was given, so the result is null only
        // when both icons are null.
        return (fallbackIcon != null) ? fallbackIcon : icon;
    }

    public final Object getItem()
    {
        return item;
    }

    public final String getCode()
    {
        // Reset to 0 on every call, even for non-series items, because getName may have left the
        // shared formatter in mode 1.
        formatter.mode = 0;
        String code = "";

        if(item == null){
            return code;
        }

        if(item instanceof RecSeriesItem){
            formatter.setDetailed(true);
            RecSeriesItem series = (RecSeriesItem) item;
            // Series ids containing TMC are returned unchanged, bypassing the formatter.
            if(series.ins_id.indexOf("TMC") != -1){
                code = series.ins_id;
            } else {
                formatter.setCode(series.ins_id);
                code = formatter.getDisplayName();
            }

        } else if(item instanceof RecMarketItem){
            RecMarketItem market = (RecMarketItem) item;
            code = SeriesFilter.format(market.market, -1, " ");

        } else if(item instanceof RecUnderlyingItem){
            RecUnderlyingItem underlying = (RecUnderlyingItem) item;
            // The key is market and commodity joined by a dash, e.g. market A and commodity B give
            // "A-B" before formatting.
            String param = underlying.series.market + "-" + underlying.series.commodity;
            code = SeriesFilter.format(param, -1, " ");

        } else if(item instanceof RecInstrumentItem){
            RecInstrumentItem inst = (RecInstrumentItem) item;
            String param = inst.series.market + "-" + inst.series.commodity + "-" + inst.series.instrument_group;
            // Instruments pass the trimmed int_id and the commodity, plus a market-commodity-group
            // key built the same way.
            code = SeriesFilter.formatInstrument(inst.int_id.trim(), inst.series.commodity, param);

        } else {
            code = item.toString();
        }
        return code;
    }

    public final String getName()
    {
        String name = "";

        if(item == null){
            return name;
        }

        if(item instanceof RecSeriesItem){
            // Unlike getCode, mode is set only in this branch; the other branches read name fields
            // directly and never touch the formatter.
            formatter.mode = 1;
            formatter.setDetailed(true);

            RecSeriesItem series = (RecSeriesItem) item;
            if(series.ins_id.indexOf("TMC") != -1){

                name = series.ins_id;
            } else {
                formatter.setCode(series.ins_id);
                name = formatter.getDisplayName();
            }

        } else if(item instanceof RecMarketItem){
            RecMarketItem market = (RecMarketItem) item;
            name = market.name;

        } else if(item instanceof RecUnderlyingItem){
            RecUnderlyingItem underlying = (RecUnderlyingItem) item;
            name =  underlying.name;

        } else if(item instanceof RecInstrumentItem){
            RecInstrumentItem inst = (RecInstrumentItem) item;
            name = inst.name;

        } else {
            name = item.toString();
        }
        return name;
    }

}
