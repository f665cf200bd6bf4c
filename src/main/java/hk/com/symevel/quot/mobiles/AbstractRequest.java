/*
 * Gives request messages a common abstract supertype over AbstractMessage, adding no state.
 */
package hk.com.symevel.quot.mobiles;

/**
 * 请求类的基类。
 */
public abstract class AbstractRequest extends AbstractMessage {
	
	public AbstractRequest() {
		
	}
}
