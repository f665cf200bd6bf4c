/*
 * A plain HashMap subclass given a fixed serialVersionUID for serialization.
 */
package trade;

import java.io.Serializable;
import java.util.HashMap;

public class ShareInfoMap
	extends HashMap
	implements Serializable
{
	static final long serialVersionUID = 20020301L;
}
