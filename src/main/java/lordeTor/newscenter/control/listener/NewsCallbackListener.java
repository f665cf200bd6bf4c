/*
 * Callback contract with one method for each pushed item kind: a category or an EvteBex record.
 */
package lordeTor.newscenter.control.listener;

import hk.com.symevel.evtebex.dto.access.AccessCategory;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;

public interface NewsCallbackListener {
		void onCategory(AccessCategory category);
		void onEvteBex(AccessEvteBex evteBex);
}
