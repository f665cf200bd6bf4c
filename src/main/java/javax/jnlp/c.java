/*
 * Returns e() from the static a_2 field, or throws UnavailableServiceException while that field is
 * null.
 */
package javax.jnlp;

public final class c {
    private static a_2 a = null;

    public static Object a(String name) throws UnavailableServiceException  {
	if (a != null) {
	    return a.e();
	} else {
	    throw new UnavailableServiceException("uninitialized");
	}
    }

}
