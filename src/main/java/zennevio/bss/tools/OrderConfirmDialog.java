/*
 * Collects static helpers and one small non-modal dialog for an order-entry client. An instance
 * builds a GridBag form of side, stock, quantity and price rows. setLanguage and setFont restyle
 * its labels, and showOrder fills the values and shows it, choosing the side text from the
 * language last set. The static helpers stand alone and share no state: they name the numeric
 * user-type constants, derive default bid and ask prices from a quote snapshot, write a BIG5 text
 * file, filter CSV files, ask a yes/no question and split one CSV line into numbered fields.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.ams.DynamiRoot;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class OrderConfirmDialog
{
    /**
     * Constants.
     */
    public static final int ALLCLIENT = -2;
    /**
     * ALLCLIENT and ALL are negative, so they sit outside the range SERVER to SETTLEMENT, which
     * runs from 0 to 10.
     */
    public static final int ALL = -1;    
    public static final int SERVER = 0;
    public static final int SYSTEM = 1;    
    public static final int CLIENT = 2;   
    public static final int AE = 3;
    public static final int MANAGER = 4;
    public static final int ADMIN = 5;    
    public static final int OPERATOR = 6;    
    public static final int CS = 7;      
    public static final int COUNT = 8;     
    public static final int ACCOUNTING = 9;
    public static final int SETTLEMENT = 10;      
    /**
     * TOTAL equals the count of values from SERVER to SETTLEMENT, 0 through 10.
     */
    public static final int TOTAL = 11;
    
    /**
     * Returns the constant's name in capitals, so 5 gives ADMIN. Any value without a case,
     * including TOTAL and out-of-range numbers, gives N/A.
     */
    public static String getName(int type)
    {
        switch (type)
        {
        case SERVER:
            return "SERVER";
        case SYSTEM:
            return "SYSTEM"; 
        case CLIENT:
            return "CLIENT";            
        case AE:    
            return "AE";
        case MANAGER:
            return "MANAGER";
        case ADMIN:
            return "ADMIN";
        case OPERATOR:
            return "OPERATOR";
        case CS:
            return "CS";
        case COUNT:
            return "COUNT";
        case ACCOUNTING:
            return "ACCOUNTING";
        case SETTLEMENT:
            return "SETTLEMENT";
        case ALL:
            return "ALL";
        case ALLCLIENT:
            return "ALLCLIENT";
        }
        
        return "N/A";
    }
    
    /**
     * Label texts start in Chinese to match the default language 2; setLanguage replaces those
     * that appear in the form.
     */
    private JLabel confirmTitle = new JLabel(Chi.CONFIRMATION);
    private JLabel actionLabel = new JLabel(Chi.ACTION + ": ");
    private JLabel sideLabel = new JLabel(Chi.SIDE + ": ");
    private JLabel seqLabel = new JLabel(Chi.SEQ + ": ");
    private JLabel stockLabel = new JLabel(Chi.STK + ": ");
    private JLabel qtyLabel = new JLabel(Chi.QTY + ": ");
    private JLabel priceLabel = new JLabel(Chi.PRICE + ": ");
    private JLabel pwdLabel = new JLabel(Chi.PWD + ": ");

    private JLabel confirmLabel = new JLabel (Chi.CANCELORDER);
    private JLabel sideValue = new JLabel(Chi.BUY);
    private JLabel emptyLabel = new JLabel();
    private JLabel stockValue = new JLabel();
    private JLabel qtyValue = new JLabel();
    private JLabel priceValue = new JLabel();

    private JPasswordField pwdValue = new JPasswordField(10);
    private JDialog dialog = new JDialog();
    /**
     * 1 selects English and 2 Chinese. showOrder reads it to choose the side text.
     */
    private int language = 2;
    
    private JLabel l_order_client = new JLabel (Chi.fmPRODUCT+":");
    
    /**
     * 客製化按鈕
     */
    public static void addIconHoverListener(final JButton btn,final String iconName,final String hoverName){
    	// Swaps the button's icon to hoverName while the pointer is over it or pressing it, with
    	// an etched or lowered border. When the pointer leaves or is released, the icon goes back
    	// to iconName with an empty border. Both names are class-path resources looked up relative
    	// to Commander. Any exception while loading or setting an icon is swallowed, and the
    	// button keeps its current look.
    	btn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				try{		
					btn.setIcon(new ImageIcon (Commander.class.getResource(hoverName)));
					btn.setBorder(BorderFactory.createEtchedBorder(1));
				}catch(Exception ex){				
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				try{					
					btn.setIcon(new ImageIcon (Commander.class.getResource(iconName)));
					btn.setBorder(BorderFactory.createEmptyBorder());
				}catch(Exception ex){
				}				
			}

			@Override
			public void mousePressed(MouseEvent e) {
				try{					
					btn.setIcon(new ImageIcon (Commander.class.getResource(hoverName)));
					btn.setBorder(BorderFactory.createLoweredBevelBorder());
				}catch(Exception ex){					
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				try{					
					btn.setIcon(new ImageIcon (Commander.class.getResource(iconName)));
					btn.setBorder(BorderFactory.createEmptyBorder());					
				}catch(Exception ex){					
				}					
			}
    	});
    }
    
    /**
     * Leaves the field-initialized JDialog in place with no content, so showOrder on such an
     * instance shows a dialog with no form rows.
     */
    public OrderConfirmDialog ()
    {
    }
    
    public OrderConfirmDialog (String message, Frame owner)
    {        
        // The dialog is non-modal, so showOrder returns as soon as it appears.
        this.dialog = new JDialog (owner,
            message,
            false);
        
        this.dialog.setSize (220, 170);
        
        // Places the dialog 480 right and 200 down from the owner's top-left corner, or at that
        // screen point when there is no owner. For an owner at (100, 50) it opens at (580, 250).
        if (owner != null)
            dialog.setLocation ((int)owner.getLocation().getX() + 480, (int)owner.getLocation().getY() + 200);
        else
            dialog.setLocation (480, 200);
        
        dialog.getContentPane().setLayout (new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();        
        gbc.insets = new Insets(1, 5, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        CLabel.fixSize (sideLabel, 50, 20);
        CLabel.fixSize (sideValue, 120, 20);        
        
        // Each row is a one-cell label followed by a value with REMAINDER width, which ends the
        // row. The insets put 1 pixel above and 5 to the left of every cell.
        gbc.gridwidth = 1;
        dialog.getContentPane().add (sideLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add (sideValue, gbc);
        
        gbc.gridwidth = 1;
        dialog.getContentPane().add (stockLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add (stockValue, gbc);
        
        gbc.gridwidth = 1;
        dialog.getContentPane().add (qtyLabel, gbc);        
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add (qtyValue, gbc);
        
        gbc.gridwidth = 1;
        dialog.getContentPane().add (priceLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add (priceValue, gbc);
        
        // Two blank labels make a spacer row. confirmTitle then sits alone on the last row because
        // gridwidth is still REMAINDER.
        gbc.gridwidth = 1;
        dialog.getContentPane().add (new JLabel ("   "), gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add (new JLabel ("   "), gbc); 
        dialog.getContentPane().add (confirmTitle, gbc); 
    }
    
    // 1 = English, 2 = Chinese
    public void setLanguage (int language)
    {        
        // The language is stored before the switch because showOrder reads it later to pick the
        // side text. Values other than 1 or 2 are stored but leave every label as it was.
        this.language = language;
        
        switch (language)
        {
        case 1:
            this.confirmTitle.setText("Sending Message ...");
            this.sideLabel.setText(Eng.SIDE + ": ");
            this.stockLabel.setText(Eng.STK + ": ");
            this.qtyLabel.setText(Eng.QTY + ": ");
            this.priceLabel.setText(Eng.PRICE + ": ");
            break;
        case 2:
            this.confirmTitle.setText("信息傳送中...");
            this.sideLabel.setText(Chi.SIDE + ": ");
            this.stockLabel.setText(Chi.STK + ": ");
            this.qtyLabel.setText(Chi.QTY + ": ");
            this.priceLabel.setText(Chi.PRICE + ": ");
            break;
        default:
        }
    }
        
    public void setFont (Font font)
    {
        // The caption labels and the side value take the given font. The stock, quantity and price
        // values always use UI.engFont, whatever is passed.
        confirmTitle.setFont (font);
        sideLabel.setFont (font);
        stockLabel.setFont (font);
        qtyLabel.setFont (font);
        priceLabel.setFont (font);
        
        sideValue.setFont (font);        
        stockValue.setFont (UI.engFont);
        qtyValue.setFont (UI.engFont);
        priceValue.setFont (UI.engFont);
    }
    
    public void showOrder (char buySell, String stock, String qty, String price)
    {
        // 'A' shows sell and 'B' buy in the current language. Any other character, or a language
        // other than 1 or 2, leaves the previous side text, which starts as Chi.BUY.
        switch (this.language)
        {
        case 1:
            {
                switch (buySell)
                {
                case 'A':
                    sideValue.setText(Eng.SELL);
                    break;
                case 'B':
                    sideValue.setText(Eng.BUY);
                    break;
                default:
                }
                break;
            }
        case 2:
            {
                switch (buySell)
                {
                case 'A':
                    sideValue.setText(Chi.SELL);
                    break;
                case 'B':
                    sideValue.setText(Chi.BUY);
                    break;
                default:
                }
                break;
            }
        }
        
        // The strings are shown as given, with no formatting. The dialog is then resized through
        // UIResizer before it becomes visible.
        stockValue.setText(stock);
        qtyValue.setText(qty);
        priceValue.setText(price);
        UIResizer.resizeFrameBySS(dialog);
        dialog.setVisible (true);
    }
    
    public void hideDialog(boolean show)
    {
    	 // Hides without disposing, so showOrder can show the same dialog again.
    	 dialog.setVisible(false);
    }

    
    public void closeDialog ()
    {
        // Disposing releases the window's native resources; a later setVisible(true) from
        // showOrder makes it displayable again.
        if (dialog != null)
            dialog.dispose ();
    }
    
    /**
     * Returns {nominal, bid, ask} as prices with three implied decimals divided by 1000. It
     * returns null when xdRef is null or any step throws, for instance when an orders array is
     * null. A missing side or a zero best price counts as absent (-1). An absent side is filled
     * from the other side or from nominal, and then buySell may replace a side with no first-level
     * orders by the nominal price.
     */
    public static float[] getBidAskPrices (DynamiRoot xdRef, char buySell)
    {
        if (xdRef == null)
            return null;
        
        try
        {
            // A bestPrice_d3 of 12345 becomes 12.345; -1 marks a bid that cannot be used.
            float bid = -1;
            if (xdRef.xoBid == null)
                bid = -1;
            else if (xdRef.xoBid.bestPrice_d3 == 0)
                bid = -1;
            else
                bid = xdRef.xoBid.bestPrice_d3 / 1000.0F;
            
            float ask  = -1;
            if (xdRef.xoAsk == null)
                ask = -1;
            else if (xdRef.xoAsk.bestPrice_d3 == 0)
                ask = -1;
            else
                ask = xdRef.xoAsk.bestPrice_d3 / 1000.0F;
            
            // Without a nominal record, nominal is -1. That value then goes into the fallbacks
            // below and into the returned array.
            float nominal = 0;
            if (xdRef.xn == null)
                nominal = -1;
            else
                nominal = xdRef.xn.nominalPrice_d3 / 1000.0F;
            
            // Only the first level's order count is read. An empty orders array leaves the count
            // at 0, which later triggers the nominal fallback.
            int numOrdersBid = 0;
            if (xdRef.xoBid != null && xdRef.xoBid.orders.length != 0)
                numOrdersBid = xdRef.xoBid.orders[0].numberOfOrders;
            
            int numOrdersAsk = 0;
            if (xdRef.xoAsk != null && xdRef.xoAsk.orders.length != 0)
                numOrdersAsk = xdRef.xoAsk.orders[0].numberOfOrders;
            
            // With both sides absent, both take nominal. If nominal is also absent, all three
            // returned values are -1.
            if (bid == -1 && ask == -1) // no bid and no ask
            {
                bid = ask = nominal;
            }
            else if (bid == -1)
            {
                // bid is -1 here, so it becomes nominal only when nominal is below -1; otherwise
                // it copies the ask. For example, ask 10.5 with nominal 10.4 gives bid 10.5.
                if (bid > nominal)
                    bid = nominal;
                else
                    bid = ask;
            }
            else if (ask == -1)
            {
                // ask becomes the higher of bid and nominal. Bid 10.5 with nominal 10.4 gives ask
                // 10.5, and bid 10.3 gives ask 10.4.
                if (bid > nominal)
                    ask = bid;
                else
                    ask = nominal;
            }
            
            // Example for 'B' with no bid side, a best ask of 10500 with orders, and nominal
            // 10400. The ask is 10.5, and the step above set bid to 10.5. Here bid drops to
            // nominal 10.4 because there are no bid orders, giving {10.4, 10.4, 10.5}. Characters
            // other than 'A' and 'B' skip these adjustments.
            switch (buySell)
            {
            // For 'A', an ask side without orders takes nominal when nominal is not zero. A bid
            // side without orders then copies that ask.
            case 'A':
            	if (numOrdersAsk == 0 && nominal != 0)
            		ask = nominal;
            	if (numOrdersBid == 0)
            		bid = ask;
            	break;
            // For 'B', a bid side without orders takes nominal when nominal is not zero. An ask
            // side without orders takes nominal, or the bid when nominal is zero, and stays as it
            // is when both are zero.
            case 'B':
            	if (numOrdersBid == 0 && nominal != 0)
            		bid = nominal;
            	if (numOrdersAsk == 0) {
            		if (nominal != 0)
            			ask = nominal;
            		else if (bid != 0)
            			ask = bid;
            	}
            	break;
            }
            
            return new float[] {nominal, bid, ask};
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    /**
     * Write a line to the file in BIG5 encoding, replacing any existing content.
     * 
     * @param strFileName
     *            file name.
     * 
     * @param strLine
     *            file content.
     * 
     * @return true is no exception otherwise false.
     */
    public static boolean writeFile(String strFileName, String strLine)
    {
        FileOutputStream out = null;
        OutputStreamWriter osw = null;
        BufferedWriter bwr = null;
        try
        {
            // A null name or line writes nothing but still returns true.
            if (strFileName != null && strLine != null)
            {
                // The stream is opened without append, so any existing file is truncated.
                out = new FileOutputStream(strFileName);
                osw = new OutputStreamWriter(out, "BIG5");
                bwr = new BufferedWriter(osw);
                bwr.write(strLine);
                bwr.newLine();
                // Closing the BufferedWriter first pushes its buffered text through the BIG5
                // encoder into the file.
                bwr.close();
                osw.close();
                out.close();
            }

            return true;
        }
        catch (Exception ex)
        {
            // Failures, such as an unwritable path, are printed to standard output and reported as
            // false.
            System.out.println("FileAgent.wrietFile: " + ex.getMessage());
            return false;
        }
    }
    
    /**
     * Check the csv file extension.
     * 
     * @param f
     *            File. 
     * @return boolean true if extension is csv.
     */
    public static boolean isCsvFile(File f)
    {
        try
        {            
            // Directories also return true. The match ignores case, so REPORT.CSV passes. A null f
            // throws inside the try and gives false.
            if (f.getName().toLowerCase().endsWith(".csv") || f.isDirectory())
            {
                return true;
            }
        }
        catch (Exception ex)
        {
            System.out.println("FileAgent.CheckExtension: " + ex.getMessage());
           
        }
        return false;
    }
    
    /**
     * Language 1 asks in English and any other value in Chinese. The question is whether NOT to
     * show the confirmation box, so YES_OPTION (0) means the user wants it hidden. NO_OPTION is 1,
     * and closing the box or any exception gives -1.
     */
    public static int showConfirmDialog(Frame fFrame,int language)
    {
        try
        {
            String msg = "";
            String title="";
            int opt;
            
            if (language == 1)
            {
                msg = "NOT to display Confirmation Box?";
                title = "Alert";
            }
            else
            {
                msg = "不顯示交易確認視窗?";
                title = "注意";
            }
            
            opt = JOptionPane.showConfirmDialog(fFrame,
                                            msg,
                                            title,
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);
            return opt;
        }
        catch (Exception ex)
        { 
            return -1;          
        }
    }
    
    
    /**
     * Splits one line into a map from Integer field numbers, starting at 1, to field text. Single
     * or double quotes around a field are stripped, and commas inside the quotes are kept. Returns
     * null for a null or empty line or on any exception.
     */
    public static HashMap parseCsvLine (String line)
    {
        HashMap hm = new HashMap();
        
        try
        {
            if (line == null || line.length() <= 0)
                return null;
                        
            int index = 1;
            
            // Each pass cuts one field off the front of line until no comma remains, and the
            // remainder becomes the last field after the loop. For a,'b,c',d: field 1 is a, field
            // 2 is b,c (cut at the quote-comma), and d is left for field 3.
            while (line.indexOf (",") != -1)
            {
                if (line.indexOf ("'") == 0 && line.indexOf ("',") > 0)
                {
                    hm.put (index, line.substring (1, line.indexOf ("',")));
                    line = line.substring (line.indexOf ("',")+2);
                }
                else if (line.indexOf ("\"") == 0 && line.indexOf ("\",") > 0)
                {
                    hm.put (index, line.substring (1, line.indexOf ("\",")));
                    line = line.substring (line.indexOf ("\",")+2);
                }
                else if (line.length () > 1 && ((line.indexOf ("'") == 0 && line.endsWith ("'"))
                    || (line.indexOf ("\"") == 0 && line.endsWith ("\""))))
                {
                    // A remainder wholly wrapped in matching quotes, like 'x,y', holds commas but
                    // no closing quote-comma. The loop stops, and the code below stores x,y as one
                    // field.
                    break;
                }
                else
                {
                    // Empty fields are kept: a,,b gives a, an empty string and b. A trailing comma
                    // adds an empty last field.
                    hm.put (index, line.substring (0, line.indexOf (",")));
                    line = line.substring (line.indexOf (",")+1);
                }                    
                
                index++;
            }
            
            // Strips the quotes around the last field, cutting at its first and last quote
            // characters.
            if (line.indexOf ("'") == 0 && line.lastIndexOf ("'")>0)            
                hm.put (index, line.substring(1, line.lastIndexOf("'")));
            else if (line.indexOf ("\"") == 0 && line.lastIndexOf ("\"")>0)
                hm.put (index, line.substring(1, line.lastIndexOf("\"")));
            else
                hm.put (index, line);                        
        }
        catch (Exception ex)
        {
            return null;
        }
        return hm;
    }            
}
