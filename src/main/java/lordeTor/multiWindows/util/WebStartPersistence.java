package lordeTor.multiWindows.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.jnlp.BasicService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;

public class WebStartPersistence {
    private WebStartPersistence(){}
    
    private static boolean isWebStart = false;
    
    static{
        try{
            BasicService bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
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
        return getWS_PersistenceService_FileContents(relativePath, 2000);
    }
    
    public static FileContents getWS_PersistenceService_FileContents(String relativePath, int maxLength) {
        FileContents rc = null;
        if (isWebStart) {
            try{
                BasicService bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
                PersistenceService ps = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
                URL url = bs.getCodeBase();
                String findFile = url.getProtocol() + "://" + url.getHost() + "/" + relativePath;
                System.out.println(findFile);
                // throws if the built address is malformed
                rc = ps.get(new URL(findFile));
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
                dos = new DataOutputStream(fc.getOutputStream(true));
                Enumeration<?> er = values.propertyNames();
                while(er.hasMoreElements()){
                    String key = (String) er.nextElement();
                    String value = values.getProperty(key);
                    dos.writeUTF(key);
                    dos.writeUTF(value);
                }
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
                e.printStackTrace();
            }finally{
                try{dis.close();}catch(Exception e){}
            }
        }
        return prop;
    }
}
