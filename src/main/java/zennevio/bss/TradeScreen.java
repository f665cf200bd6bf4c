/*
 * Declares what a trading window exposes to the rest of the program. This covers status, mode,
 * count and selection queries, the lifecycle calls open, close, refresh, reload, start and clear,
 * and quote updates. It also covers settings passed out through getSettings and back through
 * apply, and access to its Frame, EFOFrame and InstrumentInfoMap. Because it extends Commander,
 * every implementer is also an ActionListener carrying the Commander constants and go(String).
 */
package zennevio.bss;

import efo.EFOFrame;

import hk.com.symevel.login.client.ConnectionHandler;
import hk.com.symevel.quot.ams.SctyShort;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import omni.obj.client.InstrumentInfoMap;

/**
 * The abstract modifiers on this interface and its methods are implied by the language, so
 * removing them changes nothing.
 */
public abstract interface TradeScreen extends Commander {
    public abstract int getStatus();

    public abstract int getMode();

    public abstract int getCount();

    public abstract int getIndex();

    public abstract void refresh();

    public abstract void close();

    public abstract void open();

    public abstract void reload();

    public abstract void setItem(final int index, final String item);

    public abstract void setTitle(final String s);

    /**
     * Receives both halves of a quote in one call: the SctyShort record and the MyCell whose chg
     * slots and change fields go with it.
     */
    public abstract void updateQuote(final SctyShort ss, final MyCell mc);

    public abstract void showStatus(final String msg, final int type);

    public abstract void requestSecurities(final Collection codes, final int type);

    public abstract void showInfo(final String info);

    public abstract String getName();

    public abstract Frame getFrame();

    public abstract int getSelection();

    public abstract String getUser();

    public abstract boolean isVisible();

    public abstract void attachClient(final ConnectionHandler client);

    public abstract void setTab(final int index);

    public abstract boolean isConnected();

    public abstract int getCode();

    /**
     * Returns a raw HashMap, so entries are unchecked at compile time and callers must cast what
     * they read.
     */
    public abstract HashMap getSettings(final boolean forSave);

    public abstract void setFlag(final boolean flag);

    public abstract void setEnabled(final boolean flag);

    public abstract void apply(final Object setting);

    public abstract void save();

    public abstract void setLevel(final int level);

    public abstract EFOFrame getEfoFrame();

    public abstract InstrumentInfoMap getInstrumentMap();

    public abstract void setVisibleFlag(final boolean flag);

    public abstract void setNames(final String[] names);

    public abstract ArrayList<String> findList(final String s, final String s2);

    public abstract String resolve(final String s, final ArrayList<String> list);

    public abstract void clear();

    public abstract void setCaption(final String caption);

    public abstract void start();

    public abstract boolean isReady();
}
