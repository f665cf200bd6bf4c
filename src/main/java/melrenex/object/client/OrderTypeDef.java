package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * definitions of order types
 */
public class OrderTypeDef implements Externalizable
{
	/**order type value Normal*/
	public static final char NORMAL='N';
	/**Normal Auction*/
	public static final char AUCTION='A';
	/**Inactive order*/
	public static final char INACTIVE='I';
	/**Give- up order type*/
	public static final char GIVEUP='G';
	/**market to limit order*/
	public static final char MARKET_TO_LIMIT='M';
	
	/** No argument constructor required for persistence object*/
  	public OrderTypeDef()
    {
    }
  	/** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
	}  
 }
