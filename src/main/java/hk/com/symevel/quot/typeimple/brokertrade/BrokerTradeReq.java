/*
 * Request for broker trade data that carries a list of broker numbers and a listen mode and moves
 * them between processes through Externalizable. writeExternal puts listenMode first and the
 * broker array second, and readExternal must read them back in that same order.
 */
package hk.com.symevel.quot.typeimple.brokertrade;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BrokerTradeReq implements DayRange, Externalizable {
    private static final long serialVersionUID = 4397180937165868767L;

    /** brokerList */
    private short brokers[] = new short[0];

    /** listenMode */
    private int listenMode = 2;

    /**
     * Construct
     */
    public BrokerTradeReq() {
    }

    /**
     * Construct
     * 
     * @param brokers
     * @param listenMode
     */
    public BrokerTradeReq(short brokers[], int listenMode) {
        // A null argument keeps the empty-array default, so an object built here never holds a
        // null array. setBrokers has no such check.
        if (null != brokers) {
            this.brokers = brokers;
        }
        this.listenMode = listenMode;
    }

    /**
     * @return the brokers
     */
    public short[] getBrokers() {
        return brokers;
    }

    /**
     * @param brokers the brokers to set
     */
    public void setBrokers(short[] brokers) {
        this.brokers = brokers;
    }

    /**
     * @param listenMode to set
     */
    public void setListenMode(int listenMode) {
        this.listenMode = listenMode;
    }

    /**
     * @return the listenMode
     */
    public int getListenMode() {
        return listenMode;
    }

    // ~ method ===============================================================

    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // write(int) emits only the low 8 bits, and read() returns 0..255. So listenMode
        // round-trips only within that range. For example, the default 2 is sent as one byte and
        // read back as 2.
        out.write(listenMode);
        out.writeObject(brokers);
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
    	listenMode = in.read();
    	// The cast needs the stream to hold a short[] written by writeObject. Any other object
    	// type fails here with a ClassCastException.
    	brokers = (short[]) in.readObject();
    }

}
