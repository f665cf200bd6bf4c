/*
 * Holds fee settings for one client and commodity, and turns them into the total charge for a
 * number of contracts. The fields are streamed one by one in a fixed order, with null strings sent
 * as empty strings. charge splits a series id through SeriesConvert and picks the future or the
 * option formula. Its flag picks the web_ or the fc_ rates. The option formula also needs a
 * contract multiplier from Parameter.getMargin.
 */
package ats.client;

import blackscholes.Parameter;
import blackscholes.util.Margin;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

// Referenced classes of package ats.client:
//            SeriesConvert

public class Charges
    implements Externalizable, Serializable, Cloneable
{

    /**
     * Externalizable needs this public no-arg constructor: deserialization builds the object with
     * it and then calls readExternal.
     */
    public Charges() { }

    @Override
	public void readExternal(ObjectInput objectinput)
        throws IOException, ClassNotFoundException
    {
        // The order here must mirror writeExternal: two strings, then sixteen doubles.
        if((cltcode = objectinput.readUTF()).equals(""))
            cltcode = null;
        if((commodity = objectinput.readUTF()).equals(""))
            commodity = null;
        web_fut_comm_amt = objectinput.readDouble();
        fc_fut_comm_amt = objectinput.readDouble();
        web_fut_intra_amt = objectinput.readDouble();
        fc_fut_intra_amt = objectinput.readDouble();
        web_oof_comm_rate = objectinput.readDouble();
        fc_oof_comm_rate = objectinput.readDouble();
        web_oof_max_comm = objectinput.readDouble();
        web_oof_min_comm = objectinput.readDouble();
        fc_oof_max_comm = objectinput.readDouble();
        fc_oof_min_comm = objectinput.readDouble();
        fut_tx_fee = objectinput.readDouble();
        fut_levy = objectinput.readDouble();
        fut_comp_levy = objectinput.readDouble();
        oof_tx_fee = objectinput.readDouble();
        oof_levy = objectinput.readDouble();
        oof_comp_levy = objectinput.readDouble();
    }

    @Override
	public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        if(cltcode == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(cltcode);
        if(commodity == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(commodity);
        objectoutput.writeDouble(web_fut_comm_amt);
        objectoutput.writeDouble(fc_fut_comm_amt);
        objectoutput.writeDouble(web_fut_intra_amt);
        objectoutput.writeDouble(fc_fut_intra_amt);
        objectoutput.writeDouble(web_oof_comm_rate);
        objectoutput.writeDouble(fc_oof_comm_rate);
        objectoutput.writeDouble(web_oof_max_comm);
        objectoutput.writeDouble(web_oof_min_comm);
        objectoutput.writeDouble(fc_oof_max_comm);
        objectoutput.writeDouble(fc_oof_min_comm);
        objectoutput.writeDouble(fut_tx_fee);
        objectoutput.writeDouble(fut_levy);
        objectoutput.writeDouble(fut_comp_levy);
        objectoutput.writeDouble(oof_tx_fee);
        objectoutput.writeDouble(oof_levy);
        objectoutput.writeDouble(oof_comp_levy);
    }

    /**
     * i multiplies every term and j scales only the option commission; flag true selects the web_
     * rates and false the fc_ rates. Any exception, such as a series id that SeriesConvert cannot
     * split, prints a stack trace and returns 0.
     */
    public double charge(String s, int i, int j, boolean flag)
    {
        double d;
        try
        {
            String as[] = SeriesConvert.id_to_gem(s);
            // "-" in the third part marks a future; otherwise it is an option
            if(as[2].equals("-"))
            {
                // Example: i = 2, web_fut_comm_amt = 30 and the three futures fees summing to 10.5
                // give 2*30 + 2*10.5 = 81.
                if(flag)
                    d = (double)i * web_fut_comm_amt;
                else
                    d = (double)i * fc_fut_comm_amt;
                d += (double)i * (fut_tx_fee + fut_levy + fut_comp_levy);
            } else
            {
                double d1 = 0.0D;
                Margin margin;
                // With no margin entry the multiplier stays 0, so the rate term is 0 and the
                // per-contract commission becomes the minimum, or the maximum if max is below min.
                if((margin = Parameter.getMargin(SeriesConvert.gem_to_commodity(as[0]))) != null)
                    d1 = margin.multiplier;
                double d3;
                // The per-contract commission is multiplier*rate*j clamped to [min, max]. Example:
                // multiplier 50, rate 0.002 and j 300 give 30. With min 20 and max 100 it stays
                // 30, and i = 3 gives 90 before fees.
                if(flag)
                    d3 = (double)i * Math.min(Math.max(d1 * web_oof_comm_rate * (double)j, web_oof_min_comm), web_oof_max_comm);
                else
                    d3 = (double)i * Math.min(Math.max(d1 * fc_oof_comm_rate * (double)j, fc_oof_min_comm), fc_oof_max_comm);
                d = d3 + (double)i * (oof_tx_fee + oof_levy + oof_comp_levy);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return 0.0D;
        }
        return d;
    }

	/**
	 * Must match the value in use when a stream was written, or reading that stream fails.
	 */
	static final long serialVersionUID = 20080931L;
    public String cltcode;
    public String commodity;
    public double web_fut_comm_amt;
    public double fc_fut_comm_amt;
    public double web_fut_intra_amt;
    public double fc_fut_intra_amt;
    public double web_oof_comm_rate;
    public double fc_oof_comm_rate;
    public double web_oof_max_comm;
    public double web_oof_min_comm;
    public double fc_oof_max_comm;
    public double fc_oof_min_comm;
    public double fut_tx_fee;
    public double fut_levy;
    public double fut_comp_levy;
    public double oof_tx_fee;
    public double oof_levy;
    public double oof_comp_levy;
}
