package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
* error codes returned by the feed
* <p>
* RK_ERROR_CODES(integer FRKERROR)
* </p>
* <br><br>
* Constant names, values and meanings are as follows :
* <br><br><ul>
* <li>NO_ERRORS 0
* <li>TOO_MANY_APPS 1
* <li>NOT_READY 2
* <li>NOT_FOUND 3
* <li>NO_HISTORY_AVAILABLE 4
* <li>INV_SYMBOL 5
* <li>TIMEOUT 6
* <li>GLOBAL_NETWORK 7
* <li>INVALID_TID 8
* <li>INVALID_VERSION 9
* <li>TABLE_FULL 10
* <li>ALREADY_CONNECTED 11
* <li>INV_REQUEST 12
* <li>INTERNAL_ERROR 13
* <li>NOT_ENTITLED 14
* <li>NO_EXCHANGE 15
* <li>INV_PROTOCOL 16
* <li>INFO_TABLE_FULL 17
* <li>NETCONNECT_FAILED 18
* <li>NETOPEN_FAILED 19
* <li>NETSEND_FAILED 20
* <li>NETCLOSE_FAILED 21
* <li>BAD_NET_RESP 22
* <li>BAD_FD 23
* <li>BAD_XDR_ENCODE 24
* <li>BAD_XDR_DECODE 25
* <li>BAD_REVISION 26
* <li>PEER_CLOSED 27
* <li>BROKEN_NETCONNECTION 28
* <li>NO_CLIDAEMON_PATH 29
* <li>NO_SERDAEMON_PATH 30
* <li>INV_ARG 31
* <li>MALLOC_FAILED 32
* <li>BAD_TEMPLATE_FILE 33
* <li>MISSING_TEMPLATE_FILE 34
* <li>UNDEFINED_ERROR 35
* <li>INV_CLIENTID 36
* <li>NO_DISPDAEMON_PATH 37
* <li>REQ_ALREADY_OPEN 38
* <li>NOT_LOGGED_IN 39
* <li>STORY_FORMAT_NOT_REQUESTED 40
* <li>CENTRAL_LOGIN_SERVER_DOWN 41
* <li>CENTRAL_LOGIN_SERVER_ERROR 42
* <li>AMBIGUOUS_SYMBOL 43
* <li>INV_ARG_LIMIT_EXCEEDED 44
* <li>INV_ARG_FILTER_ERROR 45
* <li>CENTRAL_BQL_ERROR 46
* <li>NOT_SUPPORTED 47
* <li>VIEW_FAILED 48
* <li>BRIDGEFEED_TOOLKIT 49
* <li>TRY_AGAIN 50
* <li>NOT_VALID_AFTER_LOGIN 51
* <li>DLC_SETTINGS_CANNOT_BE_CHANGED 52
* <li>DLC_CONFLICT 53
* <li>NET_LABEL_INVALID 131
* <li>NET_RKPAGE_INVALID 132
* <li>NET_HIST_REQ_FMT 133
* <li>NET_HIST_RESP_BIG 134
* <li>NET_HIST_TEMP_NOT_AVAIL 136
* <li>NET_REFRESH_INSTR_INVALID 138
* <li>NET_NOT_ENTITLED 139
* <li>NET_REFRESH_BUSY 140
* </ul>
* <br><br>
* This class extends RKObject
*/

public class RK_ERROR_CODES extends RKObject {
/**
* An integer constant identifying the start of the range of RK_ERROR_CODES enumerated constants.
*/
   public static final int __RK_ERROR_CODES_RANGE_START__ = 0;
   /**
* An integer constant representing the NO_ERRORS constant of enumerated type RK_ERROR_CODES
*/
   public static final int NO_ERRORS = 0;
   /**
* An integer constant representing the TOO_MANY_APPS constant of enumerated type RK_ERROR_CODES
*/
   public static final int TOO_MANY_APPS = 1;
   /**
* An integer constant representing the NOT_READY constant of enumerated type RK_ERROR_CODES
*/
   public static final int NOT_READY = 2;
   /**
* An integer constant representing the NOT_FOUND constant of enumerated type RK_ERROR_CODES
*/
   public static final int NOT_FOUND = 3;
   /**
* An integer constant representing the NO_HISTORY_AVAILABLE constant of enumerated type RK_ERROR_CODES
*/
   public static final int NO_HISTORY_AVAILABLE = 4;
   /**
* An integer constant representing the INV_SYMBOL constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_SYMBOL = 5;
   /**
* An integer constant representing the TIMEOUT constant of enumerated type RK_ERROR_CODES
*/
   public static final int TIMEOUT = 6;
   /**
* An integer constant representing the GLOBAL_NETWORK constant of enumerated type RK_ERROR_CODES
*/
   public static final int GLOBAL_NETWORK = 7;
   /**
* An integer constant representing the INVALID_TID constant of enumerated type RK_ERROR_CODES
*/
   public static final int INVALID_TID = 8;
   /**
* An integer constant representing the INVALID_VERSION constant of enumerated type RK_ERROR_CODES
*/
   public static final int INVALID_VERSION = 9;
   /**
* An integer constant representing the TABLE_FULL constant of enumerated type RK_ERROR_CODES
*/
   public static final int TABLE_FULL = 10;
   /**
* An integer constant representing the ALREADY_CONNECTED constant of enumerated type RK_ERROR_CODES
*/
   public static final int ALREADY_CONNECTED = 11;
   /**
* An integer constant representing the INV_REQUEST constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_REQUEST = 12;
   /**
* An integer constant representing the INTERNAL_ERROR constant of enumerated type RK_ERROR_CODES
*/
   public static final int INTERNAL_ERROR = 13;
   /**
* An integer constant representing the NOT_ENTITLED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NOT_ENTITLED = 14;
   /**
* An integer constant representing the NO_EXCHANGE constant of enumerated type RK_ERROR_CODES
*/
   public static final int NO_EXCHANGE = 15;
   /**
* An integer constant representing the INV_PROTOCOL constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_PROTOCOL = 16;
   /**
* An integer constant representing the INFO_TABLE_FULL constant of enumerated type RK_ERROR_CODES
*/
   public static final int INFO_TABLE_FULL = 17;
   /**
* An integer constant representing the NETCONNECT_FAILED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NETCONNECT_FAILED = 18;
   /**
* An integer constant representing the NETOPEN_FAILED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NETOPEN_FAILED = 19;
   /**
* An integer constant representing the NETSEND_FAILED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NETSEND_FAILED = 20;
   /**
* An integer constant representing the NETCLOSE_FAILED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NETCLOSE_FAILED = 21;
   /**
* An integer constant representing the BAD_NET_RESP constant of enumerated type RK_ERROR_CODES
*/
   public static final int BAD_NET_RESP = 22;
   /**
* An integer constant representing the BAD_FD constant of enumerated type RK_ERROR_CODES
*/
   public static final int BAD_FD = 23;
   /**
* An integer constant representing the BAD_XDR_ENCODE constant of enumerated type RK_ERROR_CODES
*/
   public static final int BAD_XDR_ENCODE = 24;
   /**
* An integer constant representing the BAD_XDR_DECODE constant of enumerated type RK_ERROR_CODES
*/
   public static final int BAD_XDR_DECODE = 25;
   /**
* An integer constant representing the BAD_REVISION constant of enumerated type RK_ERROR_CODES
*/
   public static final int BAD_REVISION = 26;
   /**
* An integer constant representing the PEER_CLOSED constant of enumerated type RK_ERROR_CODES
*/
   public static final int PEER_CLOSED = 27;
   /**
* An integer constant representing the BROKEN_NETCONNECTION constant of enumerated type RK_ERROR_CODES
*/
   public static final int BROKEN_NETCONNECTION = 28;
   /**
* An integer constant representing the NO_CLIDAEMON_PATH constant of enumerated type RK_ERROR_CODES
*/
   public static final int NO_CLIDAEMON_PATH = 29;
   /**
* An integer constant representing the NO_SERDAEMON_PATH constant of enumerated type RK_ERROR_CODES
*/
   public static final int NO_SERDAEMON_PATH = 30;
   /**
* An integer constant representing the INV_ARG constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_ARG = 31;
   /**
* An integer constant representing the MALLOC_FAILED constant of enumerated type RK_ERROR_CODES
*/
   public static final int MALLOC_FAILED = 32;
   /**
* An integer constant representing the BAD_TEMPLATE_FILE constant of enumerated type RK_ERROR_CODES
*/
   public static final int BAD_TEMPLATE_FILE = 33;
   /**
* An integer constant representing the MISSING_TEMPLATE_FILE constant of enumerated type RK_ERROR_CODES
*/
   public static final int MISSING_TEMPLATE_FILE = 34;
   /**
* An integer constant representing the UNDEFINED_ERROR constant of enumerated type RK_ERROR_CODES
*/
   public static final int UNDEFINED_ERROR = 35;
   /**
* An integer constant representing the INV_CLIENTID constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_CLIENTID = 36;
   /**
* An integer constant representing the NO_DISPDAEMON_PATH constant of enumerated type RK_ERROR_CODES
*/
   public static final int NO_DISPDAEMON_PATH = 37;
   /**
* An integer constant representing the REQ_ALREADY_OPEN constant of enumerated type RK_ERROR_CODES
*/
   public static final int REQ_ALREADY_OPEN = 38;
   /**
* An integer constant representing the NOT_LOGGED_IN constant of enumerated type RK_ERROR_CODES
*/
   public static final int NOT_LOGGED_IN = 39;
   /**
* An integer constant representing the STORY_FORMAT_NOT_REQUESTED constant of enumerated type RK_ERROR_CODES
*/
   public static final int STORY_FORMAT_NOT_REQUESTED = 40;
   /**
* An integer constant representing the CENTRAL_LOGIN_SERVER_DOWN constant of enumerated type RK_ERROR_CODES
*/
   public static final int CENTRAL_LOGIN_SERVER_DOWN = 41;
   /**
* An integer constant representing the CENTRAL_LOGIN_SERVER_ERROR constant of enumerated type RK_ERROR_CODES
*/
   public static final int CENTRAL_LOGIN_SERVER_ERROR = 42;
   /**
* An integer constant representing the AMBIGUOUS_SYMBOL constant of enumerated type RK_ERROR_CODES
*/
   public static final int AMBIGUOUS_SYMBOL = 43;
   /**
* An integer constant representing the INV_ARG_LIMIT_EXCEEDED constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_ARG_LIMIT_EXCEEDED = 44;
   /**
* An integer constant representing the INV_ARG_FILTER_ERROR constant of enumerated type RK_ERROR_CODES
*/
   public static final int INV_ARG_FILTER_ERROR = 45;
   /**
* An integer constant representing the CENTRAL_BQL_ERROR constant of enumerated type RK_ERROR_CODES
*/
   public static final int CENTRAL_BQL_ERROR = 46;
   /**
* An integer constant representing the NOT_SUPPORTED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NOT_SUPPORTED = 47;
   /**
* An integer constant representing the VIEW_FAILED constant of enumerated type RK_ERROR_CODES
*/
   public static final int VIEW_FAILED = 48;
   /**
* An integer constant representing the BRIDGEFEED_TOOLKIT constant of enumerated type RK_ERROR_CODES
*/
   public static final int BRIDGEFEED_TOOLKIT = 49;
   /**
* An integer constant representing the TRY_AGAIN constant of enumerated type RK_ERROR_CODES
*/
   public static final int TRY_AGAIN = 50;
   /**
* An integer constant representing the NOT_VALID_AFTER_LOGIN constant of enumerated type RK_ERROR_CODES
*/
   public static final int NOT_VALID_AFTER_LOGIN = 51;
   /**
* An integer constant representing the DLC_SETTINGS_CANNOT_BE_CHANGED constant of enumerated type RK_ERROR_CODES
*/
   public static final int DLC_SETTINGS_CANNOT_BE_CHANGED = 52;
   /**
* An integer constant representing the DLC_CONFLICT constant of enumerated type RK_ERROR_CODES
*/
   public static final int DLC_CONFLICT = 53;
   /**
* An integer constant identifying the end of the range of RK_ERROR_CODES enumerated constants.
*/
   public static final int __RK_ERROR_CODES_RANGE_END__ = 54;
   /**
* An integer constant representing the NET_LABEL_INVALID constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_LABEL_INVALID = 131;
   /**
* An integer constant representing the NET_RKPAGE_INVALID constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_RKPAGE_INVALID = 132;
   /**
* An integer constant representing the NET_HIST_REQ_FMT constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_HIST_REQ_FMT = 133;
   /**
* An integer constant representing the NET_HIST_RESP_BIG constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_HIST_RESP_BIG = 134;
   /**
* An integer constant representing the NET_HIST_TEMP_NOT_AVAIL constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_HIST_TEMP_NOT_AVAIL = 136;
   /**
* An integer constant representing the NET_REFRESH_INSTR_INVALID constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_REFRESH_INSTR_INVALID = 138;
   /**
* An integer constant representing the NET_NOT_ENTITLED constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_NOT_ENTITLED = 139;
   /**
* An integer constant representing the NET_REFRESH_BUSY constant of enumerated type RK_ERROR_CODES
*/
   public static final int NET_REFRESH_BUSY = 140;
   /**
* The integer value held by this instance
*/
   private int m_value;
/**
* Arrays used for converting to and from the codes.
* Their structure will depend on whether there are ranges and/or holes in the codes.
*/
   static int g_intValues [] = { NO_ERRORS,TOO_MANY_APPS,NOT_READY,NOT_FOUND,NO_HISTORY_AVAILABLE,INV_SYMBOL,TIMEOUT,GLOBAL_NETWORK,INVALID_TID,INVALID_VERSION,TABLE_FULL,ALREADY_CONNECTED,INV_REQUEST,INTERNAL_ERROR,NOT_ENTITLED,NO_EXCHANGE,INV_PROTOCOL,INFO_TABLE_FULL,NETCONNECT_FAILED,NETOPEN_FAILED,NETSEND_FAILED,NETCLOSE_FAILED,BAD_NET_RESP,BAD_FD,BAD_XDR_ENCODE,BAD_XDR_DECODE,BAD_REVISION,PEER_CLOSED,BROKEN_NETCONNECTION,NO_CLIDAEMON_PATH,NO_SERDAEMON_PATH,INV_ARG,MALLOC_FAILED,BAD_TEMPLATE_FILE,MISSING_TEMPLATE_FILE,UNDEFINED_ERROR,INV_CLIENTID,NO_DISPDAEMON_PATH,REQ_ALREADY_OPEN,NOT_LOGGED_IN,STORY_FORMAT_NOT_REQUESTED,CENTRAL_LOGIN_SERVER_DOWN,CENTRAL_LOGIN_SERVER_ERROR,AMBIGUOUS_SYMBOL,INV_ARG_LIMIT_EXCEEDED,INV_ARG_FILTER_ERROR,CENTRAL_BQL_ERROR,NOT_SUPPORTED,VIEW_FAILED,BRIDGEFEED_TOOLKIT,TRY_AGAIN,NOT_VALID_AFTER_LOGIN,DLC_SETTINGS_CANNOT_BE_CHANGED,DLC_CONFLICT,NET_LABEL_INVALID,NET_RKPAGE_INVALID,NET_HIST_REQ_FMT,NET_HIST_RESP_BIG,NET_HIST_TEMP_NOT_AVAIL,NET_REFRESH_INSTR_INVALID,NET_NOT_ENTITLED,NET_REFRESH_BUSY };
   /**
    * Index-aligned with g_intValues, so the names must keep the same order. Code 49's name here is
    * REALINKFEED_TOOLKIT, not the constant's name, so getValue("BRIDGEFEED_TOOLKIT") returns -1.
    */
   static String g_stringValues [] = { "NO_ERRORS","TOO_MANY_APPS","NOT_READY","NOT_FOUND","NO_HISTORY_AVAILABLE","INV_SYMBOL","TIMEOUT","GLOBAL_NETWORK","INVALID_TID","INVALID_VERSION","TABLE_FULL","ALREADY_CONNECTED","INV_REQUEST","INTERNAL_ERROR","NOT_ENTITLED","NO_EXCHANGE","INV_PROTOCOL","INFO_TABLE_FULL","NETCONNECT_FAILED","NETOPEN_FAILED","NETSEND_FAILED","NETCLOSE_FAILED","BAD_NET_RESP","BAD_FD","BAD_XDR_ENCODE","BAD_XDR_DECODE","BAD_REVISION","PEER_CLOSED","BROKEN_NETCONNECTION","NO_CLIDAEMON_PATH","NO_SERDAEMON_PATH","INV_ARG","MALLOC_FAILED","BAD_TEMPLATE_FILE","MISSING_TEMPLATE_FILE","UNDEFINED_ERROR","INV_CLIENTID","NO_DISPDAEMON_PATH","REQ_ALREADY_OPEN","NOT_LOGGED_IN","STORY_FORMAT_NOT_REQUESTED","CENTRAL_LOGIN_SERVER_DOWN","CENTRAL_LOGIN_SERVER_ERROR","AMBIGUOUS_SYMBOL","INV_ARG_LIMIT_EXCEEDED","INV_ARG_FILTER_ERROR","CENTRAL_BQL_ERROR","NOT_SUPPORTED","VIEW_FAILED","REALINKFEED_TOOLKIT","TRY_AGAIN","NOT_VALID_AFTER_LOGIN","DLC_SETTINGS_CANNOT_BE_CHANGED","DLC_CONFLICT","NET_LABEL_INVALID","NET_RKPAGE_INVALID","NET_HIST_REQ_FMT","NET_HIST_RESP_BIG","NET_HIST_TEMP_NOT_AVAIL","NET_REFRESH_INSTR_INVALID","NET_NOT_ENTITLED","NET_REFRESH_BUSY" };

/**
* A setting to use for default (mixin) values.
*/
   public static final int invalidValue = -1;

   /**
    * Any int is accepted, including codes 54 to 130 or 135 and 137, which are not listed.
    */
   public RK_ERROR_CODES(int value){m_value = value;}

   public RK_ERROR_CODES(){}

/**
* Accessor method that forms part of the Accessor Idiom - returns toString value
*  @param value the integer value of the enumerated constant for which a string is required
*/
   public static String toString(int value){
      // Unlisted codes, including those between the range end of 54 and 131, give the invalid
      // marker text.
      for(int i =0; i < g_intValues.length; i++) {
        if (value == g_intValues[i]) {
           return g_stringValues[i];
        }
      }
      return "** Invalid value ( " + value + " ) **";
   }

   public String toString(){
      return toString(m_value);
   }

/**
* Accessor method that forms part of the Accessor Idiom - returns int value
*  @param name the String name of the enumerated constant for which an integer value is required
*/
   public static int getValue(String name){
      // The match ignores case. A null name throws NullPointerException. Unknown names give -1,
      // the same as invalidValue.
      for(int i = 0; i < g_stringValues.length; i++) {
        if (name.equalsIgnoreCase(g_stringValues[i])) {
           return g_intValues[i];
        }
      }
      return -1;
   }

/**
* Accessor method that returns the index value for the code. Used when e.g. placing enumerated
* constants into tables or drop-down lists.
*  @param value the integer value for which the index is required
*/
   public static int getIndex (int value) {
      // Returns the array position. This equals the code only up to DLC_CONFLICT; the NET_ codes
      // land at 54 to 61.
      for (int i =0; i < g_intValues.length; i++) {
        if (value == g_intValues[i]) {
          return i;
        }
      }
      return -1;
   }

/**
* Accessor method that returns the String enumerated name at the requested index value.
*  @param index the index for which the String name is required
*/
   public static String getIndexString(int index) {
   // Only indices 0 to 61 are valid. Others give marker text.
   if (index >= 0 && index < g_stringValues.length) {
        return g_stringValues[index];
   }
      return "** Invalid index ( " + index + " ) **";
   }

   /**
    * Reads the data from the stream.
    */
   public void readExternal(ObjectInput in)
      throws java.io.IOException, ClassNotFoundException {
      try {
         // The superclass data is read before the code, matching the order in writeExternal.
         super.readExternal(in);
         m_value = in.readInt();
      }
      catch (IOException e) {
         System.out.println("Error reading " + this.getClass().getName() + " : " + e);
         throw e;
      }
   }

   /**
    * Write the data to the stream.
    */
    public void writeExternal(ObjectOutput out) throws java.io.IOException {

      try {
         // The superclass data goes first, then the code as one int. readExternal depends on this
         // order.
         super.writeExternal(out);
         out.writeInt(m_value);
      }
      catch (IOException e) {
         System.out.println("Error writing " + this.getClass().getName() + " : " +e);
         throw e;
      }
   }

   public int getValue(){
      return m_value;
   }

   public void setValue(int value){
      this.m_value = value;
   }

   public String paramString(boolean withTag) {

      // With withTag false, only the superclass text and the value line are produced, which lets
      // subclasses wrap them in their own tag.
      StringBuffer sb = new StringBuffer(withTag ? "\nRK_ERROR_CODES\n" + "{" : "");

      sb.append(super.paramString(false));
         sb.append("\n   m_value:             " + m_value);

      sb.append(withTag ? "\n}" : "");

      return sb.toString();

   }

   public String paramString() {
       return paramString(true);
   }

}
