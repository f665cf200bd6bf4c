package omni.obj.client;

/**
 * A response received from the omni server.
 */
public interface MsgRes extends Dataizable {
}
