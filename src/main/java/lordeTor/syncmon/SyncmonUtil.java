/*
 * Classifies asset codes into stock, stock index, currency or world index against the lookup
 * tables and wraps them in SyncmonCode keys that sort and hash by code and type. Machine
 * identifiers such as disk serial, processor id, OS caption and MAC address are read through
 * runWmiQuery, which writes a VBScript to the TEMP folder and runs it with cscript through
 * runCommand. Static helpers also decode big-endian bytes, add 160-bit hashes, compute annualised
 * yields and map small integer codes to display labels. Each instance tracks one value, recording
 * the direction of its last change and a two-second freshness window measured with SecondTimer.
 */
package lordeTor.syncmon;

import hk.com.symevel.service.usageII.counter.CounterQuote;
import hk.com.symevel.queue.Clock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import lordeTor.multiWindows.util.SecondTimer;
import lordeTor.multiWindows.util.StockCodeUtil;
import lordeTor.syncmon.lookup.ForexSymbols;
import lordeTor.syncmon.lookup.IndexSymbols;
import lordeTor.syncmon.lookup.MarketIndexNames;

public class SyncmonUtil {

  /**
   * The four kinds of asset that toSyncmonCode can assign to a code.
   */
  static enum SyncmonType {
    STOCK, STOCK_INDEX, CURRENCY, WORLD_INDEX;
    /**
     * Returns a copy of the constants array, so callers can change the result without touching the
     * enum's own values.
     */
    public static SyncmonType[] copyValues() {
      return (SyncmonType[]) values().clone();
    }
  };

  /**
   * Returns an existing SyncmonCode as it is. An Integer is treated as a stock index if
   * IndexSymbols holds its text, and otherwise as a stock. A trimmed String is checked against
   * forex, world index and stock index symbols in that order before StockCodeUtil is tried. Any
   * other type, null, or a string no table or converter accepts gives null.
   */
  public static SyncmonCode toSyncmonCode(Object code) {
    if (code instanceof SyncmonCode) {
      return (SyncmonCode) code;
    }
    if (code instanceof Integer) {
      String assetCode = code.toString();
      if (IndexSymbols.containsValue(assetCode)) {
        return new SyncmonCode(assetCode, SyncmonType.STOCK_INDEX);
      } else {
        return new SyncmonCode(assetCode, SyncmonType.STOCK);
      }
    } else if (code instanceof String) {
      String assetCode = ((String) code).trim();
      if (ForexSymbols.containsValue(assetCode)) {
        return new SyncmonCode(assetCode, SyncmonType.CURRENCY);
      } else if (MarketIndexNames.containsValue(assetCode)) {
        return new SyncmonCode(assetCode, SyncmonType.WORLD_INDEX);
      } else if (IndexSymbols.containsValue(assetCode)) {
        return new SyncmonCode(assetCode, SyncmonType.STOCK_INDEX);
      } else {
        // Only a non-null conversion becomes a STOCK code, and it is the converted string that is
        // stored, not the raw input.
        String stockCode = StockCodeUtil.toStockCodeString(assetCode);
        if (stockCode != null) {
          return new SyncmonCode(stockCode, SyncmonType.STOCK);
        }
      }
    }
    return null;
  }

  /**
   * An immutable key made of a code string and its asset type, used as a map key and sort key.
   */
  public static final class SyncmonCode implements Comparable {
    private final String code;
    private final SyncmonType type;
    /**
     * Zero means the hash has not been computed yet. A key whose real hash is zero is recomputed
     * on every call, which still returns the same value.
     */
    private int hashCache = 0;

    SyncmonCode(String code, SyncmonType type) {
      this.code = code;
      this.type = type;
    }

    public final String getCode() {
      return code;
    }

    public final SyncmonType getType() {
      return type;
    }

    public final int hashCode() {
      if (hashCache == 0) {
        // Mixes both fields, so the same code under two types gives different hashes, in line with
        // equals.
        hashCache = 31 * code.hashCode() + type.hashCode();
      }
      return hashCache;
    }

    public final boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object instanceof SyncmonCode) {
        SyncmonCode other = (SyncmonCode) object;
        if (type == other.type && code.equals(other.code)) {
          return true;
        } else {
          return false;
        }
      }
      return false;
    }

    /**
     * Ordering depends on the other key's type. Against a STOCK, both codes are parsed as ints and
     * subtracted: "5" against "700" gives -695. If either code fails to parse, the result is 1.
     * Against any other type, the strings are compared lexically. A null argument sorts this key
     * after it.
     */
    private int compareKey(SyncmonCode other) {
      if (other == null)
        return 1;
      if (this == other)
        return 0;
      if (type == other.type && code.equals(other.code)) {
        return 0;
      }
      switch (other.type) {
      case STOCK:
        try {
          int thisInt = Integer.parseInt(code);
          int otherInt = Integer.parseInt(other.code);
          return thisInt - otherInt;
        } catch (Exception ex) {
        }
        return 1;
      default:
        return code.compareTo(other.code);
      }
    }

    public final int compareTo(Object object) {
      // Throws ClassCastException for anything that is not a SyncmonCode.
      return compareKey((SyncmonCode) object);
    }
  }

  /**
   * Properties are given as a comma-separated list, and each becomes one echoed line per matched
   * object. Querying Dependent,Antecedent over two objects therefore yields four lines in the
   * order D1, A1, D2, A2, which is the pairing getDiskSerial relies on.
   */
  public static String runWmiQuery(String wmiQuery, String properties) throws Exception {
    String commaString = properties;
    String vbsContent = "Dim oWMI : Set oWMI = GetObject(\"winmgmts:\")\r\n";
    vbsContent += "Dim classComponent : Set classComponent = oWMI.ExecQuery(\"" + wmiQuery + "\")\r\n";
    vbsContent += "Dim obj, strData\r\n";
    vbsContent += "For Each obj in classComponent\r\n";
    String[] properties2 = commaString.split(",");
    for (int i = 0; i < properties2.length; i++) {
      vbsContent += "  strData = strData & obj." + properties2[i] + " & VBCrLf\r\n";
    }
    vbsContent += "Next\r\n";
    vbsContent += "wscript.echo strData\r\n";
    String env = "TEMP";
    String tmpString = "%" + env + "%";
    // cmd expands %TEMP%. If the variable is undefined, cmd echoes the text unchanged, and the
    // equality check below detects that.
    String tmpDirectoryPath = runCommand(new String[] { "cmd.exe", "/C", "echo " + tmpString });
    if (tmpDirectoryPath.equals(tmpString)) {
      throw new Exception("Environment variable '" + env + "' does not exist!");
    } else {
      tmpDirectoryPath = tmpDirectoryPath.trim();
    }
    String scriptFilePath = tmpDirectoryPath + File.separator + "jwmi.vbs";
    FileWriter scriptFile = new FileWriter(scriptFilePath);
    scriptFile.write(vbsContent);
    scriptFile.flush();
    scriptFile.close();
    // The script path is fixed, so two calls running at the same time would write over each
    // other's script.
    String result = runCommand(new String[] { "cmd.exe", "/C", "cscript.exe", scriptFilePath });
    new File(scriptFilePath).delete();
    return result.trim();
  }

  /**
   * Reads only standard output, joins the non-empty lines with CRLF and drops lines that start
   * with the cscript banner text. The process is destroyed once its output reaches end of stream.
   */
  private static String runCommand(String[] command) throws Exception {
    Process process = Runtime.getRuntime().exec(command);
    BufferedReader results = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String result = "";
    String line;
    while ((line = results.readLine()) != null) {
      if (!line.equals("")) {
        if (line.indexOf("Microsoft (R)") == 0) {
          continue;
        } else if (line.indexOf("Copyright (C)") == 0) {
          continue;
        } else {
          result += line + "\r\n";
        }
      }
    }
    process.destroy();
    return result.trim();
  }

  /**
   * Big-endian 16-bit read: bytes 0x80, 0x01 give the short -32767.
   */
  public static short readShort(byte[] arr, int off) {
    return (short) ((arr[off] & 255) << 8 | arr[off + 1] & 255);
  }

  /**
   * Same byte order as readShort but without sign: bytes 0x80, 0x01 give 32769.
   */
  public static int readUnsignedShort(byte[] arr, int off) {
    return (arr[off] & 255) << 8 | arr[off + 1] & 255;
  }

  /**
   * Reads eight bytes big-endian from off, shifting each one in after masking it to 0 to 255, so
   * off+7 must lie within the array.
   */
  public static long readLong(byte[] arr, int off) {
    long result = 0;
    for (int i = off; i < off + 8; i++) {
      result <<= 8;
      result |= arr[i] & 255;
    }
    return result;
  }

  /**
   * Computes (salt + plainHash) mod 2^160 as a 20-byte big-endian array, with both inputs read as
   * unsigned. The leading byte 1 followed by twenty zeros is 2^160. Adding it guarantees that
   * toByteArray returns at least 21 bytes, so the copy loop never starts at a negative index. For
   * example, salt 0x01 and hash 0x02 give 19 zero bytes followed by 0x03.
   */
  public static byte[] addHashes(byte[] salt, byte[] plainHash, int base) {
    byte[] one = new byte[21];
    one[0] = 1;
    for (int i = 1; i <= 20; i++) {
      one[i] = 0;
    }
    BigInteger oneBI = new BigInteger(1, one); 
    BigInteger a = new BigInteger(1, salt);
    BigInteger b = new BigInteger(1, plainHash);
    BigInteger result = oneBI.add(a).add(b);
    byte[] resultByteArray = result.toByteArray();
    byte[] hash = new byte[20];
    for (int i = resultByteArray.length - 20, j = 0; j < 20; i++, j++) {
      hash[j] = resultByteArray[i];
    }
    return hash;
  }

  /**
   * Follows the drive holding the user's home folder down to its physical disk. It maps logical
   * disk to partition, then partition to disk drive, then drive to SerialNumber. Any failure or
   * missing link returns null.
   */
  public static String getDiskSerial() {
    String result = null;
    try {
      String DeviceID = null;
      String userDirStr = System.getProperty("user.home");
      // Takes the drive letter and colon from the start of user.home, such as "C:".
      DeviceID = userDirStr.substring(0, 2);
      String LogicalDiskString = "Win32_LogicalDisk.DeviceID=\"" + DeviceID + "\"";
      String[] list = SyncmonUtil.runWmiQuery("select * from Win32_LogicalDiskToPartition", "Dependent,Antecedent").split("\r\n");
      String deviceIDString = null;
      for (int i = 0; i < list.length / 2; i++) {
        if (list[i * 2].indexOf(LogicalDiskString) > 0) {
          deviceIDString = list[i * 2 + 1];
          break;
        }
      }
      if (deviceIDString != null) {
        deviceIDString = deviceIDString.substring(deviceIDString.indexOf("Win32_DiskPartition.DeviceID"));
        String searchedLine = null;
        list = SyncmonUtil.runWmiQuery("select * from Win32_DiskDriveToDiskPartition", "Dependent,Antecedent").split("\r\n");
        for (int i = 0; i < list.length / 2; i++) {
          if (list[i * 2].indexOf(deviceIDString) > 0) {
            searchedLine = list[i * 2 + 1];
            break;
          }
        }
        if (searchedLine != null) {
          // Keeps the DeviceID value after '=' and removes quotes. It then collapses the doubled
          // backslashes of the WMI path to single ones so the value matches the DeviceID lines
          // that Win32_DiskDrive prints.
          searchedLine = searchedLine.substring(searchedLine.indexOf("=") + 1);
          searchedLine = searchedLine.replaceAll("\"", "");
          searchedLine = searchedLine.replaceAll("\\\\\\\\", "\\\\");
          list = SyncmonUtil.runWmiQuery("select * from Win32_DiskDrive", "DeviceID,SerialNumber").split("\r\n");
          for (int i = 0; i < list.length; i++) {
            if (list[i].trim().equals(searchedLine)) {
              // A DeviceID line is followed by that drive's SerialNumber line. A match on the last
              // line would index past the array, and the catch below would turn that into a null
              // result.
              result = list[i + 1].trim();
              break;
            }
          }
        }
      }
    } catch (Exception ex) {
    }
    return result;
  }

  /**
   * Returns the first output line, which is the first processor's id, or null if the query fails.
   */
  public static String getProcessorId() {
    String instance = null;
    try {
      String[] list = SyncmonUtil.runWmiQuery("select ProcessorID from Win32_Processor", "ProcessorID").split("\r\n");
      if (list.length > 0) {
        instance = list[0];
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return instance;
  }

  /**
   * Returns the trimmed Caption output, or null on any failure.
   */
  public static String getOsCaption() {
    String instance = null;
    try {
      instance = SyncmonUtil.runWmiQuery("select * from Win32_OperatingSystem", "Caption");
    } catch (Exception ex) {
    }
    return instance;
  }

  /**
   * Returns the MAC address of the local host's network interface as hex digits.
   */
  public static String getMacAddress() {
    // Each byte is written as two uppercase hex digits with no separator, so bytes 0x0A, 0xFF give
    // "0AFF". If any step throws, including a null interface, whatever was appended so far is
    // returned, often an empty string.
    StringBuffer output = new StringBuffer();
    try {
      InetAddress thisIp = InetAddress.getLocalHost();
      NetworkInterface thingy = NetworkInterface.getByInetAddress(thisIp);
      byte[] thingyMac = thingy.getHardwareAddress();
      for (int i = 0; i < thingyMac.length; i++) {
        output.append(String.format("%02X", thingyMac[i]));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return output.toString();
  }

  public SyncmonUtil() {
  }

  /**
   * askPrice is in thousandths, so 2000 means 2.0. With bestBid 2.1 and 73 days remaining, the
   * result is (0.1/2.0)*(365/73) = 0.25. It returns 0 when no days remain or the date cannot be
   * used.
   */
  public static float getYield(int askPrice, float bestBid, String rightExcercise) {
    try {
      float price = ((float) askPrice) / 1000;
      int outstandingDays;
      if ((outstandingDays = getOutstandingDays(rightExcercise)) <= 0) {
        return 0;
      }
      float yield = (bestBid - price) / price * (365.0f / outstandingDays);
      return yield;
    } catch (Exception ex) {
      return 0;
    }
  }

  /**
   * Turns the time left until the parsed date into a Date counted from the epoch and returns its
   * day-of-year field. Past, equal or unparseable dates give 0.
   */
  public static int getOutstandingDays(String rightExcercise) {
    try {
      long time = toDateLong(rightExcercise);
      time = time - (new Date()).getTime();
      if (time <= 0) {
        return 0;
      }
      Date date = new Date(time);
      GregorianCalendar gc = new GregorianCalendar();
      gc.setTime(date);
      int days = gc.get(GregorianCalendar.DAY_OF_YEAR);
      return days;
    } catch (Exception ex) {
      return 0;
    }
  }

  /**
   * Same formula as the other getYield, but the caller supplies the day count, which may be
   * fractional. Any count that is not positive gives 0.
   */
  public static float getYield(int askPrice, float bestBid, float outstandingDays) {
    float price = ((float) askPrice) / 1000;
    if (outstandingDays > 0) {
      float result = (bestBid - price) / price * (365.0f / outstandingDays);
      return result;
    } else {
      return 0;
    }
  }

  /**
   * Expects day/month/two-digit-year separated by '/'. The year has 2000 added and the month is
   * converted to zero-based for GregorianCalendar. Midnight local time is returned in epoch
   * milliseconds, or 0 unless all three fields parse.
   */
  private static long toDateLong(String date) {
    int[] yearMonthDay = new int[] { 0, 0, 0 };
    StringTokenizer st = new StringTokenizer(date, "/");
    int count = 0;
    for (int i = 0; i < 3; i++) {
      if (st.hasMoreElements()) {
        try {
          yearMonthDay[i] = Integer.parseInt(st.nextToken().trim());
          count++;
        } catch (Exception ex) {
        }
      }
    }
    if (count == 3) {
      GregorianCalendar gc = new GregorianCalendar(yearMonthDay[2] + 2000, yearMonthDay[1] - 1,
          yearMonthDay[0], 0, 0, 0);
      Date resultDate = gc.getTime();
      return resultDate.getTime();
    } else {
      return 0;
    }
  }

  /**
   * Both times start equal at construction, so a new instance is not fresh until its first change.
   */
  private long changedAt;
  private long expiresAt;

  private Object value;

  /**
   * 1 means the last change rose, -1 means it fell, 2 means the values could not be compared, and
   * 0 means no change yet.
   */
  private int changeKind;
  private boolean enabled;

  /**
   * The initial value must not be null, because updateValue calls equals on it.
   */
  public SyncmonUtil(Object value) {
    changedAt = SecondTimer.currentTimeMillis();
    expiresAt = SecondTimer.currentTimeMillis();
    changeKind = 0;
    enabled = true;
    this.value = value;
  }

  /**
   * Returns false for an equal value and leaves all state alone. Otherwise it records the
   * direction, stores the new value and opens a 2000 ms freshness window. newValue must not be
   * null, since its class is read after the equals check.
   */
  public boolean updateValue(Object newValue) {
    if (!value.equals(newValue)) {
      if (value.getClass() == newValue.getClass() && newValue instanceof Comparable) {
        // Ordering is used only when both values have exactly the same class, so an Integer
        // compared with a Long counts as not comparable.
        changeKind = (((Comparable) newValue).compareTo(value)) > 0 ? 1 : -1;
      } else {
        // Unsupported comparison
        changeKind = 2;
      }
      value = newValue;
      changedAt = SecondTimer.currentTimeMillis();
      expiresAt = changedAt + 2000;
      return true;
    }
    return false;
  }

  /**
   * True only while enabled and within the two seconds after the last change.
   */
  public boolean isFresh() {
    long refTime = SecondTimer.currentTimeMillis();
    if (enabled && changedAt <= refTime && expiresAt > refTime) {
      return true;
    }
    return false;
  }

  public int getChangeKind() {
    return changeKind;
  }

  /**
   * Market codes 1 to 5 map to one-character labels, and any other code gives an empty string. The
   * companion methods below use the same numbering.
   */
  public static String getShortLabel(int marketCode) {
    switch (marketCode) {
    case 1:
      return "股";
    case 2:
      return "證";
    case 3:
      return "滬";
    case 4:
      return "深";
    case 5:
      return "創";
    }
    return "";
  }

  public static String getLongLabel(int marketCode) {
    switch (marketCode) {
    case 1:
      return "股票/基金";
    case 2:
      return "認股證";
    case 3:
      return "上海";
    case 4:
      return "深圳";
    case 5:
      return "創業版";
    }
    return "";
  }

  public static String getMarketCode(int marketCode) {
    switch (marketCode) {
    case 1:
      return "Sec";
    case 2:
      return "Wrnt";
    case 3:
      return "SH";
    case 4:
      return "SZ";
    case 5:
      return "GEM";
    }
    return "";
  }

  public static String getMarketName(int marketCode) {
    switch (marketCode) {
    case 1:
      return "Securities/Treasury";
    case 2:
      return "Warrants";
    case 3:
      return "Shang Hai";
    case 4:
      return "Shenzhen";
    case 5:
      return "Growth Enterprise Market";
    }
    return "";
  }

  /**
   * Rank codes 1 to 5 follow the same order in all four rank methods: gainer, loser, volume,
   * turnover, fluctuation.
   */
  public static String getRankLabel(int rankBy) {
    switch (rankBy) {
    case 1:
      return "升";
    case 2:
      return "跌";
    case 3:
      return "量";
    case 4:
      return "額";
    case 5:
      return "振";
    }
    return "";
  }

  public static String getRankTitle(int rankBy) {
    switch (rankBy) {
    case 1:
      return "升幅";
    case 2:
      return "跌幅";
    case 3:
      return "成交量";
    case 4:
      return "成交額";
    case 5:
      return "振幅";
    }
    return "";
  }

  public static String getRankPrefix(int rankBy) {
    switch (rankBy) {
    case 1:
      return "G";
    case 2:
      return "L";
    case 3:
      return "V";
    case 4:
      return "T";
    case 5:
      return "F";
    }
    return "";
  }

  public static String getRankName(int rankBy) {
    switch (rankBy) {
    case 1:
      return "Gainer";
    case 2:
      return "Losser";
    case 3:
      return "Volume";
    case 4:
      return "Turnover";
    case 5:
      return "Fluctuation";
    }
    return "";
  }

  /**
   * Tries the stock index alternate key first. A positive integer code is kept as it is. After
   * that come the forex and world index alternate keys. If none applies, it returns "". A null
   * code throws.
   */
  public static Object normalizeCode(Object code) {
    String codeString = code.toString();
    String altKey = IndexSymbols.getAltKey(codeString);
    if (altKey == null) {
      try {
        int codeInt = Integer.parseInt(codeString);
        if (codeInt > 0) {
          altKey = codeString;
        }
      } catch (Exception ex) {
      }
    }
    if (altKey == null) {
      altKey = ForexSymbols.getAltKey(codeString);
    }
    if (altKey == null) {
      altKey = MarketIndexNames.getAltKey(codeString);
    }
    if (altKey == null) {
      return "";// NONE
    }
    return altKey;// NORMAL
  }

  /**
   * Unlike toSyncmonCode, a non-numeric string is never checked against IndexSymbols, and any
   * integer, including zero or a negative one, counts as a stock. A null code is caught and
   * returns 0.
   */
  public static int classifyCode(String code) {
    // return 0: Unrecognized
    // return 1: Stock
    // return 2: Currency
    // return 3: WorldIndex
    // return 4: StockIndex
    try {
      String codeString = code.trim();
      try {
        int codeInt = Integer.parseInt(codeString);
        if (IndexSymbols.containsValue(codeString)) {
          return 4;
        }
        return 1;
      } catch (Exception ex) {
      }
      if (ForexSymbols.containsValue(codeString)) {
        return 2;
      } else if (MarketIndexNames.containsValue(codeString)) {
        return 3;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return 0;
  }

  /**
   * Logs the state name for states 1 to 5 and nothing for other states, followed by every quote
   * field.
   */
  public static void printCounterQuote(CounterQuote counterQuote) {
    if (counterQuote != null) {
      int state = counterQuote.getState();
      switch (state) {
      case 1:
        logLine("CounterQuote : COUNTING_PERIOD");
        break;
      case 2:
        logLine("CounterQuote : NON_COUNTING_PERIOD");
        break;
      case 3:
        logLine("CounterQuote : FORCE_LOGOUT");
        break;
      case 4:
        logLine("CounterQuote : PROMPT_PAYMENT");
        break;
      case 5:
        logLine("CounterQuote : PROMPT_EXPIRE");
        break;
      default:
        break;
      }
      logLine("getBasicMinsLeft : " + counterQuote.getBasicMinsLeft());
      logLine("getStoreValueLeft : " + counterQuote.getStoreValueLeft());
      logLine("getStoreValueLeftInMins : " + counterQuote.getStoreValueLeftInMins());
      logLine("getTotalMinsAvailable : " + counterQuote.getTotalMinsAvailable());
      logLine("getTotalMinsConsumed : " + counterQuote.getTotalMinsConsumed());
      logLine("getTotalSecsConsumed : " + counterQuote.getTotalSecsConsumed());
      logLine("getTotalStoreValueConsumed : " + counterQuote.getTotalStoreValueConsumed());
      logLine("getExpireDate : " + counterQuote.getExpireDate());
      logLine("getLoginId : " + counterQuote.getLoginId());
      logLine("getPlanId : " + counterQuote.getPlanId());
      logLine("getState : " + counterQuote.getState());
    } else {
      logLine("print : null");
    }
  }

  /**
   * Prefixes each message with the Clock time and a fixed tag before printing to standard output.
   */
  private static void logLine(String message) {
    StringBuilder s = new StringBuilder(100);
    s.append(Clock.time()).append(" [UsageUtil] : ").append(message);
    System.out.println(s.toString());
  }

  /**
   * countryId 0 selects Chinese names and 1 selects English names. Provider 0 is the prompt entry
   * shown before a choice is made. For providers 4 to 6 both languages return the same Chinese
   * text. Unknown ids return "".
   */
  public static String getCompanyName(int countryId, int providerId) {
    switch (countryId) {
    case 0:// Chinese
      switch (providerId) {
      case 0:
        return "請選擇";
      case 1:
        return "經濟通有限公司";
      case 2:
        return "阿斯達克網絡信息有限公司";
      case 3:
        return "東方報業集團有限公司";
      case 4:
        return "北京搜狐新媒體信息技術有限公司";
      case 5:
        return "中國金融在線有限公司";
      case 6:
        return "騰訊控股有限公司";
      }
      break;
    case 1:// English
      switch (providerId) {
      case 0:
        return "Choose";
      case 1:
        return "ET Net Limited.";
      case 2:
        return "AASTOCKS.com LIMITED";
      case 3:
        return "ORIENTAL PRESS GROUP LTD";
      case 4:
        return "北京搜狐新媒體信息技術有限公司";
      case 5:
        return "中國金融在線有限公司";
      case 6:
        return "騰訊控股有限公司";
      }
    }
    return "";
  }

}
