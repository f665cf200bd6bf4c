/*
 * A message user that MessageHandler gives the request handler on add and null on remove.
 */
package lordeTor.multiWindows.messageHandler;

import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;

public interface CommandSender extends MessageUser{

	public void setMultiWinComponentRequestHandler(MultiWinComponentRequestHandler multiWinRequestHandler);
	
}
