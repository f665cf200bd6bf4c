/*
 * Stores and reads string properties in the Java Web Start persistence service, under a URL built
 * from a host address and a relative path. A static block looks up both JNLP services once. If
 * either is missing or the lookup throws, isWebStart stays false, getting contents returns null,
 * reading values returns null and writing values returns false. Entries are written as alternating
 * writeUTF key and value strings and read back in pairs until the end of the stream.
 */
package lordeTor.multiWindows.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.a_2;
import javax.jnlp.FileContents;

public class WebStartPersistence {
    private WebStartPersistence(){}
    
    private static boolean isWebStart = false;
    
    static{
        // Outside Web Start the lookup throws; the exception is swallowed so the class still loads
        // with isWebStart false.
        try{
            a_2 bs = (a_2) ServiceManager.lookup("javax.jnlp.BasicService");
            PersistenceService ps = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
            if (bs != null && ps != null) {
                isWebStart = true;
            }
        }catch(Exception e){}
    }
    
    public static boolean isWebStart() {
        return isWebStart;
    }
    
    public static FileContents getWS_PersistenceService_FileContents(String relativePath) {
        // A newly created entry gets a default maximum length of 2000.
        return getWS_PersistenceService_FileContents(relativePath, 2000);
    }
    
    public static FileContents getWS_PersistenceService_FileContents(String relativePath, int maxLength) {
        FileContents rc = null;
        if (isWebStart) {
            try{
                a_2 bs = (a_2) ServiceManager.lookup("javax.jnlp.BasicService");
                PersistenceService ps = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
                URL url = bs.a();
                // Only the protocol and host of the returned URL are kept, and relativePath is
                // joined after a slash; its port and path are dropped.
                String findFile = url.getProtocol() + "://" + url.getHost() + "/" + relativePath;
                System.out.println(findFile);
                // throws if the built address is malformed
                URL fileUrl = new URL(findFile);
                try{
                    rc = ps.get(fileUrl);
                }catch(FileNotFoundException fnfe){
                    ps.create(fileUrl, maxLength);
                    rc = ps.get(fileUrl);
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return rc;
    }
    
    public static boolean setWS_PersistenceService_Values(String relativePath, Properties values) {
        FileContents fc  = null;
        if ((fc = getWS_PersistenceService_FileContents(relativePath)) != null){
            DataOutputStream dos = null;
            try{
                dos = new DataOutputStream(fc.getOutputStream());
                // The cast expects string keys, and writeUTF throws for a string over 65535
                // encoded bytes, which ends in the catch and returns false.
                Enumeration<?> er = values.propertyNames();
                while(er.hasMoreElements()){
                    String key = (String) er.nextElement();
                    String value = values.getProperty(key);
                    dos.writeUTF(key);
                    dos.writeUTF(value);
                }
                // The stream is still closed by the finally block after this return, and close
                // errors are ignored.
                return true;
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                try{dos.close();}catch(Exception e){}
            }
        }
        return false;
    }
    
    public static Properties getWS_PersistenceService_Values(String relativePath) {
        FileContents fc = null;
        Properties prop = null;
        if ((fc = getWS_PersistenceService_FileContents(relativePath)) != null) {
            prop = new Properties();
            DataInputStream dis = null;
            try{
                dis = new DataInputStream(fc.getInputStream());
                // reads key/value pairs until the end of the data
                while(true) {
                    String key = dis.readUTF();
                    String value = dis.readUTF();
                    prop.setProperty(key, value);
                }
            }catch(EOFException ee) {
            }catch(Exception e){
                // Other read errors are printed, and the pairs read before them are still
                // returned; an EOFException is the normal end and is silent.
                e.printStackTrace();
            }finally{
                try{dis.close();}catch(Exception e){}
            }
        }
        // Null means no persistence entry could be obtained; otherwise the result is non-null and
        // may be empty.
        return prop;
    }
}
