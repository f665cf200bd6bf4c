package lordeTor.multiWindows.messageHandler;

/**
 * Receiver interface.
 *
 */
public interface Receiver extends MessageUser {

}
