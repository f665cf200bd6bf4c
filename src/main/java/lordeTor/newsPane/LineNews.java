/*
 * A Hashtable subclass that adds no members beyond its constructor.
 */
package lordeTor.newsPane;

import java.util.Hashtable;

public class LineNews extends Hashtable {

	public LineNews() {

	}

}
