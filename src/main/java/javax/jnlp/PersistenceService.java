package javax.jnlp;

import java.io.IOException;
import java.net.URL;

public interface PersistenceService {

    FileContents get(URL url) throws IOException;
}
