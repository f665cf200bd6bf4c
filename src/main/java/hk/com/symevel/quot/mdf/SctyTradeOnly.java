/*
 * A live trading snapshot for one security that writes itself field by field. It holds the nominal
 * and best bid/ask prices, the order counts at those best prices, a spread table code and a lot
 * size. Prices are ints carrying the _d3 suffix, as in the spread classes. readExternal must keep
 * writeExternal's order exactly.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * ClassName: SctyTradeOnly <br/>
 * Description: 时时交易行情内存对象
 */
public class SctyTradeOnly implements Externalizable{

    /**
     * Set to -1. The stream layout comes from the Externalizable methods, not from default field
     * serialization.
     */
    static final long serialVersionUID = -1;

    public String sctyCodeStr = "";
    public int nominalPrice_d3 = 0;
    public int bidBestPrice_d3 = 0;
    public int askBestPrice_d3 = 0;
    public int bidBestNumOfOrders = 0;
    public int askBestNumOfOrders = 0;
    public int spreadTableCode = 0; // spread table code
    public int lotSize = 0; // board lot
    /**
     * Written last as a short and read back last, so reading overwrites the default of 1 with
     * whatever the stream held.
     */
    public short classVer = 1;

    public SctyTradeOnly() {

    }

    public SctyTradeOnly(String sctyCodeStr) {
        this.sctyCodeStr = sctyCodeStr;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        
        // Layout: one UTF string, seven ints (28 bytes), then a two-byte short. sctyCodeStr must
        // not be null, since writeUTF cannot write null.
        out.writeUTF(sctyCodeStr);
        out.writeInt(nominalPrice_d3);
        out.writeInt(bidBestPrice_d3);
        out.writeInt(askBestPrice_d3);
        out.writeInt(bidBestNumOfOrders);
        out.writeInt(askBestNumOfOrders);
        out.writeInt(spreadTableCode);
        out.writeInt(lotSize);
        out.writeShort(classVer);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        sctyCodeStr=in.readUTF();
        nominalPrice_d3=in.readInt();
        bidBestPrice_d3=in.readInt();
        askBestPrice_d3=in.readInt();
        bidBestNumOfOrders=in.readInt();
        askBestNumOfOrders=in.readInt();
        spreadTableCode=in.readInt();
        lotSize=in.readInt();
        classVer=in.readShort();

    }
    
    /**
     * Describes every field except classVer.
     */
    public String paramString() {
        StringBuilder sb = new StringBuilder();
        sb.append("sctyCodeStr=").append(sctyCodeStr).append(", nominalPrice_d3=").append(nominalPrice_d3);
        sb.append(", bidBestPrice_d3=").append(bidBestPrice_d3).append(", askBestPrice_d3=").append(askBestPrice_d3);
        sb.append(", bidBestNumOfOrders=").append(bidBestNumOfOrders).append(", askBestNumOfOrders=").append(askBestNumOfOrders);
        sb.append(", spreadTableCode=").append(spreadTableCode);
        sb.append(", lotSize=").append(lotSize);
        return sb.toString();
    }
}
