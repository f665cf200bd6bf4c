package lordeTor.industry;

public interface IndustryListener {
	
	/**
	 * No-op listener, so a listener field can hold this instead of null.
	 */
	IndustryListener EMPTY = new IndustryListener() {
		@Override
		public final void onVisibilityChanged(boolean visible) {
			// do nothing
		}
	
		@Override
		public final void onSortChanged(boolean ascending, int viewColumnIndex) {
			// do nothing
		}
	
		@Override
		public final void onRefresh() {
			// do nothing
		}
	
		@Override
		public final void onClose() {
			// do nothing
		}
	
		@Override
		public final void onCodeSelected(String scrip) {
			// do nothing
		}
	};

	void onVisibilityChanged(boolean visible);
	
	void onSortChanged(boolean ascending, int viewColumnIndex);
	
	void onRefresh();

	void onClose();

	void onCodeSelected(String scrip);

}
