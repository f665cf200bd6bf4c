package omni.obj.client;

/**
 * A request sent to the omni server.
 */
public interface MsgReq extends Dataizable {
}
