/*
 * Styled frame whose entire content is a FutureHisPane. It starts hidden at (0, 490) with a size
 * of 900 by 330, and passes fonts, language, records, the history table and a filter to that pane.
 */
package zennevio.bss.strade.frames;

import ats.client.OrderHis;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.FutureHisPane;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;
import java.util.Hashtable;

public class FutureHisFrame extends StyledFrame {

  public FutureHisFrame( final DB db, final int language ) {
    setCloseable( true ) ;
    setHeaderVisible( true ) ;
    setTitleAndColor( Chi.futureHisTITLE, UI.HEADER1 ) ;
    setSize( 900, 330 ) ;
    setLocation( 0, 490 ) ;
    setVisible( false ) ;
    setResizable( true ) ; 
    this.hisPane = new FutureHisPane( db, language ) ;   
    this.setContentPane( this.hisPane ) ;
  }


  
  @Override
  public final void applyFont( final Font f ) {
    this.setHeaderFont( f ) ;    
    this.hisPane.setHeaderFont( f ) ; 
  }
  
  @Override
  public final void onIndexChanged( final int idx ) {
    switch( idx ) {
      case 1 :
        this.setFooterText( Eng.futureHisTITLE ) ; 
        break ;
      case 2 :
        this.setFooterText( Chi.futureHisTITLE ) ;       
        break ;
    }
    hisPane.setLanguage( idx ) ; 
  }
  
  public final void showOrder( final OrderHis order ) {
    // Passes true for both flags of addRecord.
    this.hisPane.addRecord( order, true, true ) ;
  }
  
  public final void setQuoteTable( final Hashtable his ) {
    this.hisPane.setHistories( his ) ; 
  }
  
  public final void setFilter( final String code ) {
  	this.hisPane.applyFilter( code )  ; 
  }
  
  private FutureHisPane hisPane ; 


}
