/*
 * Top-level window that shows general messages newest first in a read-only styled text pane.
 * appendMessage formats each message as elapsed time, header, text and a blank line, inserts it at
 * the top of the document and moves the caret there. A single shared attribute set supplies the
 * 14-point size, the font family given to applyFont and a black foreground to every inserted run.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import hk.com.symevel.queue.Clock;
import melrenex.object.client.GeneralMsg;

 public class FutureGeneralMsg extends JFrame {
  
  public FutureGeneralMsg() {    
    setTitle( Eng.FUTUREGM + " " + Chi.FUTUREGM ) ;
    setBackground( UI.PANELBG ) ;
    setSize( 650, 400 ) ;
    SimpleAttributeSet paraAttr = null ;
    
    this.document = new DefaultStyledDocument() ;
    textPane = new JTextPane( document ) ;
    textPane.setEditable( false ) ; 
    textPane.setOpaque( true ) ;
    textPane.setBackground( UI.PANELBG ) ;
    

    paraAttr = new SimpleAttributeSet() ;
    StyleConstants.setLineSpacing( paraAttr, 0 ) ;
    StyleConstants.setFirstLineIndent( paraAttr, 0 ) ;
    // A negative space above draws paragraphs closer together than the default spacing.
    StyleConstants.setSpaceAbove( paraAttr, -5 ) ;
    StyleConstants.setSpaceBelow( paraAttr, 0 ) ;
    StyleConstants.setUnderline( paraAttr, false ) ;
    StyleConstants.setItalic( paraAttr, false ) ;
    StyleConstants.setBold( paraAttr, false ) ;
    // The size goes into the shared text attributes, not paraAttr, so it applies to each inserted
    // message rather than to the paragraph.
    StyleConstants.setFontSize( this.attributes, 14 ) ;
    // Applied from offset 0 with length 0 and replace set to true, so these settings replace the
    // attributes of the first paragraph.
    textPane.getStyledDocument().setParagraphAttributes(0, 0, paraAttr, true) ;
    
    scrollPane = new JScrollPane( textPane ) ; 
    JScrollBar v = this.scrollPane.getVerticalScrollBar() ;
    JScrollBar h = this.scrollPane.getHorizontalScrollBar() ; 
    
    // Thins both scroll bars to 8 px.
    v.setPreferredSize( new Dimension( 8, v.getHeight())) ;
    h.setPreferredSize( new Dimension( h.getWidth(), 8 )) ;
    this.scrollPane.setPreferredSize( new Dimension( 650, 400 )); 
    getContentPane().setLayout( new BorderLayout( 0, 0 )) ;
    getContentPane().add( scrollPane ) ;    
  }
  
  public final void applyFont( final Font f ) {
    this.textPane.setFont( f ) ; 
    // Only later inserts use the new family, because text already in the document keeps the
    // attributes it was inserted with.
    StyleConstants.setFontFamily( this.attributes, f.getFamily() ) ;
  }

  /**
   * A null message is ignored. startTime is the baseline for the displayed time; for example, a
   * startTime 1000 ms before now gives Clock.time(1000).
   */
  public final void appendMessage( final GeneralMsg msg, final long startTime ) {
    if( msg == null )
      return ;
      
    StyleConstants.setForeground( this.attributes, Color.black ) ;
    try
    {
      long ts = System.currentTimeMillis() - startTime ;
      String time = Clock.time(ts);
      String row = time + "  " + msg.header + "\n" ; 
      row += msg.text + "\n"  ;
      
      // Inserting at offset 0 puts the newest message first, and setting the caret to 0 keeps the
      // top in view.
      document.insertString(0, row + "\n", this.attributes);
      scrollPane.scrollRectToVisible(textPane.getVisibleRect());
      textPane.setCaretPosition(0);
    } catch( Exception e ) {
      UI.printIt( "FutureGeneralMsg.e: " + e );
    }                    
  }

  
  private JTextPane textPane = null ; 
  private DefaultStyledDocument document = null ; 
  private JScrollPane scrollPane = null ; 
  private SimpleAttributeSet attributes = new SimpleAttributeSet() ; 
    
}
