/*
 * Response reporting how many orders and odd-lot orders were cancelled for a broker, side and
 * transaction reference; the constructor sets dbid to 115.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg2304 extends MsgHNF implements Serializable{

    static private final String VERSION = "1.3";

    public int                numOfOrdersCancelled      = -1 ;
    public int                numOfOddLotOrdersCancelled= -1 ;
    public char               orderSide                 = '-' ;

    public String             bsTranRef             = null ;
    public String             brokerId              = null ;

    /**
     * Header line, then the five fields colon-separated; unset counts print -1.
     */
    public String toString()
    {
        String str =  header() + "\n";
        str = str +
          bsTranRef + ":" + brokerId + ":" + orderSide + ":" +
          numOfOrdersCancelled + ":" + numOfOddLotOrdersCancelled ;
        return   str ;
    }

    public Msg2304() {
        dbid = 115 ;
    }
}
