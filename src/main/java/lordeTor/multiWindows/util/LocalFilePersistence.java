/*
 * Stores Properties as one file per key in a folder under the user's home directory. The static
 * initializer builds the folder path, creates the folder if it is absent, and enables storage only
 * when the folder exists and is readable and writable. While storage is disabled, getFile,
 * setLF_Values and getLF_Values return null or false. main writes three values under the key test,
 * reads them back and prints them.
 */
package lordeTor.multiWindows.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;

public class LocalFilePersistence {
	  private static boolean isLocalFile                = false;
	  private static String fileSeparator                = "/";
	  private static String userPath                        = "";

	
	public static void main(String[] args) {
		try {
	        Properties p = new Properties();
	        Random    random = new Random();
	        
	        p.setProperty("V1","Test Val");
	        p.setProperty("V2",Integer.toString(random.nextInt()));
	        p.setProperty("V3",Integer.toString(random.nextInt()));
	        
	        setLF_Values("test",p);
	        
	        p = getLF_Values("test");
	        
	        Enumeration enu = p.propertyNames();
	        
	        while (enu.hasMoreElements()) {
	          String s = (String)enu.nextElement();
	          System.out.println(s + " : " + p.getProperty(s));
	        }
	      }
	      catch (Exception err) {
	      }
	}
	
	  static {
		      try {
		        fileSeparator = getFileSeparator();
		        userPath      = getUserPath();

		        if ( (fileSeparator != null) && (userPath != null) ) {
		            // With home /home/u and separator "/", userPath becomes /home/u/symevel/.
		            userPath += fileSeparator + "symevel" + fileSeparator;
		            System.out.println(userPath);

		            File dir = new File(userPath);

		            // mkdir creates a single level, so this relies on the home directory already
		            // existing; if mkdir fails, storage simply stays disabled.
		            if (!dir.exists()) dir.mkdir();

		            if (dir.exists() && dir.canRead() && dir.canWrite()) isLocalFile = true;
		          }
		      }
		      catch (Exception err) {
		      }
		    }
		    
		    private LocalFilePersistence() {
		     
		    }

		    public static boolean isLocalFile() {
		        return isLocalFile;
		    }
		    
		    public static String getUserPath() throws Exception {
		          String root = System.getProperties().getProperty("user.home");

		          return root;
		      }

		      public static String getFileSeparator() throws Exception {
		          return System.getProperties().getProperty("file.separator");
		      }

		      public static File getFile(String key) {
		        if (!isLocalFile) return null;

		        // userPath already ends with a separator, so the key test maps to the folder path
		        // followed by test.properties.
		        String file_name = userPath + key + ".properties";

		        File file =  new File(file_name);

		        return file;
		      }

		      public static boolean setLF_Values(String key,Properties p) {
		          File file = getFile(key);

		          if (file == null) return false;
		          
		          OutputStream out = null;

		          try {
		              // Passing false truncates the file, so each save replaces every earlier
		              // value for the key. The key is also written as the file's header comment.
		              out = new FileOutputStream(file,false);
		              p.store(out,key);
		          }
		          catch (Exception err) {
		        	  err.printStackTrace();
		            return false;
		          }
		          finally{
		        	try{
		        		out.close();
		        	}catch(Exception e){
		        	}
		          }

		          return true;
		      }

		      public static Properties getLF_Values(String key) {
		        File file = getFile(key);

		        if (file == null) return null;

		        Properties p  = new Properties();
		        
		        // A missing file gives an empty Properties, not null, so a null result means only
		        // that storage is disabled. A load that fails part way returns whatever was read
		        // before the error.
		        if (file.exists()) {
		        	InputStream in = null;
		        	try {
		        		in = new FileInputStream(file);
		        		p.load(in);
		        	}
		        	catch (Exception err) {
	        			err.printStackTrace();
		        	}
		        	finally{
		        		try{
		        			in.close();
		        		}catch(Exception e){
		        		}
		        	}
		        }

		        return p;
		      }	
}
