/*
 * Callback contract for components that receive series data, market and history records,
 * instrument info, a mode and filter text. Implementations also take part in a load, refresh,
 * clear and dispose cycle, and can write their settings into a shared map.
 */
package torsatia.series;

import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.quot.typeimple.MarketRes;

import torsatia.filter.DepthRequest;

import java.util.HashMap;

import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.SeriesData;

public abstract interface SeriesListener
{
    public abstract void handleEvent(DepthRequest request);

    public abstract void setSeriesData(SeriesData[] series);

    public abstract void setMode(int mode);

    public abstract void setMarket(MarketRes market);

    public abstract void setHistRecord(HistRecordRes histRecord);

    /**
     * Tests whether this listener corresponds to the given key; the subnode flag is passed through
     * to the implementation.
     */
    public abstract boolean matches(Object key, boolean subnode);

    public abstract void refresh();

    public abstract void clear();

    public abstract void load();

    public abstract void dispose();

    public abstract void setInstrumentInfo(InstrumentInfoMap instruments);

    public abstract void setFilterText(String filter);

    public abstract boolean saveSettings(HashMap settings, boolean stop);
}
