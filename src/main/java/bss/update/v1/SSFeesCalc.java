/*
 * Estimates total charges for a trade from a client's commission settings plus handling,
 * management, transfer and stamp rates, with transfer priced per share by face value. The four
 * rates are static, so readExternal replaces them for every instance in the JVM, while the
 * facevalue map belongs to each instance.
 */
package bss.update.v1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.HashMap;

public class SSFeesCalc implements Externalizable, Serializable, Cloneable
{
	public HashMap facevalue = new HashMap();
	public static float handling = 0.0000696F;
	public static float management = 0.002F;
	public static float transfer = 0.0006F;
	public static float stamp = 0.001F;

	private float roundto2(float x) {
		return Math.round(x*100)/100F;
	}

   /**
    * Map values must be Float objects keyed by security code; a code with no entry is charged at
    * face value 1.0.
    */
   private float getFaceValue(String securityCode) {
      Float value = (Float) facevalue.get(securityCode);
      if (value != null) {
         return value.floatValue();
      } else {
         return 1.0F;
      }
   }

	public float fees(CltInfoMod client, String securityCode, int quantity, float price, char side, boolean international) {
		if (quantity == 0) return 0.0F;
		float consideration = roundto2(quantity*price);
		float charges = 0.0F;
		if (international) {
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
		// Each item is rounded to cents separately and the sum is returned unrounded. A sell of
		// 1000 at 10 gives consideration 10000, handling 0.70, management 20.00, transfer 1000 x
		// 1.0 x 0.0006 = 0.60 and stamp 10.00, plus commission.
		charges = charges + roundto2(consideration*handling);
		charges = charges + roundto2(consideration*management);
		charges = charges + roundto2(quantity*getFaceValue(securityCode)*transfer);
		// Any side other than 'B', including lowercase 'b', pays stamp duty.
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
		facevalue = (HashMap) in.readObject();
		handling = in.readFloat();
		management = in.readFloat();
		transfer = in.readFloat();
		stamp = in.readFloat();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(facevalue);
		out.writeFloat(handling);
		out.writeFloat(management);
		out.writeFloat(transfer);
		out.writeFloat(stamp);
	}
}
