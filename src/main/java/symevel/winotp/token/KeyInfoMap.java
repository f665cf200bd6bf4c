/*
 * Keeps the stored keys in a TreeMap keyed by name and ordered by the comparator below, and writes
 * the whole map through TokenFile each time a key is added. putKey removes its new entry again if
 * that write fails.
 */
package symevel.winotp.token;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class KeyInfoMap extends TreeMap {

	public KeyInfoMap() {
		super(keyComparator);
	}

	/**
	 * Names that parse as integers sort first, in numeric order, so "2" comes before "10". Other
	 * names follow, compared ignoring case, and empty names go last: "10", "abc", "2", "" sorts to
	 * "2", "10", "abc", "".
	 */
	private static Comparator<Object> keyComparator = new Comparator<Object>() {

		@Override
		public final int compare(Object o1, Object o2) {
			Integer i1 = null;
			Integer i2 = null;

			try {
				i1 = new Integer((String) o1);
			} catch (Exception ex) {
			}
			try {
				i2 = new Integer((String) o2);
			} catch (Exception ex) {
			}

			if (i1 != null) {
				if (i2 != null)
					return i1.compareTo(i2);
				else
					return -1;
			} else if (i2 != null)
				return 1;

			String s1 = o1.toString();
			String s2 = o2.toString();

			if (s1.isEmpty())
				return 1;

			if (s2.isEmpty())
				return -1;

			return o1.toString().compareToIgnoreCase(o2.toString());
		}
	};

	public final boolean putKey(String name, int sequence, byte[] seed, byte[] secret, String tag) {
		try {
			KeyInfo keyInfo = new KeyInfo();

			keyInfo.name = name;
			keyInfo.sequence = sequence;
			keyInfo.seed = seed;
			keyInfo.secret = secret;
			keyInfo.tag = tag;

			// The entry has to be in the map before save() runs, because save writes whatever the
			// map holds.
			this.put(name, keyInfo);

			boolean saved = this.save();

			if (!saved)
				this.remove(name);

			return saved;
		} catch (Exception ex) {
			return false;
		}
	}
	
	public final boolean save() {
		try {
			// Each entry becomes one line through KeyInfo.toString. Entries whose toString gives
			// null or empty text, such as a key with a null seed, are left out of the file.
			Object keys[] = this.entrySet().toArray();
			KeyInfo keyInfo;
			StringBuilder sb = new StringBuilder();
			String info;

			for (int i = 0; i < keys.length; i++) {
				if ((keyInfo = (KeyInfo)((Map.Entry)keys[i]).getValue()) == null)
					continue;
				
				info = keyInfo.toString();

				if (info == null || info.length() <= 0)
					continue;

				sb.append(info + "\n");
			}

			return TokenFile.saveEncrypted(sb.toString().getBytes("utf-8"));
		} catch (Exception ex) {
			return false;
		}
	}
}
