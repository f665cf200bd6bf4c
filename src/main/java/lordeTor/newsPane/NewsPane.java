/*
 * A read-only text pane with centered, monospaced text. Its document and style context are static,
 * so every NewsPane instance displays and changes the same shared text.
 */
package lordeTor.newsPane;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class NewsPane extends JTextPane  {
  private static final StyleContext styleContext = new StyleContext();
  private static final DefaultStyledDocument document = new DefaultStyledDocument(styleContext);
  private static Hashtable pages = new Hashtable(23);

  public NewsPane() {
     this.setStyledDocument(document);
     String fontFamily = "Monospaced";
     Color textColor = Color.black;
     int 	   fontSize = 12;
     // addStyle under a name that already exists replaces the earlier style, so each new instance
     // redefines the shared styles instead of adding copies.
     Style baseStyle = styleContext.addStyle("NoHightLight", null);
     StyleConstants.setFontFamily(baseStyle, fontFamily);
     StyleConstants.setForeground(baseStyle, textColor);

     Style paragraphStyle = styleContext.addStyle("Para", null);
     StyleConstants.setAlignment(paragraphStyle, StyleConstants.ALIGN_CENTER);
     StyleConstants.setFontSize(paragraphStyle, fontSize);
     // Applies centering and the 12-point size to the paragraph at the caret; passing true drops
     // any earlier paragraph attributes.
     this.setParagraphAttributes(styleContext.getStyle("Para"), true);

     setEditable(false);
     setSelectionColor(new Color(220, 220, 255));
   }
}
