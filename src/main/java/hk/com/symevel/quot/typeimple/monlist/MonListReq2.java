package hk.com.symevel.quot.typeimple.monlist;

/**
 * Monitor list request variant with its own serial version.
 * 
 */
public class MonListReq2 extends MonListReq {
	/**
	 * This differs from the parent only in serial version and class identity; the stream layout is
	 * inherited.
	 */
	private static final long serialVersionUID = -1714764273021969370L;

	public MonListReq2() {
	}

	public MonListReq2(int monListId, int listenMode) {
		super(monListId, listenMode);
	}
}
