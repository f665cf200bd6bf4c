package javax.jnlp;

import java.io.IOException;
import java.net.URL;

public interface PersistenceService {

    b_2 get(URL url) throws IOException;
}
