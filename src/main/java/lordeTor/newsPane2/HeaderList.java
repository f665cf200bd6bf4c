/*
 * Holds one topic's news headers in a Vector kept newest first. loadHeaders refills it from a
 * NewsRes, and getHeaders hands out the same live vector.
 */
package lordeTor.newsPane2;

import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.NewsRes;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public final class HeaderList {

  public HeaderList(String topic){
  }
  
  //生成新闻列表，按发布时间及编号倒序排列
  public final void loadHeaders(NewsRes res) {
    // If getAllHeaders throws, the old list stays. If it returns null, the list is already cleared
    // when reading its length fails, so it ends up empty.
    try {
      NewsHeader[] aHeaders = res.getAllHeaders();
      headers.clear();
      for (int i = 0; i < aHeaders.length; i++)
        try {
          headers.add(aHeaders[i]);
        }
        catch (Exception ex) {
        }
      Collections.sort(headers, headerOrder);
    }
    catch (Exception ex) {
    }
  }

  public final Vector getHeaders() {
    return headers;
  }

  private Vector headers = new Vector();
  private static final Comparator headerOrder = new Comparator() {
    @Override
    public int compare(Object o1, Object o2) {
      int result = 0;
      try {
        NewsHeader h1 = (NewsHeader)o1;
        NewsHeader h2 = (NewsHeader)o2;
        if (h1.releaseTime > h2.releaseTime)
          result = -1;
        else if (h1.releaseTime < h2.releaseTime)
          result = 1;
        else {
          try {
            // IDs compare as numbers, so with equal times "15" sorts before "9"; an unparseable ID
            // or a failed cast leaves result 0.
            int id1 = Integer.parseInt(h1.newsID);
            int id2 = Integer.parseInt(h2.newsID);
            if (id1 > id2)
              result = -1;
            else
            if (id1 < id2)
              result = 1;
          }
          catch (Exception ex1) {
          }
        }
      }
      catch (Exception ex) {
      }
      return result;
    }
  };

}
