/*
 * Shows extra account details in a resizable window whose content is an ACMorePane inside a scroll
 * pane. ACFrame drives it through showAccount, setTotals and clearPane, and each simply forwards
 * to the pane. When the pane throws a NullPointerException in showAccount or setTotals, its fields
 * are cleared rather than left half filled. Language switches update the footer and pass the index
 * on to the pane.
 */
package zennevio.bss.strade.frames;

import bss.update.v1.CltInfoMod;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.ACMorePane;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;

import javax.swing.JScrollPane;

import lordeTor.multiWindows.control.DragControl;

/** Frame that shows more account details
 */
public class ACMoreFrame extends StyledFrame
{
	public ACMoreFrame (
			DB db,
			int language)	{

		super ();

		this.setCloseable (true);
		this.setVisible (false);
		this.setHeaderVisible (true);
		this.setResizable (true);
		this.setSize(242,170);
		this.setTitleColors("更多" + Chi.acTITLE,
				UI.PLAIN,
				UI.HEADER2);
		this.setHeaderHeight(18);

		this.morePane = new ACMorePane (	db,
											language);

		JScrollPane scroll = UI.getScrollPane(this.morePane);

		// The DragControl is given the scroll pane, the component that fills this frame's content
		// area.
		dragControl = new DragControl(this);
		if (dragControl != null){
			dragControl.putListener(scroll);
		}

		this.setContentPane (scroll);
	}	
	
	/**
	 * Apply the client application font.
	 */
	@Override
	public final void applyFont (Font font) {
			
		this.setHeaderFont(font);
		this.morePane.applyFont(font);
	}

	/**
	 * language switch
	 */
	@Override
	public final void onIndexChanged (int index)	{

		switch (index)	{

			case 1 : // English
						this.setFooterText(
								"More " +
								Eng.acTITLE);
						break;

			case 2 : // Chinese
						this.setFooterText(
								"更多" +
								Chi.acTITLE);
						break;

			default :
						break;
		}

		// The pane receives the index even when it is neither 1 nor 2, although the footer then
		// stays unchanged.
		this.morePane.setLanguage(index);

	}

	/** Display amounts
	 * @param cash cash amount
	 * @param margin margin amount
	 */
	public final void setTotals (double cash, double margin)	{

		try	{

			this.morePane.showAmounts(cash,margin);

		} catch (NullPointerException n)	{

			this.morePane.clearFields();

		}
	}

	/** Shows Account information
	 * @param clientInfo
	 * @param type
	 * @param currentCurrency
	 */
	public final void showAccount (	CltInfoMod clientInfo,
									int type,
									int currentCurrency)	{

		// type is 0 for a cash account and 1 for a margin account, as ACFrame passes it.
		// currentCurrency is the index from that account's pane.
		try	{

			this.morePane.showClientInfo(
					clientInfo,
					type,
					currentCurrency);

		} catch (NullPointerException n)	{

			this.morePane.clearFields();
		}

	}

	/** clear setting
	 */
	public final void clearPane()	{

		this.morePane.clearFields();
	}

	private DragControl dragControl = null;
	private ACMorePane morePane;
}
