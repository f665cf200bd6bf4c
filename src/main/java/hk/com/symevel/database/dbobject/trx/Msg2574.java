/*
 * Reply holding trade log rows as parallel arrays indexed by row, plus moreFlag and a row count;
 * the constructor sets the inherited dbid to 139.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/*
    Trade Log Display
*/


public class Msg2574 extends MsgTXN implements Serializable{

    static private final String VERSION = "1.3";

    public char         moreFlag              = '-' ;

    /**
     * toString reads indexes 0 to numOfItem - 1 of every array it prints, so each must have at
     * least that many entries; the default -1 prints only the header line.
     */
    public int          numOfItem             = -1 ;

    public String[]     timestamp             = new String[0] ;
    public String[]     date_yyyymmdd         = new String[0] ;
    public String[]     time_hhmmss           = new String[0] ;
    public long[]       orderTime             = new long[0] ;

    public String[]     orderSeq              = new String[0] ;

    public char[]       orderSide             = new char[0] ;

    public String[]     sctyCode              = new String[0] ;

    public float[]      orderPrice            = new float[0] ;

    public int[]        orderQty              = new int[0] ;

    public String[]     brokerNum             = new String[0] ;


    public String toString() {
        String str =  header() + ":" + moreFlag + "\n";
        // Nine values per row, each followed by ':', then a newline; orderTime is held but not
        // printed.
        for( int i=0; i < numOfItem ; i ++ )
        {
            str = str +
              timestamp[i] + ":" + date_yyyymmdd[i] + ":" + time_hhmmss[i] + ":" ;

            str = str +
              orderSeq[i] + ":" + orderSide [i]+ ":" ;
            str = str +
              sctyCode[i]+ ":" + orderPrice[i]+ ":" ;
            str = str +
              orderQty[i]+ ":" + brokerNum[i]+ ":" +"\n";
        }
        return   str ;
    }
    public Msg2574() {
        dbid = 139 ;
    }

}
