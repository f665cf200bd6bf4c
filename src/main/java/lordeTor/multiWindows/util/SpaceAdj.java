/*
 * Right-aligns text in fixed-width columns by padding it with spaces. It reuses one blank char
 * array per width from a shared Hashtable, and both the StringBuffer and StringBuilder overloads
 * draw on it.
 */
package lordeTor.multiWindows.util;

import java.util.Arrays;
import java.util.Hashtable;

public class SpaceAdj {
	private static Hashtable<Integer,char[]> spaceArray = new Hashtable<Integer,char[]>();
	
	public static StringBuffer addSpace(int no, StringBuffer sb)
	{
		char[] charSpace = spaceArray.get(no);
		if(charSpace == null)
		{
			charSpace = new char[no];
			Arrays.fill(charSpace, ' ');
			spaceArray.put(no,charSpace);
		}
		return sb.append(charSpace);
	}
	
	/**
	 * Pads only when the string is shorter than the column: colSize 5 and "ab" append three spaces
	 * and then ab. Longer strings are appended unpadded.
	 */
	public static StringBuffer leadSpace(int colSize, String s, StringBuffer sb){
		
		int space = colSize - s.length();
		if(space > 0)
			addSpace(space, sb);
		return sb.append(s);
	}
	
	
	public static StringBuilder addSpace(int no, StringBuilder sb)
	{
		char[] charSpace = spaceArray.get(no);
		if(charSpace == null)
		{
			charSpace = new char[no];
			Arrays.fill(charSpace, ' ');
			spaceArray.put(no,charSpace);
		}
		return sb.append(charSpace);
	}
	
	public static StringBuilder leadSpace(int colSize, String s, StringBuilder sb){
		
		int space = colSize - s.length();
		if(space > 0)
			addSpace(space, sb);
		return sb.append(s);
	}
}
