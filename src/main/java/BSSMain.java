/*
 * Starts the client from a config file instead of arguments. initApp loads BSS by name and reads
 * userconfig.ini from the working directory as properties, with defaults for missing keys. It then
 * builds BSS through its String constructor and invokes initial reflectively, with the values
 * boxed in that method's parameter order. A failure before the call stores a message that main
 * prints. The SSL field is never set here, so it keeps its default.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Properties;


public class BSSMain
{

	public BSSMain()
	{
	}

	private static boolean initApp()
	{
		Class theClass = null;
		try
		{
			theClass = Class.forName("BSS");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		int timeout, lotLimit, spreadSize, ttLimit, port;
		boolean timeFlag = false;
		String base, title1, title2, allIp, dbIp, trxIp, newsIp, omniIp, newsFrIp;
		boolean synDb = false, futuresQuote = false;
		int tradeSystem;
		String appType;
		int i;
		String ip = "stock.exchange.example";

		try
		{
			File f = new File("userconfig.ini");
			if (!f.canRead())
			{
				errorMessage = "ERROR!!! Cannot open the config file!";
				return false;
			}

			System.out.println("reading " + f);

			FileInputStream fis = new FileInputStream(f);
			Properties p = new Properties();
			p.load(fis);
			fis.close();

			i = Integer.parseInt(p.getProperty("TRADESYSTEM", "1"));
			tradeSystem = i;

			// TRADESYSTEM picks the fallback host for every unset address, title and base key. The
			// value 2 picks the second host, and any other number keeps the first; TRADESYSTEM=2
			// with no ALLIP makes allIp the second host.
			if (i == 1)
			{
				ip = "stock.exchange.example";
			}
			else if (i == 2)
			{
				ip = "futures.exchange.example";
			}

			appType = p.getProperty("TYPE", "CLIENT");
			allIp = p.getProperty("ALLIP", ip);
			if (p.getProperty("TIME", "N").equalsIgnoreCase("Y"))
			{
				timeFlag = true;
			}
			// Unlike BSS.main, a non-numeric value for any numeric key aborts the start with an
			// error message instead of keeping the default.
			i = Integer.parseInt(p.getProperty("PORT", "9000"));
			port = i;

			title1 = p.getProperty("TITLE1", "Sample Broker");
			title2 = p.getProperty("TITLE2", ip);
			base = p.getProperty("BASE", ip);



			i = Integer.parseInt(p.getProperty("SPREADSIZE", "24"));
			spreadSize = i;

			i = Integer.parseInt(p.getProperty("TTLIMIT", "5000"));
			ttLimit = i;


			i = Integer.parseInt(p.getProperty("LOTLIMIT", "3000"));
			lotLimit = i;

			i = Integer.parseInt(p.getProperty("TIMEOUT", "5"));
			timeout = i;


			dbIp = p.getProperty("IPDB", ip);
			trxIp = p.getProperty("IPTRX", ip);
			newsIp = p.getProperty("IPNEWS", ip);
			omniIp = p.getProperty("IPOMNI", ip);
			newsFrIp = p.getProperty("IPNEWSFR", "203.0.113.10");

			String s = p.getProperty("FUTURESQUOTE", "N");
			if (s.equalsIgnoreCase("Y"))
			{
				futuresQuote = true;
			}
			s = p.getProperty("SYNDB", "N");
			if (s.equalsIgnoreCase("Y"))
			{
				synDb = true;
			}
		}
		catch (NumberFormatException e2)
		{
			errorMessage = "ERROR!!! " + e2;
			return false;
		}
		catch (IOException e)
		{
			errorMessage = "ERROR!!! " + e;
			return false;
		}
		catch (Exception e)
		{
			errorMessage = "ERROR!!! " + e;
			return false;
		}

		// The TYPE value goes to the public one-String constructor of BSS, which maps it to the
		// user type or service restriction.
		Object instance = createInstance(theClass, appType);
		try
		{
			// Matching is by name only, so the array below must follow initial's exact parameter
			// order and wrapper types.
			Method m = findMethod(theClass, "initial");
			m.invoke(instance, new Object[]{new Integer(timeout), new Integer(lotLimit), new Integer(ttLimit), new Integer(spreadSize), base, title1, title2, allIp,
			         new Integer(port), new Boolean(timeFlag), dbIp, trxIp, newsIp, new Boolean(synDb), new Boolean(futuresQuote), new Integer(tradeSystem), omniIp, newsFrIp});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Looks up the public constructor taking one String; on failure it prints the trace and
	 * returns null.
	 */
	private static Object createInstance(Class theClass, String appType)
	{
		Object instance = null;
		Class[] signature = new Class[]{
		    new String().getClass()
		};
		try
		{
			Constructor c = theClass.getConstructor(signature);
			instance = c.newInstance(new Object[]{appType});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Returns the first public method, inherited ones included, whose name matches, or null when
	 * none does.
	 */
	private static Method findMethod(Class theClass, String name)
	{
		try
		{
			Method m[] = theClass.getMethods();
			for (int i = 0, n = m.length; i < n; i++)
			{
				if (m[i].getName().equals(name))
					return m[i];
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args)
	{
		new BSSMain();
		// After a construction or invocation failure, errorMessage is still empty, since those
		// paths only print a stack trace.
		if (!initApp())
		{
			System.out.println(errorMessage);
		}
	}



	private static String errorMessage = "";

}
