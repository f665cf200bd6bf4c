/*
 * Splits a lot into chunkSize pieces plus a remainder. For example, 7000 with 3000 gives [3000,
 * 3000, 1000].
 */
package zennevio.bss.strade;

import java.util.Vector;

public final class LotSplitter {

  public final Vector split(int lot) {
    Vector v = new Vector();
    try {
      
      // The strict > means 6000 gives [3000, 3000], not a trailing 0. A lot of 0 gives [0].
      while(lot > chunkSize) {
        lot -= chunkSize;
        v.add(Integer.valueOf(chunkSize));
      }
      v.add(Integer.valueOf(lot));
    } catch (Exception e) {
      System.out.println(new StringBuilder("Exception: ").append(e).toString());
    }
    return v;
  }

  public int chunkSize = 3000;
}
