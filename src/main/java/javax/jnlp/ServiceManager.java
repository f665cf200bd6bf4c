package javax.jnlp;

/**
 * Look-up of the JNLP services. Only a Web Start runtime provides them; this process has none, so
 * every look-up fails the way the JNLP API does when no runtime is present.
 */
public final class ServiceManager {

    private ServiceManager() {
    }

    public static Object lookup(String name) throws UnavailableServiceException {
        throw new UnavailableServiceException(name);
    }
}
