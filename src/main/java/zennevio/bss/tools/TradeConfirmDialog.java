/*
 * Shows a modal summary of a client's order fill and waits for a key: releasing Ctrl confirms and
 * Esc cancels. showOrder resets the responded and confirmed flags, writes each value into its own
 * row label and opens the dialog. The key handler sets both flags and hides the dialog, after
 * which the caller reads isResponded and isConfirmed. Rows sit in a single-column grid, with blank
 * panels separating client details, order details and the closing notes.
 */
package zennevio.bss.tools;

import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class TradeConfirmDialog implements KeyListener
{
    /**
     * True only after Ctrl; false after Esc and at each showOrder.
     */
    private boolean		confirmed			= false;
    /**
     * Tells a key answer apart from the dialog being closed another way, since both leave
     * confirmed false.
     */
    private boolean    responded           = false;

    private JTextArea    textArea        = new JTextArea ();
    private JDialog      dialog          = new JDialog ();
    private JPanel       labelPanel = new JPanel();
    private NumberFormat priceFormat = NumberFormat.getNumberInstance ();
    private Font         labelFont = UI.PLAIN12ENG;
    
    private JLabel clientCodeLabel = null;
    private JLabel clientNameLabel = null;
    private JLabel clientLabel = null;
    private JLabel contactLabel = null;
    
    private JLabel orderTypeLabel = null;    
    private JLabel orderSideLabel = null;
    private JLabel stockLabel = null;
    private JLabel orderQtyLabel = null;
    private JLabel filledQtyLabel = null;
    private JLabel priceLabel = null;
   
    private JLabel tradeNoteLabel = null;
    private JLabel hintLabel = null;
    

    
    /** Constructor. */
    public TradeConfirmDialog (Frame owner)
    {    
        priceFormat.setMinimumFractionDigits (2);
        priceFormat.setMaximumFractionDigits (2);
        
        // The parent passed here is the JDialog created by the field initializer, not owner; owner
        // only positions the dialog. The new dialog is modal, so showOrder blocks until it is
        // hidden.
        this.dialog = new JDialog (dialog,
            "Confirm",
            true);
        
        // Ctrl and Esc are taken from key events on the dialog window itself.
        dialog.addKeyListener(this);
        dialog.setSize (450, 245);
        
        if (owner != null)
            dialog.setLocation ((int)owner.getLocation().getX() + 480, (int)owner.getLocation().getY() + 200);
        else
            dialog.setLocation (480, 200);
        
        dialog.getContentPane().setLayout (new BorderLayout ());
        // Fifteen rows: three blank spacer panels and twelve labels.
        this.labelPanel.setLayout (new GridLayout (15, 1));
        dialog.getContentPane().add (this.labelPanel, BorderLayout.CENTER);        
        this.clientCodeLabel   = new JLabel ();
        this.clientNameLabel   = new JLabel ();
        this.clientLabel   = new JLabel ();
        this.contactLabel   = new JLabel ();
        
        this.orderTypeLabel   = new JLabel ();
        this.orderSideLabel   = new JLabel ();
        this.stockLabel   = new JLabel ();
        this.orderQtyLabel   = new JLabel ();
        this.filledQtyLabel    = new JLabel ();
        this.priceLabel   = new JLabel ();
        this.tradeNoteLabel    = new JLabel ();
        this.hintLabel    = new JLabel ();
       
        clientCodeLabel.setForeground (Color.black);
        clientNameLabel.setForeground (Color.black);
        clientLabel.setForeground (Color.black);
        contactLabel.setForeground (Color.black);
        
        orderTypeLabel.setForeground (Color.black);
        orderSideLabel.setForeground (Color.black);
        stockLabel.setForeground (Color.black);
        orderQtyLabel.setForeground (Color.black);
        filledQtyLabel.setForeground (Color.black);
        priceLabel.setForeground (Color.black);
        tradeNoteLabel.setForeground (Color.black);
        hintLabel.setForeground (Color.black);
       
        clientCodeLabel.setFont (labelFont);
        clientNameLabel.setFont (labelFont);
        clientLabel.setFont (labelFont);
        contactLabel.setFont (labelFont);
        
        orderTypeLabel.setFont (labelFont);
        orderSideLabel.setFont (labelFont);
        stockLabel.setFont (labelFont);
        orderQtyLabel.setFont (labelFont);
        filledQtyLabel.setFont (labelFont);
        priceLabel.setFont (labelFont);
        tradeNoteLabel.setFont (labelFont);
        hintLabel.setFont (labelFont);
        
        // Blank panels at rows 1, 6 and 13 split the client, order and note sections.
        labelPanel.add(new JPanel());
        labelPanel.add(clientCodeLabel);
        labelPanel.add(clientNameLabel);
        labelPanel.add(clientLabel);
        labelPanel.add(contactLabel);
        labelPanel.add(new JPanel());
        labelPanel.add(orderTypeLabel);
        labelPanel.add(orderSideLabel);
        labelPanel.add(stockLabel);
        labelPanel.add(orderQtyLabel);
        labelPanel.add(filledQtyLabel);
        labelPanel.add(priceLabel);
        labelPanel.add(new JPanel());
        labelPanel.add(tradeNoteLabel);
        labelPanel.add(hintLabel);
        
    }
    
    public final boolean isResponded()
    {
        return responded;
    }
    
    public final void keyPressed(KeyEvent e)
    {

    }
    
    /**
     * orderType and orderSide must not be null, because compareTo is called on them. All other
     * values are shown as given.
     */
    public final void showOrder(String clientCode, String clientName, String client, String contact,  String orderType, String orderSide, String stock, String orderQty, String filledQty, String price)
    {
    	 this.responded = false;
    	 this.confirmed = false;
    	 this.clientCodeLabel.setText("   Client code: " + clientCode);
    	 this.clientNameLabel.setText("   Client name: " + clientName);
    	 this.clientLabel.setText("   " + client);
    	 this.contactLabel.setText("   Contact: " + contact);
        
    	 // Only the exact text Special is shown, in dark red. For any other type the row reads
    	 // just Order type: with no value.
    	 if (orderType.compareTo("Special")==0) {
    		 this.orderTypeLabel.setForeground (Color.red.darker().darker()); 
    		 this.orderTypeLabel.setText("   Order type: " + orderType);
    	 } else {
    		 this.orderTypeLabel.setForeground (Color.black); 
    		 this.orderTypeLabel.setText("   Order type:");
    	 }
    	 
    	             
    	 // Exactly BUY shows a blue BUY. Any other side, including lowercase buy, shows a red
    	 // SELL.
    	 if (orderSide.compareTo("BUY")==0){
    		 this.orderSideLabel.setForeground (Color.blue);    		 
    		 this.orderSideLabel.setText("   Order side: " + "BUY");
         } else {
        	 this.orderSideLabel.setForeground (Color.red);  
        	 this.orderSideLabel.setText("   Order side: " + "SELL");
         }
    	     
    	
    	 this.stockLabel.setText("   Stock: " + stock);
    	 this.orderQtyLabel.setText("   Order qty: " + orderQty);
    	 this.filledQtyLabel.setText("   Filled qty: " + filledQty);
    	 this.priceLabel.setText("   Price: " + price);
    	 this.tradeNoteLabel.setText("   Trade detail please refer to Trade Order Monitor");
         this.hintLabel.setText("   Please press <Ctrl> to confirm or <Esc> to cancel");
         
        
        // Blocks here until keyReleased hides the modal dialog or it is closed some other way.
        this.dialog.setVisible (true);        
    }
    
    public final void keyReleased(KeyEvent e)
    {	
		int keyCode = e.getKeyCode();		
		
		// Ctrl and Esc both mark a response and hide the dialog; other keys are ignored.
		if (keyCode == KeyEvent.VK_CONTROL) {
			responded = true;
	        this.dialog.setVisible (false);
			confirmed = true;
		} else if (keyCode == KeyEvent.VK_ESCAPE) {
			responded = true;
	        this.dialog.setVisible (false);
			confirmed = false;
		}  
    }
    public final void keyTyped(KeyEvent e)
    {

    }

    public final boolean isConfirmed ()
    {
        return confirmed;
    }

    public final boolean isShowing()
    {
        // True while the modal dialog is open and waiting for a key.
        return dialog.isVisible ();
    }

    public final void close ()
    {
        // Releases the window; a later showOrder makes it displayable again.
        dialog.dispose ();
    }
}
