/*
 * A modal dialog for changing the status of a pre-open order. The caller builds it, may apply
 * setLanguage and setFont, then calls showOrder, which resets the result flags and blocks until
 * the dialog is hidden. In the combo, the first option asks for a quantity and the second needs
 * none. Ctrl accepts and Escape or closing the window cancels. Afterwards the caller reads
 * isConfirmed, isCancelled, getSideCode and getQuantity, and calls disposeDialog when finished.
 */
package zennevio.bss.tools;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/** Dialog for modifying the status of a pre-open order.
 */
public final class OrderDialog implements KeyListener{
	/**
	 * Set by a Ctrl acceptance in keyPressed; showOrder clears it.
	 */
	private boolean confirmed = false;
	/**
	 * Set by Escape or by the window-close button; showOrder clears it, and while it is true
	 * getSideCode and getQuantity return -1.
	 */
	private boolean cancelled = false;
	
	private JLabel actionLabel = new JLabel(Chi.ACTION);
	private JLabel titleLabel = new JLabel(Chi.MODIFY + Chi.pmTITLE);
	private JLabel confirmationLabel = new JLabel(Chi.CONFIRMATION);
	private JLabel preopenRefLabel = new JLabel(Chi.PREOPENREF);
	private JLabel orderNoLabel = new JLabel();
	private JLabel clientLabel = new JLabel(Chi.CLIENT);
	private JLabel infoLabel = new JLabel();
	private JLabel sideLabel = new JLabel(Chi.SIDE, JLabel.RIGHT);
	private JLabel sideValueLabel = new JLabel(Chi.BUY);
	private JLabel stockLabel = new JLabel(Chi.STK);
	private JLabel descLabel = new JLabel();
	private JLabel statusLabel = new JLabel(Chi.STATUS);
	private JLabel hisRefLabel = new JLabel(Chi.hisREF, JLabel.RIGHT);
	private NumberTextField quantityField = new NumberTextField(10); 
	private JComboBox sideCombo = null;
	
	private JDialog dialog = new JDialog();
	/**
	 * Read only when showOrder fills the side label, so a language change takes effect on the next
	 * showOrder call.
	 */
	private String buyText = Chi.BUY;
	private String sellText = Chi.SELL;

	private String[] currentOptions;
	private String[] chiOptions = new String[] {Chi.PREOPENSTATUS[7],Chi.PREOPENSTATUS[2]};
	private String[] engOptions = new String[] {Chi.PREOPENSTATUS[7],Chi.PREOPENSTATUS[2]};

	public OrderDialog(Frame order,String title) {
		dialog = new JDialog(order,title,true);
		dialog.setSize(300,220);
		if (order != null) {
			// Places the dialog at an offset of 480 by 168 from the owner frame, or at that screen
			// position when there is no owner.
			dialog.setLocation((int)order.getLocation().getX()+480, (int)order.getLocation().getY()+168);
		} else {
			dialog.setLocation(480,168);
		}
		
		dialog.getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(1, 3, 0, 0);
		c.anchor = GridBagConstraints.NORTHWEST;
		
		currentOptions = chiOptions;
		sideCombo = new JComboBox(currentOptions);
		sideCombo.addKeyListener(this);
		
		// Choosing the first option clears and focuses the quantity field for new input; choosing
		// the second disables the field, since that status takes no quantity.
		sideCombo.addItemListener( new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				boolean enabled = true;
				switch (sideCombo.getSelectedIndex()) {
				case 0:
					enabled = true;
					quantityField.setText("");
					quantityField.requestFocus();
				    break;
				case 1:
					enabled = false;
					break;
				}
				quantityField.setEnabled(enabled);
			}
		});
		
		// Each row pairs a label of width 1 with a value whose REMAINDER width ends the row. The
		// confirmation label, added after the quantity field with REMAINDER still set, takes a row
		// of its own.
		c.gridwidth = 1;
		dialog.getContentPane().add(actionLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(titleLabel, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(preopenRefLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(orderNoLabel, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(clientLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(infoLabel, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(stockLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(descLabel, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(sideLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(sideValueLabel, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(statusLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(sideCombo, c);
		c.gridwidth = 1;
		dialog.getContentPane().add(hisRefLabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		dialog.getContentPane().add(quantityField, c);
		dialog.getContentPane().add(confirmationLabel, c);
		
		sideCombo.addKeyListener(this);
		quantityField.addKeyListener(this);
		
		// When the dialog gains focus, focus moves to the quantity field so typing goes there at
		// once.
		dialog.addFocusListener(new FocusAdapter() {
			public final void focusGained(FocusEvent e) {
				quantityField.requestFocus();
			}
		});
		
		dialog.addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
				cancelled = true;
			}
		});
	}

	/**
	 * Language 2 selects the Chi texts and 1 the Eng texts; any other value changes nothing.
	 */
	public final void setLanguage(int language) {
		switch (language) {
			case 2:
				actionLabel.setText(Chi.ACTION);
				titleLabel.setText(Chi.MODIFY + Chi.pmTITLE);
				confirmationLabel.setText(Chi.CONFIRMATION);
				clientLabel.setText(Chi.CLIENT);
				sideLabel.setText(Chi.SIDE);
				stockLabel.setText(Chi.STK);
				statusLabel.setText(Chi.MODIFY + Chi.STATUS);
				hisRefLabel.setText(Chi.hisREF);
				preopenRefLabel.setText(Chi.PREOPENREF);
				buyText = Chi.BUY;
				sellText = Chi.SELL;
				currentOptions = chiOptions;
				break;
			case 1:
				actionLabel.setText(Eng.ACTION);
				titleLabel.setText(Eng.MODIFY + Eng.pmTITLE);
				confirmationLabel.setText(Eng.CONFIRMATION);
				clientLabel.setText(Eng.CLIENT);
				sideLabel.setText(Eng.SIDE);
				stockLabel.setText(Eng.STK);
				statusLabel.setText(Eng.MODIFY + Eng.STATUS);
				hisRefLabel.setText(Eng.hisREF);
				preopenRefLabel.setText(Eng.PREOPENREF);
				buyText = Eng.BUY;
				sellText = Eng.SELL;
				currentOptions = engOptions;
				break;
		}
		
		
	}
	
	public final void setFont(Font font) {
		actionLabel.setFont(font);
		titleLabel.setFont(font);
		confirmationLabel.setFont(font);
		clientLabel.setFont(font);
		sideLabel.setFont(font);
		stockLabel.setFont(font);
		statusLabel.setFont(font);
		hisRefLabel.setFont(font);
		preopenRefLabel.setFont(font);
		sideValueLabel.setFont(font);
		sideCombo.setFont(font);
	}
	
	/**
	 * Side 'B' shows the buy text and 'A' the sell text; any other character leaves the label's
	 * previous text in place. Because the dialog is modal, setVisible blocks here until a key
	 * handler or the close button hides it.
	 */
	public final void showOrder(int orderNo,char side,String clientInfo,String stockInfo) {
		this.confirmed = false;
		this.cancelled = false;
		orderNoLabel.setText(String.valueOf(orderNo));
		switch (side) {
		case 'B':
			sideValueLabel.setText(buyText);
			break;
		case 'A':
			sideValueLabel.setText(sellText);
		    break;
		}
		infoLabel.setText(clientInfo);
		descLabel.setText(stockInfo);
		dialog.setVisible(true);
		dialog.requestFocus();
		quantityField.requestFocus();
	}
	
	public final void keyTyped(KeyEvent e){
	}
	public final void keyReleased(KeyEvent e){
	}
	/**
	 * Ctrl on the combo accepts at once when the second option is selected, because no quantity is
	 * needed; with the first option it moves focus to the quantity field instead. Ctrl on the
	 * quantity field accepts only if some text was entered, so an empty field keeps the dialog
	 * open. Escape cancels and clears the quantity.
	 */
	public final void keyPressed(KeyEvent e){
		int keyCode = e.getKeyCode();
		switch (keyCode) {
			case KeyEvent.VK_CONTROL:
				if (e.getSource() == sideCombo ) {
					if (sideCombo.getSelectedIndex() == 1) {
						confirmed = true;
						dialog.setVisible(false);
					} else {
						quantityField.requestFocus();
						quantityField.selectAll();
					}
				} else if(e.getSource() == quantityField) {
					if (quantityField.getText().length()>0) {
						confirmed = true;
						dialog.setVisible(false);
					} else {
						quantityField.requestFocus();
						quantityField.selectAll();
					}
				}
			break;
			case KeyEvent.VK_ESCAPE:
				cancelled = true;
				dialog.setVisible(false);
				quantityField.setText(""); 
			break;
		}
	}
	
	/**
	 * Returns -1 after a cancel. Otherwise the first combo option maps to 6 and the second to 2;
	 * with no selection (index -1) the method returns 0.
	 */
	public final int getSideCode() {
		if(cancelled) {
			return -1;
		}
		int code = 0;
		switch (sideCombo.getSelectedIndex()) {
			case 0:
				code = 6;
				break;
			case 1:
				code = 2;
				break;
		}
		return code;
	}
	/**
	 * Returns -1 after a cancel; otherwise the field's own integer parse is returned.
	 */
	public final int getQuantity() {
		if(cancelled) {
			return -1;
		}
		return quantityField.parseIntValue();
	}

	public final void disposeDialog(){
		if (dialog!=null) {
			dialog.dispose();
		}
	}
	public final boolean isCancelled() {
		return cancelled;
	}
	public final boolean isConfirmed() {
		return confirmed;
	}
}
