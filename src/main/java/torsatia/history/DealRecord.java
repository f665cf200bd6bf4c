/*
 * Plain data holder for one deal line, flattened from a deal and one of its order items.
 */
package torsatia.history;

public final class DealRecord
{
    public String insId;
    public int dealPrice;
    public int dealQty;
    public int seqNum;
    public long timeStamp;
    public String orderNo;
    public byte bidOrAsk;
    public int remQty;
    public byte state;
}
