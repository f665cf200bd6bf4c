package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
* Enumerated type of a data component dependent on warrants
* <p>
* RK_DATAFLAG_WNT (integer fWNT)
* </p>
* <br><br>
* Constant names, values and meanings are as follows :
* <br><br><ul>
* <li>MAP 0 - the mapping component of the warrants record
* <li>STATIC 1 - the static information component of the warrants record
* <li>DYNAMI 2 - the dynamic information component of the warrants record
* <li>NULL 255 - no data
* <li>ALL_INSTANCES 256 - all data components dependent on warrants
* </ul>
*/

public class RK_DATAFLAG_WNT extends RKObject {
/**
* An integer constant identifying the start of the range of RK_DATAFLAG_WNT enumerated constants rk_datatype type.
*/
   public static final int __RANGE_START__ = 0;
   /**
* An integer constant representing the MAP constant of enumerated type RK_DATAFLAG_WNT
*/
   public static final int MAP = 0;
   /**
* An integer constant representing the STATIC constant of enumerated type RK_DATAFLAG_WNT
*/
   public static final int STATIC = 1;
   /**
* An integer constant representing the DYNAMI constant of enumerated type RK_DATAFLAG_WNT
*/
   public static final int DYNAMI = 2;
   /**
* An integer constant identifying the end of the range of RK_DATAFLAG_WNT enumerated constants.
*/
   public static final int __RANGE_END__ = 3;
   /**
* An integer constant representing the NULL constant of enumerated type RK_DATAFLAG_WNT
*/
   public static final int NULL = 255;
   /**
* An integer constant representing the ALL_INSTANCES constant of enumerated type RK_DATAFLAG_WNT
*/
   public static final int ALL_INSTANCES = 256;
   /**
* The integer value held by this instance
*/
   private int m_value;
/**
* Arrays used for converting to and from the codes.
* Their structure will depend on whether there are ranges and/or holes in the codes.
*/
   static int g_intValues [] = { MAP,STATIC,DYNAMI,NULL,ALL_INSTANCES };
   /**
    * Must stay index-aligned with g_intValues. ALL_INSTANCES is 256 here, unlike the 255 it shares
    * with NULL in the data-flag type, so each code has its own name.
    */
   static String g_stringValues [] = { "MAP","STATIC","DYNAMI","NULL","ALL_INSTANCES" };

/**
* A setting to use for default (mixin) values.
*/
   public static final int invalidValue = -1;

   /**
    * The value is stored as given, and nothing checks it against the constants.
    */
   public RK_DATAFLAG_WNT(int value){m_value = value;}

   public RK_DATAFLAG_WNT(){}

/**
* Accessor method that forms part of the Accessor Idiom - returns toString value
*  @param value the integer value of the enumerated constant for which a string is required
*/
   public static String toString(int value){
      // This scans in order. Codes absent from the table produce the invalid marker text.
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
      // The match ignores case. A null name throws NullPointerException, and an unknown name gives
      // -1.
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
      // Returns the array position, which matches the code only for MAP, STATIC and DYNAMI.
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
   // Indices outside the table give marker text rather than an exception.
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
      // Must read in the same order writeExternal writes: the superclass state, then one int.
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
         // The superclass state comes first, then the value. Keep this in step with readExternal.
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

      StringBuffer sb = new StringBuffer(withTag ? "\nRK_DATAFLAG_WNT\n" + "{" : "");

      sb.append(super.paramString(false));
         sb.append("\n   m_value:             " + m_value);

      sb.append(withTag ? "\n}" : "");

      return sb.toString();

   }

   public String paramString() {
       return paramString(true);
   }

}
