package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
* Enumerated type of a data component dependent on the security type
* <p>
* RK_DATAFLAG_SCTY_TT [integer fTT]
* </p>
* <br><br>
* Constant names, values and meanings are as follows :
* <br><br><ul>
* <li>TT_HISTORY 0
* <li>PRICE_QTY 1
* <li>TIME_QTY 2
* <li>TT_HISTORY_SEC 3
* <li>NULL 255 - No data
* <li>ALL_INSTANCES 255 - All data components dependent on the security type
* </ul>
*/

public class RK_DATAFLAG_SCTY_TT extends RKObject {
/**
* An integer constant identifying the start of the range of RK_DATAFLAG_SCTY_TT enumerated constants rk_datatype type.
*/
   public static final int __RANGE_START__ = 0;
   /**
* An integer constant representing the TT_HISTORY constant of enumerated type RK_DATAFLAG_SCTY_TT
*/
   public static final int TT_HISTORY = 0;
   /**
* An integer constant representing the PRICE_QTY constant of enumerated type RK_DATAFLAG_SCTY_TT
*/
   public static final int PRICE_QTY = 1;
   /**
* An integer constant representing the TIME_QTY constant of enumerated type RK_DATAFLAG_SCTY_TT
*/
   public static final int TIME_QTY = 2;
   /**
* An integer constant representing the TT_HISTORY_SEC constant of enumerated type RK_DATAFLAG_SCTY_TT
*/
   public static final int TT_HISTORY_SEC = 3;
   /**
* An integer constant identifying the end of the range of RK_DATAFLAG_SCTY_TT enumerated constants.
*/
   public static final int __RANGE_END__ = 4;
   /**
* An integer constant representing the NULL constant of enumerated type RK_DATAFLAG_SCTY_TT
*/
   public static final int NULL = 255;
   /**
* An integer constant representing the ALL_INSTANCES constant of enumerated type RK_DATAFLAG_SCTY_TT
*/
   public static final int ALL_INSTANCES = 255;
   /**
* The integer value held by this instance
*/
   private int m_value;
/**
* Arrays used for converting to and from the codes.
* Their structure will depend on whether there are ranges and/or holes in the codes.
*/
   static int g_intValues [] = { TT_HISTORY,PRICE_QTY,TIME_QTY,TT_HISTORY_SEC,NULL,ALL_INSTANCES };
   /**
    * Must stay index-aligned with g_intValues. NULL and ALL_INSTANCES share 255, so toString(255)
    * and getIndex(255) always return the NULL entry.
    */
   static String g_stringValues [] = { "TT_HISTORY","PRICE_QTY","TIME_QTY","TT_HISTORY_SEC","NULL","ALL_INSTANCES" };

/**
* A setting to use for default (mixin) values.
*/
   public static final int invalidValue = -1;

   /**
    * The value is not checked against the constants. Out-of-range values only show up as the
    * invalid text in toString.
    */
   public RK_DATAFLAG_SCTY_TT(int value){m_value = value;}

   public RK_DATAFLAG_SCTY_TT(){}

/**
* Accessor method that forms part of the Accessor Idiom - returns toString value
*  @param value the integer value of the enumerated constant for which a string is required
*/
   public static String toString(int value){
      // This is a linear scan, and the first match wins on duplicate codes.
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
      // The match ignores case. A null name throws NullPointerException, and an unknown name
      // returns -1, which equals invalidValue.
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
      // The result is an array position, not the code itself. Both 255 codes map to index 4.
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
   // Any index outside the name array gives marker text instead of an exception.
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
      // The superclass fields are read first, then the int. The order must mirror writeExternal.
      try {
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
         // The write order is the superclass state, then the value, which readExternal relies on.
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

      // The tag text differs from the class name. Log parsers looking for the class name will not
      // find it.
      StringBuffer sb = new StringBuffer(withTag ? "\nRK_SCTY_TT_DATABLOCK_CODE\n" + "{" : "");

      sb.append(super.paramString(false));
         sb.append("\n   m_value:             " + m_value);

      sb.append(withTag ? "\n}" : "");

      return sb.toString();

   }

   public String paramString() {
       return paramString(true);
   }

}
