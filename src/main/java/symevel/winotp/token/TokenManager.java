/*
 * Loads the stored keys into the shared keyMap and produces time-based codes from each key's
 * secret combined with an identifier of this machine. loadKeys sets up TokenFile storage on first
 * use, then fills keyMap from the decrypted lines. generateCode and generateCodeAt look a key up
 * by name, mix its secret with getMachineKey, and hand the result to Totp. The machine identifier
 * is looked up once and cached for the rest of the process.
 */
package symevel.winotp.token;

import com.symevel.otp.tools.Config;
import com.symevel.otp.tools.Totp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import lordeTor.syncmon.SyncmonUtil;
import lordeTor.tradeonly.AppUtil;

public final class TokenManager {

	public static void loadKeys() {
		try {
			// Storage is set up only once, so the file path and cipher key chosen on the first
			// call are reused.
			if (!TokenFile.initialized) {
                                    log(" InitFileSetting");
				TokenFile.initStorage();
                        }
			KeyInfoMap kmap = keyMap;

			try {
				Vector<String> lines = TokenFile.readEncryptedLines();

				KeyInfo keyInfo;

				for (String line: lines) {
					keyInfo = new KeyInfo();

					// A line without ";;" is not parsed, so its entry is put under a null name.
					if (line.indexOf(";;") != -1)
						keyInfo.parse(line);

					// When two lines share a name, the later line replaces the earlier entry.
					kmap.put(keyInfo.name, keyInfo);
				}

			} catch (Exception ex) { }

			log("kmap: " + keyMap.size());
		} catch (Exception ex) { }
	}

	/**
	 * generate OTP for the current time with the stored key and machine key
	 *
	 * @return OTP code, or null on failure
	 */
    public static String generateCode(String bizName) {
        try {            
            String result = null;
            
            if (bizName == null || bizName.length() <= 0)
                return result;
            
            // An unknown name gives null here. Reading its tag then throws, and the catch returns
            // null.
            KeyInfo keyInfo = (KeyInfo)keyMap.get(bizName);
            
			if (keyInfo.tag.equals("")) {				
				return result;
			}

            // Mixing in the machine key ties the code to the machine key from getMachineKey.
            byte[] secret = SyncmonUtil.addHashes(keyInfo.secret, getMachineKey(), 20);
            
            return Totp.generateCurrentCode(secret);
        } catch (Exception ex) {
            return null;
        }
    }
    
	/**
	 * generate OTP for the given time (current time if timestamp is not positive)
	 *
	 * @return OTP code, or null on failure
	 */
    public static String generateCodeAt(String bizName, long timestamp) {
        try {            
            String result = null;
            
            if (bizName == null || bizName.length() <= 0)
                return result;
            
            KeyInfo keyInfo = (KeyInfo)keyMap.get(bizName);
            
			if (keyInfo.tag.equals(""))
				return result;

            byte[] secret = SyncmonUtil.addHashes(keyInfo.secret, getMachineKey(), 20);
            
            // The timestamp is in milliseconds. It becomes seconds, then a count of time steps,
            // encoded as minimal big-endian bytes. For example, 90,000 ms with a 30-second step
            // gives step 3, encoded as {3}.
            if (timestamp > 0)
                return Totp.generateCode(secret, BigInteger.valueOf(timestamp / 1000 / Config.timeStep).toByteArray());
            else
                return Totp.generateCurrentCode(secret);
        } catch (Exception ex) {
            return null;
        }
    }
    

	/**
	 * get machine key, cached after the first successful lookup
	 *
	 * @return machine key bytes, or null on failure
	 */
	public static byte[] getMachineKey() {
		try {
			String osName = System.getProperty("os.name");
			
			// The cache is filled only when a non-empty identifier is found, so a failed lookup is
			// tried again on the next call.
			if (machineIdBytes == null) {
				
				// On Windows the disk serial is tried first, then the MAC address, then the
				// processor id.
				if (osName.contains("Windows")) {
					machineId = SyncmonUtil.getDiskSerial();

					if (machineId == null)
						machineId = SyncmonUtil.getMacAddress();

					if (machineId == null)
						machineId = SyncmonUtil.getProcessorId();
				} else if (osName.contains("Mac")) {
					machineId = AppUtil.getHardwareUuid();	
				} else if (osName.contains("Linux")) {
					Runtime rt = Runtime.getRuntime();
		    		Process process = rt.exec("dmidecode -s system-uuid");
		  
					InputStream is = process.getInputStream();
		    		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		    		// Only the first output line is used, with hyphens removed. If there is no
		    		// output, readLine gives null and the method returns null.
		    		String uId = in.readLine().replaceAll("-", "");
		    		is.close();  
		    		
					machineId = uId;	
				}
				
				if (machineId != null && machineId.length() > 0)
					machineIdBytes = machineId.getBytes("utf-8");
			}

			return machineIdBytes;
		} catch (Exception ex) {
			return null;
		}
	}    

	private static void log(String line) {
		System.out.println(timestamp() + "> " + line);
	}

	private static String timestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * The map is shared by every caller. loadKeys adds to it rather than replacing it.
	 */
	public static KeyInfoMap keyMap = new KeyInfoMap();
	private static String machineId = null;
	private static byte[] machineIdBytes = null;	
}
