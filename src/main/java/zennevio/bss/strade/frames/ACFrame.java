/*
 * Shows one client's cash, margin and future accounts in a three-tab window, with tab 0 for cash,
 * 1 for margin and 2 for future, each pane wrapped in its own scroll pane. showCashAccount and
 * showMarginAccount store the client, fill the matching pane and the ACMoreFrame, enable only that
 * tab and clear the other pane. stateChanged records the selected tab in currentTab and routes the
 * choice to the OnHandFrame, the DB and the more frame. actionPerformed uses currentTab to decide
 * which pane handles a "currency" command. The shared state is clientInfo, the totals from
 * setTotals and futureSelected, which keeps the view on the future tab.
 */
package zennevio.bss.strade.frames;

import bss.update.v1.CltInfoMod;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.ACPane;
import zennevio.bss.strade.panel.FutureACPane;
import zennevio.bss.tools.StyledFrame;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Account Window
 */
public class ACFrame
extends StyledFrame
implements  ActionListener,
			ChangeListener
{

	/**
	 * mode is handed to all three panes and checked again in setStatusLabels. A startMode of 2
	 * opens the window on the future tab.
	 */
	public ACFrame (	OnHandFrame onHand,
						int mode,
						DB db,
						ACMoreFrame more,
						int startMode)	{

		super();

		this.mode = mode;
		this.startMode = startMode;

		this.setCloseable (true);
		this.setVisible (false);
		this.setResizable (true);
		this.setHeaderVisible (true);
		this.setHeaderHeight (18);
		this.setSize (222,180);
		this.setTitleColors(
				Chi.acTITLE,
				UI.PLAIN,
				UI.HEADER2);

		// create panes and add listeners
		cashPane = new ACPane (mode,0);
		cashPane.addListener (this);

		marginPane = new ACPane (mode,1);
		marginPane.addListener (this);

		futurePane = new FutureACPane (mode);
		futurePane.addAddButtonListener (this);

		JScrollPane futureScrollPane = UI.getScrollPane(futurePane);
		JScrollPane cashScrollPane = UI.getScrollPane(cashPane);
		JScrollPane marginScrollPane = UI.getScrollPane(marginPane);

		// create tabs for each pane
		tabbedPane = new JTabbedPane ();
		// The listener is registered before the tabs are added, so selection changes made in this
		// constructor reach stateChanged while onHandFrame, db and moreFrame are still null. That
		// method's null checks cover this case.
		tabbedPane.addChangeListener(this);
		tabbedPane.add(cashScrollPane,0);
		tabbedPane.setTitleAt(0,"Cash");
		tabbedPane.add(marginScrollPane,1);
		tabbedPane.setTitleAt(1,"Margin");
		tabbedPane.add(futureScrollPane,2);
		tabbedPane.setTitleAt(2,"Future");

		// initialize with Future Account if required
		if (this.startMode == 2) {
			// This runs before onHandFrame is assigned, so only futureSelected and the tab
			// selection take effect here.
			this.setFutureSelected(true);
		}

		// add
		this.getContentPane().add(tabbedPane);

		// get tools
		this.onHandFrame = onHand;
		this.db = db;
		this.moreFrame = more;
	}

	/**
	 * Apply the client application font.
	 */
	@Override
	public final void applyFont(Font font)	{

		this.setHeaderFont(font);
		this.cashPane.applyFont(font);
		this.marginPane.applyFont(font);
		this.futurePane.applyFont(font);
		this.tabbedPane.setFont(font);
	}

	/**
	 * language switch
	 */
	@Override
	public final void onIndexChanged (int index)	{
		// For any index other than 1 or 2, the footer and tab titles stay unchanged, but the index
		// is still passed to all three panes below.
		switch (index)	{

			case 1 :	// English
				this.setFooterText(Eng.acTITLE);
				this.tabbedPane.setTitleAt(
						0,
						Eng.acCASH);
				this.tabbedPane.setTitleAt(
						1,
						Eng.acMARG);
				this.tabbedPane.setTitleAt(
						2,
						Eng.acFUTR);
				break;

			case 2 :	// Chinese
				this.setFooterText(Chi.acTITLE);
				this.tabbedPane.setTitleAt(
						0,
						Chi.CASH);
				this.tabbedPane.setTitleAt(
						1,
						Chi.MARG);
				this.tabbedPane.setTitleAt(
						2,
						Chi.FUTR);
				break;

		default :
			break;
		}

		this.cashPane.setLanguage(index);
		this.marginPane.setLanguage(index);
		this.futurePane.setLanguage(index);
	}

	/** Set Cash and Margin totals
	 * @param cash
	 * @param margin
	 */
	public final void setTotals (double cash, double margin)	{

		// The values are kept so that stateChanged can push them to the more frame again when the
		// user returns to the cash or margin tab. Any exception is ignored.
		try	{
			cashValue = cash;
			marginValue = margin;
			if (moreFrame != null)	{
				moreFrame.setTotals(cashValue,marginValue);
			}
		} catch (NullPointerException n)	{}
		catch (Exception e)	{
		}
	}

	/** Set Cash Account View
	 * @param clientInfo
	 */
	public final void showCashAccount (CltInfoMod clientInfo)	{

		try	{

			// The more pane is cleared first so that details of the previous client don't remain
			// if a later step fails.
			if (moreFrame != null)	{
				moreFrame.clearPane();
			}

			this.clientInfo = clientInfo;

			if (cashPane != null)	{
				cashPane.setClientInfo(clientInfo);
			}

			if (moreFrame != null)	{
				moreFrame.showAccount(
						clientInfo,
						0,
						cashPane.getCurrencyIndex());
			}

			// A client is shown as either a cash or a margin account. The other tab is disabled
			// here, and its pane is cleared at the end of the method.
			tabbedPane.setEnabledAt(1,false);
			tabbedPane.setEnabledAt(0,true);

			// While the future account is selected, the view stays on tab 2 even when a new cash
			// client arrives.
			if (this.futureSelected)	{
				tabbedPane.setSelectedIndex(2);
				if (onHandFrame != null){
    				onHandFrame.setFutureMode(true);
    			}
			}   else    {
    				tabbedPane.setSelectedIndex(0);
			}

			marginPane.clearClient();

		} catch (ClassCastException c)	{
		} catch (NullPointerException n)	{
			// A NullPointerException at any step falls back to clearing the cash pane and the more
			// pane. A ClassCastException is ignored, leaving the view as far as it got.
			this.resetCash();
		}
	}

	/** Set Margin Account View
	 * @param clientInfo
	 */
	public final void showMarginAccount (CltInfoMod clientInfo)	{

		// Mirrors showCashAccount with the tabs swapped: margin is tab 1 and is passed to the more
		// frame as type 1.
		try	{

			if (moreFrame != null)	{
				moreFrame.clearPane();
			}

			this.clientInfo = clientInfo;

			if (marginPane != null)	{
				marginPane.setClientInfo(clientInfo);
			}

			if (moreFrame != null)	{
				moreFrame.showAccount(clientInfo,
						1,
						marginPane.getCurrencyIndex());
			}

			tabbedPane.setEnabledAt(0,false);
			tabbedPane.setEnabledAt(1,true);

			if (this.futureSelected)	{
				tabbedPane.setSelectedIndex(2);
				if (onHandFrame != null){
    				onHandFrame.setFutureMode(true);
    			}
			}	else	{
    			tabbedPane.setSelectedIndex(1);
			}

			cashPane.clearClient();

		} catch (ClassCastException c)	{
		} catch (NullPointerException n)	{
			this.resetMargin();
		}

	}

	/** Set Future Account and View
	 * @param clientInfo
	 */
	public final void showFutureAccount (CltInfoMod clientInfo)	{

		try	{

			// The future pane is filled independently of the cash and margin tab enabling. A
			// NullPointerException empties it.
			this.futurePane.showCltInfo(clientInfo);

		} catch (NullPointerException n)	{

			this.futurePane.clear();
		}
	}

	/** Get and Show Future Account Raw
	 * @param obj Object acting as the raw account
	 */
	public final void showFutureRaw (Object obj)	{

		try	{

			this.futurePane.showBalance(obj);

		} catch (NullPointerException n)	{

			this.futurePane.clear();
		}
	}

	/** reset current cash pane and more pane
	 */
	public final void resetCash()	{

		this.cashPane.clearClient();
		this.moreFrame.clearPane();
	}

	/** Reset current margin pane and more pane
	 */
	public final void resetMargin()	{

		this.marginPane.clearClient();
		this.moreFrame.clearPane();
	}

	/** reset current future pane
	 */
	public final void resetFuture()	{

		this.futurePane.clear();
	}

	/** Action Listeners
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed (ActionEvent e)	{

		// "more" asks the DB to show the more window. For "currency", currentTab picks the pane:
		// with a non-negative currency index, the pane refreshes its balances, the more frame
		// redisplays with type 0 or 1, and the index becomes the OnHandFrame mode. On the future
		// tab (2), nothing happens.
		if (e.getActionCommand().equals("more"))	{

			db.showACMore(true);

		}   else if (e.getActionCommand().equals("currency"))   {

			if (currentTab == 1)  {

				if (marginPane.getCurrencyIndex() >= 0) {

					if (marginPane != null)   {
						marginPane.refreshBalances();
					}

					if (moreFrame != null)    {
						moreFrame.showAccount(
								clientInfo,
								1,
								marginPane.getCurrencyIndex());
					}

					if (onHandFrame != null)  {
						onHandFrame.setMode(marginPane.getCurrencyIndex());
					}

				}

			}   else if (currentTab == 0)   {

				if (cashPane.getCurrencyIndex() >= 0)   {

					if (cashPane != null)   {
						cashPane.refreshBalances();
					}

					if (moreFrame != null)  {
						moreFrame.showAccount(
								clientInfo,
								0,
								cashPane.getCurrencyIndex());
					}

					if (onHandFrame != null)  {
						onHandFrame.setMode(cashPane.getCurrencyIndex());
					}

				}

			}
		}
	}

	/** Selected Future Account and View
	 * @param selected
	 */
	public final void setFutureSelected (boolean selected)	{
		// automatically switch tab

		if (onHandFrame != null)	{
			// The OnHandFrame is told first. The tab switch that follows fires stateChanged, which
			// sets future mode again: true for tab 2, false for tab 0.
			onHandFrame.setFutureMode(selected);
		}

		futureSelected = selected;
		if (futureSelected)	{
			tabbedPane.setSelectedIndex(2);
		}	else	{
			tabbedPane.setSelectedIndex(0);
		}
	}

	/** Tab changes
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(ChangeEvent arg0) {

		// currentTab is updated only here, and actionPerformed relies on it.
		currentTab = tabbedPane.getSelectedIndex();

		if (currentTab == 2)	{
		//Future Selected

			if (onHandFrame != null)	{
				onHandFrame.setFutureMode(true);
			}

			// On the future tab, the more window is hidden and cleared. The DB is told entry pane
			// 1, while the cash and margin tabs report 0.
			if (moreFrame != null)	{
				db.showACMore(false);
			}

			if (db != null)    {
				db.setEntrySelectedPane(1);
			}

			if (moreFrame != null)	{
				moreFrame.clearPane();
			}

		}   else if (currentTab == 1)	{
		//Margin Selected

			if (onHandFrame != null)	{
				onHandFrame.setFutureMode(false);
				if (marginPane.getCurrencyIndex() >= 0) {
					onHandFrame.setMode(marginPane.getCurrencyIndex());
				}
			}

			if (moreFrame != null)	{
				// With no client stored yet, the more frame is cleared rather than left showing
				// old details. With a client, the totals saved by setTotals are shown again.
				if (clientInfo != null)	{

					if (marginPane.getCurrencyIndex() >= 0)	{
						moreFrame.showAccount(
								clientInfo,
								1,
								marginPane.getCurrencyIndex());
					}
					moreFrame.setTotals(cashValue,marginValue);
				}	else	{
					moreFrame.clearPane();
				}
			}

			if (db != null)    {
				db.setEntrySelectedPane(0);
			}

		}	else	{
		//cash Selected

			if (onHandFrame != null)	{
				onHandFrame.setFutureMode(false);
				if (cashPane.getCurrencyIndex() >= 0)   {
					onHandFrame.setMode(cashPane.getCurrencyIndex());
				}
			}

			if (moreFrame != null)	{

				if (clientInfo != null)	{

					if (cashPane.getCurrencyIndex() >= 0)   {
						moreFrame.showAccount(
								clientInfo,
								0,
								cashPane.getCurrencyIndex());
					}
					moreFrame.setTotals(cashValue,marginValue);

				}	else	{

					moreFrame.clearPane();
				}
			}

			if (db != null)    {
				db.setEntrySelectedPane(0);
			}
		}

		if (cashPane != null)	{
			int cPaneWidth = getWidth();
		}

		if (marginPane != null)	{
			int mPaneWidth = getWidth();
		}		
	}

	/** set the tab manually by program not user
	 * @param tab
	 */
	public final void selectTab (int tab)	{
		// This goes through the same routing as a user click, because a change of the selected
		// index fires stateChanged.
		if (this.tabbedPane != null)	{
			this.tabbedPane.setSelectedIndex(tab);
		}
	}
	
	/** Resets the currency lists of the margin and cash panes
	 */
	public final void refreshPanes(){
		// Both resets share one try block, so an exception from the margin pane also skips the
		// cash pane. Such exceptions are ignored.
		try{
			if(this.marginPane != null)
				this.marginPane.resetCurrency();
			if(this.cashPane != null)
				this.cashPane.resetCurrency();
		}catch(Exception ex){
			//do nothing
		}
	}
	
	/**
	 * Only the cash and margin panes receive the value; the future pane is unchanged.
	 */
	public final void setScale(float fScale){		
		this.cashPane.setExchangeRate(fScale);
		this.marginPane.setExchangeRate(fScale);		
	}

	public final void setStatusLabels(String[] sts){
		// With mode 2, no pane gets a status panel. Otherwise each pane gets a separate panel from
		// its own call, because a Swing component can belong to only one container.
		if (mode == 2){
			return;
		}		
		if (this.cashPane != null){
			this.cashPane.setExtraPanel(this.createStatusPanel(sts));
		}		
		if (this.marginPane != null){
			this.marginPane.setExtraPanel(this.createStatusPanel(sts));
		}		
		if (this.futurePane != null){
			this.futurePane.setExtraPanel(this.createStatusPanel(sts));
		}
	}

	/**
	 * Builds a right-aligned row of coloured labels from the three status strings. A null array
	 * yields a panel holding one blank label.
	 */
	private static JPanel createStatusPanel(String[] sts) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT,2,0));
		try {
			Color bgColor = UI.PANELBG;
			Color textColor = UI.TEXTCOLOR;

			JLabel gdLabel = new JLabel(" GD ",SwingConstants.CENTER);
			JLabel ecLabel = new JLabel(" EC ",SwingConstants.CENTER);
			JLabel clLabel = new JLabel(" CL ",SwingConstants.CENTER);

			gdLabel.setBackground(new Color(0,115,57));
			ecLabel.setBackground(Color.cyan.darker().darker());
			clLabel.setBackground(new Color(221,99,0));

			gdLabel.setForeground(Color.white);
			ecLabel.setForeground(Color.white);
			clLabel.setForeground(Color.white);

			gdLabel.setFont(UI.PLAIN12ENG);
			ecLabel.setFont(UI.PLAIN12ENG);
			clLabel.setFont(UI.PLAIN12ENG);

			gdLabel.setOpaque(true);
			ecLabel.setOpaque(true);
			clLabel.setOpaque(true);

			// Example: {"Y","N","2"} adds EC, skips GD, and shows the class label as " CL2 ". An
			// array with fewer than three entries throws after the earlier labels are added, and
			// that partial panel is still returned.
			if (sts != null){
				if (sts[0].equals("Y")){
					//EC
					panel.add(ecLabel);
				}
				if (sts[1].equals("Y")){
					//GD
					panel.add(gdLabel);
				}
				if (!sts[2].equals("0")){
					//class
					clLabel.setText(" CL" + sts[2] + " ");
					panel.add(clLabel);
				}
			}	else	{
				panel.add(new JLabel(" "));
			}

		} catch (Exception ex) {
			//do nothing here
		}
		return panel;
	}

	/**
	 * Set only by setFutureSelected. While true, showCashAccount and showMarginAccount keep tab 2
	 * selected.
	 */
	private boolean futureSelected = false;
	private DB db = null;
	private JTabbedPane tabbedPane;

	/**
	 * 0 for cash, 1 for margin, 2 for future, mirroring the tabbed pane's selection.
	 */
	private int currentTab = 0;
	private ACPane cashPane;
	private ACPane marginPane;
	private FutureACPane futurePane;	

	/**
	 * The last totals given to setTotals, shown again by stateChanged on the cash and margin tabs.
	 */
	private double cashValue = 0.0;
	private double marginValue = 0.0;

	private OnHandFrame onHandFrame;
	private ACMoreFrame moreFrame;

	private int mode = 0;
	private int startMode = 0;

	/**
	 * The client last shown through showCashAccount or showMarginAccount. It is null until then,
	 * and stateChanged then clears the more frame instead of showing it.
	 */
	private CltInfoMod clientInfo = null;
}
