/*
 * Callback contract for odd-lot order additions, single or batched, and deletions; EMPTY_LISTENER
 * ignores every event and can serve as a non-null default.
 */
package lordeTor.oddlot;

import hk.com.symevel.quot.omd.AddOddLotOrder;
import hk.com.symevel.quot.omd.DelOddLotOrder;

public interface OddLotOrderListener {
	void onAddOrder(AddOddLotOrder order);

	void onAddOrders(AddOddLotOrder[] orders);

	void onDelOrder(DelOddLotOrder order);

	OddLotOrderListener EMPTY_LISTENER = new OddLotOrderListener() {
		@Override
		public final void onAddOrders(AddOddLotOrder[] orders) {
		}

		@Override
		public final void onAddOrder(AddOddLotOrder order) {
		}

		@Override
		public final void onDelOrder(DelOddLotOrder order) {
		}
	};
}
