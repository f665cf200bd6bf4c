/*
 * Maps a numeric transaction status code to a fixed English description through a single static
 * lookup.
 */
package melrenex.object;

public class TxStat
{
	/**
	 * Only the ten listed codes have text. Any other value, including the gaps 5, 18 and 21,
	 * yields null, so callers must check the result before using it.
	 */
	public static String description(int status)
	{
		switch (status)
		{
			case 0: return ( "fail-over in progress transaction status unknown");
			case 1: return ( "no part of the order placed in the Order book and no part closed");
			case 2: return ( "the whole order closed");
			case 3: return ( "the order partially closed and nothing placed in the Order book");
			case 4: return ( "the whole order placed in the Order book");
			case 6: return ( "the order partially placed in the Order book and partially closed");
			case 17: return ( "circuit breaker started, no part of the order placed in the Order book and no part closed");
			case 19: return ( "circuit breaker started, the order partially closed and nothing placed in the Order book");
			case 20: return ( "The whole order war stored in the order book");
			case 22: return ( "The order was partially stored in the order book and partially closed");
			default: return (null);
		}
	}
}
