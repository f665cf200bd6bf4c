package hk.com.symevel.quot.typeimple.monlist;

/**
 * Monitor list request variant with its own serial version.
 * 
 */
public class MonListReq4 extends MonListReq {
	/**
	 * Equality is class-exact, so this never equals a request of another variant.
	 */
	private static final long serialVersionUID = 9015896203646658548L;

	public MonListReq4() {
	}

	public MonListReq4(int monListId, int listenMode) {
		super(monListId, listenMode);
	}
}
