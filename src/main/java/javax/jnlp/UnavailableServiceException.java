package javax.jnlp;

/**
 * Stand-in for this type of the JNLP (Web Start) API, which Java 17 does not have; see README.
 */
public class UnavailableServiceException extends Exception {

    /**
     * Checked, so every look-up caller must catch or declare it.
     */
    public UnavailableServiceException(String message) {
        super(message);
    }
}
