/*
 * Gathers stateless static helpers: UTF-8 file writing and reading, existence checks, loading
 * every filtered file of a directory into a map through XMLObjectUtil, fetching a URL body over
 * HTTP, and reading hardware fields from macOS system_profiler output. Each helper reports failure
 * by returning false or null instead of throwing. Instances separately carry four numeric fields
 * that only paramString reads.
 */
package lordeTor.tradeonly;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.HashMap;

import lordeTor.multiWindows.util.XMLObjectUtil;

public class AppUtil
{

    /**
     * All four fields start at zero after construction.
     */
    public int key;
    public long bidQty;
    public long askQty;
    public long total;

    public AppUtil()
    {
        key = 0;
        bidQty = 0L;
        askQty = 0L;
        total = 0L;
    }

    /**
     * Overwrites fileName with strData as UTF-8 plus one line separator. A null argument writes
     * nothing yet still returns true; only an exception, such as an unwritable path, returns false
     * after printing its message.
     */
    public static boolean writeFile(String fileName, String strData)
    {
        try
        {
            if(fileName != null && strData != null)
            {
                FileOutputStream fos = new FileOutputStream(fileName);
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
                BufferedWriter bw = new BufferedWriter(osw);
                bw.write(strData);
                bw.newLine();
                bw.close();
                osw.close();
                fos.close();
            }
            return true;
        }
        catch(Exception e)
        {
            System.out.println((new StringBuilder("Ex - ")).append(e.getMessage()).toString());
            return false;
        }
    }

    /**
     * True for any existing file or directory; exceptions, such as a null name, give false.
     */
    public static boolean fileExists(String fileName)
    {
        try
        {
            File f = new File(fileName);
            if(!f.exists())
                return false;
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * False for a missing path, true for an existing path that is not a directory, and for a
     * directory true only if at least one entry name passes the filter; exceptions give false.
     */
    public static boolean hasMatchingFiles(String dirPath, NameContainsFilter filter)
    {
        try
        {
            File f = new File(dirPath);
            if(!f.exists())
                return false;
            if(!f.isDirectory())
                return true;
            String names[] = f.list(filter);
            if(names.length <= 0)
                return false;
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Null unless dirPath is an existing directory; otherwise each regular file passing the filter
     * is stored as XMLObjectUtil.string2Object of its text, keyed by its name with every
     * occurrence of suffix removed, so suffix ".xml" stores "a.xml" under "a". An exception
     * part-way returns the entries put so far.
     */
    public static HashMap<String, Object> loadObjectsFromDir(String dirPath, NameContainsFilter fileFilter, String suffix)
    {
        HashMap<String, Object> obj = null;
        try
        {
            File dir = new File(dirPath);
            if(dir.exists() && dir.isDirectory())
            {
                obj = new HashMap<>();
                File files[] = dir.listFiles(fileFilter);
                for(int i = 0; i < files.length; i++)
                    if(files[i].isFile())
                        obj.put(files[i].getName().replace(suffix, ""), XMLObjectUtil.string2Object(readFileText(files[i])));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    public static String readFile(String filePath)
    {
        try
        {
            File file = new File(filePath);
            return readFileText(file);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the whole file read-only and decodes it as UTF-8 in one step; failures print the file
     * and message and return null.
     */
    private static String readFileText(File file)
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);
            FileChannel fc = fis.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0L, fc.size());
            return Charset.forName("UTF-8").decode(bb).toString();
        }
        catch(Exception e)
        {
            System.out.println((new StringBuilder("FileLoader.read(")).append(file).append(") Error : ").append(e.getMessage()).toString());
            return null;
        }
        finally
        {
            try
            {
                fis.close();
            }
            catch(Exception exception) { }
        }
    }

    /**
     * Returns the body of a GET request as UTF-8 text, or null on any failure; redirects counts
     * the hops already followed.
     */
    public static String fetchUrl(String urlStr, int redirects)
    {
        HttpURLConnection conn = null;
        Reader reader = null;
        Writer writer = null;
        try
        {
            URL obj = new URL(urlStr);
            conn = (HttpURLConnection)obj.openConnection();
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            conn.connect();
            // follow a redirect, giving up after a few hops
            String newUrl = conn.getHeaderField("Location");
            // Any Location header is followed by recursion: starting from 0, the calls at 0
            // through 3 each follow, so four hops are taken and a fifth header, seen at 4, yields
            // null. This connection is disconnected only after the recursive call returns.
            if(newUrl != null)
            {
                if(redirects > 3)
                    return null;
                redirects++;
                return fetchUrl(newUrl, redirects);
            }
            // The charset the server declares is ignored; an error status makes getInputStream
            // throw, which ends in null.
            reader = new InputStreamReader(conn.getInputStream(), "utf-8");
            StringBuilder sb = new StringBuilder(1000);
            char buf[] = new char[2048];
            int c;
            // Only the c chars actually read are appended; -1 marks the end of the stream.
            while((c = reader.read(buf)) != -1)
                if(c > 0)
                    sb.append(buf, 0, c);
            return sb.toString();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try { writer.close(); } catch(Exception exception) { }
            try { reader.close(); } catch(Exception exception) { }
            try { conn.disconnect(); } catch(Exception exception) { }
        }
    }

    /**
     * Runs system_profiler SPHardwareDataType and returns the second colon-separated field of the
     * last line containing "Hardware UUID", trimmed and without hyphens. No such line, a line
     * lacking that field, or any other exception gives null.
     */
    public static String getHardwareUuid()
    {
        try
        {
            Runtime rt = Runtime.getRuntime();
            String propertyName = "Hardware UUID";
            Process prs = rt.exec(new String[] {
                "/usr/sbin/system_profiler", "SPHardwareDataType"
            });
            InputStream in = prs.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            String value = null;
            while((line = reader.readLine()) != null)
                if(line.indexOf(propertyName) >= 0)
                {
                    String parts[] = line.split(":");
                    value = parts[1].trim().replaceAll("-", "");
                }
            in.close();
            return value;
        }
        catch(Exception ee)
        {
            return null;
        }
    }

    /**
     * Same parsing as getHardwareUuid applied to the "Model Identifier" line, so hyphens are
     * stripped from this value too.
     */
    public static String getModelIdentifier()
    {
        try
        {
            Runtime rt = Runtime.getRuntime();
            String propertyName = "Model Identifier";
            Process prs = rt.exec(new String[] {
                "/usr/sbin/system_profiler", "SPHardwareDataType"
            });
            InputStream in = prs.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            String value = null;
            while((line = reader.readLine()) != null)
                if(line.indexOf(propertyName) >= 0)
                {
                    String parts[] = line.split(":");
                    value = parts[1].trim().replaceAll("-", "");
                }
            in.close();
            return value;
        }
        catch(Exception ee)
        {
            return null;
        }
    }

    /**
     * A new instance gives "key=0 bidQty=0 askQty=0 total=0".
     */
    public String paramString()
    {
        String s = (new StringBuilder("key=")).append(key).append(" bidQty=").append(bidQty).append(" askQty=").append(askQty).append(" total=").append(total).toString();
        return s;
    }
}
