/*
 * Keeps a process-wide broker-name index current by loading data from three sources in turn: a
 * resource bundled with the class, a file under the user's home folder, and a web server. The
 * singleton constructor loads the bundled data synchronously, then starts one thread that loads
 * the local file and checks the web once, and a daemon thread that checks the web again on a
 * schedule forever. Every source goes through parseBrokers and then applyUpdate, which swaps in
 * the new index only when its version number is higher than the current one. Web data that gets
 * applied is also saved as the local file, and lookups delegate to whichever index is current.
 */
package broker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class BrokerUpdater
{

    /**
     * The single instance is built during class initialization, so the first use of this class
     * starts the loading threads.
     */
    public static final BrokerUpdater getInstance()
    {
        return INSTANCE;
    }

    /**
     * Selects which name getBrokerName returns. The default is the Chinese name.
     */
    public final void useChineseName()
    {
        preferChineseName = true;
    }

    public final void useEnglishName()
    {
        preferChineseName = false;
    }

    private BrokerUpdater()
    {
        initTls();
        String verFileData[];
        if((verFileData = loadBundledData()) != null && verFileData.length >= 4)
        {
            log((new StringBuilder()).append("Jar Data Version : ").append(verFileData[0]).toString());
            BrokerIndex newIndex = parseBrokers(verFileData);
            if(applyUpdate(verFileData[0], newIndex))
                log("Success Update Jar Ver");
            else
                log("Fail Update Jar Ver");
        } else
        {
            log("Fail to get Data File From Jar");
        }
        (new Thread() {

            // Runs once. The local file replaces the bundled data only if its version is higher,
            // and then the web version is checked against whatever is current.
            public final void run()
            {
                String verFileData2[];
                if((verFileData2 = loadLocalData()) != null && verFileData2.length >= 3)
                {
                    log((new StringBuilder()).append("Local Data Version : ").append(verFileData2[0]).toString());
                    BrokerIndex newIndex2 = parseBrokers(verFileData2);
                    if(applyUpdate(verFileData2[0], newIndex2))
                        log("Success Update Local Ver");
                    else
                        log("Fail Update Local Ver");
                } else
                {
                    log("Local Data not Exist");
                }
                String verUrl[];
                if((verUrl = fetchWebVersion()) != null && verUrl.length >= 2)
                {
                    log((new StringBuilder()).append("Web Version : '").append(verUrl[0]).append("'").toString());
                    log((new StringBuilder()).append("Web Data File : '").append(verUrl[1]).append("'").toString());
                    try
                    {
                        // With no data loaded yet, any web version is taken; otherwise only a
                        // strictly higher number triggers a download. A version that isn't a
                        // number throws and is reported by the catch below.
                        long localVer = version != null ? Long.parseLong(version) : 0L;
                        long webVer = Long.parseLong(verUrl[0]);
                        if(version == null || webVer > localVer)
                        {
                            log("Try Update from Web");
                            String dataFile[];
                            if((dataFile = fetchWebData(verUrl[1])) != null && dataFile.length >= 3)
                            {
                                log((new StringBuilder()).append("Web Data Version : ").append(dataFile[0]).toString());
                                String lastLine;
                                // Takes the last line, or the one before it when the last is
                                // empty, as the line that must read END.
                                if((lastLine = dataFile[Math.max(0, dataFile.length - 1)]).isEmpty())
                                    lastLine = dataFile[Math.max(0, dataFile.length - 2)];
                                if(verUrl[0].equals(dataFile[0]) && dataFile.length > 3 && "START".equals(dataFile[1]) && "END".equals(lastLine))
                                {
                                    log("Web Pass");
                                    BrokerIndex newIndex3 = parseBrokers(dataFile);
                                    if(!applyUpdate(verUrl[0], newIndex3))
                                    {
                                        log("Fail Update Web Ver");
                                    } else
                                    {
                                        log("Success Update Web Ver");
                                        // Saving happens only after the index was applied, so the
                                        // local file is replaced only with data that was accepted.
                                        if(saveLocalData(dataFile))
                                            log("Success Save Web As Local");
                                    }
                                }
                            } else
                            {
                                log("Fail to get Data File from Web.");
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        log("Fail to Update Web Version");
                    }
                } else
                {
                    log("Fail to get Version File from Web.");
                }
            }

        }
).start();
        Thread updateThread;
        (updateThread = new Thread("BrokerName3 - Update Thread") {

            // Sleeps first and checks afterwards, because the one-time thread already made the
            // first web check. Interrupts during sleep are ignored and the loop never ends, which
            // is why the thread is marked daemon and does not keep the JVM alive.
            public final void run()
            {
                // One Calendar is reused and reset to the current time on each pass.
                Calendar cal = Calendar.getInstance();
                do
                {
                    // Check hourly before 9 o'clock, every three hours afterwards
                    cal.setTimeInMillis(System.currentTimeMillis());
                    // Field 11 is Calendar.HOUR_OF_DAY, so the choice follows the local 24-hour
                    // clock.
                    if(cal.get(11) < 9)
                    {
                        try
                        {
                            TimeUnit.HOURS.sleep(1L);
                        }
                        catch(Exception e) { }
                    } else
                    {
                        try
                        {
                            TimeUnit.HOURS.sleep(3L);
                        }
                        catch(Exception e) { }
                    }
                    String verUrl[];
                    if((verUrl = fetchWebVersion()) != null && verUrl.length >= 2)
                    {
                        log((new StringBuilder()).append("Web Version : '").append(verUrl[0]).append("'").toString());
                        log((new StringBuilder()).append("Web Data File : '").append(verUrl[1]).append("'").toString());
                        try
                        {
                            long localVer = version != null ? Long.parseLong(version) : 0L;
                            long webVer = Long.parseLong(verUrl[0]);
                            // Same test as in the one-time check: if no data is loaded yet or the
                            // web version is strictly higher, the data file is downloaded.
                            if(version == null || webVer > localVer)
                            {
                                log("Try Update from Web");
                                String dataFile[];
                                if((dataFile = fetchWebData(verUrl[1])) != null && dataFile.length >= 3)
                                {
                                    log((new StringBuilder()).append("Web Data Version : ").append(dataFile[0]).toString());
                                    String lastLine = null;
                                    if((lastLine = dataFile[Math.max(0, dataFile.length - 1)]).isEmpty())
                                        lastLine = dataFile[Math.max(0, dataFile.length - 2)];
                                    if(verUrl[0].equals(dataFile[0]) && dataFile.length > 3 && "START".equals(dataFile[1]) && "END".equals(lastLine))
                                    {
                                        log("Web Pass");
                                        BrokerIndex newIndex = parseBrokers(dataFile);
                                        if(!applyUpdate(verUrl[0], newIndex))
                                        {
                                            log("Fail Update Web Ver");
                                        } else
                                        {
                                            log("Success Update Web Ver");
                                            if(saveLocalData(dataFile))
                                                log("Success Save Web As Local");
                                        }
                                    }
                                } else
                                {
                                    log("Fail to get Data File from Web.");
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            log("Fail to Update Web Version");
                        }
                    } else
                    {
                        log("Fail to get Version File from Web.");
                    }
                } while(true);
            }

        }
).setDaemon(true);
        updateThread.start();
    }

    /**
     * Returns "-" for null, blank or signed input and for codes below 10. For example, " 1234 " is
     * trimmed and parsed to 1234, "5" gives "-", and "abc" throws NumberFormatException and gives
     * "-". An unassigned code makes get return null, and the NullPointerException that follows is
     * caught and mapped to "-" as well. Codes above 32767 don't parse as a short and give the same
     * result.
     */
    public final String getBrokerName(String brokerCode)
    {
        if(brokerCode == null || brokerCode.indexOf('+') != -1 || brokerCode.indexOf('-') != -1 || brokerCode.trim().length() <= 0)
            return "-";
        try
        {
            short brokerCodeN;
            if((brokerCodeN = Short.parseShort(brokerCode.trim())) < 10)
                return "-";
            if(preferChineseName)
                return brokerIndex.get(Short.valueOf(brokerCodeN)).chineseName;
            else
                return brokerIndex.get(Short.valueOf(brokerCodeN)).englishName;
        }
        catch(Exception e)
        {
            return "-";
        }
    }

    public final BrokerIndex.BrokerEntry getBroker(Short brokerCode)
    {
        return brokerIndex.get(brokerCode);
    }

    /**
     * These delegate to the index that is current at the time of the call. An update replaces the
     * whole index instead of changing it, so sets already returned are not affected.
     */
    public final Set<BrokerIndex.BrokerEntry> allBrokers()
    {
        return brokerIndex.allBrokers();
    }

    public final Set<BrokerIndex.BrokerEntry> searchBrokers(String s)
    {
        return brokerIndex.search(s);
    }

    public final Set<Short> getBrokerCodes(BrokerIndex.BrokerEntry brokerEntry)
    {
        return brokerIndex.getCodes(brokerEntry);
    }

    /**
     * Rejects a missing version and any index with 50 or fewer codes, which also discards data
     * without a START line, since that parses to an empty index. Versions compare as longs, so
     * "20" beats "9". An equal or lower version returns false, and so does a version that isn't a
     * number, through the catch.
     */
    private boolean applyUpdate(String newVersion, BrokerIndex newIndex)
    {
        boolean update = false;
        if(newVersion == null || newVersion.length() <= 0 || newIndex == null || newIndex.size() <= 50)
            return false;
        try
        {
            // The lock makes the comparison and the swap of version and index a single step
            // between the two loader threads.
            lock.lock();
            // The first data accepted is taken without any comparison.
            if(version == null)
            {
                version = newVersion;
                brokerIndex = newIndex;
                return true;
            }
            long localVer = Long.parseLong(version);
            long newVer = Long.parseLong(newVersion);
            if(newVer > localVer)
            {
                version = newVersion;
                brokerIndex = newIndex;
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            lock.unlock();
        }
        return update;
    }

    // Installs a TLS context backed by the platform's default trust store as the default HTTPS socket factory
    private static void initTls()
    {
        try
        {
            log("java7SSLInit()");
            SSLContext sc;
            (sc = SSLContext.getInstance("TLS")).init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // Data lines between START and END: name|name|code or from-to range, ...
    private static BrokerIndex parseBrokers(String fileData[])
    {
        if(fileData == null)
            return null;
        BrokerIndex index = new BrokerIndex();
        boolean dataArea = false;
        for(String s : fileData)
        {
            if(dataArea)
            {
                if("END".equals(s))
                    return index;
                try
                {
                    String line[];
                    // Each data line is split on '|' into two names followed by any number of code
                    // fields. A line with fewer than two fields, or a field that isn't a short,
                    // throws and is reported, and any codes already registered from earlier fields
                    // of that line stay in the index.
                    BrokerIndex.BrokerEntry be = new BrokerIndex.BrokerEntry((line = s.split("\\|"))[0], line[1]);
                    for(int k = 2; k < line.length; k++)
                    {
                        int sep;
                        // A field like "1000-1003" registers the inclusive range 1000 to 1003. A
                        // field without a dash registers one code.
                        if((sep = line[k].indexOf('-')) == -1)
                        {
                            Short code = Short.valueOf(Short.parseShort(line[k]));
                            index.register(code, code, be);
                        } else
                        {
                            index.register(Short.valueOf(Short.parseShort(line[k].substring(0, sep))), Short.valueOf(Short.parseShort(line[k].substring(sep + 1))), be);
                        }
                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            if("START".equals(s))
            {
                dataArea = true;
            }
        }

        return index;
    }

    /**
     * Writes to a temporary file first, so a failed write leaves the current local file untouched.
     */
    private static boolean saveLocalData(String fileData[])
    {
        BufferedWriter bost = null;
        String folder = (new StringBuilder()).append(userHome()).append(File.separatorChar).append("quoteapp").append(File.separatorChar).toString();
        String fileMain = (new StringBuilder()).append(folder).append("brokerList.dat").toString();
        String fileTmp = (new StringBuilder()).append(folder).append("brokerList.dat.tmp").toString();
        String fileBak = (new StringBuilder()).append(folder).append("brokerList.dat.bak").toString();
        try
        {
            File fld;
            // mkdir creates only the last folder level, so it needs the home folder to exist.
            if(!(fld = new File(folder)).exists() && !fld.mkdir())
            {
                log((new StringBuilder()).append("saveLocalData fail : can't Create Folder : ").append(fld).toString());
                return false;
            }
            File outFile = new File(fileTmp);
            File mainFile = new File(fileMain);
            File bakFile = new File(fileBak);
            bost = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "utf-8"));
            // Writes each line followed by '\n' (char 10) and stops after the first END, so
            // trailing lines are dropped. The result is what loadLocalData later splits on '\n'.
            for(String s : fileData)
            {
                bost.write(s);
                bost.write(10);
                if("END".equals(s))
                    break;
            }
            bost.flush();
            bost.close();
            log((new StringBuilder()).append("saveLocalData success : ").append(outFile).toString());
            // Keep the previous file as backup, then move the new file into place
            bakFile.delete();
            // If there is no main file yet, this rename fails and the new file is still moved in.
            // If the final rename fails, the previous data remains as the .bak file.
            mainFile.renameTo(bakFile);
            if(outFile.renameTo(mainFile))
            {
                log((new StringBuilder()).append("saveLocalData update success : ").append(mainFile).toString());
                return true;
            }
            log((new StringBuilder()).append("saveLocalData update fail : ").append(mainFile).toString());
            return false;
        }
        catch(Exception e)
        {
            log((new StringBuilder()).append("saveLocalData fail : ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            // Runs on every exit, including the early return before bost is created, so each call
            // swallows its own exception.
            try
            {
                bost.flush();
            }
            catch(Exception e) { }
            try
            {
                bost.close();
            }
            catch(Exception e) { }
        }
        return false;
    }

    /**
     * Returns null when the file is missing or can't be read. A null from readFile makes split
     * throw, and that is caught here.
     */
    private static String[] loadLocalData()
    {
        String folder = (new StringBuilder()).append(userHome()).append(File.separatorChar).append("quoteapp").append(File.separatorChar).toString();
        String fileMain = (new StringBuilder()).append(folder).append("brokerList.dat").toString();
        try
        {
            File file;
            if(!(file = new File(fileMain)).exists())
                return null;
            String fileData = readFile(file);
            return fileData.split("\n");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The resource name is relative, so it is looked up beside this class in the broker package. A
     * missing resource makes the reader constructor throw, and the method returns null.
     */
    private static String[] loadBundledData()
    {
        BufferedReader bis = null;
        try
        {
            bis = new BufferedReader(new InputStreamReader(BrokerUpdater.class.getResourceAsStream("brokerList.dat"), "utf-8"));
            ArrayList fileData = new ArrayList(600);
            String s;
            while((s = bis.readLine()) != null) 
                fileData.add(s);
            return (String[])fileData.toArray(new String[fileData.size()]);
        }
        catch(Exception e)
        {
            return null;
        }
        finally
        {
            try
            {
                bis.close();
            }
            catch(Exception e) { }
        }
    }

    private static String readFile(File file)
    {
        FileInputStream fis = null;
        try
        {
            // Sizes the buffer from available(), then loops because read may return fewer bytes
            // than asked for. The loop ends when the buffer is full or at end of file.
            byte fileData[] = new byte[(fis = new FileInputStream(file)).available()];
            int byteRead = fileData.length;
            int i = 0;
            do
            {
                if(i >= byteRead)
                    break;
                int read;
                if((read = fis.read(fileData, i, byteRead - i)) == -1)
                    break;
                i += read;
            } while(true);
            return new String(fileData, "utf-8");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                fis.close();
            }
            catch(Exception e) { }
        }
        return null;
    }

    /**
     * The first line of the version file is the version number and the second is the data file
     * name, which fetchWebData resolves against the same base address. A null from httpGet makes
     * toString throw, which leads to a null return.
     */
    private static String[] fetchWebVersion()
    {
        String versionUrl = (new StringBuilder()).append(baseUrl).append("version.txt").toString();
        try
        {
            URL url = new URL(versionUrl);
            return httpGet(url, 0).toString().split("\n");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] fetchWebData(String s)
    {
        String verUrl = (new StringBuilder()).append(baseUrl).append(s).toString();
        try
        {
            URL url = new URL(verUrl);
            return httpGet(url, 0).toString().split("\n");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to "./" if reading the system properties throws.
     */
    private static String userHome()
    {
        try
        {
            return System.getProperties().getProperty("user.home");
        }
        catch(Exception e)
        {
            return "./";
        }
    }

    /**
     * Asks for gzip and decompresses the body when the server reports that encoding, then reads it
     * as UTF-8 text. The timeouts are 20 s to connect and 30 s per read. Any failure returns null.
     */
    private static StringBuilder httpGet(URL url, int redirect)
    {
        HttpURLConnection con = null;
        Reader ireader = null;
        Writer writer = null;
        try
        {
            con = (HttpURLConnection)url.openConnection();
            con.addRequestProperty("Accept-Encoding", "gzip");
            con.setUseCaches(false);
            con.setDoInput(true);
            con.setDoOutput(false);
            con.setConnectTimeout(20000);
            con.setReadTimeout(30000);
            con.connect();
            String location;
            // Any response that carries a Location header is treated as a redirect, whatever its
            // status code.
            if((location = con.getHeaderField("Location")) != null)
            {
                // Follow at most a few redirects
                if(redirect > 3)
                    return null;
                // The count starts at 0, so calls 0 through 3 may each follow a redirect and call
                // 4 gives up. At most four redirects are followed.
                return httpGet(new URL(location), ++redirect);
            }
            boolean gzip = false;
            try
            {
                gzip = "gzip".equals(con.getContentEncoding());
            }
            catch(Exception e) { }
            if(gzip)
            {
                log("Gzip");
                ireader = new InputStreamReader(new GZIPInputStream(con.getInputStream()), "utf-8");
            } else
            {
                ireader = new InputStreamReader(con.getInputStream(), "utf-8");
            }
            StringBuilder ret = new StringBuilder(500);
            char cbuf[] = new char[1024];
            int l;
            while((l = ireader.read(cbuf)) != -1) 
                if(l > 0)
                    ret.append(cbuf, 0, l);
            return ret;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                writer.close();
            }
            catch(Exception e) { }
            try
            {
                ireader.close();
            }
            catch(Exception e) { }
            try
            {
                con.disconnect();
            }
            catch(Exception e) { }
        }
    }

    /**
     * Prefixes each message with the current date and time and a fixed tag, and prints it to
     * standard output.
     */
    private static void log(String s)
    {
        System.out.println((new StringBuilder()).append(new Date()).append(" [BrokerName3] : ").append(s).toString());
    }

    /**
     * Guards version and brokerIndex during applyUpdate.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Version of the data in brokerIndex, as decimal text. It stays null until the first update is
     * accepted.
     */
    private String version = null;
    /**
     * Starts empty so that lookups work before any data loads. applyUpdate replaces it as a whole.
     */
    private BrokerIndex brokerIndex = new BrokerIndex();
    private boolean preferChineseName = true;
    private static final BrokerUpdater INSTANCE = new BrokerUpdater();
    /**
     * Static fields are initialized in textual order, so baseUrl gets its value after INSTANCE is
     * constructed. The loader threads call static methods of this class, which wait until class
     * initialization has finished, so they see this value. The broker.url system property can
     * override it.
     */
    private static String baseUrl = System.getProperty("broker.url", "https://www.quotes.example/broker/");

}
