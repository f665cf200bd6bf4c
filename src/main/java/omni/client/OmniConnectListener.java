/*
 * Callbacks ClientHandler fires when its agent connection opens or exits.
 */
package omni.client;

public interface OmniConnectListener {
	public void connected();
	public void myExit();
}
