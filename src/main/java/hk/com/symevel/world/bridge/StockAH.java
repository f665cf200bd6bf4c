/*
 * Holds paired quote values for one stock under an A code and an H code, and writes and reads them
 * in a hand-coded binary layout through Externalizable. writeExternal and readExternal must handle
 * the same fields in the same order with the same types, because the stream carries no field
 * names. paramString renders each pair as "a/h" text.
 */
package hk.com.symevel.world.bridge;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StockAH implements Externalizable{
    /**
     * Externalization creates instances through this public no-argument constructor before calling
     * readExternal, so it must stay public.
     */
    public StockAH() {

    }

    public String code_a = "0";//A code. key
    public int code_h = 0;//H code. key
    public String chi_name = "";
    public String eng_name = "";
    public float bid_a = 0;
    public float bid_h = 0;
    public float ask_a = 0;
    public float ask_h = 0;
    public float open_a = 0;
    public float open_h = 0;
    public float last_a = 0;
    public float last_h = 0;
    public float net_chg_a = 0;
    public float net_chg_h = 0;
    public float high_a = 0;
    public float high_h = 0;
    public float low_a = 0;
    public float low_h = 0;
    public long tv_a = 0;
    public long tv_h = 0;
    public long vo_a = 0;
    public long vo_h = 0;
    public float prevday_close_a = 0;
    public float prevday_close_h = 0;
    /**
     * Has no initializer, so it is 0 until set; paramString treats it as milliseconds since the
     * epoch.
     */
    public long updatetime;


    /**
     * Shared by all instances; formats times with a two-digit year and a 24-hour clock in the
     * default time zone.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
    public void writeExternal(ObjectOutput out) throws IOException{
        // writeUTF throws NullPointerException on a null string, so code_a, chi_name and eng_name
        // must be non-null, and a string whose encoding exceeds 65535 bytes raises
        // UTFDataFormatException.
        out.writeUTF(code_a);
        out.writeInt(code_h);
        out.writeUTF(chi_name);
        out.writeUTF(eng_name);
        out.writeFloat(bid_a);
        out.writeFloat(bid_h);
        out.writeFloat(ask_a);
        out.writeFloat(ask_h);
        out.writeFloat(open_a);
        out.writeFloat(open_h);
        out.writeFloat(last_a);
        out.writeFloat(last_h);
        out.writeFloat(net_chg_a);
        out.writeFloat(net_chg_h);
        out.writeFloat(high_a);
        out.writeFloat(high_h);
        out.writeFloat(low_a);
        out.writeFloat(low_h);
        out.writeLong(tv_a);
        out.writeLong(tv_h);
        out.writeLong(vo_a);
        out.writeLong(vo_h);
        out.writeFloat(prevday_close_a);
        out.writeFloat(prevday_close_h);
        out.writeLong(updatetime);
    }

    public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
        // Reads in exactly the order writeExternal writes; a new field must go at the same
        // position in both methods, or every later value is read from the wrong bytes.
        code_a = in.readUTF();
        code_h = in.readInt();
        chi_name = in.readUTF();
        eng_name = in.readUTF();
        bid_a = in.readFloat();
        bid_h = in.readFloat();
        ask_a = in.readFloat();
        ask_h = in.readFloat();
        open_a = in.readFloat();
        open_h = in.readFloat();
        last_a = in.readFloat();
        last_h = in.readFloat();
        net_chg_a = in.readFloat();
        net_chg_h = in.readFloat();
        high_a = in.readFloat();
        high_h = in.readFloat();
        low_a = in.readFloat();
        low_h = in.readFloat();
        tv_a = in.readLong();
        tv_h = in.readLong();
        vo_a = in.readLong();
        vo_h = in.readLong();
        prevday_close_a = in.readFloat();
        prevday_close_h = in.readFloat();
        updatetime = in.readLong();
    }

    public String paramString() {
        StringBuilder sb = new StringBuilder();
        // code_h is an int, so it prints without leading zeros; code_a "X" with code_h 5 gives
        // "code(a/h)=X/5".
        sb.append("code(a/h)=").append(this.code_a).append("/").append(this.code_h);
        sb.append(", chi_name="+this.chi_name);
        sb.append(", eng_name="+this.eng_name);
        sb.append(", bid="+this.bid_a+"/"+this.bid_h);
        sb.append(", ask="+this.ask_a+"/"+this.ask_h);
        sb.append(", open="+this.open_a+"/"+this.open_h);
        sb.append(", last="+this.last_a+"/"+this.last_h);
        sb.append(", net_chg="+this.net_chg_a+"/"+this.net_chg_h);
        sb.append(", high="+this.high_a+"/"+this.high_h);
        sb.append(", low="+this.low_a+"/"+this.low_h);
        sb.append(", tv="+this.tv_a+"/"+this.tv_h);
        sb.append(", vo="+this.vo_a+"/"+this.vo_h);
        sb.append(", prevday_close="+this.prevday_close_a+"/"+this.prevday_close_h);
        // An updatetime of 0 formats as the epoch instant in the default time zone.
        sb.append(", updatetime="+df.format(new Date(this.updatetime)));
        return sb.toString();
    }

}
