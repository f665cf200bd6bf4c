/*
 * Keeps one shared controller for every stock quote window on the main desktop, plus a single
 * trade window and a related-news frame. Windows are created up to WinLimit and kept in two maps:
 * empty windows with no code, and windows bound to a stock code. A recency list records which
 * window was activated last. Binding a window to a code goes through StockRequestProcess and is
 * sent out via MainRequestInterface, and market data arriving through the receiver interfaces is
 * passed on to every bound window and the trade window. Changes to window-to-stock bindings take
 * the write lock and data fan-out takes the read lock. init must run, and canCreateWin must be
 * true, before any window can be created.
 */
package lordeTor.multiWindows;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.feed.toolkit.data.RKWntResp;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.NewsRes;
import hk.com.symevel.quot.typeimple.PlotGraph;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import lordeTor.desktop.InternalFrameLayout;
import lordeTor.markettime.MarketTimeTracker;
import lordeTor.markettime.MarketTimeListener;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.TemplateControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MessageHandler;
import lordeTor.multiWindows.messageHandler.NewsResReceiver;
import lordeTor.multiWindows.messageHandler.PlotGraphReceiver;
import lordeTor.multiWindows.messageHandler.RKWntRespReceiver;
import lordeTor.multiWindows.messageHandler.ServiceItemReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;
import lordeTor.multiWindows.messageHandler.commandHandler.MainRequestInterface;
import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;
import lordeTor.multiWindows.util.XMLObjectUtil;

public class MultiWindowsControl implements MarketTimeListener	, MultiLanguageSupport 
														, DynamiRootReceiver
														, NewsResReceiver
														, PlotGraphReceiver
														, RKWntRespReceiver
														, SmMapReceiver
														, SpreadTableReceiver
														, StaticRootReceiver
{
	/**
	 * Upper bound on the combined size of newStyMainFrameList and emptyStyMainFrameList. The trade
	 * window is kept outside both maps, so it is never counted.
	 */
	private static int WinLimit = 16;
	
	public static int getWinLimit() {
		return WinLimit;
	}

	/**
	 * Negative values are ignored. Lowering the limit closes the surplus right away, empty windows
	 * first and then bound ones, in whatever order the HashMap yields. Example: limit 3 with 2
	 * empty and 4 bound windows gives count 6 and a surplus of 3, so both empty windows close and
	 * then one bound window. count drops even when close throws, so both loops always end.
	 */
	public static void setWinLimit(int winLimit) {
		if(winLimit>=0)
		{
			System.out.println("!!!!!!!!! setWinLimit : "+winLimit+" !!!!!!!!!!!");
			WinLimit = winLimit;
			MultiWindowsControl mwc = MultiWindowsControl.getInstance();
			int count = mwc.newStyMainFrameList.size()+mwc.emptyStyMainFrameList.size();
			if(count > WinLimit)
			{
				count = count - WinLimit;
				while(count>0 && mwc.emptyStyMainFrameList.size()>0)
				{
					try { 
						mwc.emptyStyMainFrameList.keySet().iterator().next().close();
					} catch (Exception e) {}
					count--;
				}
				while(count>0 && mwc.newStyMainFrameList.size()>0)
				{
					try { 
						mwc.newStyMainFrameList.keySet().iterator().next().close();
					} catch (Exception e) {}
					count--;
				}
			}
		}
	}
	
	/**
	 * A shared zero-length array, used both as the type token for toArray and as the initial
	 * cached snapshot.
	 */
	private final static NewSty2StockFrame[] EmptyNewSty2StockOnlyFrameArray = new NewSty2StockFrame[0];
	/**
	 * A single handler shared by every frame and by the related-news frame; init gives it the main
	 * request interface.
	 */
	private final static MultiWinComponentRequestHandler multiWinComponentRequestHandler = new MultiWinComponentRequestHandler(); 
	/**
	 * Frames bound to a stock code, each mapped to the desktop it was added to, so removal can
	 * take it off that same desktop. Every put or remove here must set isChanged.
	 */
	private final Map<NewSty2StockFrame,JDesktopPane> newStyMainFrameList = new HashMap<NewSty2StockFrame,JDesktopPane>();
	/**
	 * Frames created without a code. stockFrameRequest moves a frame into newStyMainFrameList the
	 * first time it gets a code.
	 */
	private final Map<NewSty2StockFrame,JDesktopPane> emptyStyMainFrameList = new HashMap<NewSty2StockFrame,JDesktopPane>();
	/**
	 * When true, getStockWindows must rebuild frameArray from newStyMainFrameList before returning
	 * it.
	 */
	private boolean isChanged = true;
	/**
	 * Cached snapshot of newStyMainFrameList keys, shared by all callers. Treat it as read-only.
	 */
	private NewSty2StockFrame[] frameArray = EmptyNewSty2StockOnlyFrameArray;
	private TemplateControl templateControl = new TemplateControl(); 

	private MainRequestInterface mainRequestInterface = null;											
//	----------
//	frame list
//	----------
	private final ArrayList<NewSty2StockFrame> lastStockFrame = new ArrayList<NewSty2StockFrame>();
	/**
	 * Last known desktop size, refreshed by updateFrameSize. New frames are placed at one sixth of
	 * it, and windows past it are re-centred.
	 */
	private Dimension lFrameSize = new Dimension();
	/**
	 * The single trade window. It is created lazily through getTradeWindow and exists only while
	 * isHaveTrade is true.
	 */
	private NewSty2StockFrame tradeWindows = null;
	private boolean isTradeWindowsSelected=false;
//	---------------------
//	stock request process
//	---------------------
	private final StockRequestProcess stockRequestProcess = new StockRequestProcess();
//	--------------------
	private InternalFrameLayout desktopManager = new InternalFrameLayout();
//	----------
//	read/write
//	----------
	private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
	/**
	 * r guards data fan-out and recency reads, while w guards changes to frame-to-stock bindings.
	 * A thread holding w may also take r, as createStockWindow does through
	 * StockWindowActiveEvent. A thread holding only r must not take w, because
	 * ReentrantReadWriteLock does not upgrade locks.
	 */
	private final Lock r = rwl.readLock();
	private final Lock w = rwl.writeLock();
//	-----------------------
//	current date time string
//	-----------------------
	private String currentTime = "";
//	----------
//	permission
//	----------
	private boolean isHaveTrade = false;
	private boolean isTradeOnly = false;
	/**
	 * Starts true. setFutureService updates it even while trade-only.
	 */
	private boolean isPushFuture = true;
//	----------
//	service item
//	----------
	public final static int SERVICE_ITEM_Q = 0;
	public final static int SERVICE_ITEM_FUTURE_PUSH = 1;
	public final static int SERVICE_ITEM_FUTURE_PULL = 2;
	public final static int SERVICE_ITEM_TRADE_ONLY = 3;
	
	private final ArrayList<Integer> serviceItems = new ArrayList<Integer>();
	/**
	 * Listeners told about future-service and trade-only changes. Registrations are appended,
	 * never replaced.
	 */
	private final ArrayList<ServiceItemReceiver> serviceItemReceivers = new ArrayList<ServiceItemReceiver>();
	
	/**
	 * Adds the receiver rather than replacing one. Registering the same receiver twice means it is
	 * notified twice.
	 */
	public void setServiceItemReceiver(ServiceItemReceiver serviceItemReceiver)
	{
		serviceItemReceivers.add(serviceItemReceiver);
	}
	
	/**
	 * Receivers are skipped while trade-only, but the flag is still stored, so isPushFuture always
	 * reflects the latest call.
	 */
	public void setFutureService(boolean isPushFuture)
	{
		System.out.println("MultiWindowsControl.setFutureService	-"+isPushFuture);
		if(!this.isTradeOnly)
			for(int i=0;i<serviceItemReceivers.size();i++)
			{
				ServiceItemReceiver serviceItemReceiver = serviceItemReceivers.get(i);
				serviceItemReceiver.setFutureService(isPushFuture);
			}
		this.isPushFuture = isPushFuture;
	}
	
	public boolean isPushFuture() {
		return isPushFuture;
	}
	
	/**
	 * Unlike setFutureService, this always notifies every receiver.
	 */
	public void setTradeOnly(boolean isTradeOnly)
	{
		this.isTradeOnly = isTradeOnly;
		for(int i=0;i<serviceItemReceivers.size();i++)
		{
			ServiceItemReceiver serviceItemReceiver = serviceItemReceivers.get(i);
			serviceItemReceiver.setTradeOnly(isTradeOnly);
		}
		System.out.println("MultiWindowsControl.setTradeOnly	-"+isTradeOnly);
	}
	
	public boolean isTradeOnly()
	{
		return isTradeOnly;
	}
	
	/**
	 * Revoking trade closes and disposes any trade window. Granting trade creates nothing; the
	 * window appears on the next getTradeWindow call.
	 */
	public void setTrade(boolean isHaveTrade)
	{
		this.isHaveTrade = isHaveTrade;
		if(!this.isHaveTrade)
		{
			
			// The field is cleared before closing, so while close runs the rest of this class
			// already treats the trade window as gone.
			NewSty2StockFrame tw =tradeWindows;
			tradeWindows=null;
			
			if(tw!=null)
			{
				
				tw.close();
				tw.dispose();
			}
		}
		System.out.println("MultiWindowsControl.setTrade	-"+isHaveTrade);
	}
	
	public boolean isHaveTrade()
	{
		return isHaveTrade;
	}

	/**
	 * Delegates directly and therefore needs init to have run first.
	 */
	public void requestSpecialNewsHeader(int CagId)
	{
		mainRequestInterface.requestSpecialNewsHeader(CagId);
	}
	
	public void requestSpecialNewsHeader(String[] CagId)
	{
		mainRequestInterface.requestSpecialNewsHeader(CagId);
	}
	
	public void requestSctyHeader(String sctyCode)
	{
		// An empty code is ignored rather than forwarded.
		if(sctyCode.length()>0)
			mainRequestInterface.requestSctyHeader(sctyCode);
	}
	
	/**
	 * Returns null before init, or if the interface throws.
	 */
	public JDesktopPane getDesktop()
	{
		try
		{
			return mainRequestInterface.getDesktop();
		} catch (Exception e) 
		{}
		return null;
	}
	
	/**
	 * Collects the rectangles that new windows should avoid: the trade window, and the first
	 * internal frame whose fully qualified class name matches the entry frame, if that frame is
	 * visible. Calling getTradeWindow() here creates the trade window when trade is allowed and
	 * none exists yet.
	 */
	public List<Rectangle> getOnTopWinList()
	{
		List<Rectangle> onTopWinList = new ArrayList<Rectangle>();
		if(getTradeWindow()!=null)
			onTopWinList.add(getTradeWindow().getBounds());
		for(JInternalFrame jif:mainRequestInterface.getDesktop().getAllFrames())
			if(jif.getClass().getName().equals("zennevio.bss.strade.frames.EntryFrame"))
			{
				if(jif.isVisible())
					onTopWinList.add(jif.getBounds());
				// The search stops at the first frame of that class, whether or not it is visible.
				break;
			}
		return onTopWinList;
	}
	
	public Rectangle getBestFreePlaceWithOnTopWin() 
	{
		List<Rectangle> onTopWinList = getOnTopWinList();
		// Largest region of the visible desktop that none of the on-top windows cover.
		return InternalFrameLayout.findLargestFree(mainRequestInterface.getDesktop().getVisibleRect(), onTopWinList.toArray(new Rectangle[0]));
	}
	
	public Rectangle getBestFreePlaceWithOnTopWin(Rectangle frame) 
	{
		List<Rectangle> onTopWinList = getOnTopWinList();
		
		// Asks InternalFrameLayout for a place the given rectangle fits without covering any
		// on-top window. The result may be null.
		return InternalFrameLayout.findFreeSpot(mainRequestInterface.getDesktop().getVisibleRect(), onTopWinList.toArray(new Rectangle[0]), frame);
	}
	
	public Rectangle getLastStockFrameBounds()
	{
		// Needs at least one non-outer frame in the recency list. Otherwise getLastStockFrame
		// returns null and this call fails.
		return getLastStockFrame().getBounds();
	}
	
	public NewSty2StockFrame[] getLastStockFrameList()
	{
		// A copy of the recency list, with the most recently activated frame last.
		return lastStockFrame.toArray(EmptyNewSty2StockOnlyFrameArray);
	}
	
	public String getCurrentLayoutSettingString()
	{
		return XMLObjectUtil.object2String(getCurrentLayoutSetting());
	}
	
	/**
	 * Builds a map of layout entries keyed by each bound window's code, "Empty|n" for each empty
	 * window, "TradeWin" when it exists, and always "RelatedWin". Each value is the frame's own
	 * layout map plus a "StockWin" entry holding its bounds. Example: windows for codes 5 and 700
	 * plus two empty ones give keys "5", "700", "Empty|0", "Empty|1" and "RelatedWin". Two bound
	 * windows with the same code share one key, so the later one wins.
	 */
	@SuppressWarnings("unchecked")
	public Map<Object,Map<String,Map<String,Object>>> getCurrentLayoutSetting()
	{
		Map<Object,Map<String,Map<String,Object>>> retMap = new HashMap<Object,Map<String,Map<String,Object>>>();
		for(NewSty2StockFrame fs: getStockWindows())
		{
			Map<String,Map<String,Object>> map = fs.getLayoutSetting();
			Map<String,Object> m = new HashMap<String,Object>();
			m.put("Bounds", fs.getBounds());
			map.put("StockWin", m);
			retMap.put(fs.getSctyCode(), map);
		}
		// Numbers the empty windows in map iteration order. The numbers only keep keys unique;
		// they are not read back.
		int empty = 0;
		for(NewSty2StockFrame fs: (emptyStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray)))
		{
			Map<String,Map<String,Object>> map = fs.getLayoutSetting();
			Map<String,Object> m = new HashMap<String,Object>();
			m.put("Bounds", fs.getBounds());
			map.put("StockWin", m);
			retMap.put("Empty|"+(empty++), map);
		}
		
		if(tradeWindows!=null)
		{
			Map<String,Map<String,Object>> map = tradeWindows.getLayoutSetting();
			Map<String,Object> m = new HashMap<String,Object>();
			m.put("Bounds", tradeWindows.getBounds());
			// Only the trade window stores its code inside "StockWin", because its key is fixed
			// rather than a code.
			m.put("StockCode", tradeWindows.getSctyCode());
			map.put("StockWin", m);
			retMap.put("TradeWin", map);
		}
		{
			// The related-news frame is saved every time, along with its visibility and font size.
			Map<String,Map<String,Object>> map = new HashMap<String,Map<String,Object>>();
			Map<String,Object> m = new HashMap<String,Object>();
			m.put("Bounds", rnf.getBounds());
			m.put("Visible", rnf.isVisible());
			m.put("FontSize", rnf.getFontSize());
			map.put("RelatedWin", m);
			retMap.put("RelatedWin", map);
		}
		
		return retMap;
	}
	
	/**
	 * Parse or cast failures are swallowed. They surface only as an AssertionError when assertions
	 * are enabled.
	 */
	@SuppressWarnings("unchecked")
	public void applyLayoutSetting(String settingString)
	{
		try
		{
			applyLayoutSetting((Map<Object,Map<String,Map<String,Object>>>) XMLObjectUtil.string2Object(settingString));
		}catch(Exception e){assert false:e.getMessage();}
	}
	
	/**
	 * While false, StockWindowActiveEvent reorders the recency list without marking a selection.
	 * This lets bulk restores select just the final window.
	 */
	private boolean isLastStockFrame_flag = true;
	
	/**
	 * Integer keys become their string form. String keys are kept, untrimmed, only if they parse
	 * as an int after trimming, and anything else gives null. Example: " 5" returns " 5", while
	 * "TradeWin", "RelatedWin" and "Empty|0" return null and fall through to the other branches.
	 */
	private static String toStockCode(Object key)
	{
		String sctyCode = null;
		if(key instanceof Integer)
			sctyCode = ((Integer)key).toString();
		else if(key instanceof String)
		{
			sctyCode = (String)key;
			try
			{
				Integer.parseInt(sctyCode.trim());
			} catch (Exception e) 
			{
				return null;
			}
		}	
		return sctyCode;
	}
	
	/**
	 * Restores windows from a map in the shape getCurrentLayoutSetting produces, in HashMap order.
	 * Numeric keys open or reuse a window for that code, "TradeWin" configures the trade window
	 * and re-requests its saved code, "RelatedWin" restores the news frame, and any other key
	 * opens an empty window. A failure in one entry is swallowed without stopping the rest.
	 */
	public synchronized void applyLayoutSetting(Map<Object,Map<String,Map<String,Object>>> setting)
	{
		isLastStockFrame_flag = false;
		for(Object key: setting.keySet())
		{
			String sctyCode;
			if((sctyCode = toStockCode(key))!=null)
			{
				Map<String, Map<String, Object>> map = setting.get(key);
				// Can return null or the most recent frame when creation is refused or the limit
				// is reached. A null here makes setBounds throw inside the try, so only the bounds
				// step is skipped.
				NewSty2StockFrame nsf = createStockWindow(sctyCode, map);
				try
				{
					Map<String,Object> m = map.get("StockWin");
					nsf.setBounds((Rectangle)m.get("Bounds"));
				}catch(Exception e){};
			}
			else if(key.equals("TradeWin"))
			{
				Map<String, Map<String, Object>> map = setting.get(key);
				NewSty2StockFrame tw = getTradeWindow();
				// Without trade permission there is no trade window, and its entry is skipped.
				if(tw==null)
					continue;
				tw.applyLayoutSetting(map);
				try
				{
					Map<String,Object> m = map.get("StockWin");
					Object _sctyCode = m.get("StockCode");
					if(_sctyCode instanceof Integer)
						sctyCode = ((Integer)_sctyCode).toString();
					else if(_sctyCode instanceof String)
						sctyCode = (String)_sctyCode;
					else
						sctyCode = null;
					if(sctyCode!=null)
						tradeWindowRequetsStock(sctyCode); 
					tw.setBounds((Rectangle)m.get("Bounds"));
				}catch(Exception e){};
			}
			else if(key.equals("RelatedWin"))
			{
				Map<String, Map<String, Object>> map = setting.get(key);
				try
				{
					Map<String,Object> m = map.get("RelatedWin");
					rnf.setBounds((Rectangle)m.get("Bounds"));
					rnf.setVisible((Boolean)m.get("Visible"));
					rnf.setFontSize((Integer)m.get("FontSize"));
				}catch(Exception e){};
			}
			else
			{
				Map<String, Map<String, Object>> map = setting.get(key);
				// An empty code goes to createEmptyStockWindow. At the limit the most recent frame
				// is returned instead.
				NewSty2StockFrame nsf = createStockWindow("", map);
				try
				{
					Map<String,Object> m = map.get("StockWin");
					nsf.setBounds((Rectangle)m.get("Bounds"));
				}catch(Exception e){};
			}
		}
		// Restored frames may still be hidden, so every bound and empty window is shown once all
		// entries are processed.
		for(NewSty2StockFrame fs: getStockWindows())
			fs.setVisible(true);
		for(NewSty2StockFrame fs: (emptyStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray)))
			fs.setVisible(true);
		isLastStockFrame_flag = true;
		// Selection was suppressed during the loop, so the most recent frame is activated once
		// here to mark it selected. A null argument is ignored.
		StockWindowActiveEvent(getLastStockFrame());
	}
	
	public String getDefaultTemplateKey()
	{
		return templateControl.getDefaultTemplateKey();
	}
	
	public void setDefaultTemplateKey(String key)
	{
		templateControl.setDefaultTemplateKey(key);
		// A default-key change passes the key and a null template to every window.
		fireUpdateTemplateListEvent(key, null);
	}
	
	public Map<String, Map<String, Map<String, Object>>> getDefaultTemplates()
	{
		return templateControl.getDefaultTemplates();
	}
	
	public String getCustomTemplatesString()
	{
		return XMLObjectUtil.object2String(getCustomTemplates());
	}
	
	public Map<String, Map<String, Map<String, Object>>> getCustomTemplates()
	{
		return templateControl.getCustomTemplates();
	}
	
	public Map<String, Map<String, Map<String, Object>>> getTemplateList() 
	{
		return templateControl.getTemplates();
	}
	
	public void addUserTemplate(String title, Map<String, Map<String, Object>> template)
	{
		templateControl.addUserTemplate(title, template);
		// A single add passes its title and template, so windows can add just that entry.
		fireUpdateTemplateListEvent(title, template);
	}
	
	public void addUserTemplate(String XMLstring)
	{
		try 
		{
			@SuppressWarnings("unchecked")
			Map<String, Map<String, Map<String, Object>>> template = (Map<String, Map<String, Map<String, Object>>>)XMLObjectUtil.string2Object(XMLstring);
			addUserTemplate(template);
		} catch (Exception e) 
		{
			assert false:e.getMessage();
		}
	}
	
	public void addUserTemplate(Map<String, Map<String, Map<String, Object>>> templates)
	{
		templateControl.addUserTemplate(templates);
		// A bulk add sends null for both title and template.
		fireUpdateTemplateListEvent(null, null);
	}
	
	public void removeUserTemplate(String title)
	{
		templateControl.removeUserTemplate(title);
		fireUpdateTemplateListEvent(title, null);
	}
	
	/**
	 * Passes the same title and template to every bound window, every empty window and the trade
	 * window; the related-news frame is not included.
	 */
	private void fireUpdateTemplateListEvent(String title, Map<String, Map<String, Object>> template)
	{
		for(NewSty2StockFrame fs: getStockWindows())
			fs.onUpdateTemplateList(title, template);
		for(NewSty2StockFrame fs: (emptyStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray)))
			fs.onUpdateTemplateList(title, template);
		if(tradeWindows!=null)
			tradeWindows.onUpdateTemplateList(title, template);
	}
	
	public NewSty2StockFrame getTradeWindow() 
	{
		return getTradeWindow(true,null);
	}

	public NewSty2StockFrame getTradeWindow(Map<String, Map<String, Object>> template) 
	{
		return getTradeWindow(true,template);
	}
	
	public NewSty2StockFrame getTradeWindow(boolean isVisible) 
	{
		return getTradeWindow(isVisible,null);
	}

	/**
	 * Returns null when trade is not allowed. A missing window is created only when isVisible is
	 * true, so getTradeWindow(false) never creates one. An existing window gets the template
	 * applied when one is given.
	 */
	public synchronized NewSty2StockFrame getTradeWindow(boolean isVisible,Map<String, Map<String, Object>> template) 
	{
		if(isHaveTrade)
		{
			if(tradeWindows==null)
			{
				if(isVisible)
					tradeWindows = createTradeWindow(template);
			}
			else if(template!=null)
				tradeWindows.applyLayoutSetting(template);
			return tradeWindows;
		}
		else
			return null;
	}
	
	public JDesktopPane getTradeWindowDesktop()
	{
		NewSty2StockFrame tw;
		// May create the trade window as a side effect.
		if((tw = getTradeWindow())!=null)
			return tw.getDesktop();
		else
			return null;
	}

	/**
	 * Uses the trade window, creating it if needed and allowed. A page-number code is only
	 * requested, never bound. Otherwise, under w, the window is rebound to the new code and that
	 * code is requested. Then the request recomputed for the old code is re-sent, and the old code
	 * is dropped from related news once no window needs it. An empty code skips binding, but the
	 * window is still repositioned.
	 */
	public void tradeWindowRequetsStock(String stockCode) 
	{
		NewSty2StockFrame nsf;
		if((nsf=tradeWindows)==null)
			nsf=getTradeWindow();
		if(nsf!=null)
		{
			if(stockCode.length()>0)
			{
				if(isPageNumber(stockCode))
					sendStockRequest(stockRequestProcess.getRequest(stockCode));
				else
				{
					w.lock();
					try
					{
						String _sctyCode = nsf.getSctyCode();
						if(!_sctyCode.equals(stockCode))
						{
							nsf.setSctyCode(stockCode);
							stockRequestProcess.add(stockCode, nsf);
							sendStockRequest(stockRequestProcess.getRequest(stockCode));
							rnf.addStock(stockCode);
							if(_sctyCode.length()>0)
							{
								sendStockRequest(stockRequestProcess.getRequest(_sctyCode));
								if(!isNeededStock(_sctyCode))
									rnf.removeStock(_sctyCode);
							}
						}
						else
							sendStockRequest(stockRequestProcess.getRequest(stockCode));
						
						if(!nsf.isVisible())
							nsf.setVisible(true);
						nsf.toFront();
					}finally
					{
						w.unlock();
					}
				}
			}	
			{
				// Moves the window to the origin when less than 90% of its area lies inside the
				// visible desktop. Example: a 600x440 window with only 500x440 showing gives
				// 220000/264000, about 0.83, so it moves to (0,0).
				Rectangle intersection;
				Rectangle nsfBounds = nsf.getBounds();
				if((double)((intersection = mainRequestInterface.getDesktop().
													getVisibleRect()
				.intersection(nsfBounds)).width * intersection.height)
				 			/ (nsfBounds.width * nsfBounds.height)
					 	< 0.9d)
					nsf.setLocation(0, 0);
			}
			
			try
			{
				// If the entry frame overlaps the trade window, it is raised above it. Failures
				// are ignored.
				for(JInternalFrame jif:mainRequestInterface.getDesktop().getAllFrames())
					if(jif.getClass().getName().equals("zennevio.bss.strade.frames.EntryFrame"))
					{
						if(jif.getBounds().intersects(nsf.getBounds()))
							jif.toFront();
						break;
					}
			}catch(Exception e){};
		}
	}
	
	/**
	 * Needs isHaveTrade, plus what createStockBaseFrame needs. The window is flagged as the trade
	 * window, pulled back onto the desktop if its corner is negative, shown and activated. It is
	 * added to neither frame map.
	 */
	private NewSty2StockFrame createTradeWindow(Map<String, Map<String, Object>> template)
	{
		if(isHaveTrade)
		{
			NewSty2StockFrame nsf;
			if((nsf = createStockBaseFrame(template)) !=null)
			{
				nsf.setTradeWin(true,isTradeOnly);
				try
				{
					Point py;
					if((py = nsf.getLocation()).x<0 || py.y<0 )
						nsf.setLocation(py.x<0?0:py.x, py.y<0?0:py.y);
				}catch(Exception e){};
				nsf.setVisible(true);
				nsf.toFront();
				StockWindowActiveEvent(nsf);
			}
			return nsf;
		}
		return null;
	}
	
	/**
	 * Returns the most recently activated frame that is not outer, or null. Here the recency list
	 * is read under the r lock and the newStyMainFrameList monitor.
	 */
	public NewSty2StockFrame getLastStockFrame()
	{
		r.lock();
		try
		{
			synchronized(newStyMainFrameList)
			{
				// i-- > 0 tests first and then decrements, so the body visits indexes size-1 down
				// to 0.
				for(int i=lastStockFrame.size();i-->0;)
				{
					NewSty2StockFrame nsf = lastStockFrame.get(i);
					if(nsf!=null && !nsf.isOuter())
						return nsf;
				}
				return null;
			}
		}finally{r.unlock();}
	}
	
	/**
	 * Clears the selection mark on every frame, then moves this frame to the end of the recency
	 * list. Removing before adding keeps it from appearing twice. The frame is marked selected
	 * unless a bulk restore is running. If warrants are shown, they follow the activated window's
	 * code without being forced visible.
	 */
	public void StockWindowActiveEvent(NewSty2StockFrame nsf)
	{
		if(nsf!=null)
		{
			r.lock();
			try
			{
				isTradeWindowsSelected = nsf==tradeWindows || nsf.isTradeWin();
				synchronized(newStyMainFrameList)
				{
					for(NewSty2StockFrame fs: lastStockFrame)
						fs.setStockWinSelected(false);
					lastStockFrame.remove(nsf);
					lastStockFrame.add(nsf);
					if(isLastStockFrame_flag)
						nsf.setStockWinSelected(true);
				}
				if (mainRequestInterface.isShowWarrant())
					mainRequestInterface.showWarrants(nsf.getSctyCode(),false);
			} finally{r.unlock();}
		}
	}

	/**
	 * Must run before windows can be created or requests sent, since most methods call
	 * mainRequestInterface without a null check. It also puts the related-news frame and the
	 * overall layout panel on the desktop.
	 */
	public void init(MainRequestInterface mri)
	{
		mainRequestInterface = mri;
		multiWinComponentRequestHandler.setMainRequestInterface(mri);
		desktopManager.setDesktop(mri.getDesktop());
		
		mri.getDesktop().add(rnf);
		LanguageControl.add(rnf);
		
		new MessageHandler(multiWinComponentRequestHandler);
		rnf.setMultiWinComponentRequestHandler(multiWinComponentRequestHandler);

		// JDesktopPane treats an Integer constraint as the layer, so 10 sits above the default
		// layer 0 and below the palette layer 100.
		mri.getDesktop().add(ols, Integer.valueOf(10));
		ols.init();
	}
	
	public OverallLayoutSetting ols = new OverallLayoutSetting();
	
	public NewSty2StockFrame createEmptyStockWindow(Map<String, Map<String, Object>> template)
	{
		return createEmptyStockWindow(true,template);
	}
	
	/**
	 * At the limit this returns the most recent frame, possibly null, instead of creating one. A
	 * new frame is placed in a free spot clear of on-top windows. If there are no on-top windows,
	 * it becomes 600x440 at one sixth of the desktop size, e.g. (200,150) on a 1200x900 desktop.
	 */
	public NewSty2StockFrame createEmptyStockWindow(boolean isVisible, Map<String, Map<String, Object>> template)
	{
		NewSty2StockFrame nsf;
		if(newStyMainFrameList.size()+emptyStyMainFrameList.size()>=WinLimit)
			nsf = getLastStockFrame();
		else if((nsf= createStockBaseFrame(template)) !=null)
		{
			synchronized(emptyStyMainFrameList)
			{
				emptyStyMainFrameList.put(nsf, mainRequestInterface.getDesktop());
				lastStockFrame.add(nsf);
			}

			try
			{
				List<Rectangle> onTopWinList = getOnTopWinList();
				if(onTopWinList.size()>0)
				{
					Rectangle viewBounds = null;
					if((viewBounds = InternalFrameLayout.findFreeSpot(mainRequestInterface.getDesktop().getVisibleRect(), onTopWinList.toArray(new Rectangle[0]), nsf.getBounds()))!=null)
						nsf.setLocation(viewBounds.x, viewBounds.y);
				}else
				{
					this.updateFrameSize();
					nsf.setBounds(lFrameSize.width/6,lFrameSize.height/6,600,440);
				}
				nsf.setVisible(true);
				nsf.toFront();
				StockWindowActiveEvent(nsf);
			}catch(Exception e){};
		}
		return nsf;
	}
	
	/**
	 * Keeps the previous size if the desktop cannot be read.
	 */
	private void updateFrameSize()
	{
		try
		{
			Dimension d = mainRequestInterface.getDesktop().getSize();
			if(d!=null)
				lFrameSize = d;
		}catch(Exception e){}
	}
	
	public boolean isEmptyStockWindow(NewSty2StockFrame nsf)
	{
		return emptyStyMainFrameList.containsKey(nsf);
	}

	public NewSty2StockFrame createStockWindow(String stockCode, Map<String, Map<String, Object>> template) 
	{
		return createStockWindow(stockCode,false,true,template);
	}
	
	public NewSty2StockFrame createStockWindow(String stockCode) 
	{
		return createStockWindow(stockCode,false,true,null);
	}
	
	public NewSty2StockFrame createStockWindow(String stockCode, boolean isLastStockWindow) 
	{
		return createStockWindow(stockCode,isLastStockWindow,true,null);
	}
	
	/**
	 * Binds a frame to a code and updates subscriptions; page numbers are only requested. On its
	 * first code an empty frame moves to the bound map and gets the spread table. When the code is
	 * unchanged, the frame is re-registered and the request re-sent. The write lock is reentrant,
	 * so calls from createStockWindow while it holds w do not block.
	 */
	protected synchronized void stockFrameRequest(NewSty2StockFrame nsf, String stockCode) 
	{
		if(isPageNumber(stockCode))
		{
			sendStockRequest(stockRequestProcess.getRequest(stockCode));
			return;
		}
		if(nsf != null && stockCode.length()>0 )
		{
			w.lock();
			try
			{
				//	----------------------
				//	new style stock window
				//	----------------------
				{
					// Stays empty for a frame that was empty, so the old-code cleanup below is
					// skipped.
					String _sctyCode = "";
					if (isEmptyStockWindow(nsf))
					{
						JDesktopPane desktop = mainRequestInterface.getDesktop();
						synchronized(emptyStyMainFrameList)
						{
							desktop = emptyStyMainFrameList.remove(nsf);
						}
						synchronized(newStyMainFrameList)
						{
							newStyMainFrameList.put(nsf, desktop);
							isChanged = true;
						}
						nsf.setSpreadTable(mainRequestInterface.getSpMap());
					}
					else
						_sctyCode = nsf.getSctyCode();
					
					if(!_sctyCode.equals(stockCode))
					{
						nsf.setSctyCode(stockCode);
						stockRequestProcess.add(stockCode, nsf);
						sendStockRequest(stockRequestProcess.getRequest(stockCode));
						rnf.addStock(stockCode);
						if(_sctyCode.length()>0)
						{
							sendStockRequest(stockRequestProcess.getRequest(_sctyCode));
							if(!isNeededStock(_sctyCode))
								rnf.removeStock(_sctyCode);
						}
					}
					else
					{
						stockRequestProcess.add(stockCode, nsf);
						sendStockRequest(stockRequestProcess.getRequest(stockCode));
					}
					
					// The trade window is left out of the recency reorder here.
					if(nsf!=tradeWindows)
						synchronized(newStyMainFrameList)
						{
							lastStockFrame.remove(nsf);
							lastStockFrame.add(nsf);
						}
				}
			}finally
			{
				w.unlock();
			}
		}
	}
	
	/**
	 * Page numbers are only requested, and the result is null. An existing window for the code is
	 * reused. Otherwise, at the limit or when useLastStockWindow is set, the most recent frame is
	 * retargeted; if not, a new frame is placed and registered. The chosen frame is then bound,
	 * kept on screen, raised and activated. Returns null when the interface or desktop is missing.
	 */
	public NewSty2StockFrame createStockWindow(String stockCode, boolean useLastStockWindow ,boolean isVisible, Map<String, Map<String, Object>> template) 
	{
		if(isPageNumber(stockCode))
		{
			sendStockRequest(stockRequestProcess.getRequest(stockCode));
			return null;
		}
		else
		{
			boolean isCreateEmpty=false;
			if(newStyMainFrameList.size()+emptyStyMainFrameList.size()>=WinLimit)
				isCreateEmpty = true;
			if(stockCode.length()==0)
				if(isCreateEmpty)
				{
					return getLastStockFrame();
				}
				else
					return createEmptyStockWindow(template);
			else
				if(stockCode.length()>0 && mainRequestInterface!=null && mainRequestInterface.getDesktop()!=null)
				{
					JDesktopPane desktop = mainRequestInterface.getDesktop();
					NewSty2StockFrame nsf = getStockWindow(stockCode);
					
					w.lock();
					try
					{
					//	----------------------
					//	new style stock window
					//	----------------------
						if(nsf==null)
						{
							if(isCreateEmpty||useLastStockWindow)
								nsf = getLastStockFrame();
							else 
							{
								{
									//------------------
									// create a new frame
									//------------------
									if((nsf = createStockBaseFrame(template)) !=null)
									{
										List<Rectangle> onTopWinList = getOnTopWinList();
										if(onTopWinList.size()>0)
										{
											Rectangle viewBounds = null;
											if((viewBounds = InternalFrameLayout.findFreeSpot(mainRequestInterface.getDesktop().getVisibleRect(), onTopWinList.toArray(new Rectangle[0]), nsf.getBounds()))!=null)
												nsf.setLocation(viewBounds.x, viewBounds.y);
										}else
										{
											this.updateFrameSize();
											nsf.setBounds(lFrameSize.width/6,lFrameSize.height/6,600,440);
										}
										synchronized(newStyMainFrameList)
										{
											newStyMainFrameList.put(nsf, desktop);
											lastStockFrame.add(nsf);
											isChanged = true;
										}
										if(isVisible)
											nsf.setVisible(true);
									}
								}
							}
						}
						if(nsf!=null)	
						{
							stockFrameRequest(nsf,stockCode);
							try
							{
								Point py;
								if((py = nsf.getLocation()).x<0 || py.y<0 )
									nsf.setLocation(py.x<0?0:py.x, py.y<0?0:py.y);
								this.updateFrameSize();
								// Re-centres a frame whose top-left lies beyond the desktop size.
								// Example: a 600x440 frame at (1300,100) on a 1200x900 desktop
								// moves to (300,230).
								if(lFrameSize.height<py.y||lFrameSize.width<py.x)
									nsf.setLocation(lFrameSize.width/2-nsf.getWidth()/2, lFrameSize.height/2-nsf.getHeight()/2);
								nsf.toFront();
								StockWindowActiveEvent(nsf);
							}catch(Exception e){};
						}
					}finally
					{
						w.unlock();
					}
					return nsf;
				}
			return null;
		}
	}
	
	/**
	 * Returns the first bound window with an equal code. Empty windows and the trade window are
	 * not searched.
	 */
	public NewSty2StockFrame getStockWindow(String sctyCode)
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			if(nsf.getSctyCode().equals(sctyCode))
				return nsf;
		return null;
	}
	
	/**
	 * Callers loop over this array, so maps changing during their loop do not disturb them.
	 */
	private NewSty2StockFrame[] getStockWindows()
	{
		synchronized(newStyMainFrameList)
		{
			if(isChanged)
			{
				frameArray=newStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray);
				isChanged = false;
			}
			return frameArray;
		}
	}
	
	/**
	 * Anything that is not a stock frame is ignored.
	 */
	protected void removeStockWindows(Object obj)
	{
		if(obj instanceof NewSty2StockFrame)
			removeStockWindows((NewSty2StockFrame)obj);
	}
	
	/**
	 * Removes the frame from its map, the recency list and language control, and takes it off the
	 * desktop it was stored with. The trade window is in neither map, so its desktop stays null.
	 * The frame is then unregistered, its code's request is re-sent, and the code is dropped from
	 * related news once nothing needs it.
	 */
	protected void removeStockWindows(NewSty2StockFrame nsf)
	{
		w.lock();
		try
		{
			JDesktopPane desktop = null;
			//	----------------------
			//	new style stock window
			//	----------------------
			if(isEmptyStockWindow(nsf))
			{
				synchronized(emptyStyMainFrameList)
				{
					desktop = emptyStyMainFrameList.remove(nsf);
					lastStockFrame.remove(nsf);
					LanguageControl.remove(nsf);
				}
			}
			else
			{
				synchronized(newStyMainFrameList)
				{
					desktop = newStyMainFrameList.remove(nsf);
					lastStockFrame.remove(nsf);
					LanguageControl.remove(nsf);
					isChanged = true;
				}
			}
			if(desktop!=null)
				desktop.remove(nsf);
			String _sctyCode = nsf.getSctyCode();
			stockRequestProcess.remove(nsf);
			if(_sctyCode.length()>0)
			{
				sendStockRequest(stockRequestProcess.getRequest(_sctyCode));
				if(!stockRequestProcess.isNeededStock(_sctyCode))
					rnf.removeStock(_sctyCode);
			}
		}finally
		{
			w.unlock();
		}
	}
	
	/**
	 * Loops over array snapshots, so the maps may change while windows close.
	 */
	public void closeStockWindows()
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.close();
		for(NewSty2StockFrame nsf:(emptyStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray)))
			nsf.close();
	}
	
	/**
	 * When no window shows the code, the resulting exception is swallowed.
	 */
	public void closeStockWindows(String sctyCode)
	{
		try
		{
			getStockWindow(sctyCode).close();
		}catch(Exception e){}
	}
	
	public boolean isNeededStock(String stockCode)
	{
		return stockRequestProcess.isNeededStock(stockCode);
	}
	
	public String[] getStockCodeList()
	{
		return getStockCodeList(true);
	}
	
	/**
	 * false lists the codes of bound windows only, in map order, without the trade window or empty
	 * windows.
	 */
	public String[] getStockCodeList(boolean fromRequestProcess)
	{
		if(fromRequestProcess)
			return stockRequestProcess.getStockCodeList();
		else
		{
			NewSty2StockFrame[] stockWindows = getStockWindows();
			String[] retString = new String[stockWindows.length];
			for(int i=0;i<stockWindows.length;i++)
				retString[i] = stockWindows[i].getSctyCode();
			return retString;
		}
	}
	
	@Override
	public void setLanguage(int language)
	{
		LanguageControl.setLanguage(language);
	}
	
	public void refreshColor()
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.refreshColor();
		for(NewSty2StockFrame nsf:(emptyStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray)))
			nsf.refreshColor();
		if(tradeWindows!=null)
			tradeWindows.refreshColor();
		rnf.refreshColor();
	}
	
	/**
	 * Font work is done on the Swing event thread, posting it there when called from elsewhere.
	 */
	public void refreshFont() 
	{
		if(SwingUtilities.isEventDispatchThread())
			_refreshFont();
		else
			SwingUtilities.invokeLater(new Runnable() 
			{
				@Override
				public final void run() 
				{
					_refreshFont();
				}
			});
	}
	
	/**
	 * Skipped while windows are frozen. Each group is refreshed in its own try, so one failure
	 * does not block the others.
	 */
	private void _refreshFont() 
	{
		if(!isFrozenWin())
		{
			try
			{
				for(NewSty2StockFrame nsf:getStockWindows())
					nsf.refreshFont();
			}catch(Exception e){};
			try
			{
				for(NewSty2StockFrame nsf:(emptyStyMainFrameList.keySet().toArray(EmptyNewSty2StockOnlyFrameArray)))
					nsf.refreshFont();
				if(tradeWindows!=null)
					tradeWindows.refreshFont();
			}catch(Exception e){};
			try
			{
				rnf.refreshFont();
			}catch(Exception e){}
		}
	}
	
	public void addStockRequestItemInterface(StockRequestItemInterface interfaceObject)
	{
		stockRequestProcess.addStockRequestItemInterface(interfaceObject);
	}
	
	public void removeStockRequestItemInterface(StockRequestItemInterface interfaceObject)
	{
		stockRequestProcess.removeStockRequestItemInterface(interfaceObject);
	}
	
	/**
	 * Listen mode 2 unsubscribes the code. Any other mode requests it with one flag per frame bit.
	 * The seventh argument is bit 256 and the eighth is bit 64, so keep argument positions rather
	 * than numeric order when editing.
	 */
	private void sendStockRequest(MultiWinSctyReq request)
	{
		// listen mode 2 stops the push of this stock
		if(request.getListenMode()==2)
		{
			mainRequestInterface.unpushStock(request.getSctyCodeString());
		}
		else
		{
			mainRequestInterface.requestStock(request.getSctyCodeString()
					, request.isRequestFrame(2)
					, request.isRequestFrame(4)
					, request.isRequestFrame(8)
					, request.isRequestFrame(16)
					, request.isRequestFrame(32)
    				, request.isRequestFrame(128)
    				, request.isRequestFrame(256)
					, request.isRequestFrame(64)
    				, request.isRequestFrame(512));
			// When a frame still shows this code, its header, news, warrants and candle history
			// are refreshed too.
			if(stockRequestProcess.isFrameRequestStock(request.getSctyCodeString()))
			{
				mainRequestInterface.requestSctyHeader(request.getSctyCodeString());
				String[] cTag = {request.getSctyCodeString()};
				
				mainRequestInterface.requestSpecialNewsHeader(cTag);
				if(mainRequestInterface.isShowWarrant())
					mainRequestInterface.showWarrants(request.getSctyCodeString(),false);
				mainRequestInterface.requestCandleHistory(request.getSctyCodeString());
			}
		}
	}
	
	public void sendStockRequest(String stockCode)
	{
		sendStockRequest(stockRequestProcess.getRequest(stockCode));
	}
	
	/**
	 * Does nothing before init. The read lock keeps bindings fixed while every request is re-sent.
	 */
	public void reSendAllStockRequest()
	{
		if(mainRequestInterface != null)
		{
			r.lock();
			try
			{
				for(MultiWinSctyReq request: stockRequestProcess.getRequests())
					sendStockRequest(request);
			}finally
			{
				r.unlock();
			}
		}
	}
	
	/**
	 * Updates are fanned out under the read lock so bindings cannot change mid-loop. Empty windows
	 * are not updated.
	 */
	@Override
	public void updateDynamic(DynamiRoot dynamiRoot)
	{
		r.lock();
		try
		{
			for(NewSty2StockFrame nsf:getStockWindows())
				nsf.updateDynamic(dynamiRoot);
			if(tradeWindows!=null)
				tradeWindows.updateDynamic(dynamiRoot);
		}finally
		{
			r.unlock();
		}
	}
	
	/**
	 * The request process receives the same response after the windows.
	 */
	public void updateAllMultiWinSctyRes(MultiWinSctyRes p2f_res)
	{
		r.lock();
		try
		{
			for(NewSty2StockFrame nsf:getStockWindows())
				nsf.updateAllMultiWinSctyRes(p2f_res);
			if(tradeWindows!=null)
				tradeWindows.updateAllMultiWinSctyRes(p2f_res);
			stockRequestProcess.updateMultiWinSctyRes(p2f_res);
		}finally
		{
			r.unlock();
		}
	}
	
	/**
	 * Unlike the other updates, the trade window is not passed index data here.
	 */
	public void updateIndex(MarketRes res)
	{
		r.lock();
		try
		{
			stockRequestProcess.updateIndex(res);
			for(NewSty2StockFrame nsf:getStockWindows())
				nsf.updateIndex(res);
		}finally
		{
			r.unlock();
		}
	}
	
	@Override
	public void notExist(String stockCode)
	{
		r.lock();
		try
		{
			for(NewSty2StockFrame nsf:getStockWindows())
				nsf.notExist(stockCode);
			if(tradeWindows!=null)
				tradeWindows.notExist(stockCode);
		}finally
		{
			r.unlock();
		}
	}
	
	@Override
	public void updateStatic(StaticRoot dynamiRoot)
	{
		r.lock();
		try
		{
			for(NewSty2StockFrame nsf:getStockWindows())
				nsf.updateStatic(dynamiRoot);
			if(tradeWindows!=null)
				tradeWindows.updateStatic(dynamiRoot);
			stockRequestProcess.updateStatic(dynamiRoot);
		}finally
		{
			r.unlock();
		}
	}
	
	public void updateVcmCas(VcmCasRes p2f_res)
	{
		r.lock();
		try
		{
			for(NewSty2StockFrame nsf:getStockWindows())
				nsf.updateVcmCas(p2f_res);
			if(tradeWindows!=null)
				tradeWindows.updateVcmCas(p2f_res);
			stockRequestProcess.updateVcmCas(p2f_res);
		}finally
		{
			r.unlock();
		}
	}
	
	/**
	 * Remembered so frames created later start with the latest market time.
	 */
	private MarketTimeTracker marketTimeInfo = null;
	
	@Override
	public void marketTimeUpdate(MarketTimeTracker mti)
	{
		marketTimeInfo = mti;
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.marketTimeUpdate(mti);
		if(tradeWindows!=null)
			tradeWindows.marketTimeUpdate(mti);
	}

	/**
	 * Empty windows get the spread table when stockFrameRequest promotes them.
	 */
	@Override
	public void setSpreadTable(SpMap map) 
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.setSpreadTable(map);
		if(tradeWindows!=null)
			tradeWindows.setSpreadTable(map);
	}

	@Override
	public void setSm(Sm sm) 
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.setSm(sm);
		if(tradeWindows!=null)
			tradeWindows.setSm(sm);
	}
	
	@Override
	public void setSmMap(SmMap map)
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.setSmMap(map);
		if(tradeWindows!=null)
			tradeWindows.setSmMap(map);
	}

	@Override
	public void updateGraph(PlotGraph plotGraph,float maxVol)
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.updateGraph(plotGraph,maxVol);
		if(tradeWindows!=null)
			tradeWindows.updateGraph(plotGraph,maxVol);
	}

	@Override
	public void updateNews(NewsRes res) 
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.updateNews(res);
		if(tradeWindows!=null)
			tradeWindows.updateNews(res);
		// The related-news frame gets news too.
		rnf.updateNews(res);
	}

	@Override
	public void setAccessEvteBex(AccessEvteBex access) 
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.setAccessEvteBex(access);
		if(tradeWindows!=null)
			tradeWindows.setAccessEvteBex(access);
		
		rnf.setAccessEvteBex(access);
	}
	
	/**
	 * Required by the receiver interface and intentionally left empty.
	 */
	@Override
	public void updateScty(String sctyCode)
	{

	}

	@Override
	public void updateRKWntResp(RKWntResp rkWntResp)
	{
		for(NewSty2StockFrame nsf:getStockWindows())
			nsf.updateRKWntResp(rkWntResp);
		if(tradeWindows!=null)
			tradeWindows.updateRKWntResp(rkWntResp);
	}
	
	public void setCurrentTime(String timeString)
	{
		currentTime = timeString;
	}
	
	public String getCurrentTime()
	{
		return currentTime;
	}
	
	public void showWarrants(String stockCode)
	{
		// Passes true, while activation and stock requests pass false.
		mainRequestInterface.showWarrants(stockCode,true);
	}
	
	public void showCandleChart(String stockCode)
	{
		mainRequestInterface.showCandleChart(stockCode);
	}
	
	public void showStockHolding(String stockCode)
	{
		mainRequestInterface.showStockHolding(stockCode);
	}
	
	public void requestCandleHistory(String stockCode) {
		mainRequestInterface.requestCandleHistory(stockCode);
	}
	
	public void showTTChart(String stockCode)
	{
		mainRequestInterface.showTTChart(stockCode);
	}
	
	public void showNews()
	{
		mainRequestInterface.showNews();
	}
	
//	----------------------------------------
//	------------ Property Start ------------
//	----------------------------------------
	
	private final Properties setting = new Properties(); 
	
	/**
	 * Returns null for a missing key, including when the file failed to load.
	 */
	public String getSetting(String key)
	{
		return setting.getProperty(key);
	}
	
	/**
	 * Reads Setting.properties from the classpath once, in the constructor. A missing resource
	 * gives a null stream, so load throws and the error is printed. The finally block closes the
	 * stream again, and that second close is harmless.
	 */
	private void loadSetting()
	{
		InputStream is = null;
		try
		{
			ClassLoader cl = getClass().getClassLoader();
			is = cl.getResourceAsStream("Setting.properties");
			setting.load(is);
			is.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				is.close();
			} catch (Exception e2)
			{
			}
		}
	}
	
//	------------------------------------------
//	------------ Instance Control ------------
//	------------------------------------------
	
	private MultiWindowsControl()
	{
		loadSetting();
	}
	
	/**
	 * Created eagerly at class initialisation, so settings load at that point.
	 */
	private static final MultiWindowsControl instance = new MultiWindowsControl();
	
	public static MultiWindowsControl getInstance()
	{
		return instance;
	}
	
	/**
	 * Starts false. createStockBaseFrame builds nothing until it is set to true.
	 */
	private boolean canCreateWin=false;
	
	public boolean getCanCreateWin()
	{
		return this.canCreateWin;
	}
	
	public void setCanCreateWin(boolean newValue)
	{
		this.canCreateWin=newValue;
	}
	
	private NewSty2StockFrame createStockBaseFrame()
	{
		return createStockBaseFrame(null);
	}
	
	/**
	 * Returns null unless canCreateWin is true and init has run. Builds a hidden 600x440 frame at
	 * the origin, wires in maps, the bid/ask forwarder and language control, and applies the
	 * layout or the default template. Colours and the last market time are applied too. It
	 * registers with the layout manager but joins no map, so callers must put it in one.
	 */
	private NewSty2StockFrame createStockBaseFrame(Map<String, Map<String, Object>> layout)
	{
		NewSty2StockFrame nsf = null;
		if (this.canCreateWin && mainRequestInterface!=null) 
		{		
			nsf = new NewSty2StockFrame("",multiWinComponentRequestHandler);
			nsf.setVisible(false);
			nsf.setSmMap(mainRequestInterface.getSmMap());
			nsf.setSpreadTable(mainRequestInterface.getSpMap());
			nsf.addBidAskPriceListener(orderFrameBidAskPriceListener);
			nsf.setBounds(0, 0, 600, 440);
			LanguageControl.add(nsf);
			if(layout==null)
				nsf.applyLayoutSetting(templateControl.getDefaultTemplate());
			else
				nsf.applyLayoutSetting(layout);
			nsf.refreshColor();
			if(marketTimeInfo!=null)
				nsf.marketTimeUpdate(marketTimeInfo);
			desktopManager.addFrame(nsf);
		}
		return nsf;
	}
	
	private RelatedNewsFrame rnf = new RelatedNewsFrame();
	
	/**
	 * When the frame is hidden and on-top windows exist, it is first moved to a free spot. After
	 * it is shown, a frame outside the visible area is moved to a free spot, or to the origin if
	 * none exists.
	 */
	public void showRelatedNews()
	{
		List<Rectangle> onTopWinList = this.getOnTopWinList();
		if(onTopWinList.size()>0 && !rnf.isVisible())
		{
			Rectangle viewBounds = null;
			if((viewBounds = InternalFrameLayout.findFreeSpot(mainRequestInterface.getDesktop().getVisibleRect(), onTopWinList.toArray(new Rectangle[0]), rnf.getBounds()))!=null)
				rnf.setLocation(viewBounds.x, viewBounds.y);
		}

		rnf.setVisible(true);
		if(!mainRequestInterface.getDesktop().getVisibleRect().intersects(rnf.getBounds()))
		{
			Rectangle viewBounds = null;
			if((viewBounds = InternalFrameLayout.findFreeSpot(mainRequestInterface.getDesktop().getVisibleRect(), onTopWinList.toArray(new Rectangle[0]), rnf.getBounds()))!=null)
				rnf.setLocation(viewBounds.x, viewBounds.y);
			else
				rnf.setLocation(0, 0);
		}
		rnf.toFront();
	}
	
	public void hideRelatedNews()
	{
		rnf.setVisible(false);
	}

	public RelatedNewsFrame getRelatedNewsFrame()
	{
		return rnf;
	}
	
	public void addPageNumber(String pageNumberString)
	{
		stockRequestProcess.addPageNumber(pageNumberString);
	}
	
	public boolean isPageNumber(String sctyCode)
	{
		return stockRequestProcess.isPageNumber(sctyCode);
	}
	
	/**
	 * The single external listener. Setting a new one replaces the old.
	 */
	private BidAskPriceListener bidAskPriceListener = null;
	
	/**
	 * One shared forwarder added to every frame. Replacing the external listener therefore also
	 * affects existing frames.
	 */
	private BidAskPriceListener orderFrameBidAskPriceListener = new BidAskPriceListener() {
		
		@Override
		public final void selectedBidAskPrice(String sctyCode, int level, float price) 
		{
			MultiWindowsControl.this.selectedBidAskPrice(sctyCode, level, price);
		}
		
	};
	
	private void selectedBidAskPrice(String sctyCode, int level, float price) 
	{
		if(bidAskPriceListener!=null)
			bidAskPriceListener.selectedBidAskPrice(sctyCode, level, price);
	}
	
	public void setBidAskPriceListener(BidAskPriceListener bidAskPriceListener)
	{
		this.bidAskPriceListener = bidAskPriceListener;
	}

	private boolean isMovable = true;
	private boolean isResizable = true;
	
	/**
	 * Frozen only when both moving and resizing are off.
	 */
	public boolean isFrozenWin()
	{
		return !isMovable && !isResizable;
	}
	
	/**
	 * Freezing hides close buttons and turns off moving and resizing; unfreezing turns them back
	 * on.
	 */
	public void setFrozenWin(JDesktopPane desktop,boolean isFrozenWin)
	{
		setCloseButtonVisible(!isFrozenWin);
		setMovable(!isFrozenWin);
		setResizable(desktop,!isFrozenWin);
	}

	private boolean isMovable()
	{
		return isMovable;
	}
	
	private void setMovable()
	{
		setMovable(!isMovable);
	}
	
	private void setMovable(boolean isMovable)
	{
		this.isMovable = isMovable;
	}
	
	private void setResizable(JDesktopPane desktop)
	{
		setResizable(desktop, !isResizable);
	}

	/**
	 * Applies to every internal frame on the given desktop, not only stock windows. A null desktop
	 * only records the flag.
	 */
	private void setResizable(JDesktopPane desktop,boolean isResizable)
	{
		this.isResizable = isResizable;
		if(desktop!=null)
			for(JInternalFrame jif: desktop.getAllFrames())
				jif.setResizable(isResizable);
	}
	
	/**
	 * Updates the shared close-button control, then each stock window found on the desktop. Frames
	 * are matched by exact class name, so subclasses are not matched.
	 */
	private void setCloseButtonVisible(boolean isVisible)
	{
		CloseButtonControl.geInstance().setCloseButtonVisible(isVisible);
		JInternalFrame[] allFrames = mainRequestInterface.getDesktop().getAllFrames();
		for(JInternalFrame jif: allFrames)
		{
			String className = jif.getClass().getName();
			if(className.equals("lordeTor.multiWindows.NewSty2StockFrame")){
				NewSty2StockFrame nsf = (NewSty2StockFrame)jif;
				nsf.setCloseButtonVisible(isVisible);
				nsf.layoutControl.setCloseButtonVisible(isVisible);
			}
		}
	}
	
}
