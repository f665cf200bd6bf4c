/*
 * Callbacks the industry views use to request the industry list or a single category, to stop
 * updates for either, and to open a stock given a scrip string.
 */
package lordeTor.industry;

public interface IndustryListener {
	
	/**
	 * A no-op implementation for use where no real listener has been set.
	 */
	IndustryListener EMPTY = new IndustryListener() {
		@Override
		public final void requestList(boolean force) {
			// do nothing
		}
	
		@Override
		public final void requestCategory(boolean force, int catId) {
			// do nothing
		}
	
		@Override
		public final void stopListUpdates() {
			// do nothing
		}
	
		@Override
		public final void stopCategoryUpdates() {
			// do nothing
		}
	
		@Override
		public final void openStock(String scrip) {
			// do nothing
		}
	};

	void requestList(boolean force);
	
	void requestCategory(boolean force, int catId);
	
	void stopListUpdates();

	void stopCategoryUpdates();

	void openStock(String scrip);

}
