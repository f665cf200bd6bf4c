/*
 * Outgoing message carrying an index code and a raw list of orders, with num_of_orders defaulting
 * to 16 independent of the list.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;
import java.util.ArrayList;

public class Msg1501 extends MsgOut implements Serializable{

    static private final String VERSION = "1.3";

    public String       index_code            = null ;

    public int          num_of_orders         = 16 ;

    public ArrayList	orders                = null ;


}
