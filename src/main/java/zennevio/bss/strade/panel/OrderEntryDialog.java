/*
 * Shows a modal dialog that takes a new quantity and price for an order, and a password when kind
 * is 2, beside the order's side, stock code and old values, which are shown read-only. A caller
 * builds it with a fixed kind and mode, may call setLanguage, applyFont and setDb, then calls
 * showOrder or showOrderWithPrice, which blocks until the dialog is hidden. Afterwards it reads
 * isCancelled, getQty, getPrice and getPassword. The cancelled flag is the shared state: Esc, the
 * cancel label and closing the window set it, and showOrder clears it. Spinner buttons and the
 * Up/Down keys step the quantity and price through TradeSpinner, using db and the stock code held
 * in stkValueLabel.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.TradeSpinner;
import zennevio.bss.tools.UIResizer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The dialog is its own listener: its mouse, key and action handlers tell the two button labels,
 * three input fields and two spinners apart by comparing event sources.
 */
public final class OrderEntryDialog implements ActionListener, KeyListener, MouseListener {
	/**
	 * Once true, getQty and getPrice return -1 until the next showOrder resets it; a successful
	 * submit leaves it false.
	 */
	private boolean cancelled = false;
	private JLabel actionLabel = new JLabel(Chi.ACTION);
	private JLabel titleLabel = new JLabel(" ");
	private JLabel cancellationLabel = new JLabel(Chi.CANCELLATION);

	private JLabel sideLabel = new JLabel(Chi.SIDE, JLabel.RIGHT);
	private JLabel sideValueLabel = new JLabel(Chi.BUY);
	private JLabel qtyLabel = new JLabel(Chi.QTY, JLabel.RIGHT);
	private JLabel qtyValueLabel = new JLabel();
	private JLabel priceLabel = new JLabel(Chi.PRICE, JLabel.RIGHT);
	private JLabel priceValueLabel = new JLabel();

	private JLabel stkLabel = new JLabel(Chi.STK, JLabel.RIGHT);
	private JLabel stkValueLabel = new JLabel();
	private JLabel pwdLabel = new JLabel(Chi.PWD, JLabel.RIGHT);
	private JLabel entryCltLabel = new JLabel(Chi.entryCLT, JLabel.RIGHT);	
	private JLabel entryCltValueLabel = new JLabel();

	private PosQuantityTextField qtyField = new PosQuantityTextField(10);
	private FloatTextField priceField = new FloatTextField(10);
	private JPasswordField pwdField = new JPasswordField(10);
	/**
	 * The constructor replaces this instance with a modal dialog owned by the given frame.
	 */
	private JDialog dialog = new JDialog();
	/**
	 * showOrder reads these when it paints the side, so a setLanguage call affects the side text
	 * from the next showOrder on.
	 */
	private String buyText = Chi.BUY;
	private String sellText = Chi.SELL;

	private JLabel submitLabel;
	private JLabel cancelLabel;
	/**
	 * With kind 2 the layout gets a password row and submitting needs a non-empty password; with
	 * any other kind it gets the client row and no password check. The constructor overwrites this
	 * default.
	 */
	private int kind = 2;
	/**
	 * Stays null until setDb is called; it is handed to every spinner lookup.
	 */
	private DB db = null;
	private TradeSpinner qtySpinner = new TradeSpinner();
	private TradeSpinner priceSpinner = new TradeSpinner();
	/**
	 * 'R', 'M' and 'V' each pick their own submit caption, color and title; any other value keeps
	 * the plain submit caption. In showOrder, 'V' also leaves priceField untouched.
	 */
	private char mode;
	private JPanel qtySpinnerPane = null;
	private JPanel priceSpinnerPane = null;

	/**
	 * Layout is built once here, so kind and mode decide which rows exist for the dialog's whole
	 * life. A frame at (100, 50) puts the dialog at (580, 250); with no frame it sits at (480,
	 * 200).
	 */
	public OrderEntryDialog(final Frame frame, final String title, int kind, char mode) {
		this.mode = mode;
		this.kind = kind;
		dialog = new JDialog(frame, title,true);
		dialog.setSize(300, 220);
		if (null != frame) {
			dialog.setLocation((int) frame.getLocation().getX() + 480, (int) frame.getLocation().getY() + 200);
		} else {
			dialog.setLocation(480, 200);
		}
		// This caption is replaced by the mode branch below; setLanguage may replace it again
		// later.
		submitLabel = new JLabel(Chi.RESEND);
		CLabel.fixSize(submitLabel, 70, 20);
		submitLabel.setOpaque(true);
		submitLabel.setBackground(UI.HEADER1);
		submitLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		submitLabel.setHorizontalAlignment(JLabel.CENTER);
		submitLabel.addMouseListener(this);
		if (this.mode == 'R') {
			submitLabel.setText(Chi.RESEND);
			submitLabel.setBackground(UI.RESEND);
			titleLabel.setText(Chi.RESEND);
		} else if (this.mode == 'M') {
			submitLabel.setText(Chi.MODIFY);
			submitLabel.setBackground(UI.HEADERMODIFY);
			titleLabel.setText(Chi.MODIFYORDER);
		} else if (this.mode == 'V') {
			submitLabel.setText(Chi.REVERSE);
			submitLabel.setBackground(UI.REVERSE);
			titleLabel.setText(Chi.REVERSE);
		} else {
			submitLabel.setText(Chi.SUBMIT);
		}
		cancelLabel = new JLabel("\u53d6\u6d88");
		CLabel.fixSize(cancelLabel, 70, 20);
		cancelLabel.setOpaque(true);
		cancelLabel.setBackground(UI.HEADER1);
		cancelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelLabel.setHorizontalAlignment(JLabel.CENTER);
		cancelLabel.addMouseListener(this);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel.add(submitLabel);
		panel.add(cancelLabel);
		sideValueLabel.setOpaque(true);
		sideValueLabel.setBackground(UI.PANELBG);
		
		// If a spinner returns no pane, the bare field is laid out instead, as the null checks
		// further down show.
		qtySpinnerPane = qtySpinner.getSpinnerPane(qtyField);
		qtySpinner.setActionListener(this);

		priceSpinnerPane = priceSpinner.getSpinnerPane(priceField);
		priceSpinner.setActionListener(this);
		
		CLabel.fixSize(qtySpinnerPane, 100, 19);
		CLabel.fixSize(priceSpinnerPane, 100, 19);
		CLabel.fixSize(pwdField, 80, 19);
		dialog.getContentPane().setLayout(new GridBagLayout());
		// In GridBagLayout, cells with gridwidth 1 fill a row from left to right and a REMAINDER
		// cell ends the row. So most rows are label then value, while the quantity and price rows
		// have four cells: label, old value, arrow, new field.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(1, 5, 2, 0);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = 1;
		dialog.getContentPane().add(actionLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(titleLabel, c);
		
		// The client row appears only when the password row below does not, so kind picks exactly
		// one of the two.
		if (this.kind != 2) {
			c.gridwidth = 1;			
			dialog.getContentPane().add(entryCltLabel, c);			
			c.gridwidth = GridBagConstraints.REMAINDER;
			dialog.getContentPane().add(entryCltValueLabel, c);
		}
		c.gridwidth = 1;			
		dialog.getContentPane().add(stkLabel, c);			
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(stkValueLabel, c);						
		c.gridwidth = 1;
		dialog.getContentPane().add(sideLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(sideValueLabel, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(qtyLabel, c);
		dialog.getContentPane().add(qtyValueLabel, c);
		dialog.getContentPane().add(new JLabel("--->"), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		if (null == qtySpinnerPane) {
			dialog.getContentPane().add(qtyField, c);
		} else {
			dialog.getContentPane().add(qtySpinnerPane, c);
		}
		c.gridwidth = 1;
		dialog.getContentPane().add(priceLabel, c);
		dialog.getContentPane().add(priceValueLabel, c);
		dialog.getContentPane().add(new JLabel("--->"), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		if (null == priceSpinnerPane) {
			dialog.getContentPane().add(priceField, c);
		} else {
			dialog.getContentPane().add(priceSpinnerPane, c);
		}
		// password row only for kind 2
		if (this.kind == 2) {
			c.gridwidth = 1;
			dialog.getContentPane().add(pwdLabel, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			dialog.getContentPane().add(pwdField, c);
		}		
		// gridwidth is still REMAINDER from the row above, so each of these takes a full row of
		// its own.
		dialog.getContentPane().add(cancellationLabel, c);
		dialog.getContentPane().add(panel, c);
		// keyPressed below gets Esc, Enter and the arrow keys from these three fields.
		qtyField.addKeyListener(this);
		priceField.addKeyListener(this);
		pwdField.addKeyListener(this);
		/*set default focus*/
		dialog.addFocusListener(new FocusAdapter() {
			public final void focusGained(FocusEvent e) {
				qtyField.requestFocus();
			}
		});
		// Closing the window counts as a cancel, just as Esc and the cancel label do.
		dialog.addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
				cancelled = true;
			}
		});		
	}

	/**
	 * lang 1 takes texts from Eng and 2 from Chi; any other value changes nothing. In modes other
	 * than 'R', 'M' and 'V', titleLabel keeps its current text.
	 */
	public final void setLanguage(final int lang) {
		switch (lang) {
			case 1:
				actionLabel.setText(Eng.ACTION);
				cancellationLabel.setText(Eng.CANCELLATION);
				sideLabel.setText(Eng.SIDE);
				
				stkLabel.setText(Eng.STK);				
				qtyLabel.setText(Eng.QTY);
				priceLabel.setText(Eng.PRICE);
				
				pwdLabel.setText(Eng.PWD);
				entryCltLabel.setText(Eng.entryCLT);
				
				buyText = Eng.BUY;
				sellText = Eng.SELL;
				if (this.mode == 'R') {
					submitLabel.setText(Eng.RESEND);
					titleLabel.setText(Eng.RESEND);
				} else if (this.mode == 'M') {
					submitLabel.setText(Eng.MODIFY);
					titleLabel.setText(Eng.MODIFYORDER);
				} else if (this.mode == 'V') {
					submitLabel.setText(Eng.REVERSE);
					titleLabel.setText(Eng.REVERSE);
				} else {
					submitLabel.setText(Eng.SUBMIT);					
				}
				cancelLabel.setText("Cancel");
				break;

			case 2:
				actionLabel.setText(Chi.ACTION);
				cancellationLabel.setText(Chi.CANCELLATION);
				sideLabel.setText(Chi.SIDE);
				
				stkLabel.setText(Chi.STK);								
				qtyLabel.setText(Chi.QTY);
				priceLabel.setText(Chi.PRICE);
				
				pwdLabel.setText(Chi.PWD);
				entryCltLabel.setText(Chi.entryCLT);
				
				buyText = Chi.BUY;
				sellText = Chi.SELL;
				if (this.mode == 'R') {
					submitLabel.setText(Chi.RESEND);
					titleLabel.setText(Chi.RESEND);
				} else if (this.mode == 'M') {
					submitLabel.setText(Chi.MODIFY);
					titleLabel.setText(Chi.MODIFYORDER);
				} else if (this.mode == 'V') {
					submitLabel.setText(Chi.REVERSE);
					titleLabel.setText(Chi.REVERSE);
				} else {
					submitLabel.setText(Chi.SUBMIT);					
				}
				cancelLabel.setText("取消");
				break;
		}
	}

	/**
	 * Captions take the given font, but the value labels for quantity, price, stock and client
	 * always use UI.engFont. The side label is the one value label that follows the given font.
	 */
	public final void applyFont(final Font font) {
		actionLabel.setFont(font);
		titleLabel.setFont(font);
		cancellationLabel.setFont(font);
		sideLabel.setFont(font);
		
		stkLabel.setFont(font);		
		qtyLabel.setFont(font);
		priceLabel.setFont(font);
		
		pwdLabel.setFont(font);
		entryCltLabel.setFont(font);
		
		sideValueLabel.setFont(font);
		qtyValueLabel.setFont(UI.engFont);
		priceValueLabel.setFont(UI.engFont);
		
		stkValueLabel.setFont(UI.engFont);				
		entryCltValueLabel.setFont(UI.engFont);		
		
		submitLabel.setFont(font);
		cancelLabel.setFont(font);
		UIResizer.resizeJComponentBySS(pwdField);
		UIResizer.resizeJComponentBySS(qtySpinnerPane);
		UIResizer.resizeJComponentBySS(priceSpinnerPane);
		UIResizer.resizeJComponentBySS(submitLabel);
		UIResizer.resizeJComponentBySS(cancelLabel);
	}

	/**
	 * Because the parse check runs first, a price that is not a number throws before any text
	 * changes and the dialog is never shown. A side other than 'A' or 'B' leaves the side label as
	 * it was.
	 */
	public final void showOrder(char side, String qty, String price, String code, String entryClt) {
		cancelled = false;
		// throws if the price is not a number
		Double.parseDouble(price);
		switch (side) {
			case 'A':
				sideValueLabel.setText(" " + sellText + " ");
				sideValueLabel.setForeground(Color.white);
				sideValueLabel.setBackground(UI.SELL);
				break;

			case 'B':
				sideValueLabel.setText(" " + buyText + " ");
				sideValueLabel.setForeground(Color.white);
				sideValueLabel.setBackground(UI.BUY);
				break;
		}
		if (mode != 'V') {
			priceField.setText(price);
		}
		qtyField.setText(qty);
		// The quantity is pre-selected so that typing replaces it.
		qtyField.selectAll();
		priceValueLabel.setText(price);
		qtyValueLabel.setText(qty);
		
		stkValueLabel.setText(code);
		entryCltValueLabel.setText(entryClt);
		
		UIResizer.resizeFrameBySS(dialog);
		// The dialog is modal, so this returns only after submit, cancel, Esc or closing the
		// window hides it.
		dialog.setVisible(true);
		dialog.requestFocus();
		qtyField.requestFocus();
	}

	/**
	 * The new-price field is pre-filled with the given price stepped once by TradeSpinner: up for
	 * side 'A', down for 'B'. A side other than these, or an empty result, falls back to the price
	 * itself (12.5f gives "12.5"). In any mode but 'V', showOrder then overwrites priceField with
	 * the unstepped price.
	 */
	public final void showOrderWithPrice(char side, String qty, float price, String code, String entryClt) {
		String nextPrice = "";
		switch (side) {
			case 'A':
				nextPrice = priceSpinner.getPriceValue(price, db, code, true);
				break;

			case 'B':
				nextPrice = priceSpinner.getPriceValue(price, db, code, false);
				break;
		}
		if (null == nextPrice || nextPrice.length() <= 0) {
			nextPrice = price + "";
		}
		priceField.setText(nextPrice);
		showOrder(side, qty, price + "", code, entryClt);
	}

	/**
	 * The four press/hover handlers give the button labels visual feedback: etched while hovered,
	 * lowered while pressed, raised on exit or release. The cast holds because this listener is
	 * added only to the two labels.
	 */
	public final void mouseEntered(final MouseEvent e) {
		((JLabel) e.getSource()).setBorder(BorderFactory.createEtchedBorder());
	}

	public final void mouseExited(final MouseEvent e) {
		((JLabel) e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
	}

	public final void mousePressed(final MouseEvent e) {
		((JLabel) e.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public final void mouseReleased(final MouseEvent e) {
		((JLabel) e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
	}

	/**
	 * A submit is ignored while kind is 2 and the password is empty. If both fields have text, the
	 * dialog is hidden with cancelled left false. Otherwise focus moves to the first empty field:
	 * the price if only it is empty, else the quantity. Any other source is the cancel label,
	 * which cancels and clears the password.
	 */
	public final void mouseClicked(final MouseEvent e) {
		try {
			if (e.getSource() == submitLabel) {
				if (pwdField.getPassword().length == 0 && kind == 2) {
					return;
				}
				if (qtyField.getText().length() > 0 && priceField.getText().length() > 0) {
					dialog.setVisible(false);
				} else if (qtyField.getText().length() > 0) {
					priceField.requestFocus();
					priceField.selectAll();
				} else {
					qtyField.requestFocus();
					qtyField.selectAll();
				}
			} else {
				cancelled = true;
				dialog.setVisible(false);
				pwdField.setText("");
			}
		} catch (Exception e1) {
		}
	}

	public final void keyTyped(final KeyEvent e) {
	}

	public final void keyReleased(final KeyEvent e) {
	}

	/**
	 * Esc cancels from any field. Enter moves quantity to price, then to password when kind is 2,
	 * and finally submits under the same rules as mouseClicked. Up/Down step whichever of quantity
	 * or price has focus; a null step result leaves the text unchanged.
	 */
	public final void keyPressed(final KeyEvent e) {
		String nextQty = null;
		String nextPrice = null;		
		switch (e.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				cancelled = true;
				dialog.setVisible(false);
				pwdField.setText("");
				break;

			case KeyEvent.VK_ENTER:
				if (e.getSource() == qtyField) {
					priceField.requestFocus();
					priceField.selectAll();
				} else if (e.getSource() == priceField) {
					// Without a password row, Enter in the price field is the submit.
					if (kind != 2) {
						if (qtyField.getText().length() > 0 && priceField.getText().length() > 0) {
							dialog.setVisible(false);
						} else if (qtyField.getText().length() > 0) {
							priceField.requestFocus();
							priceField.selectAll();
						} else {
							qtyField.requestFocus();
							qtyField.selectAll();
						}
					} else {
						pwdField.requestFocus();
						pwdField.selectAll();
					}
				}else if(e.getSource() == pwdField){
					// When kind is not 2 the password field is not laid out, so Enter there does
					// nothing.
					if (kind == 2) {
						if (pwdField.getPassword().length == 0) {
							return;
						}
						if (qtyField.getText().length() > 0 && priceField.getText().length() > 0) {
							dialog.setVisible(false);
						} else if (qtyField.getText().length() > 0) {
							priceField.requestFocus();
							priceField.selectAll();
						} else {
							qtyField.requestFocus();
							qtyField.selectAll();
						}
					}
				}
				break;

			case KeyEvent.VK_UP:
				if (e.getSource() == qtyField) {
					try {
						// The stock code comes from stkValueLabel, as last set by showOrder.
						nextQty = qtySpinner.getUpQty(qtyField.getValue(), db, stkValueLabel.getText());
						if (nextQty != null) {
							qtyField.setText(nextQty);
						}
					} catch (Exception ex) {
						System.out.println("ResendDialog-QtyKeyUp: " + ex);
					}
				} else if (e.getSource() == priceField) {
					
					try {
						nextPrice = priceSpinner.getPriceValue(priceField.getValue(), db, stkValueLabel.getText(),true);
						if (nextPrice != null) {
							priceField.setText(nextPrice + "");
						}
					} catch (Exception ex) {
						System.out.println("ResendDialog-PriceKeyUp: " + ex);
					}
				}
				break;

			case KeyEvent.VK_DOWN:
				if (e.getSource() == qtyField) {
					try {
						nextQty = qtySpinner.getDownQty(qtyField.getValue(), db, stkValueLabel.getText());
						if (nextQty != null) {
							qtyField.setText(nextQty);
						}
					} catch (Exception ex) {
						System.out.println("ResendDialog-QtyKeyDown: " + ex);
					}
				} else if (e.getSource() == priceField) {					
					try {
						nextPrice = priceSpinner.getPriceValue(priceField.getValue(), db, stkValueLabel.getText(),false);
						if (nextPrice != null) {
							priceField.setText(nextPrice + "");
						}
					} catch (Exception ex) {
						System.out.println("ResendDialog-PriceKeyUp: " + ex);
					}
				}
				break;
		}
	}

	/**
	 * The spinner buttons give the same results as the Up/Down keys in keyPressed: up steps pass
	 * true to getPriceValue and down steps pass false.
	 */
	public final void actionPerformed(ActionEvent e) {
		String nextQty = null;
		String nextPrice = null;
		try {
			if (e.getSource() == qtySpinner.getUpButton()) {
				try {
					nextQty = qtySpinner.getUpQty(qtyField.getValue(), db, stkValueLabel.getText());
					if (nextQty != null) {
						qtyField.setText(nextQty);
					}
				} catch (Exception ex) {
					System.out.println("ModifyDialog-QtyBtnUp: " + ex);
				}
			} else if (e.getSource() == qtySpinner.getDownButton()) {
				try {
					nextQty = qtySpinner.getDownQty(qtyField.getValue(), db, stkValueLabel.getText());
					if (nextQty != null) {
						qtyField.setText(nextQty);
					}
				} catch (Exception ex) {
					System.out.println("ModifyDialog-QtyBtnDown: " + ex);
				}
			} else if (e.getSource() == priceSpinner.getUpButton()) {
				try {
					nextPrice = priceSpinner.getPriceValue(priceField.getValue(), db, stkValueLabel.getText(),true);
					if (nextPrice != null) {
						priceField.setText(nextPrice + "");
					}
				} catch (Exception ex) {
					System.out.println("ModifyDialog-PriceBtnUp: " + ex);
				}
			} else if (e.getSource() == priceSpinner.getDownButton()) {
				try {
					nextPrice = priceSpinner.getPriceValue(priceField.getValue(), db, stkValueLabel.getText(),false);
					if (nextPrice != null) {
						priceField.setText(nextPrice + "");
					}
				} catch (Exception ex) {
					System.out.println("ModifyDialog-PriceBtnDown: " + ex);
				}
			}
		} catch (Exception ex) {
			System.out.println("ModifyDialog-actionPerformed: " + ex);
		}
	}

	/**
	 * -1 means the dialog was cancelled; otherwise this is whatever the quantity field holds.
	 */
	public final int getQty() {
		if (cancelled) {
			return -1;
		}
		return qtyField.getValue();
	}

	public final float getPrice() {
		if (cancelled) {
			return -1F;
		}
		return priceField.getValue();
	}

	/**
	 * Because the field is cleared on read, a second call returns an empty string.
	 */
	public final String getPassword() {
		String pwd = new String(pwdField.getPassword());
		pwdField.setText("");//clear the field once it has been read
		return pwd;
	}

	/**
	 * With kind 2, pre-filling a non-empty password lets a submit pass the password check without
	 * typing.
	 */
	public final void setPassword(String pwd) {
		pwdField.setText(pwd);
	}

	public final void dispose() {
		if (null != dialog) {
			dialog.dispose();
		}
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Call this before the dialog is shown so that spinner steps and showOrderWithPrice look up
	 * values with this db and not null.
	 */
	public final void setDb(DB db) {
		this.db = db;
	}
}
