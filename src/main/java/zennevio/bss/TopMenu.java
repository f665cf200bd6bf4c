/*
 * Builds the main window's menu bar of six menus, whose entries depend on the user type and the
 * trade system. Each entry is created with no text. It gets its command string from
 * Commander.COMMANDS and the shared commander as listener, and is recorded with its English and
 * Chinese labels in two parallel lists. setLanguage then sets every text from those lists, which
 * is why the constructor calls it last. getItem searches the same list for the entry that sends a
 * given command.
 */
package zennevio.bss;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the main window. Every item fires Commander.COMMANDS[constant] at the commander, the
 * same string the tool bars and panes send.
 */
public class TopMenu extends JMenuBar
{
	/**
	 * Shared listener: every entry made by item and check reports to it, so the menu bar itself
	 * handles no commands.
	 */
	private Commander commander;
	// label pairs (English, Chinese) of every menu and item, for setLanguage
	private ArrayList buttons = new ArrayList();
	/**
	 * Same index as buttons: labels.get(i)[0] is the English and [1] the Chinese text of
	 * buttons.get(i).
	 */
	private ArrayList labels = new ArrayList();
	/**
	 * Held so setQIconSelected and setTIconSelected can change the ticks later; the freeze check
	 * item is not held in a field.
	 */
	private JCheckBoxMenuItem qIcon;
	private JCheckBoxMenuItem tIcon;

	/**
	 * userType 2 (client) gets no staff items; tradeSystem 1 leaves out the futures items and 2
	 * the securities items.
	 */
	public TopMenu(Commander c, int userType, int tradeSystem, int lang)
	{
		commander = c;
		// Any tradeSystem other than 1 and 2, such as 0, keeps both the securities and the futures
		// entries. Any userType other than 2 also gets the staff entries.
		boolean staff = userType != 2;
		boolean sec = tradeSystem != 2;
		boolean fut = tradeSystem != 1;

		JMenu m = menu(Eng.topFile, Chi.topFile);
		if (sec)
		{
			item(m, Eng.topFile_SAVEONHAND, Chi.topFile_SAVEONHAND, Commander.SAVEONHANDS);
			item(m, Eng.topFile_SAVEORDER, Chi.topFile_SAVEORDER, Commander.SAVEORDERS);
			item(m, Eng.topFile_SAVETRADE, Chi.topFile_SAVETRADE, Commander.SAVETRADES);
			item(m, Eng.topFile_SAVETRADEHIS, Chi.topFile_SAVETRADEHIS, Commander.SAVETRADEHIS);
		}
		if (fut)
		{
			// The futures save entries reuse the labels of the securities order and trade entries,
			// so the " (F)" suffix is what tells them apart when both sets are shown.
			item(m, Eng.topFile_SAVEONHANDF + " (F)", Chi.topFile_SAVEONHANDF + " (F)", Commander.SAVEONHANDF);
			item(m, Eng.topFile_SAVEORDER + " (F)", Chi.topFile_SAVEORDER + " (F)", Commander.SAVEORDERF);
			item(m, Eng.topFile_SAVETRADE + " (F)", Chi.topFile_SAVETRADE + " (F)", Commander.SAVETRADEF);
		}

		m = menu(Eng.topS, Chi.topS);
		item(m, Eng.topS_RECONNECT, Chi.topS_RECONNECT, Commander.RECONNECT);
		item(m, Eng.topS_SENSOR, Chi.topS_SENSOR, Commander.SENSOR);
		item(m, Eng.LOCKSCREEN, Chi.LOCKSCREEN, Commander.LOCKSCREEN);
		item(m, Eng.topCS_LOGINLOG, Chi.topCS_LOGINLOG, Commander.LOGINLOG);
		if (staff)
		{
			item(m, Eng.topS_RECOVEROAPI, Chi.topS_RECOVEROAPI, Commander.RECOVEROAPI);
			item(m, Eng.topS_RECOVERSEC, Chi.topS_RECOVERSEC, Commander.RECOVERSEC);
			item(m, Eng.topS_CROSSBROKER, Chi.topS_CROSSBROKER, Commander.SETCROSSBROKER);
			// The two reload entries share one label and differ only by the securities or futures
			// word in brackets.
			item(m, Eng.topS_RELOAD + " (" + Eng.topS_SEC + ")", Chi.topS_RELOAD + " (" + Chi.topS_SEC + ")", Commander.RELOADSEC);
			item(m, Eng.topS_RELOAD + " (" + Eng.topS_FUT + ")", Chi.topS_RELOAD + " (" + Chi.topS_FUT + ")", Commander.RELOADFUT);
			item(m, Eng.topS_RECAL, Chi.topS_RECAL, Commander.RECAL);
			item(m, "CTF", "CTF", Commander.CTF);
		}
		item(m, Eng.topS_EXIT, Chi.topS_EXIT, Commander.EXIT);

		m = menu(Eng.topD, Chi.topD);
		if (sec)
		{
			item(m, Eng.omTITLE, Chi.omTITLE, Commander.ORDERMON);
			item(m, Eng.tmTITLE, Chi.tmTITLE, Commander.TRADEMON);
			item(m, Eng.onTITLE, Chi.onTITLE, Commander.ONHAND);
			item(m, Eng.topD_OHIS, Chi.topD_OHIS, Commander.OHIS);
			item(m, Eng.topD_UNSETTLE, Chi.topD_UNSETTLE, Commander.UNSETTLE);
		}
		item(m, Eng.acTITLE, Chi.acTITLE, Commander.ACCINFO);
		if (fut)
		{
			item(m, Eng.fmTITLE, Chi.fmTITLE, Commander.ORDERFO);
			item(m, Eng.topD_FUTURES + " " + Eng.topD_TRADE, Chi.topD_FUTURES + " " + Chi.topD_TRADE, Commander.TRADEFO);
			item(m, Eng.topD_FHIS, Chi.topD_FHIS, Commander.FHIS);
			item(m, Eng.topD_FDHIS, Chi.topD_FDHIS, Commander.FDHIS);
			item(m, Eng.futureOrderHis, Chi.futureOrderHis, Commander.FUTUREORDERHIS);
			item(m, Eng.FUTUREGM, Chi.FUTUREGM, Commander.FUTUREGM);
			item(m, Eng.topD_QUOTEFO, Chi.topD_QUOTEFO, Commander.QUOTEFO);
			item(m, Eng.topD_PRICEDEPTH, Chi.topD_PRICEDEPTH, Commander.PRICEDEPTH);
			item(m, Eng.ftlTITLE, Chi.ftlTITLE, Commander.TRADEFL);
			item(m, Eng.topD_FUTURES + " " + Eng.topT_MSGHIS, Chi.topD_FUTURES + " " + Chi.topT_MSGHIS, Commander.GENMSGHISFO);
		}
		item(m, Eng.topD_MSG, Chi.topD_MSG, Commander.MSGHIS);
		// quote screens (the quote manager opens them)
		m.addSeparator();
		item(m, Eng.topD_INDEX, Chi.topD_INDEX, Commander.INDEX);
		item(m, Eng.topD_GRAPHIC, Chi.topD_GRAPHIC, Commander.GRAPHIC);
		item(m, Eng.topD_SYNMON, Chi.topD_SYNMON, Commander.SYNMON);
		item(m, Eng.topD_SYNMON2, Chi.topD_SYNMON2, Commander.SYNMON2);
		item(m, Eng.topD_TOP, Chi.topD_TOP, Commander.TOP20);
		item(m, Eng.topD_NEWS, Chi.topD_NEWS, Commander.NEWS);
		item(m, Eng.topD_NMODE, Chi.topD_NMODE, Commander.RELATEDNEWS);
		item(m, Eng.topD_TT, Chi.topD_TT, Commander.TT);
		item(m, Eng.topD_AH, Chi.topD_AH, Commander.AH);
		item(m, Eng.topD_INDUSTRY, Chi.topD_INDUSTRY, Commander.INDUSTRY);
		item(m, Eng.topD_BROKERMON, Chi.topD_BROKERMON, Commander.BROKERMON);
		item(m, Eng.topD_FOREX, Chi.topD_FOREX, Commander.FOREX);

		m = menu(Eng.topT, Chi.topT);
		if (sec)
		{
			item(m, Eng.tradeTITLE, Chi.tradeTITLE, Commander.ENTRYORDER);
			item(m, Eng.topT_ODDLOT, Chi.topT_ODDLOT, Commander.ODDLOT);
			item(m, Eng.topT_PREOPEN, Chi.topT_PREOPEN, Commander.PREOPEN);
			item(m, Eng.topT_PRESETORDER, Chi.topT_PRESETORDER, Commander.PRESETORDER);
			item(m, Eng.topT_AUTOMON, Chi.topT_AUTOMON, Commander.AUTOMON);
			item(m, Eng.topT_PRECLT, Chi.topT_PRECLT, Commander.PRECLT);
			item(m, Eng.topT_READFILE, Chi.topT_READFILE, Commander.READFILE);
			item(m, Eng.KEYSET, Chi.KEYSET, Commander.KEYSET);
		}
		if (fut)
		{
			item(m, Eng.topD_FUTURES + " " + Eng.tradeTITLE, Chi.topD_FUTURES + " " + Chi.tradeTITLE, Commander.ENTRYFO);
			item(m, Eng.topT_QUOTEREQFO, Chi.topT_QUOTEREQFO, Commander.QUOTEREQFO);
			item(m, "Futures TMC", "期指TMC", Commander.TMC);
		}
		item(m, Eng.topT_DEPOSIT, Chi.topT_DEPOSIT, Commander.DEPOSIT);
		// MSGHIS also sits in the data menu and both entries send the same string; getItem returns
		// the data menu one because it was kept first.
		item(m, Eng.topT_MSGHIS, Chi.topT_MSGHIS, Commander.MSGHIS);
		item(m, Eng.topT_TPWD, Chi.topT_TPWD, Commander.TRADINGPASSWORD);
		item(m, Eng.topT_LPWD, Chi.topT_LPWD, Commander.LOGINPASSWORD);
		item(m, Eng.topT_FREEINFO, Chi.topT_FREEINFO, Commander.FREEINFO);
		if (staff)
		{
			item(m, Eng.topT_MANUALMON, Chi.topT_MANUALMON, Commander.MANUALMON);
			item(m, Eng.topT_DEFICITMON, Chi.topT_DEFICITMON, Commander.DEFICIT);
			item(m, Eng.topT_MARGINCALL, Chi.topT_MARGINCALL, Commander.MARGINCALL);
			item(m, Eng.topT_MARGINCALLSEC, Chi.topT_MARGINCALLSEC, Commander.MARGINCALLSEC);
			item(m, Eng.topT_LARGETRXAMT, Chi.topT_LARGETRXAMT, Commander.LARGETRXAMT);
			item(m, "Program Trade (EFO)", "程式交易 (EFO)", Commander.PTRADE);
			item(m, Eng.comTITLE, Chi.comTITLE, Commander.COMMENT);
			item(m, Eng.topT_SAVETRADE, Chi.topT_SAVETRADE, Commander.SAVETRADE);
		}
		// The returned check items are kept so their ticks can be set from outside after
		// construction.
		qIcon = check(m, Eng.topT_QICON, Chi.topT_QICON, Commander.QICON);
		tIcon = check(m, Eng.topT_TICON, Chi.topT_TICON, Commander.TICON);
		check(m, Eng.topT_FREEZE, Chi.topT_FREEZE, Commander.FREEZE);

		m = menu(Eng.topF, Chi.topF);
		item(m, Eng.topF_SIZE + " 800x600", Chi.topF_SIZE + " 800x600", Commander.ENTER800);
		item(m, Eng.topF_SIZE + " 1024x768", Chi.topF_SIZE + " 1024x768", Commander.ENTER1024);
		item(m, Eng.topF_FONTSIZE, Chi.topF_FONTSIZE, Commander.FONTSIZE);
		item(m, Eng.topF_LANG, Chi.topF_LANG, Commander.LANGUAGE);
		item(m, Eng.topF_COLOR, Chi.topF_COLOR, Commander.COLOR);
		item(m, Eng.topF_LAYOUT, Chi.topF_LAYOUT, Commander.LAYOUT);

		m = menu(Eng.topH, Chi.topH);
		item(m, Eng.topH_USERCOMMENT, Chi.topH_USERCOMMENT, Commander.USERCOMMENT);
		item(m, Eng.topCS_PAYMENT, Chi.topCS_PAYMENT, Commander.PAYMENT);
		item(m, Eng.topH_DISCLAIM, Chi.topH_DISCLAIM, Commander.DISCLAIM);

		// Every entry was created without text, so this call gives all of them their first labels.
		setLanguage(lang);
	}

	/**
	 * Menus go onto the bar in call order, so the order of the menu calls in the constructor is
	 * the left-to-right order of the bar.
	 */
	private JMenu menu(String eng, String chi)
	{
		JMenu m = new JMenu();
		add(m);
		keep(m, eng, chi);
		return m;
	}

	private JMenuItem item(JMenu m, String eng, String chi, int command)
	{
		JMenuItem i = new JMenuItem();
		// The command constant is an index into Commander.COMMANDS; a constant outside the array
		// throws here while the menu is still being built.
		i.setActionCommand(Commander.COMMANDS[command]);
		i.addActionListener(commander);
		m.add(i);
		keep(i, eng, chi);
		return i;
	}

	private JCheckBoxMenuItem check(JMenu m, String eng, String chi, int command)
	{
		JCheckBoxMenuItem i = new JCheckBoxMenuItem();
		i.setActionCommand(Commander.COMMANDS[command]);
		i.addActionListener(commander);
		m.add(i);
		keep(i, eng, chi);
		return i;
	}

	/**
	 * Adds to both lists together, keeping the index pairing that setLanguage and getItem rely on.
	 */
	private void keep(AbstractButton b, String eng, String chi)
	{
		buttons.add(b);
		labels.add(new String[] { eng, chi });
	}

	/**
	 * 1 English, 2 Chinese (UI.ENGLISH, UI.CHINESE).
	 */
	public void setLanguage(int lang)
	{
		// Only UI.CHINESE picks the Chinese label; every other value falls back to English.
		for (int i = 0; i < buttons.size(); i++)
			((AbstractButton) buttons.get(i)).setText(((String[]) labels.get(i))[lang == UI.CHINESE ? 1 : 0]);
	}

	public void setQIconSelected(boolean b)
	{
		// setSelected changes the tick only. Swing sends no action event for it, so the commander
		// gets no command from this call.
		qIcon.setSelected(b);
	}

	public void setTIconSelected(boolean b)
	{
		tIcon.setSelected(b);
	}

	/**
	 * The menu item that fires the given command, or null.
	 */
	public JMenuItem getItem(int command)
	{
		// Linear search in creation order, so the first entry sending the command wins; a command
		// no entry sends gives null.
		for (int i = 0; i < buttons.size(); i++)
		{
			AbstractButton b = (AbstractButton) buttons.get(i);
			// JMenu extends JMenuItem, and a button with no action command set reports its text
			// instead. Menus are skipped so that a menu label cannot match a command string.
			if (b instanceof JMenuItem && !(b instanceof JMenu) && Commander.COMMANDS[command].equals(b.getActionCommand()))
				return (JMenuItem) b;
		}
		return null;
	}
}
