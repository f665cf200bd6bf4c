/*
 * Message content whose constructor registers two access modes, the news query and the category
 * mapping, with the AgentContent base, so one message type can carry either. The registered
 * objects are shared static instances, and toString prints each entry of getAccessModeList on its
 * own line.
 */
package hk.com.symevel.evtebex.dto.access;

import hk.com.symevel.socketagent.AgentContent;
import hk.com.symevel.socketagent.CancelConfirmFactory;

import java.io.Serializable;
import java.util.List;

public class EvteBexMessage extends AgentContent implements Serializable {

    private static final long serialVersionUID = -3742849712810233689L;
    public static final AccessEvteBex ACCESS_EVTEBEX = new AccessEvteBex();
    public static final AccessCategory ACCESS_CATEGORY = new AccessCategory();

    public EvteBexMessage() {
        // A registration failure is only printed, so construction still completes, possibly with
        // fewer modes registered.
        try {

            register(ACCESS_EVTEBEX);
            register(ACCESS_CATEGORY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[EvteBexMessage]");
        List l = this.getAccessModeList();
        for (int i = 0; i < l.size(); i++) {
            sb.append(CancelConfirmFactory.LR);
            sb.append(l.get(i));
        }

        return sb.toString();
    }
}
