package javax.jnlp;

import java.net.URL;

public interface BasicService {

    URL getCodeBase();
}
