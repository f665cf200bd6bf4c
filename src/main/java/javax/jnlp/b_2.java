package javax.jnlp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Access to a file's name and streams.</p>
 */
public interface b_2
{
    /** 
     * Returns the <code>InputStream</code> of the file.
     */
    public InputStream a() throws IOException;

    /** 
     * Returns the name of the file.
     */
    public String b() throws IOException;

    /** 
     * Returns the <code>OutputStream</code> of the file.
     */
    public OutputStream c() throws IOException;
}
