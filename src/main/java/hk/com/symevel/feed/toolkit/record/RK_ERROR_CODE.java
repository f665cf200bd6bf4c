package hk.com.symevel.feed.toolkit.record;

/**
* error codes returned by the feed
* <p>
* RK_ERROR_CODE(integer FRKERROR)
* </p>
* This class extends RK_ERROR_CODES
*/

public class RK_ERROR_CODE extends RK_ERROR_CODES {

   /**
    * Adds only its own tag around the parent's untagged output. The value line comes from
    * RK_ERROR_CODES.
    */
   public String paramString(boolean withTag) {

      StringBuffer sb = new StringBuffer(withTag ? "\nRK_ERROR_CODE\n" + "{" : "");

      sb.append(super.paramString(false));
      sb.append(withTag ? "\n}" : "");

      return sb.toString();

   }

   public String paramString() {
       return paramString(true);
   }

}
