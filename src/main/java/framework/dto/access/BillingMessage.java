/*
 * Agent content that registers the shared AccessBillingHeader when constructed and prints itself
 * as a tag followed by each entry of getAccessModeList, each preceded by CancelConfirmFactory.LR.
 */
package framework.dto.access;

import framework.exception.AppException;

import hk.com.symevel.socketagent.AgentContent;
import hk.com.symevel.socketagent.CancelConfirmFactory;

import java.io.Serializable;
import java.util.List;

public class BillingMessage extends AgentContent implements Serializable {

    /**
     * Every BillingMessage passes this one static header object to register, so all instances
     * share it and the BasicDTO it holds.
     */
    public static final AccessBillingHeader ACCESS_BILLING_HEADER = new AccessBillingHeader();

    public int billingActionType;

    public BillingMessage() throws AppException {

        try {
            register(ACCESS_BILLING_HEADER);
            billingActionType = 1;
        } catch (Exception ex) {
            throw new AppException("Error 1608: [BillingMessage] Failed to register billing message", ex);
        }

    }

    @Override
    public String toString() {

        StringBuffer text = new StringBuffer();
        text.append("[BillingMessage]");

        List accessModeList = getAccessModeList();
        for (int i = 0; i < accessModeList.size(); i++) {
            text.append(CancelConfirmFactory.LR);
            text.append(accessModeList.get(i));
        }

        return text.toString();
    }
}
