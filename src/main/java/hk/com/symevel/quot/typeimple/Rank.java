/*
 * Builds a ranking list of RankItem entries from a Vector, keeping at most MAX_RANK_OUT_SIZE
 * leading entries, and writes the type and items itself through Externalizable. The limit is
 * static and shared by every instance, so setMaxRankOutSize affects only Ranks built after the
 * call.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Vector;

 public class Rank implements Externalizable         {
	static final long serialVersionUID = 632728945533655672L;
		public int type = 0;
        public static final int TYPE_PERCENT_GAIN = 1;
        public static final int TYPE_PERCENT_LOSS = 2;
        public static final int TYPE_SHARE_TRADE = 3;
        public static final int TYPE_TURNOVER = 4;
        private static int MAX_RANK_OUT_SIZE = 10;
        
        /**
         * Starts as an empty array, so getRankItems returns a zero-length array rather than null
         * for an empty Vector.
         */
        private RankItem rankItems[] =new RankItem[0];

        public Rank()
        {
        }

        public static void setMaxRankOutSize(int maxSize)
        {
        	Rank.MAX_RANK_OUT_SIZE = maxSize;
        }
        
        public Rank(Vector vector, int type)
        {
            // Holds the Vector's lock so the size and element reads agree with other code that
            // locks the same Vector.
            synchronized(vector)
            {
                this.type = type;
                int vecSize = vector.size();
                ArrayList rankItemList = new ArrayList();
                
                // vecSize > limit-1 means at least limit items. With a limit of 10, a Vector of 15
                // keeps items 0 to 9, a Vector of 10 keeps all 10, and a Vector of 4 takes the
                // else branch and keeps all 4.
                if(vecSize > MAX_RANK_OUT_SIZE-1)
                {
                    for(int i = 0; i < MAX_RANK_OUT_SIZE; i++)
                    {
                        rankItemList.add(vector.get(i));
                        rankItems =(RankItem[])rankItemList.toArray(new RankItem[0]);
                    }
                } else
                if(vecSize > 0)
                {
                    for(int i = 0; i < vecSize; i++)
                    {
                        rankItemList.add(vector.get(i));
                        rankItems = (RankItem[])rankItemList.toArray(new RankItem[0]);

                    }

                } 
            }
        }

        public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
        {
            type = oi.readInt();
            rankItems = (RankItem [])oi.readObject();
        }

        public void writeExternal(ObjectOutput oo) throws IOException
        {
            oo.writeInt(type);
            oo.writeObject(rankItems);
        }

        public RankItem[] getRankItems()
        {
            return rankItems;
        }
    }
