package hk.com.symevel.feed.toolkit.channel;

/**
 * Request for the service items of a user.
 */
public class ServItemsRequest extends ConnectionContext {
}
