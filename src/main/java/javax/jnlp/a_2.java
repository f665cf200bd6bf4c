package javax.jnlp;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>Service lookup used by {@link c}; also hands out file contents.</p>
 */
public interface a_2 {

    /** Returns the service object. */
    public Object e() throws UnavailableServiceException;
    /**
     * Returns the file contents; the three b_2 methods differ only in the exceptions they declare.
     */
    public URL a();
    public b_2 b() throws IOException; 
    public b_2 d() 
        throws MalformedURLException, IOException, FileNotFoundException;
    public b_2 c() throws IOException;

}
