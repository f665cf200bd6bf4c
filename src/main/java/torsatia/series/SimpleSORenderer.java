/*
 * Renders order and price table cells through one reused JLabel whose font and colours depend on a
 * mode fixed at construction. So and PriceCell values show a premium with its demand, either as
 * two HTML lines or as "premium (demand)"; String values are styled per mode, with highlighting
 * for values in a caller-supplied set; anything else gets plain striped defaults. Fonts are
 * rebuilt on each call from the table's font size, so cells follow the table font.
 */
package torsatia.series;

import torsatia.HUI;
import torsatia.filter.PriceCell;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import omni.obj.client.So;

public class SimpleSORenderer extends DefaultTableCellRenderer {
	/**
	 * Modes 1 to 4 pick text colours for price cells (red, blue, bid, ask), 5 a banner style and 6
	 * a Chinese font; modes 3 and 4 start bold. This form turns on HTML text and the large font.
	 */
	public SimpleSORenderer(int mode) {
		new JButton("X");
		this.htmlMode = true;
		this.largeFont = true;
		this.evenColor = HUI.TABLEBACK1;
		this.oddColor = HUI.TABLEBACK2;
		new Color(244, 157, 77);
		this.highlightColor = new Color(246, 110, 0);
		this.highlightSet = new HashSet();

		this.mode = mode;

		this.label.setHorizontalAlignment(JLabel.CENTER);
		this.label.setVerticalAlignment(1);
		if ((mode == 3) || (mode == 4)) {
			this.label.setFont(HUI.BOLD11ENG);
		} else {
			this.label.setFont(HUI.PLAIN11ENG);
		}

		this.label.setOpaque(true);
	}

	/**
	 * Same as the one-argument form but lets the caller turn off two-line HTML text and the large
	 * font; without the large font every mode starts with the 10-point plain font.
	 */
	public SimpleSORenderer(int mode, boolean hMode, boolean lFont) {
		new JButton("X");
		this.htmlMode = true;
		this.largeFont = true;
		this.evenColor = HUI.TABLEBACK1;
		this.oddColor = HUI.TABLEBACK2;
		new Color(244, 157, 77);
		this.highlightColor = new Color(246, 110, 0);
		this.highlightSet = new HashSet();

		this.htmlMode = hMode;
		this.largeFont = lFont;
		this.mode = mode;

		this.label.setHorizontalAlignment(JLabel.CENTER);
		this.label.setVerticalAlignment(1);
		if ((mode == 3) || (mode == 4)) {
			if (this.largeFont)
				this.label.setFont(HUI.BOLD11ENG);
			else
				this.label.setFont(HUI.PLAIN10ENG);
		} else if (this.largeFont)
			this.label.setFont(HUI.PLAIN11ENG);
		else {
			this.label.setFont(HUI.PLAIN10ENG);
		}

		this.label.setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Built per call from the table font size: with size 12, boldFont and plainFont are 12
		// points and smFont is 11.
		Font boldFont = new Font("Arial", Font.BOLD, table.getFont().getSize());
		Font plainFont = new Font("Arial", Font.PLAIN, table.getFont()
				.getSize());
		Font chiFont = new Font(HUI.chiFontName, Font.PLAIN, table.getFont()
				.getSize());
		Font smFont = new Font("Arial", Font.PLAIN, table.getFont().getSize() - 1);

		// With largeFont the price is bold at the table size, otherwise plain one point smaller.
		if ((value instanceof So) || (value instanceof PriceCell)) {
			if (this.largeFont)
				this.label.setFont(boldFont);
			else {
				this.label.setFont(smFont);
			}
			if (this.mode == 1) {
				this.label.setForeground(Color.red);
			} else if (this.mode == 2) {
				this.label.setForeground(Color.blue);
			} else if (this.mode == 3) {
				this.label.setForeground(HUI.BIDFONT);
			} else if (this.mode == 4) {
				this.label.setForeground(HUI.ASKFONT);
			} else {
				this.label.setForeground(HUI.TABLEFONT);
			}
			if ((value instanceof So)) {
				JLabel cellLabel = this.label;
				So so = (So) value;
				String str = "";
				String txt1 = "";

				if (so != null) {
					// extreme values mark an at-best order without a price
					if ((so.premium == 2147483647)
							|| (so.premium == -2147483648)) {
						txt1 = "A.O.";
					} else {
						txt1 = "" + so.premium;
					}

					// A demand of zero blanks the whole cell, price included. Example: premium 125
					// and demand 10 give "125" over "10" in HTML mode, or "125 (10)" otherwise.
					if (so.demand == 0)
						str = "";
					else if (this.htmlMode)
						str = "<html><body><center>" + txt1 + "<br>"
								+ so.demand + "</center></body></html>";
					else
						str = txt1 + " (" + so.demand + ")";
				}
				cellLabel.setText(str);
			} else {
				JLabel cellLabel = this.label;
				PriceCell priceCell = (PriceCell) value;
				String str = "";
				String txt1 = "";

				if (priceCell != null) {
					if ((priceCell.premium == 2147483647)
							|| (priceCell.premium == -2147483648)) {
						txt1 = "A.O.";
					} else {
						txt1 = "" + priceCell.premium;
					}

					if (priceCell.demand == 0)
						str = "";
					else if (this.htmlMode)
						str = "<html><body><center>" + txt1 + "<br>"
								+ priceCell.demand + "</center></body></html>";
					else
						str = txt1 + " (" + priceCell.demand + ")";
				}
				cellLabel.setText(str);
			}

			// These stripes use the fixed table colours; the ones set through setBackgroundColors
			// apply only to String cells in the default mode.
			if (isSelected)
				this.label.setBackground(HUI.TABLESEL);
			else if (row % 2 == 0)
				this.label.setBackground(HUI.TABLEBACK1);
			else {
				this.label.setBackground(HUI.TABLEBACK2);
			}
			// A one-pixel blue border marks the focused cell; the empty border removes one left on
			// the shared label by an earlier cell.
			if (hasFocus)
				this.label
						.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
			else
				this.label.setBorder(BorderFactory.createEmptyBorder());
		} else if ((value instanceof String)) {
			// Mode 6 takes its font name from HUI; the font chosen here is replaced again below
			// for modes 3, 4 and 5.
			if (this.mode == 6)
				this.label.setFont(chiFont);
			else if (this.largeFont)
				this.label.setFont(plainFont);
			else {
				this.label.setFont(smFont);
			}

			// As with price cells, a string that trims to "0" is shown blank.
			if (value.toString().trim().equals("0"))
				this.label.setText("");
			else {
				this.label.setText(value.toString());
			}

			// Modes 3 and 4 ignore row stripes and use white unless the row is selected.
			if (this.mode == 3) {
				if (this.largeFont)
					this.label.setFont(boldFont);
				else {
					this.label.setFont(smFont);
				}
				this.label.setForeground(HUI.BIDFONT);
				this.label.setVerticalAlignment(1);
				if (isSelected)
					this.label.setBackground(HUI.TABLESEL);
				else
					this.label.setBackground(Color.white);
			} else if (this.mode == 4) {
				if (this.largeFont)
					this.label.setFont(boldFont);
				else {
					this.label.setFont(smFont);
				}
				this.label.setForeground(HUI.ASKFONT);
				this.label.setVerticalAlignment(1);
				if (isSelected)
					this.label.setBackground(HUI.TABLESEL);
				else
					this.label.setBackground(Color.white);
			} else if (this.mode == 5) {
				// Mode 5 ignores selection and stripes and centres the text vertically (0 is
				// SwingConstants.CENTER); the other modes set 1, TOP, again because the label is
				// shared.
				this.label.setFont(HUI.BOLD14ENG);
				this.label.setVerticalAlignment(0);
				this.label.setForeground(HUI.YELLOW);
				this.label.setBackground(HUI.PINK);
			} else {
				this.label.setForeground(Color.black);
				this.label.setVerticalAlignment(1);
				if (isSelected)
					this.label.setBackground(HUI.TABLESEL);
				else if (row % 2 == 0)
					this.label.setBackground(this.evenColor);
				else {
					this.label.setBackground(this.oddColor);
				}
				// Highlighting overrides selection and stripes: a value found in highlightSet by
				// equals gets the orange background and white text.
				if (this.highlightSet.contains(value)) {
					this.label.setBackground(this.highlightColor);
					this.label.setForeground(Color.white);
				}
			}
		} else {
			// Other types, including null, use the table's own font and show toString or an empty
			// string.
			this.label.setFont(table.getFont());
			this.label.setText(value == null ? "" : value.toString());
			this.label.setForeground(HUI.TABLEFONT);
			if (isSelected)
				this.label.setBackground(HUI.TABLESEL);
			else if (row % 2 == 0)
				this.label.setBackground(HUI.TABLEBACK1);
			else {
				this.label.setBackground(HUI.TABLEBACK2);
			}
			if (hasFocus)
				this.label
						.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
			else {
				this.label.setBorder(BorderFactory.createEmptyBorder());
			}
		}

		return this.label;
	}

	/**
	 * Both colours must be non-null, otherwise neither is changed.
	 */
	public final void setBackgroundColors(Color evenColor, Color oddColor) {
		if ((evenColor != null) && (oddColor != null)) {
			this.evenColor = evenColor;
			this.oddColor = oddColor;
		}
	}

	/**
	 * The set is kept by reference, so the caller's later changes show on the next repaint; null
	 * keeps the current set.
	 */
	public final void setHighlightSet(HashSet set) {
		if (set != null)
			this.highlightSet = set;
	}

	/**
	 * Set at construction and fixed afterwards; the constructors show what each value selects.
	 */
	private int mode = 0;
	private JLabel label = new JLabel();
	/**
	 * True gives two-line HTML premium and demand text, false a single line.
	 */
	private boolean htmlMode;
	/**
	 * Chooses bold table-size price text versus plain text one point smaller.
	 */
	private boolean largeFont;
	private Color evenColor;
	private Color oddColor;
	private Color highlightColor;
	private HashSet highlightSet;
}
