package javax.jnlp;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for this type of the JNLP (Web Start) API, which Java 17 does not have; see README.
 */
public interface PersistenceService {

    FileContents get(URL url) throws IOException;

    long create(URL url, long maxsize) throws IOException;
}
