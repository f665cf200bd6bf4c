package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Date;

public class MarginStatus implements Externalizable, Serializable, Cloneable {

  static final long serialVersionUID = 20080931L;

  public String cltcode = null;
  public String repcode = null;

  /**
   * balance of client in HKD
   */
  public double balance = 0;

  /**
   * uncleared cheque in HKD
   */
  public double unclearchq = 0;

  /**
   * unrealized profit and loss in HKD, +ve is profit
   */
  public double profit = 0;

  /**
   * net gain or loss (settled by past transactions) = cash - cost of shares - adjustments outside portfolio
   */
  public double netloss = 0;

  /**
   * available collateral in HKD if balance + profit >= balance - profit && balance + profit > 0
   * exceed margin amount in HKD if balance + profit < balance - profit && balance - profit < 0
   */
  public double marginAmt = 0;

  /**
   * percentage of collateral to SGP
   */
  public double marginPcent = 0;

  /**
   * potential available collateral in HKD if pbalance + pprofit >= pbalance - pprofit && pbalance + pprofit > 0
   * potential exceed margin amount in HKD if pbalance + pprofit < pbalance - pprofit && pbalance - pprofit < 0
   */
  public double pmarginAmt = 0;

  /**
   * potential percentage of collateral to SGP
   */
  public double pmarginPcent = 0;

  /**
   * margin call
   * true if the client has triggered a margin call
   * false otherwise
   */
  public boolean margincall = false;

  public long timestamp = 0;

  public MarginStatus() {
  }

  public String toString() {
    // Each step copies the whole text built so far into a new buffer; output is one labelled line
    // per field, ending with the timestamp rendered by Date in the local time zone.
    String str = new StringBuffer("client ").append(cltcode).append("\n").toString();
    str = new StringBuffer().append(str).append("rep-code ").append(repcode).append("\n").toString();
    str = new StringBuffer().append(str).append("balance ").append(balance).append("\n").toString();
    str = new StringBuffer().append(str).append("unclear-chq ").append(unclearchq).append("\n").toString();
    str = new StringBuffer().append(str).append("P&L ").append(profit).append("\n").toString();
    str = new StringBuffer().append(str).append("margin ").append(marginAmt).append(", ").append(marginPcent).append("\n").toString();
    str = new StringBuffer().append(str).append("potential margin ").append(pmarginAmt).append(", ").append(pmarginPcent).append("\n").toString();
    // The MARGIN CALL line appears only when the flag is set, so the line count of the text
    // varies.
    if (margincall) {
      str = new StringBuffer().append(str).append("MARGIN CALL\n").toString();
    }

    str = new StringBuffer().append(str).append("timestamp ").append(
        new Date(timestamp).toString()).append("\n").toString();
    return str;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Doubles and the boolean are read in the same order writeExternal writes them; netloss is sent
   * but not printed by toString.
   */
  public void readExternal(ObjectInput input) throws IOException,
      ClassNotFoundException {

    // Both codes use "" for null in both directions.
    cltcode = input.readUTF();
    if (cltcode.equals("")) {
      cltcode = null;
    }

    repcode = input.readUTF();
    if (repcode.equals("")) {
      repcode = null;
    }

    balance = input.readDouble();

    unclearchq = input.readDouble();

    profit = input.readDouble();

    netloss = input.readDouble();

    marginAmt = input.readDouble();

    marginPcent = input.readDouble();

    pmarginAmt = input.readDouble();

    pmarginPcent = input.readDouble();

    margincall = input.readBoolean();

    // timestamp is epoch milliseconds, as toString feeds it to new Date.
    timestamp = input.readLong();
  }

  public void writeExternal(ObjectOutput output) throws IOException {

    if (cltcode == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(cltcode);
    }

    if (repcode == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(repcode);
    }

    output.writeDouble(balance);

    output.writeDouble(unclearchq);

    output.writeDouble(profit);

    output.writeDouble(netloss);

    output.writeDouble(marginAmt);

    output.writeDouble(marginPcent);

    output.writeDouble(pmarginAmt);

    output.writeDouble(pmarginPcent);

    output.writeBoolean(margincall);

    output.writeLong(timestamp);
  }

}
