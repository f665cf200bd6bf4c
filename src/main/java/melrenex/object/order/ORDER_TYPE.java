package melrenex.object.order;

import java.io.Serializable;

/**
 * Order type constants.
 * <br>
 * See also {@link VALIDITY VALIDITY} and {@link MelrenexNewOrder MelrenexNewOrder}.
 */
public class ORDER_TYPE implements Serializable {

  /**
   * Active.
   */
  public static short ACTIVE = 0;

  /**
   * Inactive.
   */
  public static short INACTIVE = 1;

  /**
   * Auction.
   */
  public static short AUCTION = 3;

  /**
   * GiveUp.
   */
  public static short GIVE_UP = 4;
}
