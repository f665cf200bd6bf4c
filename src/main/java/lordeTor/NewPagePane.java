/*
 * Shows a numbered page of text rows in a read-only text pane and highlights rows that changed
 * recently. setPage clears the document and writes rows 1 to the highest key in black. appendPage
 * overwrites single rows in red and stamps when each one changed. A two-second Swing timer
 * rewrites rows in black once their stamp is over two seconds old. Both public methods re-post
 * themselves to the event dispatch thread, so the document and the stamps are touched only there.
 */
package lordeTor;

import hk.com.symevel.quot.typeimple.TextPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.util.SecondTimer;

public class NewPagePane
    extends JPanel{

  private final DefaultStyledDocument document;
  private final Element rootElement;

  private final SimpleAttributeSet attributes = new SimpleAttributeSet();

  /**
   * Maps a 1-based row number to the time its red highlight began; an entry is removed once that
   * row is redrawn in black.
   */
  private final Map<Integer, Long> timestamps = new HashMap<Integer,Long>();

  private JScrollPane scrollPane;

  private JTextPane textPane;
  /*
   * Every 2 seconds, rows updated more than 2 seconds ago are redrawn in black.
   */
  private Timer clearTimer=new Timer(2000,new ActionListener(){

    public final void actionPerformed(ActionEvent e){

      if(timestamps.size()>0){
        StyleConstants.setForeground(attributes, Color.BLACK);
        long currentLimit=SecondTimer.currentTimeMillis() - 2000;
        // The keys are copied to an array first because entries are removed inside the loop.
        for(Integer key : timestamps.keySet().toArray(new Integer[0])){
          long ts= timestamps.get(key);
          // Example: a row stamped at t=10000 is kept at t=11500 (limit 9500) and turned black at
          // t=12500 (limit 10500), so a change stays red for between two and four seconds.
          if(ts < currentLimit){
            timestamps.remove(key );
            try{
              // Rows are 1-based but paragraph elements are 0-based, hence key - 1; the
              // paragraph's own text is written back with black attributes.
              Element elementToFormat = rootElement.getElement(key - 1);
              document.replace(elementToFormat.getStartOffset(),
                  elementToFormat.getEndOffset() -
                  elementToFormat.getStartOffset(),
                  document.getText(elementToFormat.getStartOffset(),
                  elementToFormat.getEndOffset() -
                  elementToFormat.getStartOffset()),
                  attributes);
            }
            catch(Exception ee){
              ee.printStackTrace();
            }
          }
        }
      }

    }
  });

  public NewPagePane(){
    super();

    scrollPane = new JScrollPane();
    textPane = new JTextPane();
    setLayout(new BorderLayout());

    textPane.setBackground(new Color(220, 220, 220));
    textPane.setEditable(false);
    textPane.setFont(new Font("Monospaced", Font.PLAIN, 12));
    scrollPane.setViewportView(textPane);
    add(scrollPane, BorderLayout.CENTER);

    document = (DefaultStyledDocument) textPane.getStyledDocument();
    rootElement = document.getDefaultRootElement();

    /*
     * sets all the text within the text pane to be centered in the pane.
     */

    StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
    document.setParagraphAttributes(0, 0, attributes, true);
    // The Swing timer fires on the event dispatch thread, the same thread on which setPage and
    // appendPage edit the document.
    clearTimer.start();
  }
  
  public final void registerDragControl(DragControl control){
    control.putListener(textPane);
  }

  public final void appendPage(final TextPage page){
    if(page==null)
      return;

    if(SwingUtilities.isEventDispatchThread()){
      final Hashtable l = page.getTextPage();
      if (l == null || l.size() == 0) {
        return;
      }

      long currentTimeStamp=SecondTimer.currentTimeMillis();

      for(Object key : l.keySet()){
        Integer i=(Integer)key;
        String row = (String)l.get(i);

        try{
          StyleConstants.setForeground(attributes, Color.RED);

          // Row i replaces the whole paragraph i - 1, including its newline, and row + '\n' puts
          // the newline back, so the paragraph count does not change.
          Element elementToFormat = rootElement.getElement(i - 1);
          document.replace(elementToFormat.getStartOffset(),
              elementToFormat.getEndOffset() -
              elementToFormat.getStartOffset(),
              row + '\n', attributes);

        }
        catch(Exception ee){
          ee.printStackTrace();
        }
        // The row is stamped after its red rewrite so the clear timer can turn it black later.
        timestamps.put(i, currentTimeStamp);
      }
    }
    else{
      SwingUtilities.invokeLater(new Runnable(){

        public final void run(){
          appendPage(page);
        }
      });
    }
  }

  public final void setPage(final TextPage page){
    if(SwingUtilities.isEventDispatchThread()){
      try{
        // The document and the stamps are cleared even when page is null, so setPage(null) blanks
        // the pane.
        document.remove(0, document.getLength());
        timestamps.clear();
      }
      catch(Exception e){}
      if(page==null)
        return;

      Hashtable l = page.getTextPage();
      if (l == null || l.size() == 0) {
        return;
      }

      // The TreeMap gives the highest row number; rows 1 to lastKey are written in order so
      // paragraph i - 1 holds row i, which appendPage relies on.
      TreeMap rows=new TreeMap(l);
      Integer lastKey=(Integer)rows.lastKey();
      System.out.println(new StringBuilder("lastKey ; ").append(lastKey));

      for(int i = 1; i <= lastKey; i++){
        String row = (String) rows.get(i);
        try{
          StyleConstants.setForeground(attributes, Color.BLACK);
          document.insertString(document.getLength(), row + '\n', attributes);

        }
        catch(Exception e){
          e.printStackTrace();
        }
      }

      for(int i = 0; i < rootElement.getElementCount(); i++){
        rootElement.getElement(i);
      }
    }
    else{
      SwingUtilities.invokeLater(new Runnable(){

        public final void run(){
          setPage(page);
        }
      });
    }
  }

}
