/*
 * Defines the integer codes for message kinds, from 0 to 26, with getName and getID converting
 * between a code and its name. It also has digest, a helper that hashes an object's
 * Java-serialized bytes. BOARDCAST and BROADCAST share code 11. Lookups fail softly: an unknown
 * code gives "N/A" and an unknown or null name gives -1.
 */
package zennevio.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageType
{
	public static final int ALIVE = 0;
	public static final int LOGIN = 1;
	public static final int LOGOUT = 2;
	public static final int UPDATE = 3;
	public static final int QUERY = 4;
	public static final int ORDER = 5;
	public static final int REPLY = 6;
	public static final int PAGER = 7;
	public static final int STOP = 8;
	public static final int ALERT = 9;
	public static final int DROP = 10;
	public static final int BROADCAST = 11;
	/**
	 * Same value as BROADCAST; getID accepts both spellings, but getName returns only BROADCAST
	 * for 11.
	 */
	public static final int BOARDCAST = 11;
	public static final int SETTING = 12;
	public static final int ANNOUNCE = 13;
	public static final int STATUS = 14;
	public static final int LOCAL = 15;
	public static final int ACK = 16;
	public static final int EMAIL = 17;
	public static final int EXIT = 18;
	public static final int MONITOR = 19;
	public static final int BILLING = 20;
	public static final int SYN = 21;
	public static final int MSMESSAGE = 22;
	public static final int CLIENT_LIST = 23;
	public static final int RECONNECT = 24;
	public static final int BROADCAST_REPLY = 25;
	public static final int LAST_LOGIN = 26;
	/**
	 * Count of the codes 0 to 26 and not a message kind itself; getName returns "N/A" for it and
	 * getID never returns it.
	 */
	public static final int TOTAL = 27;

	/**
	 * Writes obj through an ObjectOutputStream into a memory buffer and hashes the buffered bytes
	 * with the platform's "SHA" MessageDigest.
	 */
	public static byte[] digest(Object obj)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("SHA");
			ByteArrayOutputStream output = new ByteArrayOutputStream(2048);
			try
			{
				ObjectOutputStream stream = new ObjectOutputStream(output);
				stream.writeObject(obj);
			}
			catch(IOException ioe)
			{
				System.err.println("H.go - ioe: " + ioe.getMessage());
			}

			md.update(output.toByteArray());
			// Returns the hash; null is returned only when the "SHA" algorithm is unavailable.
			return md.digest();
		}
		catch(NoSuchAlgorithmException nsae)
		{
			System.err.println("H.go - nsae: " + nsae.getMessage());
		}
		return null;
	}

	/**
	 * The cases cover 0 to 26, with 23 listed last, so any other value, including TOTAL and
	 * negatives, falls through to "N/A".
	 */
	public static String getName(int code)
	{
		switch(code)
		{
		case 0:
			return "ALIVE";
		case 1:
			return "LOGIN";
		case 2:
			return "LOGOUT";
		case 3:
			return "UPDATE";
		case 4:
			return "QUERY";
		case 5:
			return "ORDER";
		case 6:
			return "REPLY";
		case 7:
			return "PAGER";
		case 8:
			return "STOP";
		case 9:
			return "ALERT";
		case 10:
			return "DROP";
		case 11:
			return "BROADCAST";
		case 12:
			return "SETTING";
		case 13:
			return "ANNOUNCE";
		case 14:
			return "STATUS";
		case 15:
			return "LOCAL";
		case 16:
			return "ACK";
		case 17:
			return "EMAIL";
		case 18:
			return "EXIT";
		case 19:
			return "MONITOR";
		case 20:
			return "BILLING";
		case 21:
			return "SYN";
		case 22:
			return "MSMESSAGE";
		case 24:
			return "RECONNECT";
		case 25:
			return "BROADCAST_REPLY";
		case 26:
			return "LAST_LOGIN";
		case 23:
			return "CLIENT_LIST";
		}

		return "N/A";
	}

	/**
	 * Names are matched without regard to case, so "login" and "LOGIN" both give 1; a null or
	 * unmatched name gives -1.
	 */
	public static int getID(String name)
	{
		if(null != name)
		{
			if(name.compareToIgnoreCase("ALIVE") == 0)
				return 0;
			if(name.compareToIgnoreCase("LOGIN") == 0)
				return 1;
			if(name.compareToIgnoreCase("LOGOUT") == 0)
				return 2;
			if(name.compareToIgnoreCase("UPDATE") == 0)
				return 3;
			if(name.compareToIgnoreCase("QUERY") == 0)
				return 4;
			if(name.compareToIgnoreCase("ORDER") == 0)
				return 5;
			if(name.compareToIgnoreCase("REPLY") == 0)
				return 6;
			if(name.compareToIgnoreCase("PAGER") == 0)
				return 7;
			if(name.compareToIgnoreCase("STOP") == 0)
				return 8;
			if(name.compareToIgnoreCase("ALERT") == 0)
				return 9;
			if(name.compareToIgnoreCase("DROP") == 0)
				return 10;
			if(name.compareToIgnoreCase("BOARDCAST") == 0)
				return 11;
			if(name.compareToIgnoreCase("BROADCAST") == 0)
				return 11;
			if(name.compareToIgnoreCase("SETTING") == 0)
				return 12;
			if(name.compareToIgnoreCase("ANNOUNCE") == 0)
				return 13;
			if(name.compareToIgnoreCase("STATUS") == 0)
				return 14;
			if(name.compareToIgnoreCase("LOCAL") == 0)
				return 15;
			if(name.compareToIgnoreCase("ACK") == 0)
				return 16;
			if(name.compareToIgnoreCase("EMAIL") == 0)
				return 17;
			// Checks run in a different order from the codes (MONITOR and BILLING before EXIT),
			// but every name is distinct, so the order never changes the result.
			if(name.compareToIgnoreCase("MONITOR") == 0)
				return 19;
			if(name.compareToIgnoreCase("BILLING") == 0)
				return 20;
			if(name.compareToIgnoreCase("EXIT") == 0)
				return 18;
			if(name.compareToIgnoreCase("SYN") == 0)
				return 21;
			if(name.compareToIgnoreCase("MSMESSAGE") == 0)
				return 22;
			if(name.compareToIgnoreCase("CLIENT_LIST") == 0)
				return 23;
			if(name.compareToIgnoreCase("RECONNECT") == 0)
				return 24;
			if(name.compareToIgnoreCase("BROADCAST_REPLY") == 0)
				return 25;
			if(name.compareToIgnoreCase("LAST_LOGIN") == 0)
				return 26;
		}
		return -1;
	}
}
