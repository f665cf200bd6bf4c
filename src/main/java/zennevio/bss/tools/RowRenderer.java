/*
 * Paints every cell of a table row with a colour picked by a per-row integer code, then lets the
 * default renderer draw the value.
 */
package zennevio.bss.tools;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RowRenderer extends DefaultTableCellRenderer {
	/**
	 * Never assigned in this class, so rows render white until it is filled. It needs one Integer
	 * per table row.
	 */
	private Vector rowColors;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		int numRows = rowColors == null ? 0 : rowColors.size();

		// Set the color whether selected or not.
		setOpaque(true);
		// A null list gives -1, which falls to the default white. Codes 0 to 6 each pick a fixed
		// background, with 5 also white, and the foreground is black in every case.
		int rowColor = rowColors == null ? -1 : ((Integer) rowColors.elementAt (row)).intValue ();
		switch(rowColor){
		case 0:
			setBackground(Color.yellow.brighter());
			setForeground(Color.black);
			break;
		case 1:
			setBackground(new Color(170,165,165));
			setForeground(Color.black);
			break;
		case 2:
			setBackground(new Color(100,200,220));
			setForeground(Color.black);
			break;
		case 3:
			setBackground(new Color(255,50,50));
			setForeground(Color.black);
			break;
		case 4:
			setBackground(new Color(114,225,100));
			setForeground(Color.black);
			break;
		case 5:
			setBackground(Color.white);
			setForeground(Color.black);
			break;
		case 6:
			setBackground(Color.green.brighter().brighter());
			setForeground(Color.black);
			break;
		default:
			setBackground (Color.white);
			setForeground(Color.black);
			break;
		}
			
		// setBackground and setForeground on this renderer store its unselected colours, which
		// this call then applies, so the row colour shows on unselected cells.
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	}

}
