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
     * Returns the file contents; the three methods returning FileContents differ only in the
     * exceptions they declare.
     */
    public URL a();
    public FileContents b() throws IOException; 
    public FileContents d() 
        throws MalformedURLException, IOException, FileNotFoundException;
    public FileContents c() throws IOException;

}
