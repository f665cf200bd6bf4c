/*
 * Shows a small window where the user types a numeric stock code and presses Enter. The code is
 * checked and stored as lastInput, then sent to the shared TradeOnlyControl through requestStock.
 * When that control has free quotes enabled, the code is also turned into a quote or chart address
 * that UI.openURL opens. The window body holds a FreeQuoteIFrame that the first setVisible(true)
 * creates and every later show refreshes. The close button only hides the window, so the same
 * instance and its lastInput survive between uses.
 */
package lordeTor.tradeonly;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.control.DragControl;
import zennevio.bss.UI;


public class StockFreeInfoFrame extends StyledFrame
{
    /**
     * Starts as "2", the same code readInput falls back to, so the stored code is never empty.
     */
    private String lastInput = "2";
    private static Dimension frameSize = new Dimension(360,240);
    /**
     * Upper bound on the raw length of the typed code; readInput checks it before trimming, so
     * surrounding spaces count toward it.
     */
    private static int maxLength = 5;
    private TradeOnlyControl tradeControl = TradeOnlyControl.getInstance();


    /**
     * Stays null until the first setVisible(true), which creates it and adds it to contentPanel.
     */
    private FreeQuoteIFrame freeQuoteFrame = null;
    private DragControl dragControl = new DragControl(this);

    private JButton closeButton;


    private JTextField codeField;


    private JLabel titleLabel;

    private JPanel headerPanel;

    private JPanel closePanel;


    private JPanel contentPanel;



    public StockFreeInfoFrame()
    {

        System.out.println(getClass().getName()+".StockFreeInfoFrame");

        headerPanel = new JPanel();
        titleLabel = new JLabel();
        closePanel = new JPanel();
        closeButton = new JButton();
        codeField = new JTextField();
        contentPanel = new JPanel();
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        headerPanel.setPreferredSize(new Dimension(332,23));
        headerPanel.setLayout(new BorderLayout());
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("\u514d\u8cbb\u8cc7\u8a0a");
        titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        headerPanel.add(titleLabel,  BorderLayout.CENTER);
        closePanel.setLayout(new GridBagLayout());
        closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
        closeButton.setBorder(null);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setOpaque(false);
        closeButton.setRequestFocusEnabled(false);
        closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Hides instead of disposing, so the lazily built FreeQuoteIFrame and lastInput
                // are kept for the next show.
                setVisible(false);
            }
        });
        closePanel.add(closeButton, new GridBagConstraints());
        headerPanel.add(closePanel,  BorderLayout.LINE_END);
        codeField.setMaximumSize(new Dimension(48,21));
        codeField.setMinimumSize(new Dimension(48,21));
        codeField.setPreferredSize(new Dimension(48,21));
        codeField.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                try
                {              
                    // Enter commits the code in order: readInput checks it, setLastInput stores
                    // it, the trade control receives it, a free quote page may open from the
                    // stored value, and the field is cleared for the next code.
                    if(e.getKeyChar() == '\n')
                    {
                        setLastInput(readInput());
                        tradeControl.requestStock(lastInput);
                        if(tradeControl.getEnableFreeQuote())
                        {
                            openFreeQuote();
                        }
                        codeField.setText("");
                    }
                    else
                    {

                        char aChar;
                        // Any other typed character outside '0'..'9' is consumed so it never
                        // reaches the field; typing "7a" leaves only "7".
                        if((aChar = e.getKeyChar()) < '0' || aChar > '9' )
                        {
                            e.consume();
                        }
                    }
                }
                catch(Exception ex)
                {}
            }
        });
        headerPanel.add(codeField,  BorderLayout.LINE_START);
        getContentPane().add(headerPanel,  BorderLayout.PAGE_START);
        contentPanel.setLayout(new BorderLayout());


        getContentPane().add(contentPanel,  BorderLayout.CENTER);
        this.pack();

        // Replaces the size chosen by pack with the fixed 360x240 frameSize, placed at the origin.
        this.setBounds(0,0,frameSize.width,frameSize.height);

        CloseButtonControl.geInstance().add(closeButton);
        new JEditorPane();
        dragControl.putListener(headerPanel);
        if(freeQuoteFrame != null)
        {
            freeQuoteFrame.setChinese();
        }
        titleLabel.setFont(StyledFont.BOLD_CHINESE);
        titleLabel.setText("\u514d\u8cbb\u8cc7\u8a0a");
        this.getContentPane().validate();
        this.setResizable(true);
    }


    /**
     * A show builds the FreeQuoteIFrame once on first use and asks it to refresh on every show;
     * hiding leaves it in place for reuse.
     */
    public void setVisible(boolean flag)
    {
        super.setVisible(flag);
        if(flag)
        {
            if(freeQuoteFrame == null)
            {
                freeQuoteFrame = new FreeQuoteIFrame(this);
                contentPanel.add(freeQuoteFrame);
            }
            freeQuoteFrame.refreshFrame();
        }
    }




    /**
     * Opens the saved website's quote page (fx type 0) or chart page (1) of the code last sent.
     */
    void openFreeQuote()
    {
        // The website type picks the saved LayoutState; a null result means nothing is set up, and
        // the method then opens nothing.
        LayoutState site = tradeControl.getFreeQuote(tradeControl.getFreeQuoteWebsiteType());
        if(site != null)
        {
            // Any fx type other than 1 falls to quoteUrl, and every "%stockCode%" is replaced; a
            // quoteUrl ending in "code=%stockCode%" with lastInput "5" ends in "code=5".
            String url = (tradeControl.getFxType() == 1 ? site.chartUrl : site.quoteUrl).replace("%stockCode%", lastInput);
            System.out.println(getClass().getName()+".openFreeQuote=>"+url);
            UI.openURL(url);
        }
    }

    /**
     * Returns the trimmed text only when the raw text is 1 to 5 characters long and the trimmed
     * text parses as an int; otherwise returns "2". For example " 388" gives "388", "123456" (six
     * characters) gives "2", an empty field gives "2", and "  " fails parseInt and also gives "2".
     */
    private String readInput()
    {
        try
        {
            if(codeField.getText().length() > 0 && codeField.getText().length() <= maxLength)
            {
                String readInput = codeField.getText().trim();
                Integer.parseInt(readInput);
                return readInput;
            }
            else
            {
                return "2";
            }
        }
        catch(Exception ex)
        {
            return "2";
        }
    }




    /**
     * Replaces lastInput only for non-empty input and always returns true; readInput never returns
     * an empty string, so every Enter updates lastInput.
     */
    private synchronized boolean setLastInput(String input)throws Exception
    {
        if(input.length() > 0)
        {
            lastInput = input;
        }
        return true;
    }



}
