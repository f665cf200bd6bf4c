/*
 * Opens a web address in the desktop browser by running an operating-system command chosen from
 * os.name. Constructing the action at once starts a background thread that opens the URL one time.
 * Each later actionPerformed opens it again on the caller's thread.
 */
package lordeTor.tradeonly;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;




public class URLLinkAction extends AbstractAction
{
    private String url;

    public URLLinkAction(String url)
    {
        this.url = url;
        Thread runner = new Thread("URLLinkAction")
        {
            public final void run()
            {
                openUrl();
            };
        };
        runner.start();
    }
    private static boolean isWebUrl(String target)
    {
        String lower = target.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
    protected final void openUrl()
    {
        // Null or non-web targets are only logged, and no command runs.
        if (url == null || !isWebUrl(url.trim()))
        {
            System.out.println( "HTML not find - " + url);
            return;
        }
        String target = url.trim();
        String osName = null;
        try
        {
            osName = System.getProperty("os.name" );
            Runtime rt = Runtime.getRuntime();

            // The os.name test matches substrings in this order: "win", then "mac", then "ix",
            // "ux" or "sun"; any other name returns without opening anything.
            if ( osName.toLowerCase().indexOf("win") >= 0 )
            {
                System.out.println("win-url=>" + target);
                rt.exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", target });


            }
            else if(osName.toLowerCase().indexOf( "mac" ) >= 0)
            {
                rt.exec(new String[] { "open", target });

            }
            else if (osName.toLowerCase().indexOf("ix") >= 0 || osName.toLowerCase().indexOf("ux") >= 0 || osName.toLowerCase().indexOf("sun") >= 0)
            {
                // The browsers are chained with ||, so each one is tried in turn until one exits
                // successfully; the first two give epiphany "$1"  || firefox "$1".
                String[] browsers = { "epiphany", "firefox", "mozilla", "konqueror", "netscape", "opera", "links", "lynx" };

                // the url is handed to the shell as $1 so it is never parsed as shell code
                StringBuffer cmd = new StringBuffer();
                for (int i = 0; i < browsers.length; i++)
                    cmd.append( (i==0  ? "" : " || " ) + browsers[i] +" \"$1\" ");

                // The second "sh" fills $0, so target becomes $1 for the script.
                rt.exec(new String[] { "sh", "-c", cmd.toString(), "sh", target });

            }
            else
            {
                return;
            }
        }
        catch (IOException exc)
        {
            System.out.println( "HTML not find - " + url);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }
    public void actionPerformed(ActionEvent e)
    {
        openUrl();
    }
}
