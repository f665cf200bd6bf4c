package torsatia;

import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.quot.typeimple.MarketRes;

import torsatia.filter.DepthRequest;
import torsatia.series.SeriesListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.SeriesData;

/**
 * HsiMain's listener: keeps the futures settings in a local file, holds the latest instrument,
 * market and history data, and passes a price clicked in a quote table on to the quick order
 * frames.
 */
public class FutureSettingStore implements SeriesListener
{
	private HsiMain main;
	private String fileName;
	private int mode = 0;
	private String filterText = "";
	private InstrumentInfoMap instruments;
	private MarketRes market;
	private HistRecordRes histRecord;

	public FutureSettingStore(HsiMain main, String fileName)
	{
		this.main = main;
		this.fileName = fileName;
	}

	/** A clicked price selects its series in the Turbo and Diming frames. */
	public void handleEvent(DepthRequest request)
	{
		// Ignored without a series id; each frame is updated only if HsiMain currently holds it.
		if (request == null || request.seriesId == null)
			return;
		if (main.dimingFrame != null)
			main.dimingFrame.setFilter(request.seriesId);
		if (main.turboFrame != null)
			main.turboFrame.setSeries(request.seriesId);
	}

	/** Replies to numbered requests also carry the quotes of the order frames' series. */
	public void setSeriesData(SeriesData[] series)
	{
		if (main.turboFrame != null)
			main.turboFrame.setData(series);
		if (main.dimingFrame != null)
			main.dimingFrame.setSeriesData(series);
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setMarket(MarketRes market)
	{
		this.market = market;
	}

	public void setHistRecord(HistRecordRes histRecord)
	{
		this.histRecord = histRecord;
	}

	/** true when the key names a series of the instrument data */
	public boolean matches(Object key, boolean subnode)
	{
		// Matches on key.toString(), so any key whose string names a series item counts.
		return key != null && main.getRecSeriesItem(key.toString()) != null;
	}

	public void refresh()
	{
		main.quotePanel.refreshSelected();
	}

	public void clear()
	{
		// Resets only the filter text; the held server data stays until dispose.
		filterText = "";
	}

	/** Reads the settings file and hands it to HsiMain; a missing file leaves the defaults. */
	public void load()
	{
		// try-with-resources closes the file even when reading fails. Any error, including a
		// missing or corrupt file, is only printed, and HsiMain keeps its current settings.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName)))
		{
			// HsiMain gets whatever object the file holds; saveSettings writes a HashMap.
			main.setLocalSetting(in.readObject());
		}
		catch (Exception e)
		{
			System.out.println("FutureSettingStore.load: " + e);
		}
	}

	/** Drops the data held from the server; it comes again with the next replies. */
	public void dispose()
	{
		// Only the server data is dropped; fileName, mode and filter text are kept.
		instruments = null;
		market = null;
		histRecord = null;
	}

	public void setInstrumentInfo(InstrumentInfoMap instruments)
	{
		this.instruments = instruments;
	}

	public void setFilterText(String filter)
	{
		this.filterText = filter;
	}

	public boolean saveSettings(HashMap settings, boolean stop)
	{
		// Overwrites the whole file. Returns true once the map is written; on any error it prints
		// the error and returns false.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName)))
		{
			out.writeObject(settings);
			return true;
		}
		catch (Exception e)
		{
			System.out.println("FutureSettingStore.saveSettings: " + e);
			return false;
		}
	}
}
