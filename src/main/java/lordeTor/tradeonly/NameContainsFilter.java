/*
 * Accepts file names containing a fixed substring, case-sensitively and ignoring the directory; a
 * null pattern accepts every name.
 */
package lordeTor.tradeonly;

import java.io.File;
import java.io.FilenameFilter;

public final class NameContainsFilter implements FilenameFilter
{

	private String pattern;
	
	public NameContainsFilter(String filterPattern)
	{
		pattern = null;
		pattern = filterPattern;
	}

	@Override
	public final boolean accept(File dir, String name)
	{
		if(pattern == null)
			return true;
		else 
			return name.contains(pattern);
	}

}
