/*
 * Agent content that registers the AccessOmni prototype in each new instance, so AccessOmni
 * entries can be attached. If registration fails, the error is only printed. toString puts each
 * access mode on its own line.
 */
package omni.appsvr.agent.dto.access;

import hk.com.symevel.socketagent.AgentContent;
import hk.com.symevel.socketagent.CancelConfirmFactory;

import java.io.Serializable;
import java.util.List;

public class OmniMessage extends AgentContent implements Serializable {

	private static final long serialVersionUID = -3441296853183236204L;

	public static final AccessOmni ACCESS_OMNI = new AccessOmni();

	public OmniMessage() {
		try {
			register(ACCESS_OMNI);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[OmniMessage]");
		List accessModeList = super.getAccessModeList();
		for (int i = 0; i < accessModeList.size(); i++) {
			sb.append(CancelConfirmFactory.LR);
			sb.append(accessModeList.get(i));
		}
		return sb.toString();
	}
}
