/*
 * Formats integers as decimal strings and caches the result for values 1 to 64999 in a shared
 * array that fills lazily as values are asked for. Zero, negative and larger values are formatted
 * anew on every call. Both overloads share the array.
 */
package lordeTor.multiWindows.util;

public class IntegerConverter {
	private IntegerConverter(){};  //never use this
	
	private static final int max = 65000;
	private static final String[] strings = new String[max];
	
	public static String toString(int i){
		if (i > 0 && i < max){
	        if (strings[i] == null){
	       	 strings[i] = Integer.toString(i);
	        }
	        return strings[i];
		}
	   	return Integer.toString(i);
	}
	
	public static String toString(short i){
		if (i > 0 && i < max){
	        if (strings[i] == null){
	       	 strings[i] = Short.toString(i);
	        }
	        return strings[i];
		}
	   	return Short.toString(i);
	}
}
