package javax.jnlp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the JNLP (Web Start) API's FileContents, which Java 17 does not have; see README.
 * <p>Access to a file's name and streams. Unlike the JNLP type's, getOutputStream here takes no
 * overwrite argument.</p>
 */
public interface FileContents
{
    /** 
     * Returns the <code>InputStream</code> of the file.
     */
    public InputStream getInputStream() throws IOException;

    /** 
     * Returns the name of the file.
     */
    public String getName() throws IOException;

    /** 
     * Returns the <code>OutputStream</code> of the file.
     */
    public OutputStream getOutputStream() throws IOException;
}
