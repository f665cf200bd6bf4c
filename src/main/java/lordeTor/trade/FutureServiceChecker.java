/*
 * Singleton that builds a service-items request and reads the billing reply to find the futures
 * service setting. requestServiceItems creates a request through BillingMsgCtrlWQ only until one
 * function-type 36 header has been processed. processBillingMessage walks the access modes, prints
 * every service item description, and turns the futures service off on MultiWindowsControl when a
 * description holds both marker substrings.
 */
package lordeTor.trade;

import billing.scheme.server.vo.ServiceItem;
import billing.scheme.server.vo.ServiceScheme;

import framework.architecture.BasicDTO;
import framework.dto.access.AccessBillingHeader;
import framework.dto.access.BillingMessage;

import hk.com.symevel.feed.toolkit.channel.ServItemsRequest;
import hk.com.symevel.socketagent.AccessModeType;
import hk.com.symevel.socketagent.AgentMessage;

import java.util.List;

import lordeTor.multiWindows.MultiWindowsControl;

import services.agents.billing.BillingMsgCtrlWQ;

public final class FutureServiceChecker {

    private static final FutureServiceChecker instance = new FutureServiceChecker();


    /**
     * Number of function-type 36 headers processed; once it is above zero, requestServiceItems
     * returns null.
     */
    private int handledCount = 0;


    public static FutureServiceChecker getInstance() {
        return instance;
    }

    public final AgentMessage requestServiceItems(String uname) {
        if (handledCount > 0) {
            return null;
        }
        BillingMsgCtrlWQ controller = BillingMsgCtrlWQ.getInstance();
        ServItemsRequest request = new ServItemsRequest();
        request.uname = uname;

        AgentMessage message = controller.createGetServItems(request);
        return message;
    }


    public final void processBillingMessage(BillingMessage message) {

        try {
            // Each element is cast to AccessModeType; any exception from this point is caught by
            // the outer catch and ends processing of the rest of the message.
            for (Object element : message.getAccessModeList()) {
                AccessModeType type = (AccessModeType) element;

                if (type.getAccessMode() == BillingMessage.ACCESS_BILLING_HEADER.getAccessMode()) {
                    AccessBillingHeader header = (AccessBillingHeader) type;

                    BasicDTO dto = header.getDTO();

                    int functionType = dto.funcType;

                    if (functionType == 36) {
                        try {
                            List<ServiceScheme> servSchemeList = (List<ServiceScheme>) dto.response.get("servSchemeList");

                            System.out.println();

                            // A missing servSchemeList throws here, and the inner catch skips
                            // straight to the count.
                            for (int i = 0; i < servSchemeList.size(); i++) {
                                ServiceScheme serviceScheme = (ServiceScheme) servSchemeList.get(i);

                                for (int j = 0; j < serviceScheme.servItems.size(); j++) {
                                    ServiceItem serviceItem = (ServiceItem) serviceScheme.servItems.get(j);

                                    System.out.print(serviceItem.servItemDesc + ",");
                                    // The null check comes before indexOf, so items with no
                                    // description are printed but never matched.
                                    if ((null != serviceItem.servItemDesc) && (serviceItem.servItemDesc.indexOf("期貨及期權報價") >= 0)) {
                                        if ((serviceItem.servItemDesc.indexOf("無限按次") >= 0)) {
                                            // Called at most once per message, because the loop
                                            // indices are pushed to their ends right after.
                                            MultiWindowsControl.getInstance().setFutureService(false);
                                            // ends both loops
                                            j = serviceScheme.servItems.size();
                                            i = servSchemeList.size();
                                        }
                                    }
                                }
                            }
                            System.out.println();
                        } catch (Exception ex) {
                        }

                        // Outside the inner try, so the header counts as handled even when reading
                        // the scheme list failed.
                        handledCount++;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
