/*
 * Reply message for an order log, storing each log row at the same index across parallel arrays,
 * with moreFlag beside the row count. The constructor sets the inherited dbid to 138, and toString
 * prints the header and moreFlag, then one line per row.
 */
package hk.com.symevel.database.dbobject.trx;

/*
    Order Log Display
*/


public class Msg1572 extends MsgTXN implements java.io.Serializable{

    static private final String VERSION = "1.3";

    public char         moreFlag              = '-' ;

    /**
     * Rows read are 0 to numOfItem - 1, so every printed array must hold at least numOfItem
     * entries; the default -1 with empty arrays prints no rows.
     */
    public int          numOfItem             = -1 ;

    public String[]     timestamp             = new String[0] ;
    public String[]     date_yyyymmdd         = new String[0] ;
    public String[]     time_hhmmss           = new String[0] ;
    public long[]       orderTime             = new long[0] ;

    public String[]     orderSeq              = new String[0] ;

    public char[]       adminOperFlag         = new char[0] ;
    public char[]       orderOperation        = new char[0] ;
    public char[]       orderSide             = new char[0] ;
    public char[]       orderType             = new char[0] ;

    public char[]       tradeClassShortsell   = new char[0] ;

    public char[]       allOrNothingFlag      = new char[0] ;

    public String[]     sctyCode              = new String[0] ;

    public float[]      orderPrice            = new float[0] ;

    public String[]     logOperationText      = new String[0] ;

    public int[]        logQty                = new int[0] ;

    public String[]     brokerComment         = new String[0] ;

    public String toString()
    {
        String str =  header()+":" + moreFlag + "\n";

        // Each row prints 15 array values, each followed by ':', then a newline; orderTime is held
        // but not printed.
        for( int i=0; i < numOfItem ; i ++ )
        {
            str = str +
              timestamp[i] + ":" + date_yyyymmdd[i] + ":" + time_hhmmss[i] + ":" ;

            str = str +
              orderSeq[i] + ":" + adminOperFlag [i]+ ":" + orderOperation [i]+ ":" ;
            str = str +
              orderSide [i]+ ":" + orderType [i]+ ":" + tradeClassShortsell  [i]+ ":" ;

            str = str +
              allOrNothingFlag[i]+ ":" + sctyCode[i]+ ":" + orderPrice[i]+ ":" ;
            str = str +
              logOperationText[i]+ ":" + logQty[i]+ ":" + brokerComment[i]+ ":" +"\n";
        }

        return   str ;
    }

    public Msg1572() {
        dbid = 138 ;
    }

}
