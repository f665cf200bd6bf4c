/*
 * Top-level window that wraps a FutureLastTradePane. It is placed relative to the main frame when
 * there is one and passes language, filter, deals, deal screen and client settings to the pane.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.strade.panel.FutureLastTradePane;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;

public class FutureLastTrade extends JFrame {
  
  public FutureLastTrade( final DB db, final int language ) {
    super() ; 
    setTitle( Chi.ftlTITLE ) ;
    try {
      // The icon is loaded from the classpath root. If the load fails, for example because the
      // resource is missing and the URL is null, the exception is ignored and the default icon
      // stays.
      setIconImage( new ImageIcon( Commander.class.getResource( "/rl.gif" )).getImage()) ;
    } catch( Exception e ) { }
    // The window is offset by 30 and 260 from the main frame's location, so a main frame at (100,
    // 50) puts this window at (130, 310). Without a main frame it opens at (30, 260).
    if( db.getMainFrame() != null ) {
    	int x = (int) db.getMainFrame().getLocation().getX() + 30 ;
    	int y = (int) db.getMainFrame().getLocation().getY() + 260 ; 
      this.setLocation( x, y ) ; 
    } else
      this.setLocation( 30, 260 ) ; 
    this.setSize( 750 , 300 ) ;
    this.tradePane = new FutureLastTradePane( db, language ) ;
    // A TableSetting is built around the pane's table, and no reference to it is kept here.
    TableSetting table = new TableSetting( this.tradePane.getTable() ) ;
    this.tradePane.setParentFrame( this ) ; 
    this.setContentPane( this.tradePane ) ;
  }

  
  public final void applyFont( final Font f ) {
  	this.tradePane.setTableFont( f ) ; 
  }
  
  public final void setLanguage( final int idx ) {
    // Only indexes 1 and 2 change the title, but every index is passed to the pane.
    switch( idx ) {
      case 1 :
        this.setTitle( Eng.ftlTITLE ) ;
        break ;
      case 2 :
        this.setTitle( Chi.ftlTITLE ) ;
        break ;
    }
    tradePane.setLanguage( idx ) ; 
  }
  
  public final void setFilter( final String s ) {
    tradePane.rebuildTable( s )  ; 
  }
  
  public final void addDeal( final FODeal deal, final boolean alignBottom ) {
    tradePane.addDeal( deal, alignBottom ) ; 
  }
  
  public final void setDealScreen( final FODealScreen s ) {
  	tradePane.setDealScreen( s ) ;
  }
  
  /**
   * The whole settings map is given to the pane as its allowed clients.
   */
  public final void restoreSettings( final HashMap settings ) {
    tradePane.setAllowedClients( settings ) ; 
  }
  
  private FutureLastTradePane tradePane ; 

  


}
