package melrenex.object.order;

import java.io.Serializable;

/**
 * A plain holder of order fields; it has no custom serialization, so the default Java
 * serialization applies.
 */
public class MelrenexNewOrder implements Serializable {
	/**
	 * Instrument code.
	 */
	public String code = "";
	
	/**
	 * Left unset it defaults to the char 0, which is neither a bid nor an ask value.
	 */
	public char bid_or_ask;
	
	public int price = 0;
	
	/**
	 * Defaults to 1, unlike the other numeric fields.
	 */
	public short block = 1;
	
	public short quantity = 0;
	
	/**
	 * Client information.
	 */
	public String cltInfo = "";
	
	/**
	 * Position.
	 */
	public char position = 'O'; 
	
	/**
	 * See {@link VALIDITY VALIDITY}.
	 */
	public short validity = 0;
	
	/**
	 * See {@link ORDER_TYPE ORDER_TYPE}.
	 */
	public short orderType;// Give-Up or not...
}
