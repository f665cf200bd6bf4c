package hk.com.symevel.quot.typeimple.monlist;

/**
 * Monitor list request variant with its own serial version.
 * 
 */
public class MonListReq3 extends MonListReq {
	/**
	 * This has the same fields and stream format as MonListReq. Only the class and serial version
	 * differ.
	 */
	private static final long serialVersionUID = -7726108576845923562L;
		
	public MonListReq3() {
	}

	public MonListReq3(int monListId, int listenMode) {
		super(monListId, listenMode);
	}
}
