/*
 * Styled frame for futures entry that passes font and language changes to its panel when one is
 * set. As a Runnable, it rewrites its footer once a second with the title and the formatted
 * current time, and calls trx.updateLast when trx is set. Language 1 selects the English title;
 * any other value selects the Chinese one.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.strade.panel.FutureEntryPane;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;

import hk.com.symevel.queue.Clock;

public class FutureFrame extends StyledFrame implements Runnable {

  @Override
  public final void applyFont( final Font f ) {
    this.setHeaderFont( f ) ;
    if( panel != null )
      panel.applyFont( f ) ; 
  }

  @Override
  public final void onIndexChanged( final int idx ) {
    this.language = idx ;
    if( panel != null )
      panel.setLanguage( language ) ;
    if( this.language == 1 )
    	title = Eng.futureTITLE ;
    else
      title = Chi.futureTITLE ;  
  }
  
  @Override
  public void run() {
  	while( true ) {
      setFooterText( title + Clock.time( System.currentTimeMillis()));
      if( trx != null )
        trx.updateLast() ;
      try {
        Thread.sleep( 1000 ) ;
      } catch( InterruptedException ie ) { }
	  }
  }
  
  private FutureEntryPane panel ;
  
  private String title ; 
  private int language ;
  private IfTRX trx ; 

}
