/*
 * Holds one ranking entry (a sctyCode, name, rank value and nominal price) and writes those four
 * fields itself through Externalizable. toString gives them as one labelled line.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

 public class RankItem implements Externalizable
    {
	static final long serialVersionUID = 6051728016665901716L;
		public int sctyCode;
        public String sctyName;
        public double rankValue;
        public float nominalPrice;

        /**
         * Externalizable needs this public no-arg constructor to create the object before
         * readExternal fills it. The empty name keeps writeUTF from failing on an item whose name
         * was never set.
         */
        public RankItem()
        {
            sctyCode = 0;
            sctyName = "";
            rankValue = 0.0D;
            nominalPrice = 0.0F;
        }

        public RankItem(int sctyCode, String sctyName, double rankValue, float nominalPrice)
        {
            this.sctyCode = sctyCode;
            this.sctyName = sctyName;
            this.rankValue = rankValue;
            this.nominalPrice = nominalPrice;
        }

        /**
         * Must read the same types in the same order that writeExternal writes them: int, UTF
         * string, double, float.
         */
        public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
        {
            sctyCode = oi.readInt();
            sctyName = oi.readUTF();
            rankValue = oi.readDouble();
            nominalPrice = oi.readFloat();
        }

        public void writeExternal(ObjectOutput oo) throws IOException
        {
            oo.writeInt(sctyCode);
            oo.writeUTF(sctyName);
            oo.writeDouble(rankValue);
            oo.writeFloat(nominalPrice);
        }
    public String toString(){
    	StringBuilder sb = new StringBuilder();
    	sb.append("sctyCode = ").append(sctyCode);
    	sb.append(" sctyName = ").append(sctyName);
    	sb.append(" value = ").append(rankValue);
    	sb.append(" nominalPrice = ").append(nominalPrice);
    	return sb.toString();
    }
    }
