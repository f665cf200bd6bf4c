/*
 * A HashMap keyed by security code whose getInfo returns the StaticInfo for a code, or null.
 */
package trade;

import java.io.Serializable;
import java.util.HashMap;

public class StaticInfoMap
	extends HashMap
	implements Serializable
{
	static final long serialVersionUID = 20020105L;

	public final StaticInfo getInfo(
		String code)
	{
		// A value of another type gives null rather than a ClassCastException.
		try
		{
			return (StaticInfo)super.get(code);
		}
		catch (ClassCastException cce)
		{
			return null;
		}
		catch (NullPointerException cce)
		{
			return null;
		}
	}
}
