/*
 * Gives response messages a common abstract supertype over AbstractMessage, adding no state.
 */
package hk.com.symevel.quot.mobiles;

/**
 * 返回类的基类。
 */
public abstract class AbstractResponse extends AbstractMessage {
	
	public AbstractResponse() {
		
	}
}
