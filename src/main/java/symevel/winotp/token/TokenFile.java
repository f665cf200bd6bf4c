/*
 * Stores the key lines as a single DES-encrypted file in a "symevel" folder under the user's home,
 * or in the working directory when that folder can't be used. initStorage must run first, because
 * it chooses filePath and builds cipherKey. readEncryptedLines decrypts the file into lines, and
 * saveEncrypted replaces the whole file with new bytes. The unreadable flag, set while reading,
 * makes every later save return false.
 */
package symevel.winotp.token;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class TokenFile {

    public static boolean saveEncrypted(byte[] bytes) {
        if (unreadable)
            return false; // keys stored in the file were not read; saving would overwrite them
        try {
            // The transformation must match the one used in readEncryptedLines, or saved files
            // could not be decrypted. If cipherKey is null, init throws and the method returns
            // false.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, cipherKey);

            FileOutputStream fos;
            BufferedOutputStream bos;

            // Opening the stream truncates the file, so each save rewrites the whole key list.
            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);

            CipherOutputStream cos = new CipherOutputStream(bos, cipher);
            cos.write(bytes);
            cos.flush();
            // The last padded block is written only when the cipher stream is closed. Without this
            // call the file would end partway through.
            cos.close();
            bos.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static Vector<String> readEncryptedLines() {
        Vector<String> lines = new Vector<String>();

        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, cipherKey);

            FileInputStream fis = new FileInputStream(filePath);
            BufferedInputStream bis = new BufferedInputStream(fis);
            CipherInputStream cis = new CipherInputStream(bis, cipher);

            BufferedReader reader = new BufferedReader(new InputStreamReader(cis, "utf-8"));
            String line;
            // Reading stops at end of stream or at the first empty line, which is still added. Any
            // lines after a blank line are never returned.
            do {
                if ((line = reader.readLine()) != null)
                    lines.add(line);
            } while (line != null && line.length() > 0);

        } catch (Exception ex) {              
            // A missing file is treated as empty storage and saving stays allowed. An existing
            // file that can't be decrypted or read blocks saving. Lines read before the failure
            // are still returned.
            unreadable = new File(filePath).exists();
        }

        return lines;
    }

    public static void initStorage() {
        String fileSeparator = "/";
        String fileName = "woset.des";

        try {
            // Falls back to "/" when the file.separator property is absent.
            if (getFileSeparator() != null)
                fileSeparator = getFileSeparator();

            // If user.home is missing, filePath keeps its default, a bare name resolved against
            // the working directory.
            if (getUserHome() != null) {
                String tmpDirPath = getUserHome() + fileSeparator + "symevel" + fileSeparator;

                File defaultDir = new File(tmpDirPath);
                if (!defaultDir.exists())
                    defaultDir.mkdir();

                if (!defaultDir.exists() || !defaultDir.canRead() || !defaultDir.canWrite()) {
                    // when cannot find or access default dir, use current dir
                    filePath =  fileName;
                } else {
                    filePath = tmpDirPath + fileName;
                }
            }

            try {			
            	// 키 바이트 준비
            	byte[] key = "".getBytes();
            	
            	// DESKeySpec & DES를 사용하여 비밀키를 생성
            	DESKeySpec keySpec = new DESKeySpec(key);
            	SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            	cipherKey = skf.generateSecret(keySpec);
            } catch (Exception ex) { }
        } catch (Exception ex) { }

        // This flag is set even when building the key failed. In that case cipherKey stays null,
        // reads return an empty list and saves return false.
        TokenFile.initialized  = true;

        System.out.println(" > LocalFileName: " + filePath);
    }

    private static String getUserHome() throws Exception {
        return System.getProperties().getProperty("user.home");
    }

    private static String getFileSeparator() throws Exception {
        return System.getProperties().getProperty("file.separator");
    }    

    private static String filePath = "woset.des";
    private static SecretKey cipherKey = null;
    public static boolean initialized = false;
    private static boolean unreadable = false;
}
