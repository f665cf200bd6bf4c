/*
 * A quote snapshot for one index, written and read field by field through Externalizable. It
 * covers the index value, difference, status indicators, high/low/open, best prices, turnover and
 * share counts. The stream carries no field names, so writeExternal and readExternal must list the
 * fields in identical order and with identical types. A new field must be added at the same
 * position in both. Externalizable needs the public no-argument constructor, which also gives
 * every field a starting value.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * ClassName: InIndex <br/>
 */
public class InIndex  implements Externalizable{
    static final long serialVersionUID = -4768715379757895588L;

    /**
     * Strings start empty rather than null, which matters because writeUTF cannot write null.
     * Chars start as a space and numbers as zero.
     */
    public InIndex(){
        indexCode = "";
        indexValue = "";
        indexDifferenceIndicator = ' ';
        indexDifference = "";
        indexStatusIndicator = ' ';
        highestValue = 0.0F;
        lowestValue = 0.0F;
        openValue = 0.0F;
        contracts = 0;
        prevClosingPrice = 0.0F;
        bestAskPrice = 0.0F;
        bestBidPrice = 0.0F;
        turnover = 0L;
        sharesTraded = 0L;
        numOfSharesAsk = 0L;
        numOfSharesBuy = 0L;
        eas = 0L;
    }
    public String indexCode;
    public String indexValue;
    public char indexDifferenceIndicator;
    public String indexDifference;
    public char indexStatusIndicator;
    public float highestValue;
    public float lowestValue;
    public float openValue;
    public int contracts;
    public float prevClosingPrice;
    public float bestAskPrice;
    public float bestBidPrice;
    public long turnover;
    public long sharesTraded;
    public long numOfSharesAsk;
    public long numOfSharesBuy;
    public long eas;
    
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Reads in exactly writeExternal's order: string, string, char, string, char, then three
        // floats, one int, three floats and five longs. A mismatch at any position shifts every
        // later read.
        indexCode=input.readUTF();
        indexValue=input.readUTF();
        indexDifferenceIndicator=input.readChar();
        indexDifference=input.readUTF();
        indexStatusIndicator=input.readChar();
        highestValue=input.readFloat();
        lowestValue=input.readFloat();
        openValue=input.readFloat();
        contracts =input.readInt();
        prevClosingPrice=input.readFloat();
        bestAskPrice=input.readFloat();
        bestBidPrice=input.readFloat();
        turnover =input.readLong();
        sharesTraded =input.readLong();
        numOfSharesAsk =input.readLong();
        numOfSharesBuy =input.readLong();
        eas =input.readLong();
        
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Each writeUTF string is limited to 65535 bytes in modified UTF-8; a longer string makes
        // the write throw.
        output.writeUTF(indexCode);
        output.writeUTF(indexValue);
        output.writeChar(indexDifferenceIndicator);
        output.writeUTF(indexDifference);
        output.writeChar(indexStatusIndicator);
        output.writeFloat(highestValue);
        output.writeFloat(lowestValue);
        output.writeFloat(openValue);
        output.writeInt(contracts);
        output.writeFloat(prevClosingPrice);
        output.writeFloat(bestAskPrice);
        output.writeFloat(bestBidPrice);
        // The fixed-width field data totals 72 bytes: two chars (4), six floats (24), one int (4)
        // and five longs (40). The three strings add their own 2-byte length prefix and bytes.
        output.writeLong(turnover);
        output.writeLong(sharesTraded);
        output.writeLong(numOfSharesAsk);
        output.writeLong(numOfSharesBuy);
        output.writeLong(eas);
        
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        // Lists every field on one line in declaration order. Label separators vary between " = ",
        // "=" and ", ".
        builder.append("indexCode = ").append(indexCode)
        .append(" indexValue = ").append(indexValue)
        .append(" indexDifferenceIndicator = ").append(indexDifferenceIndicator)
        .append(" indexDifference = ").append(indexDifference)
        .append(" indexStatusIndicator = ").append(indexStatusIndicator)
        .append(" highestValue = ").append(highestValue)
        .append(" lowestValue = ").append(lowestValue)
        .append(" openValue = ").append(openValue)
        .append(" contracts = ").append(contracts)
        .append(" prevClosingPrice=").append(prevClosingPrice)
        .append(" bestAskPrice=").append(bestAskPrice)
        .append(" bestBidPrice=").append(bestBidPrice)
        .append(" turnover=").append(turnover)
        .append(" sharesTraded=").append(sharesTraded)
        .append(", numOfSharesAsk=").append(numOfSharesAsk)
        .append(", numOfSharesBuy=").append(numOfSharesBuy)
        .append(", eas=").append(eas);
        
        return builder.toString();
    }
}
