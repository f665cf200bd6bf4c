package javax.jnlp;

/**
 * Stand-in for the JNLP (Web Start) API's look-up, which Java 17 does not have; see README.
 * Look-up of the JNLP services; it hands on to c. Only a Web Start runtime provides the services;
 * this process has none, so every look-up fails the way the JNLP API does when no runtime is
 * present.
 */
public final class ServiceManager {

    /**
     * Not instantiable; only the static look-up is used.
     */
    private ServiceManager() {
    }

    /**
     * The result needs a cast to the service type.
     */
    public static Object lookup(String name) throws UnavailableServiceException {
        return c.a(name);
    }
}
