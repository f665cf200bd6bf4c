/*
 * Builds the futures quotation GUI, makes itself the request handler of its panels and frames, and
 * turns their callbacks into OMNI requests that msgIdProc serializes and omniClient sends on
 * route. A background thread started by requestInitialData takes messages from omniClient and
 * passes each decoded response to the panels, frames and settingStore. That thread and the GUI
 * share the settings map, the static series maps, the expiry years and months, and the VCM
 * cool-off state. The expected order is: construct, assign omniClient, call initGui, then
 * optionally initPriceDepth and setLocalSetting, then requestInitialData, and finally saveProfile
 * and stopQuote.
 */
package torsatia;

import hk.com.symevel.feed.toolkit.DebugLog;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.login.Message;
import hk.com.symevel.quot.typeimple.MarketRes;

import torsatia.history.FutureDealHis;
import torsatia.market.MarketPanel;
import torsatia.series.RequestInterface;
import torsatia.series.SeriesListener;
import torsatia.series.SeriesPanel;
import torsatia.filter.SeriesFilter;

import zennevio.bss.IfTRX;

import java.awt.Font;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import omdd.brdcast.obj.VcmTrigger;

import melrenex.object.client.MarketStatusSingle;
import melrenex.object.client.Pdepthchart;
import melrenex.object.client.TradeState;

import omni.db.ComboLeg;
import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;
import omni.obj.client.DealUser;
import omni.obj.client.DealUserReq;
import omni.obj.client.DealUserRes;
import omni.obj.client.GeneralMsgReq;
import omni.obj.client.GeneralMsgRes;
import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.InstrumentReq;
import omni.obj.client.InstrumentRes;
import omni.obj.client.MsgIdProc;
import omni.obj.client.MsgRes;
import omni.obj.client.OmniReq;
import omni.obj.client.OmniRes;
import omni.obj.client.PdepthChartReq;
import omni.obj.client.PdepthChartRes;
import omni.obj.client.STATUS;
import omni.obj.client.Series;
import omni.obj.client.SeriesData;
import omni.obj.client.SeriesDataReq;
import omni.obj.client.SeriesDataRes;
import omni.obj.client.SeriesGeneralMsg;
import omni.obj.client.SeriesIndex;
import omni.obj.client.SuspendResumeTrading;
import omni.obj.client.SysMsg;

/**
 * Futures quotation controller: builds the GUI and exchanges OMNI requests and responses.
 */
public final class HsiMain implements RequestInterface, Runnable
{
	/**
	 * Sets defaults only, and the GUI frames stay null until initGui runs. language starts at 2,
	 * the value that setLanguage, restoreProfile and getRecSeriesDetails treat as Chinese mode.
	 * omniClient is not set here, so the owner must assign it before any request method or
	 * requestInitialData is called.
	 */
	public HsiMain()
	{
		new HUI();
		priceDepthFrame = null;
		seriesFilter = new SeriesFilter();
		turboFrame = null;
		dimingFrame = null;
		language = 2;
		font = HUI.PLAIN12;
		activeSeriesIds = null;
		futuresProfile = null;
		userLayout = null;
		// settingStore is bound to this controller and the settings file name. Later it receives
		// series data, market panel orders, depth panel events, filter text, history records and
		// market responses.
		settingStore = new FutureSettingStore(this, "futures_setting.obj");
		instrumentInfoMap = null;
		tmcFrame = null;
		generalMsgHistory = null;
		staticInfoMap = null;
		new Vector();
		// Every cSend call in this class passes this route as its first argument.
		route = "FUTURENEW";
		// Only updateVcmTrigger and updateMktStatusSingle, both called from the message thread,
		// add to or remove from this set. The whole set is then passed to the market panel's VCM
		// filter.
		coolOffSeries = new HashSet();
		vcmTriggers = new HashMap();
	}
	
	/** Construct all GUI components */
	public final void initGui(int num,int qmode)
	{
		// Must run before requestInitialData, setLanguage, setFont and setTrx, which use
		// quotePanel, quoteFrame and the other frames without a null check. quoteMode is kept and
		// passed to MainQuotePanel.
		this.quoteMode = qmode;
		System.out.println("HSIMain-InitGUI: "+1);
		quotePanel = new MainQuotePanel(1,this.quoteMode);
        quoteFrame = new MainQuoteFrame(quotePanel);
        SeriesPanel[] seriesPanels = quotePanel.getSeriesPanels();
        // Each series panel sends its requests back to this object through RequestInterface and
        // sends its data events to settingStore.
        for(int i=0;i<seriesPanels.length;i++)
        {
            seriesPanels[i].setRequestHandler(this);
            seriesPanels[i].setDataListener(settingStore);
        }
        quotePanel.seriesTree.setRequester(this);
        quotePanel.getMarketPanel().setRequester(this);
        quotePanel.getMarketPanel().setOrderListener(settingStore);
        // The deal history, turbo and diming frames get this object as their requester. tmcFrame
        // and generalMsgHistory are created without one, and generalMsgHistory only receives
        // static info updates from the message thread.
        dealHistory = new FutureDealHis();
        dealHistory.setRequestListener(this);
        turboFrame = new TurboFrame();
        turboFrame.setRequest(this);
        dimingFrame = new DimingFrame();
        dimingFrame.setRequestInterface(this);
        tmcFrame = new TMCFrame();
        generalMsgHistory = new GeneralMsgHis();
	}
	
	/**
	 * Creates the depth frame, then gives it the current language, font and any active series list
	 * so that it matches the frames already built. The null check always passes once the
	 * constructor returns, so the result is true unless an exception escapes. A "PriceDepthFont"
	 * string in settings is parsed with Integer.parseInt, and a value that is not a number throws
	 * NumberFormatException to the caller.
	 */
	public final boolean initPriceDepth()
	{
		System.out.println("HSIMain - initPriceDepth");
		priceDepthFrame = new PriceDepthFrame();
		
		if(priceDepthFrame != null)
		{
			priceDepthFrame.depthPanel.setRequestHandler(this);
			priceDepthFrame.depthPanel.setListener(settingStore);
			priceDepthFrame.setLanguage(language);
			priceDepthFrame.applyFont(this.font);
			priceDepthFrame.restoreSetting();
			// activeSeriesIds stays null until the first successful InstrumentRes. If that
			// response arrives after this point, run() pushes the list to the frame itself.
			if(this.activeSeriesIds!=null)
				priceDepthFrame.setItemList(this.activeSeriesIds);
			
			if(settings!=null && settings.get("PriceDepthFont") != null)
			{
				priceDepthFrame.depthPanel.setFontSize(Integer.parseInt((String)settings.get("PriceDepthFont")));
			}
			return true;
		}
		return false;
	}
	
	/** Get Necessary Data From Server */
	public final void requestInitialData()
	{
		// The static version counter on RecSeriesItem is reset to 0 before any instrument data is
		// requested.
		RecSeriesItem.verNum = 0;
		// receive data here
		Thread t = new Thread(this);
        t.start();
        
		this.omniClient.loadRequest();
		
		// The InstrumentRes this triggers fills years, months, instrumentInfoMap, activeSeriesIds
		// and staticInfoMap in run().
		sendInstrumentRequest();
		
		try
		{
			// Three GeneralMsgReq subscriptions are sent with listen 2 and access values 2, 13 and
			// 12. Each one has its own try, so if one fails to serialize or send, the others are
			// still sent. run() handles every GeneralMsgRes the same way, whatever its access
			// value.
			GeneralMsgReq reg = new GeneralMsgReq();
			reg.setListen((byte)2);
			reg.setAccess(2);
			byte[] out = this.msgIdProc.writeExternal(reg);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		try
		{
			GeneralMsgReq reg = new GeneralMsgReq();
			reg.setAccess(13);
			reg.setListen((byte)2);
			byte[] out = this.msgIdProc.writeExternal(reg);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch(Exception e)
		{
			e.printStackTrace(); 
		}

		try
		{
			GeneralMsgReq reg = new GeneralMsgReq();
			reg.setAccess(12);
			reg.setListen((byte)2);
			byte[] out = this.msgIdProc.writeExternal(reg);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch(Exception e)
		{
			e.printStackTrace(); 
		}
		// The default market is selected last, after the initial requests have been queued.
		quotePanel.selectDefaultMarket();
	}

	
	/** Set the quotation language */
	public final void setLanguage(int lang)
	{
		// language is stored before the panels are updated, so a depth frame created later by
		// initPriceDepth picks up the same value. Any value other than 1 selects the Chinese
		// title.
		this.language = lang;
		quotePanel.applyLanguage(lang);
		if(lang == 1)
			quoteFrame.setTitleAndColor(EnLabels.futuresQuotationTitle,HUI.LIGHTPURPLE);
		else
			quoteFrame.setTitleAndColor(ZhLabels.futuresQuotationTitle,HUI.LIGHTPURPLE);
		
		// Only these optional frames are null-checked. quotePanel and quoteFrame must already
		// exist from initGui.
		if(dimingFrame != null)
			dimingFrame.setMode(lang);
		if(priceDepthFrame != null)
			priceDepthFrame.setLanguage(lang);
		if(turboFrame != null)
			turboFrame.setLanguage(lang);
		if(tmcFrame != null)
			tmcFrame.setLanguage(lang);
		if(generalMsgHistory != null)
			generalMsgHistory.setAccessMode(lang);
	}
	
	/** Set the trader that sends the Turbo, Diming and TMC orders */
	public final void setTrx(IfTRX trx)
	{
		// All three frames must exist from initGui. refresh4 runs on the diming frame only after
		// its trader has been assigned.
		turboFrame.setTrx(trx);
		dimingFrame.setTrx(trx);
		dimingFrame.refresh4();
		tmcFrame.setTrx(trx);
	}
	
	/** Set the quotation font */
	public final void setFont(Font font, int fontSize)
	{
		// The font is kept so that a depth frame created later gets the same font.
		// HUI.updateChiFont is always given size 12 here.
		this.font = font;
		HUI.updateChiFont(font.getFontName(),12);
		quoteFrame.applyFont(font);
		quotePanel.applyFont(font);
		if(priceDepthFrame != null)
			priceDepthFrame.applyFont(font);
		if(turboFrame != null)
			turboFrame.applyFont(font);
		if(dimingFrame != null)
		    dimingFrame.applyFont(font);
		if(tmcFrame!=null)
			tmcFrame.applyFont(font);
		if(generalMsgHistory != null)
			generalMsgHistory.applyFont(font);
	}
	
	/** Retrieve the user profile */
	public final void restoreProfile()
	{
		// Settings arrive either from setLocalSetting or from a type-12 message in run(). Before
		// then this method returns at once.
		if (settings == null)
			return;
		System.out.println("Received Profile Setting");
		try
		{
			// restore quotation panels
			SeriesPanel[] seriesPanels = quotePanel.getSeriesPanels();
			// For panel i, this reads "HSIQuoteKeys"+i and "HSIColsKeys"+i, the same keys
			// saveProfile writes; panel 0, for example, uses "HSIQuoteKeys0" and "HSIColsKeys0". A
			// NullPointerException while restoring rows is swallowed, so the column step for that
			// panel still runs.
			for(int i=0;i<seriesPanels.length;i++)
			{
				Object obj = settings.get("HSIQuoteKeys" + i);
				Vector seriesList = (Vector)obj;
				try
				{
					seriesPanels[i].table.getSeriesModel().setRowKeys(seriesList);
					seriesPanels[i].requestSeries();
				}
				catch (NullPointerException e) {}
				obj = settings.get("HSIColsKeys" + i);
			    seriesPanels[i].setVisibleColumns((int[])obj);
			}
			
			// read price profile from settings
			if (settings.get("profile") !=null)
			{
				// The profile is only stored here, for other code that reads the public field.
				System.out.println("Get Futures User Profile");
				futuresProfile = (HashMap)settings.get("profile");
			}
			else
				System.out.println("No Futures User Profile");
			
			// read user layout from settings
			if (settings.get("userLayout") !=null)
			{
				System.out.println("Get Futures User Layout");
				userLayout = (HashMap)settings.get("userLayout");
			}
			
			if (settings.get("language") !=null)
			{
				// "C" selects language 2, and any other stored string selects language 1.
				System.out.println("Get Futures Language");
				String lang = (String)settings.get("language");
				if (lang!=null && lang.equals("C"))
					setLanguage(2);
				else
					setLanguage(1);
			}
			
			// The Chinese font is applied only if language is 2 at this point, after the language
			// step above, and always at size 12.
			if(settings.get("cfont") != null)           //restore future Chinese font
			{
				System.out.println("Get Futures Chinese Font");
				if(this.language == 2)
			 	    setFont(new Font((String)settings.get("cfont"),Font.PLAIN,12),12);
			}

			// The market panel gets back the same map that saveProfile stored from getSettings.
			if (settings.get("MarketPanelSetting") != null)
			{
				System.out.println("Get Market Panel Setting");
				quotePanel.getMarketPanel().applySettings((HashMap)settings.get("MarketPanelSetting"));	
			}
			
			// These returns only skip the price depth part, which is the last step. If
			// initPriceDepth has not created the frame yet, the saved depth settings are ignored.
			if(settings.get("PriceDepthSetting") == null)return;
			System.out.println("Get Price Depth Setting");
			if(priceDepthFrame == null) return;
			PriceDepthFrame frame = priceDepthFrame;
			HashMap depthSetting = (HashMap)settings.get("PriceDepthSetting");
			if(depthSetting == null) return;
			try
			{
				// fontSize and divider are stored as strings and parsed here. Any failure returns
				// quietly, leaving earlier steps in place.
				if(depthSetting.get("fontSize") != null)
				{
					int fontSize = Integer.parseInt((String)depthSetting.get("fontSize"));
					if(frame.depthPanel != null)
						frame.depthPanel.setFontSize(fontSize);
				}
				if(depthSetting.get("divider") != null)
					frame.divider.setDividerLocation(Integer.parseInt((String)depthSetting.get("divider")));
				if(depthSetting.get("chart") != null)
				{
					// The chart setting is placed on the frame's setting field before
					// restoreSetting, which is called again so that it sees the new value.
					frame.setting = depthSetting.get("chart");
					frame.restoreSetting();
				}
			}
			catch (Exception e1)
			{
				return;
			}
		} catch (Exception e)
		{
			System.out.println("Cannot open HSI Quotation Configure");
		}
	}

	/** Store the quotation settings, optionally saving them */
	public final boolean saveProfile(boolean save,boolean stop)
	{
		// Creates the settings map if none exists, then writes the same keys restoreProfile reads.
		// NullPointerExceptions from the panels and the depth frame are caught inside, so the
		// method can still return true after a partial capture. It writes to the file only when
		// save is true, passing stop through to settingStore. It returns false only if another
		// exception escapes.
		System.out.println("----------> Save HSI Quotation Configure");
		if (settings == null)
		{
			settings = new HashMap();
		}
		try
		{
			// store quotation panels
			SeriesPanel[] seriesPanels = quotePanel.getSeriesPanels();
			try
			{
				for(int i=0;i<seriesPanels.length;i++)
				{
		    	     settings.put("HSIQuoteKeys" + i, seriesPanels[i].table.getSeriesModel().getRowKeys());
		    	     settings.put("HSIColsKeys" + i, seriesPanels[i].getSelectedColumns());
				}
			}catch (NullPointerException e)
			{
				System.out.println("SaveSeriesPanelException-"+e);
			}
			
            if(priceDepthFrame != null)
	    	 {
	    		 try
	    		 {
	                 settings.put("PriceDepthSetting", priceDepthFrame.getSettings());
	    		 }
				 catch (NullPointerException e)
				 {
					System.out.println("StorePriceDepthException-"+e);
				 } 
	    	 }
            
            MarketPanel marketPanel = quotePanel.getMarketPanel();
            if (marketPanel != null)
            {
            	settings.put("MarketPanelSetting", marketPanel.getSettings());
            }
            
            if(save)
				System.out.println("SaveFutureSettingToFile: "+settingStore.saveSettings(settings,stop));
			return true;
    	} 
		catch (Exception e)
		{
			System.out.println("Cannot save HSI Quotation Configure! "+e);
			return false;
		}
	}
	

	/** Put a single setting */
	public final void saveSetting(String key, Object obj)
	{
		// Unlike saveProfile, this does not create the map, so the value is dropped when no
		// settings are loaded yet.
		System.out.println("FutureSave: " + key);
        if (settings != null)
        	settings.put(key, obj);
	}
	
	/** Stop Communication */
	public final void stopQuote(boolean reg)
	{
		// When connected and reg is true, the current settings are stored through the client
		// first. After a 300 ms pause the client is stopped and cleared, and the cleared reference
		// ends the run() loop at its next check.
		System.out.println("Omni Quotation stop handling");
		if(omniClient!=null)
		{
			if(omniClient.isConnected() && reg)
				omniClient.store(this.settings);
			try
			{
				Thread.sleep(300);
			}catch(Exception e){}
			omniClient.handleStop();
			omniClient=null;
		}
	}

	// **** private methods ****

	private void sendInstrumentRequest()
	{
		// Access 2 matches the only InstrumentRes branch that run() handles. This is also sent
		// again when run() gets message type -1, or type 13 with id 7.
		InstrumentReq req = new InstrumentReq();
		req.setAccess(2);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// **** callback methods *****

	@Override
	public final void seriesRequested(Vector requestSet, int requestType)
	{
		// Each element is converted with toString, so the vector may hold any objects. requestType
		// becomes the sequence number, and its sign decides the reply's path in run(). A negative
		// value updates every series panel, the market panel, turbo and diming. Zero or above goes
		// only to the data listener of series panel 0. An empty vector still sends a request with
		// an empty id array.
		SeriesDataReq req = new SeriesDataReq(1,(byte)2);
		req.setSeq(requestType);
		String[] seriesIds = new String[requestSet.size()];
		for(int i=0;i<requestSet.size();i++)
		{
			seriesIds[i] = requestSet.elementAt(i).toString();
		}
		req.setInsId(seriesIds);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void seriesRequested(String seriesId, int requestType)
	{
		// This is the single-id form of the request above, with the same sequence rule.
		SeriesDataReq req = new SeriesDataReq(1,(byte)2);
		req.setInsId(new String[] { seriesId });
		req.setSeq(requestType);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void checkSeries(String seriesId)
	{
		// This uses byte 1 instead of 2, and its sequence is fixed at 100. Being non-negative, the
		// reply is passed to series panel 0's data listener rather than to the panels.
		SeriesDataReq req = new SeriesDataReq(1,(byte)1);
		req.setInsId(new String[] { seriesId });
		req.setSeq(100);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
    
	/**
	 * Nothing is sent for this callback.
	 */
	@Override
	public final void dealSeriesRequested(String seriesId, int j) 
	{
	    /* deal updates are not requested */
	}

	@Override
	public final void filteredSeriesRequested(Series filter,int type,int requestType)
	{
		// The filter Series replaces the id list, the type is cast to a byte, and null is passed
		// for the method bytes.
		SeriesDataReq req = new SeriesDataReq(1,(byte)2);
		req.setSeries(filter,(byte)type,null);
		req.setSeq(requestType);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void filteredSeriesRequested(Series filter, int type, int requestType,byte[] method)
	{
		// This is the same request with caller-supplied method bytes.
		SeriesDataReq req = new SeriesDataReq(1,(byte)2);
		req.setSeries(filter,(byte)type,method);
		req.setSeq(requestType);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void filteredSeriesDelete(Series filter, int type, int requestType,byte[] method)
	{
		// This uses byte 3, the same value seriesDeleted and deleteAll use, with the filter and
		// method of the matching request.
		SeriesDataReq req = new SeriesDataReq(1,(byte)3);
		req.setSeries(filter,(byte)type,method);
		req.setSeq(requestType);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void seriesDeleted(String seriesId)
	{
		// No sequence number is set here, unlike the request methods.
		SeriesDataReq req = new SeriesDataReq(1,(byte)3);
		req.setInsId(new String[] { seriesId });
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void deleteAll(Vector selectedSet)
	{
		// The outer catch logs anything thrown while building the id array, such as a null vector.
		// Send failures are caught inside instead.
		try
		{
			SeriesDataReq req = new SeriesDataReq(1,(byte)3);
			String[] seriesIds = new String[selectedSet.size()];
			for(int i=0;i<selectedSet.size();i++)
			{
				seriesIds[i] = selectedSet.elementAt(i).toString();
			}
			req.setInsId(seriesIds);
			try
			{
				byte[] out = this.msgIdProc.writeExternal(req);
				this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		} catch (Exception e)
		{
			System.out.println("HSIMain.deleteAll.e: "+e);
		}
	}
	
	@Override
	public final void dealHistoryRequested(long from,long to)
	{
		// The reply comes back as a DealUserRes with access 3, which run() passes to dealHistory.
		// Every exception is swallowed without a log.
		DealUserReq req = new DealUserReq(3);
		try
		{
			req.setPeriod(from, to);
			req.setListen((byte)2);
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (NullPointerException e1)
		{
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * price depth function
	 */
	@Override
	public final void priceDepthRequested(String seriesId)
	{
		try
		{
			// Byte 2 is used to request the chart, and byte 3 in the two methods below for the
			// same series. The PdepthChartRes is passed to the depth and chart panels in run().
			PdepthChartReq req = new PdepthChartReq (seriesId ,(byte)2);
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route,0, 5, 0,0,out,null);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public final void priceDepthUnpush(String seriesId)
	{
		try
		{
			PdepthChartReq req = new PdepthChartReq(seriesId,(byte)3);
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route,0,5,0,0,out,null);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public final void priceDepthUnpushAll()
	{
		try
		{
			// The series shown in the depth panel is used. If no depth frame exists, a null id is
			// still sent.
			String seriesId=null;
			if (priceDepthFrame != null)
				seriesId=priceDepthFrame.depthPanel.getSeriesId();
			PdepthChartReq req = new PdepthChartReq(seriesId,(byte)3);
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route,0,5,0,0,out,null);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public final String getTurboCode()
	{
		// turboFrame must already exist from initGui.
		return turboFrame.getSeriesCode();
	}
	
	@Override
	public final String getDimingCode()
	{
		return dimingFrame.getSelection();
	}
	
	@Override
	public final boolean marketContain(String seriesId)
	{
		// The check compares the first three characters of the id with the market panel's product
		// code. For example, product code "ABC" and id "ABC123" give true, while "XYZ123" gives
		// false. A null id, or any exception such as an id shorter than three characters, counts
		// as contained.
		String market;
		if(seriesId==null)return true;
		try
		{
			MarketPanel marketPanel = quotePanel.getMarketPanel();
			market = marketPanel.getProductCode();
			if(!market.equals(seriesId.substring(0,3))) return false;
			else return true;
		}catch(Exception e){ return true; }
	}
	
	@Override
	public final boolean quoteContain(String seriesId)
	{
		// Only the row keys of series panel 0 are checked. Null keys or an exception return true.
		SeriesPanel[] sPanels;
		Vector v;
		if(seriesId==null)return true;
		try
		{
			sPanels = quotePanel.getSeriesPanels();
			v = sPanels[0].table.getSeriesModel().getRowKeys();
			if(v==null)return true;
			if(!v.contains(seriesId)) return false;
			else return true;
		}catch(Exception e){ return true; }
	}
	
	@Override
	public final boolean turboContain(String seriesId)
	{
		// A null id returns true, no selected turbo code returns false, and otherwise the result
		// is exact string equality.
		String turbo;
		if(seriesId==null)return true;
		try
		{
			turbo = turboFrame.getSeriesCode();
			if(turbo==null)return false;
			if(!turbo.equals(seriesId)) return false;
			else return true;
		}catch(Exception e){ return true; }
		
	}
	
	@Override
	public final boolean dimingContain(String seriesId)
	{
		// This works the same way as turboContain, but for the diming frame's selection.
		String diming;
		if(seriesId==null)return true;
		try
		{
			diming = dimingFrame.getSelection();
			if(diming==null)return false;
			if(!diming.equals(seriesId)) return false;
			else return true;
		}catch(Exception e){ return true; }
	}
	
	@Override
	public final Vector removeUnpushCode(Vector v)
	{
		// This edits and returns the caller's vector. It removes the diming selection and the
		// turbo code, but only when a turbo code is set. For example, [A,B,C] with turbo B and
		// diming C becomes [A]; with no turbo code the vector is unchanged. Vector.remove drops
		// only the first matching entry, so a duplicated id stays once.
		if(v==null)return v;
		try
		{
			String turbo = turboFrame.getSeriesCode();
			String diming = dimingFrame.getSelection();
			if(turbo!=null)
			{
				if(v.contains(diming)) v.remove(diming);
				if(v.contains(turbo)) v.remove(turbo);
				
			}
			return v;
		}catch(Exception e){ return v; }
	}
	
	/** Collect the series ids matching the filter's commodities, instrument groups and expiry months */
	private String[] filterInsIds(Object obj, String[] groups,int[] expiryIndexes)
	{
		// A series is kept when three keys all match. Its "market-commodity" key must be in the
		// filter's commodity set, its "market-commodity-group" key in the given groups, and its
		// expiry in the chosen months. Expiry index k in 0..4 builds years[k] followed by
		// months[k]. This is compared with the expiry formatted as "yyyyM", which has no zero
		// padding, so month 3 matches a March expiry.
		if (obj == null)
			return null;
		
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyM");
		HashSet targetCom = seriesFilter.getCommodityKeys();
		HashSet targetGrp = new HashSet();
		HashSet targetExp = new HashSet();
		TreeSet insSet = new TreeSet();
		try
		{
			for(int j=0;j<groups.length;j++)
			{
				targetGrp.add(groups[j]);
			}
		}catch(ArrayIndexOutOfBoundsException e){}
		try
		{
			for(int j=0;j<expiryIndexes.length;j++)
			{
				// Indexes outside 0..4 are skipped. If years or months is shorter than an index,
				// the catch below stops adding the remaining expiries.
				switch(expiryIndexes[j])
				{
					case 0:
						targetExp.add(""+years[0]+""+months[0]);
						break;
					case 1:
						targetExp.add(""+years[1]+""+months[1]);
						break;
					case 2:
						targetExp.add(""+years[2]+""+months[2]);
						break;
					case 3:
						targetExp.add(""+years[3]+""+months[3]);
						break;
					case 4:
						targetExp.add(""+years[4]+""+months[4]);
						break;
				}
			}
		}catch(ArrayIndexOutOfBoundsException e){}
		try
		{

			// obj must be an InstrumentInfoMap. Any exception during the walk makes the method
			// return null.
			final InstrumentInfoMap infoMap = (InstrumentInfoMap)obj;
			final RecMarketItem[] markets = infoMap.getRecMarketItems();
			RecMarketItem marketItem;
			RecUnderlyingItem[] codeItemVector;
			RecInstrumentItem[] grpItems;
			RecSeriesItem[] seriesItems;
			for(int i1=0;i1<markets.length;i1++)
			{
				marketItem = markets[i1];
				codeItemVector = marketItem.getRecUnderlyingItems();
				for(int i2=0;i2<codeItemVector.length;i2++)
				{
					RecUnderlyingItem codeItem = codeItemVector[i2];
					if(targetCom.contains(codeItem.series.market+"-"+codeItem.series.commodity))
					{
						grpItems = codeItem.getRecInstrumentItems();
						for(int i3=0;i3<grpItems.length;i3++)
						{
							RecInstrumentItem grpItem = grpItems[i3];
							if(targetGrp.contains(grpItem.series.market+"-"+grpItem.series.commodity+"-"+grpItem.series.instrument_group))
							{
								seriesItems = grpItem.getRecSeriesItems();
								for(int i4=0;i4<seriesItems.length;i4++)
								{
									RecSeriesItem seriesItem = seriesItems[i4];
									String expDate = formatter.format(omni.obj.client.SeriesData.expiryDateToCalendar(seriesItem.series.expiration_date).getTime());
									if(targetExp.contains(expDate))
									{
										insSet.add(seriesItem.ins_id);
									}
								}
							}
						}
					}
				}
			}
			// The TreeSet gives the ids in sorted order with no duplicates before they are copied
			// into the array.
			String[] insIds = new String[insSet.size()];
			int index=0;
			Iterator itr = insSet.iterator();
			while(itr.hasNext())
			{
				insIds[index] = (String)itr.next();
				index++;
			}
			for(int j=0;j<insIds.length;j++)
				System.out.println(insIds[j]);
			return insIds;
		}catch(Exception e){return null;}
	}
	
	public final void sendOmniRequest(Object req)
	{
		try
		{
			// Any payload is wrapped in an OmniReq. The OmniRes that comes back is passed to
			// settingStore by run() when it holds a HistRecordRes or a MarketRes.
			OmniReq omniReq = new OmniReq(req);
			byte[] out = this.msgIdProc.writeExternal(omniReq);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/** Request series data with an option filter around the given position */
	@Override
	public final void filteredOptionRequested(Series filter,int type,int requestType,byte[] method,short optionFlag,int pos)
	{
		SeriesDataReq req = new SeriesDataReq(1,(byte)2);
		// The bounds are pos+1 and pos-1 cast to bytes; for example, pos 5 sends 6 and 4.
		req.setSeries(filter,(byte)type,method,(byte)(pos+1),(byte)(pos-1),optionFlag);
		req.setSeq(requestType);
		try
		{
			byte[] out = this.msgIdProc.writeExternal(req);
			this.omniClient.cSend(route, 0, 5, 0, 0, out, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/** Message handling thread */
	@Override
	public final void run()
	{
		Message message;
		Object obj;
		byte[] msgbody;
		// Message types -1, 12 and 13 are handled directly. Every other type carries serialized
		// bytes that are decoded into a MsgRes. Each MsgRes branch ends with break, so the first
		// instanceof that matches decides the handling.
		while (omniClient != null && omniClient.running())
		{
			message = null;
	        message = omniClient.takeMessage();
	        try
	        {
	        	if (message != null)
	        	{
	        		switch (message.type)
	        		{
		        		case -1:
		        		{
		        			sendInstrumentRequest();
		        		}
		        		break;
		        		case 12:
		        		{
		        			// A settings map from the server is used only while settings is still
		        			// null. A map already loaded with setLocalSetting therefore wins over
		        			// the server's copy.
		        			if((message.details instanceof HashMap))
		        			{
		        				try
		        				{
			        		        HUI.printIt("==========> Received Setting (OMNI)");
		                			if(message.details != null && settings == null)
		                			{
		                				HUI.printIt("Load Futures Quote Setting From OMNI");
		                				settings = (HashMap)message.details;
			                		    restoreProfile();
		                			}
		        				}
		        				catch (ClassCastException e)
		        				{
		        					System.out.println("Incompatible user profile, restore default");
		        					e.printStackTrace();
		        				}
		        			}
		        		}
		        		break;
		        		case 13:
		        		{
		        			// Type 13 with id 7 asks for the instrument data again. Other ids of
		        			// that type are ignored.
		        			if(message.id==7)
		        			{
								sendInstrumentRequest();
		        			}
		        		}
		        		break;
		        		default:
		                try
		                {
		                    msgbody = (byte[]) message.details;
		                    obj = this.msgIdProc.readExternal(msgbody);
		                    MsgRes msgResponse = (MsgRes) obj;
		                    if(msgResponse == null) break;

		                    // ---> Processing SERIES DATA RESPONSE
		                    if (msgResponse instanceof SeriesDataRes)
		                    {
		                        SeriesDataRes dataRes = (SeriesDataRes) msgResponse;
	                        	// Replies with a negative sequence go to the panels, but only when
	                        	// the access is 1 and the status is 0. Any exception in the series
	                        	// panel loop is swallowed, so the market panel, turbo and diming
	                        	// frames still get the data.
	                        	if(dataRes.getSeq()<0)
		                        {
		                            if(dataRes.getAccess() != 1)break;
		                            if (dataRes.getStatus() == 0)
		                            {
		                                SeriesData[] somethings = dataRes.getSeriesDatas();
		                                SeriesPanel[] seriesPanels = quotePanel.getSeriesPanels();
		                                try
		                                {
		                                	for(int i=0;i<seriesPanels.length;i++)
				                                seriesPanels[i].updateSeries(somethings,dataRes.getSeq());
		                                } catch(ArrayIndexOutOfBoundsException e1)
			                            {
			                            }catch(Exception e1)
			                            {
			                            }
				                        quotePanel.getMarketPanel().updateSeries(somethings,dataRes.getSeq());
		                                turboFrame.setData(somethings);
					                    dimingFrame.setSeriesData(somethings);
		                            }
		                            break;
		                        }
		                        if (dataRes.getStatus() == 0)
		                        {
		                        	SeriesData[] somethings = dataRes.getSeriesDatas();
			                    	SeriesPanel[] seriesPanels = quotePanel.getSeriesPanels();
			                    	// Replies with a non-negative sequence, such as those from
			                    	// checkSeries, reach only series panel 0's data listener.
			                    	seriesPanels[0].notifyDataListener(somethings);
		                        }
		                        else
		                        {
		                        	System.out.println("SeriesDataRes not successful: "+ dataRes);
		                        }
		                        break;
		                    } // ---> ENDS SERIES DATA RESPONSE
		                    
		                    if(msgResponse instanceof InstrumentRes)
		                    {
		                    	System.out.println("==========> Received market request");
		                    	InstrumentRes instrRes = (InstrumentRes)msgResponse;
		                    	// Only access 2, the value sendInstrumentRequest uses, is handled.
		                    	// On success it stores years and months for filterInsIds, builds
		                    	// the series tree, and hands the map to settingStore. It then
		                    	// computes activeSeriesIds for the depth frame and rebuilds
		                    	// staticInfoMap.
		                    	if(instrRes.getAccess() == 2)
		                    	{
		                    		if(instrRes.getStatus() == 0)
		                    		{
		                    			this.years = instrRes.getYears();
		                    			this.months = instrRes.getMonths();
		                    			HUI.printIt("Current Month: "+instrRes.getMonths()[0]);
		                    			HUI.printIt("Current Year: "+instrRes.getYears()[0]);
		                    			quotePanel.getMarketPanel();
		                    			instrRes.getCurMonths();
		                    			instrRes.getCurYears();
		                    			quotePanel.getMarketPanel();
		                    			instrRes.getMonths();
		                    			instrRes.getYears();
		                    			instrumentInfoMap = instrRes.getInstrumentInfoMap();
		                    			InstrumentInfoMap treeInfoMap = instrRes.getInstrumentInfoMap();
		                    			if(treeInfoMap != null && quotePanel.seriesTree != null)
		                    				quotePanel.seriesTree.buildTree(treeInfoMap);
	                        			settingStore.setInstrumentInfo(this.instrumentInfoMap);
		                    			this.activeSeriesIds = filterInsIds(this.instrumentInfoMap,seriesFilter.groupKeys,seriesFilter.expiryIndexes);
		                    			if(activeSeriesIds!=null)
		                    				if(priceDepthFrame!=null)
		                        				priceDepthFrame.setItemList(activeSeriesIds);
		                    			// staticInfoMap is replaced on every successful instrument
		                    			// reply. UpdateStaticInfo takes effect only once this map
		                    			// exists.
		                    			this.staticInfoMap = this.instrumentInfoMap.parseRecSeriesItemMap();
		                    			HUI.printIt("---> StaticInfoMap Size: "+staticInfoMap.size());
		                    		}
		                    		else
		                    		{
		                    			DebugLog.warning(null,STATUS.getDesc(instrRes.getStatus()));
		                    		}
		                    	}
		                    	break;
		                    }
		                    
		                    if(msgResponse instanceof DealUserRes)
		                    {
		                    	DealUserRes res=(DealUserRes)msgResponse;
		                    	// Access 3 is the reply to dealHistoryRequested. Access 4 also
		                    	// logs every deal user and the total number of deal items.
		                    	if(res.getAccess() == 3)
		                    	{

		                    		if(res.getStatus() == 0)
		                    		{
		                    	        DealUser dealUsers[] = res.getDealUsers();
		                    	        if(dealUsers!=null)
		                    	        	dealHistory.setDeals(dealUsers);
		                    		}
		                    		else
		                    		{
		                    			DebugLog.warning(null,STATUS.getDesc(res.getStatus()));
		                    		}
		                    	}
		                    	else if(res.getAccess() == 4)
		                    	{
		                    		if(res.getStatus() == 0)
		                    		{
		                    	        DealUser dealUsers[] = res.getDealUsers();
		                    	        DebugLog.warning(null,"[DEALUSER_INSID]"+dealUsers.length+" received.");
		                    	        if(dealUsers!=null && dealUsers.length>0)
		                    	        	dealHistory.setDeals(dealUsers);
		                    	        // count adds the dealItemList sizes; for example, two
		                    	        // users with 3 and 4 items log 7.
		                    	        int count = 0;
		                    	        for(int i=0;i<dealUsers.length;i++)
		                    	        {
		                    	        	DebugLog.warning(null,"[DEALUSER_INSID]"+dealUsers[i].paramString());
		                    	        	count+=dealUsers[i].dealItemList.size();
		                    	        }
		                    	        DebugLog.warning(null,"[DEALUSER_INSID] "+count+" received.");
		                    		}
		                    		else
		                    		{
		                    			DebugLog.warning(null,STATUS.getDesc(res.getStatus()));
		                    		}
		                    		
		                    	}
		                    	break;
		                    }
		                    
		                    if(msgResponse instanceof PdepthChartRes)
		                    {
		                    	PdepthChartRes res=(PdepthChartRes)msgResponse;
		                    	if(res.getStatus() == 0)
		                    	{
	                    			Pdepthchart depthchart = res.getPdepthchart();
	                    	        // A chart that arrives while no depth frame exists is dropped.
	                    	        if(priceDepthFrame != null)
	                    	        {
	                    	        	priceDepthFrame.depthPanel.setDepthChart(depthchart);
	                    	        	priceDepthFrame.chartPanel.set(depthchart);
	                    	        }
		                    	}
		                    	else
		                    	{
			                    	DebugLog.warning(null, STATUS.getDesc(res.getStatus()));
		                    	}
		                    	break;
		                    }
		                    
		                    if(msgResponse instanceof GeneralMsgRes)
		                    {
		                    	GeneralMsgRes res = (GeneralMsgRes)msgResponse;
		                    	if(res.getStatus() == 0)
		                    	{
	                    			// Items are handled by type, and unknown item types are
	                    			// ignored. A SysMsg with id 1 refreshes the selected quote
	                    			// view and disposes settingStore. Series and suspend/resume
	                    			// messages are shown through settingStore's filter text.
	                    			Object[] obArray = res.getMsgList().toArray();
	                    			for(int i=0;i<obArray.length;i++)
	                    			{
	                    				if(obArray[i] instanceof SeriesIndex)
	                                    {
	                                        SeriesIndex seriesIdx=(SeriesIndex)obArray[i];
	                                        System.out.println(hk.com.symevel.queue.Clock.time()+" > Index: "+seriesIdx.index+" LastIndex: "+seriesIdx.lastIndex+" HighIndex: "+seriesIdx.highIndex+" LowIndex: "+seriesIdx.lowIndex+" ");
	                                    }
	                                    else if (obArray[i] instanceof SysMsg)
	                                    {
	                                        SysMsg sysMsg = (SysMsg)obArray[i];
	                                        if(sysMsg.getMsgId() == 1)
	                                        {
	                                        	System.out.println(hk.com.symevel.queue.Clock.time() + "> OAPI System Refresh");
                                            	quotePanel.refreshSelected();
                                            	settingStore.dispose();
	                                        }
	                                    }
	                                    else if (obArray[i] instanceof SeriesGeneralMsg)
	                                    {
	                                        SeriesGeneralMsg sgmMsg=(SeriesGeneralMsg)obArray[i];
	                                        System.out.println(hk.com.symevel.queue.Clock.time()+"> (SGM) "+sgmMsg.toString());
	                                        settingStore.setFilterText("(SGM) "+sgmMsg.toString());
	                                    }
	                                    else if (obArray[i] instanceof SuspendResumeTrading)
	                                    {
	                                        SuspendResumeTrading srt = (SuspendResumeTrading)obArray[i];
	                                        System.out.println(hk.com.symevel.queue.Clock.time()+"> (SRT) "+srt.toString());
	                                        settingStore.setFilterText("(SRT) "+srt.toString());
	                                    }
	                                    else if (obArray[i] instanceof Hashtable)
	                                    {
		    	                            Hashtable ht = (Hashtable)obArray[i];
		    	                            System.out.println(hk.com.symevel.queue.Clock.time()+"> General Msg Hashtable ");
		    	                            if(!ht.isEmpty())
		    	                            {
		    	                            	Object[] keys = ht.keySet().toArray();
		    	                            	for(int j=0;j<keys.length;j++)
		    	                            	{
		    	                            		// Each value is cast to TradeState, and only states
		    	                            		// with stateChgSecs equal to 0 are printed.
		    	                            		TradeState ts = (TradeState)ht.get(keys[j]);
		    	                            		if (ts.stateChgSecs == 0)
		    	                            		{
			    	                            		String out = ts.market+" "+ts.instrument+" - "+ts.state.trim();
			    	                            		System.out.println(hk.com.symevel.queue.Clock.time()+"> "+out);
		    	                            		}
		    	                            	}
		    	                            }
	                                    }
	                                    else if(obArray[i] instanceof RecSeriesItem)
	                                    {
	                                    	RecSeriesItem staticInfo = (RecSeriesItem)obArray[i];
	                                    	// A static series update changes staticInfoMap,
	                                    	// instrumentInfoMap and the general message history
	                                    	// together.
	                                    	UpdateStaticInfo(staticInfo);
	                                    }
	                                    else if(obArray[i] instanceof VcmTrigger)
	                                    {
	                                    	VcmTrigger vcmTrig = (VcmTrigger)obArray[i];
	                                    	HUI.printIt("---> (VCM) "+vcmTrig.describe());
		    	                            // VCM triggers and the market status messages below
		    	                            // both change coolOffSeries and refresh the market
		    	                            // panel's VCM filter.
		    	                            updateVcmTrigger(vcmTrig);
	                                    }
	                                    else if(obArray[i] instanceof MarketStatusSingle)
	                                    {
	                                    	MarketStatusSingle mktSnglState = (MarketStatusSingle)obArray[i];
	                                    	HUI.printIt("---> (MSS) "+mktSnglState.toString());
	                                    	updateMktStatusSingle(mktSnglState);
	                                    }
	                    			}
		                    	}
		                    	else
		                    	{
			                    	DebugLog.warning(null, STATUS.getDesc(res.getStatus()));
		                    	}
		                    	
		                    	break;
		                    }
		                    
		                    if(msgResponse instanceof OmniRes)
		                    {
		                    	OmniRes res=(OmniRes)msgResponse;
		                    	Object obj1;
		                    	// A HistRecordRes payload goes to settingStore.setHistRecord, and
		                    	// a MarketRes goes to setMarket. Other payloads are ignored.
		                    	if((obj1 = res.getData()) instanceof HistRecordRes)
		                    	{
		                    		if(obj1 != null)
		                    		{
		                    			HistRecordRes histRcdRes = null;
		                    			if((histRcdRes = (HistRecordRes)obj1) != null)
		                    			{
		                    				settingStore.setHistRecord(histRcdRes);
		                    			}
		                    		}
		                    		else
		                    			System.out.println("HistRecordRes is NULL");
		                    	}
		                    	else if (obj1 instanceof MarketRes)
		                    	{
		                    		MarketRes marketRes=(MarketRes)obj1;
		                    		settingStore.setMarket(marketRes);
		                    	}
		                    }
		                    else if(msgResponse instanceof Hashtable)
		                    {
								// This prints trade states the same way as the Hashtable case
								// inside GeneralMsgRes, but without the clock prefix.
								Hashtable ht = (Hashtable)msgResponse;
                            	if(!ht.isEmpty())
                            	{
                            		Object[] keys = ht.keySet().toArray();
                            		for(int i=0;i<keys.length;i++)
                            		{
                            			TradeState ts = (TradeState)ht.get(keys[i]);
                            			if(ts.stateChgSecs==0)
                            			{
                            				String out = ts.market+" "+ts.instrument+" - "+ts.state.trim();
                            				System.out.println(out);
                            			}
                            		}
                            	}
		                    }
		                } // end try
		                catch (NullPointerException e)
		                {
		                	HUI.printIt("HSIMain.run.npe: "+e);
		                }
		                catch (Exception e)
		                {
		                	HUI.printIt("HSIMain.run.ee: "+e);
		                    e.printStackTrace();
		                }
		                break;
	        		}
	        	}
	        }
	        catch (ClassCastException ce)
	        {
	            System.out.println("OmniHandler-ClassCast: "+ce.getMessage());
	        }
	        catch (NumberFormatException ne)
	        {
	        	System.out.println("OmniHandler-NumberFormat: "+ne.getMessage());
	        }
	        catch (NullPointerException npe)
	        {
	        	System.out.println("OmniHandler-NullPointer: "+npe.getMessage());
	        }		
		} // end while..
	}
	
	public final void setLocalSetting(Object obj)
	{
		System.out.println("Set Local Setting File (FUTURES)");
		// A non-null object replaces settings and must be a HashMap. Calling this before the
		// server's settings arrive makes run() ignore the server copy.
		if(obj!=null)
			this.settings = (HashMap)obj;
	}
	
	@Override
	public final RecSeriesItem getRecSeriesItem(String seriesId)
	{
		try
		{
			// The result is null until the first instrument reply builds the map. Ids added later
			// by UpdateStaticInfo are stored trimmed, so the lookup key must match exactly.
			if(seriesId==null)return null;
			if (this.staticInfoMap == null)
				return null;
			return staticInfoMap.get(seriesId);
		}catch(Exception e){return null;}
	}
	
	@Override
	public final String getRecSeriesDetails(String seriesId)
	{
		// The first four lines use Chinese labels when language is 2, and the rest are always
		// English. Combo legs are numbered from 1 in map key order. A leg that throws is skipped
		// but still advances the counter, so three legs with the second failing are listed as [1]
		// and [3].
		RecSeriesItem item = null;
		String details = "";
		try
		{
			if(seriesId==null)return "No such static info.";
			if(this.staticInfoMap==null)
				return "No such static info.";
			if(staticInfoMap.containsKey(seriesId))
			{
				item = staticInfoMap.get(seriesId);
				if(language == 2)
				{
					details = details + "產品編號："+item.ins_id;
					details = details + "\n幣值："+item.base_cur;
					details = details + "\n最後交易日期："+HUI.toDateFormat(item.date_last_trading);
					details = details + "\n最後交易時間："+HUI.toTimeFormat(item.time_last_trading);
				}
				else
				{
					details = details + "Series ID:  "+item.ins_id;
					details = details + "\nCurrency:  "+item.base_cur;
					details = details + "\nLast Trading Date:  "+HUI.toDateFormat(item.date_last_trading);
					details = details + "\nLast Trading Time:  "+HUI.toTimeFormat(item.time_last_trading);
				}

				details = details + "\nSettlement Date:  "+item.settlement_date;
				details = details + "\nStart Date:  "+item.start_date;
				details = details + "\nEnd Date:  "+item.end_date;
				details = details + "\nDate Delivery Start:  "+item.date_delivery_start;
				details = details + "\nDate Delivery Stop:  "+item.date_delivery_stop;
				details = details + "\ndec_strike:  "+item.dec_strike;
				details = details + "\ndec_contr_size:  "+item.dec_contr_size;
				details = details + "\ncontract_size:   "+item.contract_size;
				details = details + "\ndb_op:  "+HUI.getDbOpName(item.db_op);
				details = details + "\nstatus:  "+HUI.getStatusName(item.status);
				details = details + "\nnum_of_comboLegs:  "+item.comboLegsMap.size();
				if(item.comboLegsMap.size()>0)
				{
					ComboLeg comboLeg;
					int count=1;
					for(Iterator iter = item.comboLegsMap.keySet().iterator();iter.hasNext();)
					{
						try
						{
							Object key=iter.next();
							comboLeg = item.comboLegsMap.get(key);
							details = details + "\ncomboLeg["+(count)+"]: "+"ins_id="+comboLeg.ins_id+", ratio="+comboLeg.ratio+", op_if_buy="+comboLeg.op_if_buy+", op_if_sell="+comboLeg.op_if_sell;
						}catch(Exception e){}
						count++;
					}
				}
				
				return details;
			}
			return "No such product in Static Info Map";
		}catch(Exception e)
		{
			System.out.println("HSIMain.getRecSeriesDetails.e: "+e);
			return "No such static info.";
		}
	}
	
	/**
	 * update static information
	 * @param staticInfo
	 */
	private void UpdateStaticInfo(RecSeriesItem staticInfo)
	{
		// The update is ignored until staticInfoMap exists. It replaces any entry with the same
		// trimmed id, then also updates instrumentInfoMap and the general message history.
		// Exceptions are printed and dropped.
		if(staticInfo!=null)
		{
			try
			{
				if(this.staticInfoMap!=null)
				{
					HUI.printIt("UpdateStaticInfo ["+staticInfo.ins_id+"]: Dbop="+HUI.getDbOpName(staticInfo.db_op)+", Status="+HUI.getStatusName(staticInfo.status));
					this.staticInfoMap.put(staticInfo.ins_id.trim(), staticInfo);
				
					// update instrumentInfoMap
					this.instrumentInfoMap.putRecSeriesItem(staticInfo);
					this.generalMsgHistory.addItem(staticInfo);
				}
			}catch(Exception e){e.printStackTrace();}
		}
	}
	
	/**
	 * Series delivery requests are ignored
	 */
	@Override
	public final void seriesRequestedAllTMC(int type)
	{
	}

	@Override
	public final long getTimeDiff()
	{
		// Without a client the difference is 0. updateVcmTrigger subtracts this value from the
		// local clock.
		if(omniClient!=null)
		{
			return omniClient.getTimeDiff();
		}
		else
			return 0;
	}
	
	private synchronized void updateVcmTrigger(VcmTrigger vcmTrig)
	{
		Vector vcmSet= null;
		if(vcmTrig==null)
		{
			return;
		}
		try
		{
			if(vcmTrig.instrumentId==null)
			{
				return;
			}
			// now is the local time shifted by the client's time difference. The series counts as
			// cooling off only when now is strictly inside the window. For example, with start
			// 1000 and end 2000, now 1500 adds it, while now 2000 does not.
			long now = System.currentTimeMillis()-this.getTimeDiff();
			if(now > vcmTrig.coolingOffStartTime && now < vcmTrig.coolingOffEndTime)
			{
				HUI.printIt("VCM Trigger: "+vcmTrig.instrumentId);
				coolOffSeries.add(vcmTrig.instrumentId);
				MarketPanel marketPanel = quotePanel.getMarketPanel();
	            marketPanel.updateVcmFilter(coolOffSeries);
			}
			
			// Every trigger is added to its instrument's history, whether or not it is inside its
			// window. getVcmDetails reads this history.
			if(vcmTriggers.containsKey(vcmTrig.instrumentId))
			{
				vcmSet = (Vector)vcmTriggers.get(vcmTrig.instrumentId);
			}
			else
			{
				vcmSet = new Vector();
			}
			vcmSet.add(vcmTrig);
			vcmTriggers.put(vcmTrig.instrumentId, vcmSet);
		}catch(Exception e)
		{
			HUI.printIt("hsiMain.updateVcmTrigger.e: "+e);
		}
	}
	
	private void updateMktStatusSingle(MarketStatusSingle mssObject)
	{
		if (mssObject == null)
			return;
		try
		{
			HUI.printIt("hsiMain.updateMktStatusSinge:"+mssObject.series_id+" "+mssObject.state.trim());
			// The state is trimmed before it is compared. Either cool-off state adds the series,
			// any other state removes it, and the market filter is refreshed in both cases.
			if(mssObject.state.trim().equals("VCM_COOL_OFF_DPL") || mssObject.state.trim().equals("VCM_COOL_OFF"))
			{
				coolOffSeries.add(mssObject.series_id);
			}
			else
			{
				if(coolOffSeries.contains(mssObject.series_id))
					coolOffSeries.remove(mssObject.series_id);
			}
			MarketPanel marketPanel = quotePanel.getMarketPanel();
            marketPanel.updateVcmFilter(coolOffSeries);
		}
		catch(Exception e)
		{
			HUI.printIt("hsiMain.updateMarketStatusSingle.e: "+e);
		}
	}
	
	@Override
	public final String getVcmDetails(String seriesId)
	{
		// Every stored trigger for the id is joined into text with its cool-off time range,
		// reference price and bounds. Blocks are separated by a blank line, and the result is
		// empty when there are none.
		String details = "";
		try
		{
			if(seriesId==null)return details;
			if(this.vcmTriggers.containsKey(seriesId))
			{
				Vector vcmSet = (Vector)vcmTriggers.get(seriesId);
				VcmTrigger vcmTrig = null;
				for(int i=0;i<vcmSet.size();i++)
				{
					vcmTrig = (VcmTrigger)vcmSet.get(i);
					if(vcmTrig==null)continue;
					details = details + "Cool:" + hk.com.symevel.queue.Clock.time(vcmTrig.coolingOffStartTime)+"-"+hk.com.symevel.queue.Clock.time(vcmTrig.coolingOffEndTime)+"\nVCM: "+vcmTrig.vcmReferPrice+" ("+vcmTrig.vcmLowerPrice+" - "+vcmTrig.vcmUpperPrice+")\n\n";
				}
			}
		}
		catch(Exception e)
		{
			HUI.printIt("hsiMain.getVCMDetails.e: "+e);
		}
		return details;
	}
			
	/**
	 * The owner assigns this public client. Setting it to null, as stopQuote does, ends the
	 * message thread's loop.
	 */
	public MessageQueueClient omniClient=null;
	/**
	 * Serializes every outgoing request and decodes every incoming response body.
	 */
	private MsgIdProc msgIdProc = new MsgIdProc();
	/**
	 * Settings come from setLocalSetting, from the server message type 12, or are created by
	 * saveProfile. restoreProfile and saveProfile use the same key names.
	 */
	private HashMap settings=null;
	
	private int quoteMode = -1;
	public MainQuoteFrame quoteFrame=null;
	public MainQuotePanel quotePanel=null;
	public FutureDealHis dealHistory;
	public PriceDepthFrame priceDepthFrame;
	
	/**
	 * These are parallel arrays from the instrument reply, where index k pairs months[k] with
	 * years[k] in filterInsIds.
	 */
	private byte[] months;
	private short[] years;
	
	private SeriesFilter seriesFilter;
	public TurboFrame turboFrame;
	public DimingFrame dimingFrame;
	public int language;
	public Font font;
	/**
	 * Series ids chosen by filterInsIds, and pushed to the depth frame when it exists.
	 */
	private String[] activeSeriesIds;
	
	public HashMap futuresProfile;
	public HashMap userLayout;
	public SeriesListener settingStore;
	public InstrumentInfoMap instrumentInfoMap;
	public TMCFrame tmcFrame;
	public GeneralMsgHis generalMsgHistory;
	/**
	 * Static series records keyed by id, rebuilt by each instrument reply and updated by
	 * UpdateStaticInfo.
	 */
	private TreeMap<String,RecSeriesItem> staticInfoMap;
	private String route;
	private HashSet coolOffSeries;
	/**
	 * Per-instrument trigger history. In this class, entries are only ever added to, in
	 * updateVcmTrigger.
	 */
	private HashMap<String,Vector> vcmTriggers;
	
}
