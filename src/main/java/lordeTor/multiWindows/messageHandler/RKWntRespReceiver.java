/*
 * Receives RKWntResp messages delivered by MessageHandler to each registered receiver.
 */
package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.feed.toolkit.data.RKWntResp;

public interface RKWntRespReceiver extends Receiver{

	public void updateRKWntResp(RKWntResp resp);
}
