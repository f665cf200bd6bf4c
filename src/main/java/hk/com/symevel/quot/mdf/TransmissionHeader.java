package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * The quotation data is transmitted in a packet, which is also called as Transmission.
 * A Transmission contains several data messages, these messages are the quotation data
 * of a particular security.
 */
public class TransmissionHeader implements Serializable {
    /**
     * The current message length in bytes.
     */
    public int messageLength = 0;

    /**
     * Identifier of Transmission Message.
     */
    public String messageID = "";

    /**
     * Sequence number of the message.
     */
    public int sequenceNumber = 0;

    /**
     * Host key of the transmission.
     */
    public String hostKey = " ";
}
