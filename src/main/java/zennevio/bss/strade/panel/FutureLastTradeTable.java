/*
 * Draws the pane's deals as centered labels and writes the user's row selection back into the
 * pane's selectedRow, skipping that while the pane is reordering keys.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import melrenex.object.client.FODeal;

class FutureLastTradeTable extends JTable
{
	private FutureLastTradePane pane;

	FutureLastTradeTable(FutureLastTradePane pane, TableModel tableModel)
	{
		super(tableModel);
		this.pane = pane;
	}

	/**
	 * The empty body drops keyboard input, so the selection changes only by mouse.
	 */
	public void processKeyEvent(KeyEvent e)
	{
		// Ignore all key events
	}

	public void valueChanged(ListSelectionEvent e)
	{
		try
		{
			super.valueChanged(e);
			if (pane.updating)
				return;
			pane.selectedRow = pane.table.getSelectedRow();
		}
		catch (NullPointerException ex)
		{
		}
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{

		FODeal deal;

		if ((deal = pane.getDeal(row)) == null)
			return null;

		// The model column is found by matching the view column's header against the pane's
		// current names, so moved columns still map correctly.
		int modelColumn = -1;
		for (int i = 0; i < pane.tableModel.getColumnCount(); i++)
		{
			if (pane.columnNames[i].equals(pane.table.getColumnName(column)))
			{
				modelColumn = i;
				break;
			}
		}
		if (modelColumn == -1)
			return null;

		Object cellValue;
		if ((cellValue = getModel().getValueAt(row, modelColumn)) == null)
			return null;

		CLabel render = new CLabel(cellValue.toString(), CLabel.CENTER, UI.TEXTCOLOR);
		// Description and confirmed columns use the pane's font in Chinese; the rest use the
		// English font.
		switch (modelColumn)
		{
			case 3:
			case 8:
				if (pane.language == 2)
				{
					render.setFont(pane.font);
				}
				else
					render.setFont(UI.engFont);
				break;
			default:
				render.setFont(UI.engFont);
		}
		render.setOpaque(true);

		if (modelColumn == 0)
			render.setToolTipText(FutureLastTradePane.formatDate(deal.created_time));

		if (modelColumn == 10 && pane.parentFrame != null)
		{
			render.setForeground(UI.BLUE2);
			if (pane.language == 2)
				render.setToolTipText(Chi.DOUBLECLICK + " 相關買賣盤");
			else
				render.setToolTipText(Eng.DOUBLECLICK + " Related Order");
		}

		// Selected-row colors take precedence over the confirmed or complete background.
		if (pane.selectedRow == row)
		{
			render.setBackground(UI.SELECTEDBG);
			render.setForeground(UI.SELECTEDFG);
		}
		else
		{
			if (deal.confirmed)
				render.setBackground(UI.CONFIRMED);
			else
				render.setBackground(UI.COMPLETE);
		}

		return render;

	}

}
