/*
 * Carries three record counters that BasicDTO stores by name; the copy constructor gives
 * BasicDTO.setDbt its own snapshot, so later edits to the caller's object do not reach the stored
 * one.
 */
package framework.architecture;

import java.io.Serializable;

public class BasicDBT implements Serializable {

    static final long serialVersionUID = 1L;

    public int firstDbRec;
    public int lastDbRec;
    public int totalDbRec;

    /** default constructor */
    public BasicDBT() {
    } // BasicDBT

    /** constructor with another object */
    public BasicDBT(BasicDBT dbt) {
        this.firstDbRec = dbt.firstDbRec;
        this.lastDbRec = dbt.lastDbRec;
        this.totalDbRec = dbt.totalDbRec;
    } // BasicDBT

} // BasicDBT
