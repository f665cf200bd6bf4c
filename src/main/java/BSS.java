/*
 * Starts the trading client: main turns positional arguments into connection, display and limit
 * settings, chooses a constructor from the first one and calls initial. initial builds a frame
 * with a desktop pane, creates the session in trader, pushes every setting into it, installs its
 * menu bar, and starts it with one call on a background thread and one on the caller's thread.
 * stop and the frame's close handler both end the session through trader. The object listens to
 * its owner frame only to restore focus.
 */
import hk.com.symevel.login.AppVersion;

import zennevio.bss.UI;
import zennevio.bss.strade.BasicTradeSession;
import zennevio.bss.strade.ShortcutWindow;
import zennevio.bss.tools.OrderConfirmDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * <p>Main applet for online trading</p>
 */


public class BSS 
    extends JApplet 
    implements WindowListener
{
	
	
    /**
     * Stays 2 when the mode is null or unrecognised, when it is a restriction mode, or when the
     * no-argument constructor is used.
     */
    private int userType = 2;
    /**
     * Both flags start on and only the mode constructor clears them; initial passes them as the
     * first two arguments of the session's final a call.
     */
    private boolean tradeEnabled = true;
    private boolean quoteEnabled = true;
    /**
     * main overwrites this before calling initial, while the reflective start in BSSMain leaves it
     * at true.
     */
    private boolean ssl = true;
    
    
    /**
     * Maps the mode to a user type or turns off trade or quote; only one branch applies, so a role
     * mode cannot be combined with a restriction mode. The session (BasicTradeSession.a) reads
     * tradeEnabled off ("tradeonly") as trading with the trade-only quote side and quoteEnabled off
     * ("quoteonly") as no order connection. Public so that BSSMain can build it by reflection.
     */
    public BSS(String mode)
    {
    	// A null mode keeps every default, the same as the no-argument constructor; matching
    	// ignores case, so "ae" selects the AE branch.
    	if(mode != null){
	    	if (mode.compareToIgnoreCase("AE") == 0)
	    		this.userType = 3;
	    	else if (mode.compareToIgnoreCase("CS") == 0)
		    	this.userType = 7;
	    	else if (mode.compareToIgnoreCase("MANAGER") == 0)
		    	this.userType = 4;
	    	else if (mode.compareToIgnoreCase("tradeonly") == 0)
		    	tradeEnabled = false;
	    	else if (mode.compareToIgnoreCase("quoteonly") == 0)
		    	quoteEnabled = false;
	    	else if (mode.compareToIgnoreCase("futuresonly") == 0)
	    	{
		    	quoteEnabled = false;
		    	tradeEnabled = false;
	    	}
    	}
    }
    
    
    /**
     * main uses this when the argument count is 0 or above 20, so the mode defaults are kept.
     */
    public BSS()
    {
    }

	
	BasicTradeSession trader = null;

    private JDesktopPane desktopPane = null;
    private JFrame frame = null;
    private Frame ownerFrame = null;
    
    private UI ui = new UI();
    
    /**
     * Applet lifecycle hook: ends the running session through A(), and does nothing if initial
     * never ran.
     */
    public void stop()
    {
    	if (trader != null)
    		trader.A();
    }


    public static void main(String[] args)
    {
    	int timeout;
    	int lotLimit;
    	int spreadSize;
    	int ttLimit;
    	String base;
    	String title1;
    	String title2;
    	String allIp;
    	int port;
    	boolean timeFlag;
    	String dbIp;
    	String trxIp;
    	String newsIp;
    	String omniIp;
    	String newsFrIp;
    	int tradeSystem;
    	boolean synDb;
    	boolean futuresQuote;
    	boolean ssl;
    	
    	// default values
        allIp = "trade.broker.example";
        port = 9000;
        timeFlag = false;
        dbIp = "";
        trxIp = "";
        newsIp = "";
        synDb = false;
        futuresQuote = false;
        
        tradeSystem = 0;
        omniIp = "";
        newsFrIp = "";
        ssl = true;
		base = "cs.broker.example";
        title1 = "Sample Broker";
        title2 = "trade.broker.example";
        spreadSize = 24;
        ttLimit = 5000;
        lotLimit = 3000;
        timeout = 5;

        BSS bss = null;
        
        
        // A launcher may pass everything as "--args" followed by one string joined with ";;"; for
        // example {"--args", "AE;;host;;Y"} becomes three positional arguments: mode, address and
        // time flag.
        if(args.length == 2 && args[0].equals("--args")){
        	args = args[1].split(";;");
        }
        
        System.out.println(">>>>> args.length: " + args.length);
        
        
        // Entries from index 19 onward are scanned first. One containing SSL sets ssl from the
        // text after it, so "SSLY" gives true and "SSLN" or a bare "SSL" gives false. Any other
        // entry becomes newsFrIp, and the last one wins. A null entry ends main without starting.
        for(int i=19; i<args.length; i++) {
        	if(args[i] == null)
        		return;
        	
        	System.out.println(">>>>> for.args." + i);
        	
        	try{
        		if(args[i].indexOf("SSL") >= 0) {
        			String value = args[i].substring(args[i].indexOf("SSL") + 3);
        			
        			System.out.println("----> SSL: " + value);
        			
        			if(value.equalsIgnoreCase("Y")) {
                        ssl = true;
        			} else {
        				ssl = false;
        			}
        		}
        		else {
        			System.out.println("----> VALUE: " + args[i]);
                    newsFrIp = args[i];
        		}
    		}
    		catch(Exception e) {}    		
    	}
        
        // Positional parsing by fall-through: a count of N fills args[N-1] down to args[0]. With
        // four arguments, port comes from args[3], the time flag from args[2], the address from
        // args[1] and the mode from args[0]. Everything else keeps the defaults above.
        switch(args.length)
    	{
    		case 19:
    		case 20:
    			System.out.println(">>>>> switch.args.18:" + args.length);
    			
    			newsFrIp = args[18];
    		case 18:
    			if(args[17].equalsIgnoreCase("Y"))
                    synDb = true;
    		case 17:
	    		try
	    		{
                    // Here and in the numeric cases below, a value that fails to parse is ignored
                    // and the default stays; "abc" for the timeout leaves 5.
                    tradeSystem = Integer.parseInt(args[16]);
	    		}
	    		catch (NumberFormatException nfe4)
	    		{
	    		}
    		case 16:
    			if(args[15].equalsIgnoreCase("Y"))
                    futuresQuote = true;
    		case 15:
    			omniIp = args[14];
    		case 14:
    			newsIp = args[13];
    		case 13:
    			trxIp = args[12];
    		case 12:
    			dbIp = args[11];
    		case 11:
	    		try
	    		{
                    timeout = Integer.parseInt(args[10]);
	    		}
	    		catch (NumberFormatException nfe4)
	    		{
	    		}
    		case 10:
	    		try
	    		{
                    lotLimit = Integer.parseInt(args[9]);
	    		}
	    		catch (NumberFormatException nfe4)
	    		{
	    		}
    		case 9:
	    		try
	    		{
                    ttLimit = Integer.parseInt(args[8]);
	    		}
	    		catch (NumberFormatException nfe4)
	    		{
	    		}
    		case 8:
	    		try
				{
                    spreadSize = Integer.parseInt(args[7]);
				}
				catch (NumberFormatException nfe3)
				{
				}
    		case 7:
    			base = args[6];
    		case 6:
    			title2 = args[5];			    		
    		case 5:
    			title1 = args[4];
    		case 4:
				try
				{
                    port = Integer.parseInt(args[3]);
				}
				catch (NumberFormatException nfe1)
				{
				}    		
    		case 3:
	    		if (args[2].equalsIgnoreCase("Y"))
                    timeFlag = true;
    		case 2:
    			allIp = args[1];
    		case 1:
    			bss = new BSS(args[0]);
    			
    			System.out.println(">>>>> switch.args.0:" + args.length);
    			break;
    		default:
    			bss = new BSS();
    			break;
    	}
            

    	// Neither constructor takes the SSL setting, so it goes into the field after the switch
    	// and before initial reads it.
    	bss.ssl = ssl;
    	bss.initial(timeout, lotLimit, ttLimit, spreadSize, base, title1, title2, allIp, port, timeFlag, dbIp, trxIp, newsIp,
    	            synDb, futuresQuote, tradeSystem, omniIp, newsFrIp);
    }

    /**
     * Builds the main window and starts the session with the parsed settings; main calls it, and
     * BSSMain calls it by reflection in this parameter order. The SSL flag is the field ssl.
     */
    public void initial(int timeout, int lotLimit, int ttLimit, int spreadSize, String base, String title1, String title2,
                        String allIp, int port, boolean timeFlag, String dbIp, String trxIp, String newsIp, boolean synDb,
                        boolean futuresQuote, int tradeSystem, String omniIp, String newsFrIp)
    {
    	final BSS app = this;
    	
		AppVersion.S = "25";
        app.frame = new JFrame("" + title1 + " Internet Trade - " + "v10" + "." + AppVersion.S + " " + OrderConfirmDialog.getName(app.userType) + " (" + title2 + ")");
    	UI.printIt("v10.25 (040923160500)");
    	try {
            // The icon is resolved from the classpath root through the class of ui; a missing
            // image or load error leaves the default icon.
            ImageIcon icon = new ImageIcon(app.ui.getClass().getResource("/rl.gif"));
    		app.frame.setIconImage(icon.getImage());
    	} catch (Exception e) {}
        
        // Swing does not close the window itself. The listener calls A() and returns without
        // exiting when a session exists, and exits the JVM otherwise.
        app.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        app.frame.addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent we) 
            {
                if (app.trader != null)
                {
                    app.trader.A();
                    return;
                }
                else
                	System.exit(0);
            }
        });
        app.desktopPane = new JDesktopPane();
        app.frame.getContentPane().add(app.desktopPane);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension d = tk.getScreenSize();
		int h = d.height;
		// Screens under 760 pixels high get 800 by 600; a 768-high screen gets 1024 by 768.
		if (h < 760) app.frame.setSize(800,600); else app.frame.setSize(1024,768);
        app.frame.setVisible(true);
        
        
        try
        {
	        // With no frame ancestor, Swing returns its shared root frame. Registering here is
	        // what makes windowActivated run, and a failure is only logged.
	        app.ownerFrame = JOptionPane.getFrameForComponent(app);
	        app.ownerFrame.addWindowListener(app);
        }
        catch (Exception e)
        {
        	System.out.println("exception: BSS.getFrameForComponent");
        }

        try
        {
        	// ShortcutWindow is tried first. When its class cannot be loaded, the plain
        	// BasicTradeSession is used instead, and only that fallback gets the extra v() call.
        	app.trader = new ShortcutWindow( app.desktopPane, allIp, port, app.frame, app.userType, app.ui, timeFlag);
        }
        catch (NoClassDefFoundError e)
        {
        	app.trader = new BasicTradeSession( app.desktopPane, allIp, port, app.frame, app.userType, app.ui, timeFlag);
			app.trader.v();
        }
        app.trader.c(timeout);
		app.trader.g(lotLimit);
		app.trader.f(ttLimit);
		app.trader.e(spreadSize);

		final BasicTradeSession sessionCopy = app.trader;

		String imgPath =  new StringBuilder( "http://" ). append(base). append("/").toString();
        
        app.trader.d(title2);
		
		app.trader.a(dbIp, trxIp, newsIp, omniIp, newsFrIp);
        app.trader.e(synDb);
        app.trader.h(tradeSystem);
		app.trader.g(app.ssl);
        
        app.frame.setJMenuBar(app.trader.I());


        // x() runs on a separate thread after a 100 ms pause; it and a(...) on this thread hold
        // the session's lock, so they run one after the other.
        Thread t = new Thread()
        {
            public final void run()
            {
                try
                {
                    sleep(100);
                }
                catch (InterruptedException e1)
                {
                }
                app.trader.x();
            }
        };
        t.start();
        // Runs on the calling thread with the service flags from the mode; tradeonly, for example,
        // passes false then true.
        app.trader.a(app.tradeEnabled, app.quoteEnabled, futuresQuote);
    }


	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	/**
	 * Only ownerFrame registers this listener, so ownerFrame is set whenever this runs; focus goes
	 * back to that frame's current focus owner, if it has one.
	 */
	public void windowActivated(WindowEvent e)
	{
		if (ownerFrame.getFocusOwner() != null)
			ownerFrame.getFocusOwner().requestFocus();
	}
	public void windowDeactivated(WindowEvent e) {}

}
