/*
 * Loads a key-to-link table from the classpath resource /res/link.txt at construction time and
 * answers lookups against it. Each line of the resource holds a key and a value separated by '|'.
 */
package zennevio.bss.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

public class LinkTable
{
   public LinkTable()
   {
      loadLinks();
   }

   private void loadLinks()
   {
      try
      {
         // If the resource is absent, building the reader throws, and the outer catch prints the
         // error. The table then stays empty, so every lookup returns null.
         BufferedReader reader = new BufferedReader(new InputStreamReader(LinkTable.class.getResourceAsStream("/res/link.txt")));
         String line;
         while ((line = reader.readLine()) != null)
         {
            // StringTokenizer drops empty tokens, and tokens after the second are ignored, so
            // 'a||b|c' gives key 'a' and value 'b'. A line with fewer than two tokens throws from
            // nextToken and is skipped. A repeated key keeps its last value.
            StringTokenizer st = new StringTokenizer(line, "|");
            try
            {
               String key = st.nextToken();
               String value = st.nextToken();
               if (_links != null)
                  _links.put(key, value);
            }
            catch (Exception ex)
            {

            }
         }
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /**
    * Returns the mapped value, or null for an unknown key as HashMap.get does. The empty-string
    * default is returned only when _links is null.
    */
   public final String getLink(String inp)
   {
      String wt = "";
      try
      {
         if (_links != null)
            wt = (String) _links.get(inp);
      }
      catch (Exception ex)
      {

      }
      return wt;
   }

   private HashMap _links = new HashMap();
}
