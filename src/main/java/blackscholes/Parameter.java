/*
 * Adds a lookup of a Margin by series key in the static marginTable inherited from ParamFile,
 * giving null for an unknown series.
 */
package blackscholes;

import blackscholes.util.Margin;

public class Parameter extends ParamFile
{
    static final long serialVersionUID = 20220419L;

    public static Margin getMargin(String series)
    {
	return (Margin) marginTable.get(series);
    }
}
