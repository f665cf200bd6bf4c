package symevel.winotp.token;

import java.io.Serializable;

public class KeyInfo implements Serializable {

	/** @serial */
	static final long serialVersionUID = 2018042512;

	/** @serial */
	public String name;

	/** @serial */
	public int sequence;

	/** @serial */
	public byte[] seed;

	/** @serial */
	public byte[] secret;
	
	public String tag = "";

	@Override
	public String toString() {
		String s = null;
		try {
			s = this.name + ";;" + this.sequence + ";;";

			String hexstr = null;

			if ((hexstr = toHex(this.seed)) == null)
				return null;
			s += hexstr + ";;";

			if ((hexstr = toHex(this.secret)) == null)
				return null;
			s += hexstr + ";;";
			s += this.tag;
			
		} catch (Exception ex) {

		}
		return s;
	}

	public final void parse(String line) {
		try {
			if (line == null || line.length() <= 0)
				return;

			String[] temp = line.split(";;");

			if (temp.length < 4)
				return;

			this.name = temp[0];

			this.sequence = Integer.parseInt(temp[1]);

			this.seed = fromHex(temp[2]);
			this.secret = fromHex(temp[3]);
			
			// 다섯 번째 항목이 있으면 tag로 설정
			if(temp.length == 5)
			{
				try {
					this.tag = temp[4];
				} catch (NumberFormatException e) {
					return;
				}
			}		
			
		} catch (Exception ex) {
		}
	}

	/**
	 * change binary buffer to hex string
	 * 
	 * @return upper-case hex string, or null on failure
	 */
	public static String toHex(byte[] b) {
		try {
			StringBuffer s = new StringBuffer(b.length << 1);
			int byteVal;
			for (int i = 0; i < b.length; i++) {
				if ((byteVal = b[i] & 0xff) < 16)
					s.append('0');
				s.append(Integer.toHexString(byteVal));
			}

			return s.toString().toUpperCase();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * change hex string to binary buffer
	 * 
	 * @param s
	 * @return bytes, or null on failure
	 */
	private static byte[] fromHex(String s) {
		try {
			byte[] b = new byte[s.length() / 2];
			int i;
			for (i = 0; i < b.length; i++) {
				int k = (i << 1);
				b[i] = (byte) Integer.parseInt(s.substring(k, k + 2), 16);
			}
			return b;
		} catch (Exception ex) {
			return null;
		}
	}
}
