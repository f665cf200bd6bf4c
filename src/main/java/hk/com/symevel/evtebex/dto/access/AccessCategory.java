/*
 * Access mode for fetching how frontend categories map to backend categories, built on
 * AccessModeType and its inherited flow field. The result list goes onto the stream and comes off
 * it only when flow equals 2; in every other case, only the base fields are exchanged. toString
 * walks the same list, printing each Front2BackendCategory's frontend category and then every
 * value in its backendCategoryMap, each level numbered separately.
 */
package hk.com.symevel.evtebex.dto.access;

import evtebex.server.dao.Front2BackendCategory;

import hk.com.symevel.socketagent.AccessModeType;
import hk.com.symevel.socketagent.CancelConfirmFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * @description: 定义请求获取站点导航，可以直接获取前端站点和后端站点的对应关系
 *******************************************************************************/
public class AccessCategory extends AccessModeType {

    private static final long serialVersionUID = 2167433104912761202L;

    /**
     * 结果需要返回的后端和前端对应关系list
     */
    private Collection front2backendCategoryList = new ArrayList();

    /**
     * Returns a fresh empty instance, narrowing the base create's return type to this class.
     */
    @Override
    public AccessCategory create(){
        return new AccessCategory();
    }

    public Collection getFront2BackendCategoryList() {
        return front2backendCategoryList;
    }

    // read write
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // The write and read sides must test flow the same way; otherwise the list bytes would be
        // left unread and would misalign whatever follows on the stream.
        if (flow == 2) {
            out.writeObject(front2backendCategoryList);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
        if (flow == 2) {
            // The cast expects the sender to have written an ArrayList, like the field's default;
            // any other Collection type throws ClassCastException here.
            front2backendCategoryList = (ArrayList) in.readObject();
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString() + ", [AccessCategory]");
        if (flow == 2) {
            Iterator iterator = getFront2BackendCategoryList().iterator();
            int s = 0;
            while (iterator.hasNext()) {
                sb.append(CancelConfirmFactory.LR);
                Front2BackendCategory front2backendCategory = (Front2BackendCategory) iterator.next();
                sb.append("[" + s + "]" + front2backendCategory.frontedCategory);

                sb.append(CancelConfirmFactory.LR);
                // The inner counter restarts at 0 for each frontend category, so output reads
                // [0]front, [0]back, [1]back, then [1]front, and so on.
                Iterator backendIterator=front2backendCategory.backendCategoryMap.values().iterator();
                int ss=0;
                while(backendIterator.hasNext()){
                    sb.append("[" + ss + "]" + backendIterator.next());
                    sb.append(CancelConfirmFactory.LR);
                    ss++;
                }
                s++;
            }
        }
        return sb.toString();
    }

}
