package melrenex.object.order;

import java.io.Serializable;

/**Order validity
 * <li>FOK
 * <li>DAY
 * <li>UNLIMITED
 */
public class VALIDITY implements Serializable {
	/**
	 * These are non-final statics, so assigning them changes the value for every user.
	 */
	public static short FOK = 0;//Fill Or Kill
	public static short DAY = 1;
	public static short UNLIMITED = 2;

}
