/*
 * A read-only text pane with centered, monospaced text that a background thread redraws. Every two
 * seconds the thread checks pendingUpdate. If it is set, the thread rebuilds the text on the Swing
 * event thread through render and then clears the flag. render walks the pages list, looks up each
 * entry in the static styles table and applies the plain style to the selected text. The document,
 * style context and styles table are static, so all instances share them.
 */
package lordeTor.newsPane;

import java.awt.Color;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class PagePane extends JTextPane  {
  private static final StyleContext styleContext = new StyleContext();
  private static final DefaultStyledDocument document = new DefaultStyledDocument(styleContext);
  private List pages;
  private static Hashtable styles = new Hashtable(23);
  private Object lock = new Object();
  private boolean pendingUpdate = false;
  private Thread updateThread = null;

  public PagePane() {
     this.setStyledDocument(document);
     String fontFamily = "Monospaced";
     Color textColor = Color.black;
     Color hightLightTextColor = Color.red;
     int fontSize = 12;
     Style baseStyle = styleContext.addStyle("NoHightLight", null);
     StyleConstants.setFontFamily(baseStyle, fontFamily);
     StyleConstants.setForeground(baseStyle, textColor);

	   // A red variant of the base font, registered as "HightLight"; render only ever applies
	   // "NoHightLight".
	   Style hightLightTextStyle = styleContext.addStyle("HightLight", null);
     StyleConstants.setFontFamily(hightLightTextStyle, fontFamily);
     StyleConstants.setForeground(hightLightTextStyle, hightLightTextColor);

     Style paragraphStyle = styleContext.addStyle("Para", null);
     StyleConstants.setAlignment(paragraphStyle, StyleConstants.ALIGN_CENTER);
     StyleConstants.setFontSize(paragraphStyle, fontSize);
     this.setParagraphAttributes(styleContext.getStyle("Para"), true);

     setEditable(false);
     setSelectionColor(new Color(220, 220, 255));

     Runnable updater =
       new Runnable() {
         public final void run() {
           // The loop never exits. Any exception, including an interrupt during sleep, is
           // swallowed and polling continues.
           while (true) {
             try {
               Thread.sleep(2000);
               if (PagePane.isUpdatePending(PagePane.this)) {
                 PagePane.render(PagePane.this);
                 // The flag is cleared only after invokeAndWait returns, so a render that throws
                 // leaves it set and is retried two seconds later.
                 PagePane.clearPending(PagePane.this, false);
               }
             }
             catch (Exception ex) {}
           }
         }
       };

     updateThread = new Thread(updater);
     updateThread.setPriority(Thread.MIN_PRIORITY);
     updateThread.start();
   }

   /**
    * Keeps the pane out of keyboard focus traversal.
    */
   public boolean isFocusTraversable() {
            return false;
   }

   static boolean isUpdatePending(PagePane pagePane) {
     return pagePane.pendingUpdate;
   }

   static void render(final PagePane pagePane) throws Exception {
     // invokeAndWait blocks the polling thread until the Swing changes below are finished.
     SwingUtilities.invokeAndWait(new Runnable() {
       public final void run() {
         pagePane.setEditable(true);
         pagePane.setText("");
         // Selecting everything makes each setCharacterAttributes call in the loop restyle the
         // whole text.
         pagePane.selectAll();

         for (int i=0; i < PagePane.getPages(pagePane).size(); i++) {
           Object pObj = PagePane.getStyles().get(PagePane.getPages(pagePane).get(i));
           PageItem pageItem = (PageItem)pObj;

           Style baseStyle = PagePane.getStyleContext().getStyle("NoHightLight");
           pagePane.setCharacterAttributes(baseStyle, true);
         }
         pagePane.setEditable(false);
       }
     });
   }

   /**
    * The argument is ignored: the flag is always set to false and false is returned.
    */
   static boolean clearPending(PagePane pagePane, boolean pendingUpdate) {
     pagePane.pendingUpdate = false;
     return false;
   }

   static List getPages(PagePane pagePane) {
     return pagePane.pages;
   }

   static Hashtable getStyles() {
         return styles;
   }

   static StyleContext getStyleContext() {
         return styleContext;
   }

  public final class PageItem {
  }
}
