package lordeTor.multiWindows.messageHandler;

/**
 * 
 * Window implements this interface ,
 * it mean , the window can receive and send message to other window. 
 * 
 */
public interface MessageUser {

}
