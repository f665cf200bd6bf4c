package zennevio.bss;

import bss.update.v1.StockHoldingMod;
import hk.com.symevel.quot.ams.SctyShort;

import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.multiWindows.GUI.OverallLayoutSettingDialog;
import lordeTor.multiWindows.proxy.ConnectionSettingDialog;

import zennevio.bss.strade.BasicTradeSession;
import zennevio.bss.strade.frames.IconButtonFrame;
import zennevio.bss.strade.frames.MenuFrame;
import zennevio.bss.strade.frames.TLoginFrame;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Keeps the internal frames of the main desktop on their pages, the quotes the trade side uses
 * and the sensor and quote server settings.
 */
public class DesktopLayout implements IfSctyShort
{
	private BasicTradeSession session;
	private JDesktopPane desktop;

	// frames of each page (1-4) with the bounds they had when the page was left
	private HashMap[] pages = { null, new HashMap(), new HashMap(), new HashMap(), new HashMap() };
	/**
	 * Pages run from 1 to 4; pages[0] is null, so page must never be 0.
	 */
	private int page = 1;

	private int quoteMode = 0;
	private String mainCode = "";
	private Hashtable onHand = new Hashtable();
	/**
	 * ssMap and cellMap are filled together by updateQuote under the same keys.
	 */
	private HashMap ssMap = new HashMap();
	private HashMap cellMap = new HashMap();
	/**
	 * This class only adds to the list; as a TreeSet it holds each code once, in sorted order.
	 */
	private TreeSet stkList = new TreeSet();

	private long sensorInterval = 4000L;
	private boolean sensorMonitoring = true;
	/**
	 * 0 means no hold-off; otherwise isSensorMonitoring reports false until this wall-clock time
	 * in milliseconds.
	 */
	private long sensorDelayUntil = 0;
	private String quoteServer = "";
	private OverallLayoutControl layoutControl;

	public DesktopLayout(BasicTradeSession session, JDesktopPane desktop)
	{
		this.session = session;
		this.desktop = desktop;
	}

	/**
	 * DB and the session name their trade frames here; they go on the layout control's trade list,
	 * so a layout keeps them.
	 */
	public void registerFrame(String className)
	{
		getLayoutControl().addTradeFrameName(className);
	}

	/**
	 * Adds the frame to the desktop when it is not there yet, puts it on the current page and
	 * brings it back inside the desktop when it lies outside.
	 */
	public void placeFrame(JInternalFrame f)
	{
		if (f == null)
			return;
		// A frame that already has a parent is not added again.
		if (f.getParent() == null)
			desktop.add(f);
		// Removed from every page first, so a frame belongs to exactly one page.
		for (int i = 1; i < pages.length; i++)
			pages[i].remove(f);
		// Null bounds: the frame keeps its position until its page is left and the bounds are
		// recorded.
		pages[page].put(f, null);
		Dimension d = desktop.getSize();
		// Skipped while the desktop has no size yet. A frame to the right of or below the desktop,
		// wholly left of it, or with its top above it goes to 0,0; e.g. on an 800-wide desktop, x
		// = 800 moves.
		if (d.width > 0 && (f.getX() >= d.width || f.getY() >= d.height || f.getX() + f.getWidth() <= 0 || f.getY() < 0))
			f.setLocation(0, 0);
	}

	public int getPage()
	{
		return page;
	}

	/**
	 * Hides the frames of the current page, remembering their bounds, and shows the frames of the
	 * page n with the bounds they had. The tool bars and the login window stay on every page.
	 */
	public void switchPage(int n)
	{
		// Pages out of range and the current page are ignored, so visible frames are not hidden
		// and shown again.
		if (n < 1 || n >= pages.length || n == page)
			return;
		JInternalFrame[] all = desktop.getAllFrames();
		for (int i = 0; i < all.length; i++)
		{
			JInternalFrame f = all[i];
			if (f.isVisible() && !(f instanceof IconButtonFrame) && !(f instanceof MenuFrame) && !(f instanceof TLoginFrame))
			{
				// Also records visible frames that were never placed, so they join the page being
				// left.
				pages[page].put(f, f.getBounds());
				f.setVisible(false);
			}
		}
		page = n;
		for (Iterator it = pages[page].keySet().iterator(); it.hasNext();)
		{
			JInternalFrame f = (JInternalFrame) it.next();
			Rectangle r = (Rectangle) pages[page].get(f);
			// Null bounds keep the frame's current position.
			if (r != null)
				f.setBounds(r);
			// Every frame on the page is shown, including ones placed there while hidden.
			f.setVisible(true);
		}
	}

	/**
	 * Steps to the page before (true) or after (false) the current one, wrapping round.
	 */
	public void move(boolean back)
	{
		int n = page + (back ? -1 : 1);
		// With pages 1 to 4: back from 1 gives 4, forward from 4 gives 1.
		if (n < 1)
			n = pages.length - 1;
		else if (n >= pages.length)
			n = 1;
		switchPage(n);
	}

	public int getQuoteMode()
	{
		return quoteMode;
	}

	public void setQuoteMode(int mode)
	{
		quoteMode = mode;
	}

	public void clearOnHand()
	{
		onHand = new Hashtable();
	}

	/**
	 * Keeps the holdings and asks for the quotes of their securities.
	 */
	public void pushOnHand(Hashtable ht)
	{
		if (ht == null)
			return;
		// A copy of the map, so later changes the caller makes to ht do not reach onHand.
		onHand = new Hashtable(ht);
		ArrayList codes = new ArrayList();
		for (Iterator it = ht.values().iterator(); it.hasNext();)
		{
			Object o = it.next();
			// Values of other types are kept in onHand but get no quote request.
			if (o instanceof StockHoldingMod)
				codes.add(((StockHoldingMod) o).stkCode);
		}
		if (codes.size() > 0)
			sctyShortReq(codes, 0);
	}

	public void pushOnHandUpdate(StockHoldingMod shm)
	{
		if (shm == null || shm.stkCode == null)
			return;
		// Only a code not held before triggers a quote request; updates to a known holding do not.
		boolean isNew = !onHand.containsKey(shm.stkCode);
		onHand.put(shm.stkCode, shm);
		if (isNew)
			sctyShortReq(new String[] { shm.stkCode }, 0);
	}

	public void addStaticInfo(String code)
	{
		if (code != null && code.length() > 0)
			requestStaticRoot(code);
	}

	public String getMainSctyCode()
	{
		return mainCode;
	}

	public void setMainSctyCode(String code)
	{
		if (code != null)
			mainCode = code;
	}

	/**
	 * Stores a quote the quote side pushed; getSS and getCell hand it to the monitors.
	 */
	public void updateQuote(SctyShort ss, MyCell mc)
	{
		if (ss == null)
			return;
		// A missing cell is stored as an empty MyCell, so getCell returns non-null for every
		// stored code.
		if (mc == null)
			mc = new MyCell();
		// kept under the code text and under the plain number, since callers use either form
		String[] keys = { ss.sctyCodeStr, String.valueOf(ss.sctyCode) };
		for (int i = 0; i < keys.length; i++)
		{
			if (keys[i] != null && keys[i].length() > 0)
			{
				ssMap.put(keys[i], ss);
				cellMap.put(keys[i], mc);
			}
		}
	}

	public MyCell getCell(String code)
	{
		return (MyCell) cellMap.get(code);
	}

	public SctyShort getSS(String code)
	{
		return (SctyShort) ssMap.get(code);
	}

	public void sctyShortReq(Collection codes, int type)
	{
		if (codes == null)
			return;
		// Codes are added to the list before the request, so they stay listed even if the request
		// throws.
		stkList.addAll(codes);
		session.requestSecurities(codes, type);
	}

	public void sctyShortReq(String[] codes, int type)
	{
		if (codes != null)
			sctyShortReq(Arrays.asList(codes), type);
	}

	public void showMessage(String msg, int type)
	{
		session.showStatus(msg, type);
	}

	public TreeSet getStkList()
	{
		return stkList;
	}

	public boolean isStopped()
	{
		// A session without a DB counts as stopped.
		return session.getDB() == null || session.getDB().isStopped();
	}

	/**
	 * Writes the header (the frame's settings map) to the file in the working directory and shows
	 * the notes on success or the error lines on failure.
	 */
	public boolean saveSettingToFile(String filename, Object header, List<String> cmpCells, List<String> csCells)
	{
		boolean ok;
		try
		{
			// A relative filename resolves against the working directory.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filename));
			out.writeObject(header);
			out.close();
			ok = true;
		}
		catch (Exception e)
		{
			UI.printIt("saveSettingToFile: " + e);
			ok = false;
		}
		// cmpCells are shown after a save, csCells after a failure; a null or empty list shows no
		// dialog.
		List lines = ok ? cmpCells : csCells;
		if (lines != null && lines.size() > 0)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < lines.size(); i++)
				sb.append(lines.get(i)).append('\n');
			JOptionPane.showMessageDialog(session.getFrame(), sb.toString(), ok ? Eng.topFile_SAVE : "Error",
					ok ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
		}
		return ok;
	}

	/**
	 * Reads back a map written by saveSettingToFile; null when the file is missing or unreadable.
	 */
	public HashMap loadSettingFromFile(String filename)
	{
		try
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(filename));
			Object o = in.readObject();
			in.close();
			// A file holding any other type also gives null.
			return (o instanceof HashMap) ? (HashMap) o : null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void requestStaticRoot(String code)
	{
		if (code == null)
			return;
		stkList.add(code);
		// Requested with type 1, where holdings use type 0.
		session.requestSecurities(Arrays.asList(new String[] { code }), 1);
	}

	public long getSensorInterval()
	{
		return sensorInterval;
	}

	public void setSensorInterval(long interval)
	{
		sensorInterval = interval;
	}

	public boolean isSensorMonitoring()
	{
		// False while a delay set by delaySensor has not passed, even with monitoring on.
		return sensorMonitoring && System.currentTimeMillis() >= sensorDelayUntil;
	}

	public void setSensorMonitoring(boolean b)
	{
		sensorMonitoring = b;
		// Turning monitoring on or off also clears any pending delay.
		sensorDelayUntil = 0;
	}

	/**
	 * Holds the sensor off for the given time.
	 */
	public void delaySensor(long ms)
	{
		// Replaces any earlier delay rather than extending it; e.g. 5000 holds the sensor off for
		// five seconds from now.
		sensorDelayUntil = System.currentTimeMillis() + ms;
	}

	public String getQuoteServer()
	{
		return quoteServer;
	}

	public void setQuoteServer(String ip)
	{
		// Null is ignored; an empty string is stored.
		if (ip != null)
			quoteServer = ip;
	}

	/**
	 * Restarts the quote connection on the new host; false when that fails and the old host is
	 * kept.
	 */
	public boolean switchQuoteServer(String ip)
	{
		if (ip == null || ip.length() == 0)
			return false;
		String old = quoteServer;
		// The new host is stored before restartQuote is called; on failure the old host is stored
		// again and the quote connection restarted once more.
		quoteServer = ip;
		if (session.restartQuote())
			return true;
		quoteServer = old;
		// The result of this second restart is not checked; false is returned either way.
		session.restartQuote();
		return false;
	}

	public void showConnectSetting()
	{
		ConnectionSettingDialog d = new ConnectionSettingDialog(session.getFrame(), true);
		d.setLocationRelativeTo(session.getFrame());
		d.setVisible(true);
	}

	/** One control for the desktop, so the user layouts the dialog saves last the session. */
	public OverallLayoutControl getLayoutControl()
	{
		// Created on first use and then reused, so every caller shares one control.
		if (layoutControl == null)
			layoutControl = new OverallLayoutControl(desktop);
		return layoutControl;
	}

	public void showLayoutSetting(boolean modal)
	{
		OverallLayoutSettingDialog d = new OverallLayoutSettingDialog(getLayoutControl(), modal);
		d.setLocationRelativeTo(session.getFrame());
		d.setVisible(true);
	}
}
