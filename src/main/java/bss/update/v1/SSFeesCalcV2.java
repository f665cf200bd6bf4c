/*
 * Gives the same charge estimate as SSFeesCalc except that the transfer fee is a rate on
 * consideration rather than per share by face value, so no face value map is kept or serialized.
 * Only the four static rates are written, and reading them replaces the rates shared by every
 * instance.
 */
package bss.update.v1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class SSFeesCalcV2 implements Externalizable, Serializable, Cloneable
{
	public static float handling = 0.0000696F;
	public static float management = 0.002F;
	public static float transfer = 0.0006F;
	public static float stamp = 0.001F;

	private float roundto2(float x) {
		return Math.round(x*100)/100F;
	}

	public float fees(CltInfoMod client, String securityCode, int quantity, float price, char side, boolean international) {
		if (quantity == 0) return 0.0F;
		float consideration = roundto2(quantity*price);
		float charges = 0.0F;
		if (international) {
			// Taking Math.max against the floor and then comparing means the rate result is used
			// only when strictly above the floor; a tie charges the floor, which is the same
			// amount.
			if (Math.max(client.minCommB,client.commB*consideration) > client.minCommB)
				charges = charges + roundto2(client.commB*consideration);
			else
				charges = charges + client.minCommB ;
		} else {
			if (Math.max(client.minCommA,client.commA*consideration) > client.minCommA)
				charges = charges + roundto2(client.commA*consideration);
			else
				charges = charges + client.minCommA ;
		}
		charges = charges + roundto2(consideration*handling);
		charges = charges + roundto2(consideration*management);
		// A 10000 consideration gives 10000 x 0.0006 = 6.00 here, against 0.60 for 1000 shares at
		// face value 1.0 in SSFeesCalc.
		charges = charges + roundto2(consideration*transfer);
		if (side != 'B') {
			charges = charges + roundto2(consideration*stamp);
		}
		return charges;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		handling = in.readFloat();
		management = in.readFloat();
		transfer = in.readFloat();
		stamp = in.readFloat();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeFloat(handling);
		out.writeFloat(management);
		out.writeFloat(transfer);
		out.writeFloat(stamp);
	}
}
