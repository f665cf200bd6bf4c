/*
 * Styled frame that shows a fixed two-row grid of name and value label pairs: four futures pairs
 * in the first row and three options pairs in the second. Every value starts as "-". A
 * GridBagLayout places the labels left to right, and a gridwidth of REMAINDER closes each row.
 * styleLabelPair gives every pair the same fixed sizes and one fixed pair of colors. applyFont and
 * onIndexChanged affect only the HSI futures name, and applyFont also affects its value. The frame
 * starts hidden.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.tools.StyledFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;

 public class FutureMarketFrame extends StyledFrame {
  
  public FutureMarketFrame() {
    this.setHeaderVisible( true ) ;
    this.setTitleText( "" ) ; 
    
    // The initial text is the same string that onIndexChanged sets for index 2. The other name
    // labels have only their English text.
    this.hsiFuturesName = new JLabel( "恆指期指", JLabel.RIGHT ) ;
    this.hsiFuturesValue = new JLabel( "-", JLabel.LEFT ) ;    
    styleLabelPair( this.hsiFuturesName, this.hsiFuturesValue ) ; 
         
    this.mhiFuturesName = new JLabel( "MHI Futures", JLabel.RIGHT ) ;
    this.mhiFuturesValue = new JLabel( "-", JLabel.LEFT ) ; 
    styleLabelPair( this.mhiFuturesName, this.mhiFuturesValue ) ; 
    
    this.hhiFuturesName = new JLabel( "HHI Futures", JLabel.RIGHT ) ;
    this.hhiFuturesValue = new JLabel( "-", JLabel.LEFT ) ; 
    styleLabelPair( this.hhiFuturesName, this.hhiFuturesValue ) ; 
    
    this.mchFuturesName = new JLabel( "MCH Futures", JLabel.RIGHT ) ;
    this.mchFuturesValue = new JLabel( "-", JLabel.LEFT ) ; 
    styleLabelPair( this.mchFuturesName, this.mchFuturesValue ) ;
    
    this.hsiOptionsName = new JLabel( "HSI Options", JLabel.RIGHT ) ;
    this.hsiOptionsValue = new JLabel( "-", JLabel.LEFT ) ;
    styleLabelPair( this.hsiOptionsName, this.hsiOptionsValue ) ; 
      
    this.mhiOptionsName = new JLabel( "MHI Options", JLabel.RIGHT ) ;
    this.mhiOptionsValue = new JLabel( "-", JLabel.LEFT ) ;
    styleLabelPair( this.mhiOptionsName, this.mhiOptionsValue ) ; 
    
    this.hhiOptionsName = new JLabel( "HHI Options", JLabel.RIGHT ) ;
    this.hhiOptionsValue = new JLabel( "-", JLabel.LEFT ) ;
    styleLabelPair( this.hhiOptionsName, this.hhiOptionsValue ) ; 
    
    // The shared GridBagConstraints object is changed between add calls. Each add records the
    // constraints as they are at that moment, so the order of these statements controls the
    // layout.
    this.getContentPane().setLayout( new GridBagLayout()) ;
    GridBagConstraints gc = new GridBagConstraints() ; 
    gc.insets = new Insets( 1, 1, 1, 1 ) ;
    // Each row ends at the label added with gridwidth REMAINDER. gc is reset afterwards, so
    // the following labels share the next row.
    gc.anchor = gc.NORTHWEST ; 
    
    this.getContentPane().add( this.hsiFuturesName, gc ) ;
    this.getContentPane().add( this.hsiFuturesValue, gc ) ;
    this.getContentPane().add( this.mhiFuturesName, gc ) ;
    this.getContentPane().add( this.mhiFuturesValue, gc ) ;
    this.getContentPane().add( this.hhiFuturesName, gc ) ;
    this.getContentPane().add( this.hhiFuturesValue, gc ) ;
    this.getContentPane().add( this.mchFuturesName, gc ) ;
    // Setting REMAINDER on the eighth label ends the first row after four pairs.
    gc.gridwidth = gc.REMAINDER ;
    this.getContentPane().add( this.mchFuturesValue, gc ) ;
    // Resetting to 1 is needed; otherwise every following label would take a whole row of its own.
    gc.gridwidth = 1 ;
    
    // The second row holds the options labels.
    this.getContentPane().add( this.hsiOptionsName, gc ) ;
    this.getContentPane().add( this.hsiOptionsValue, gc ) ;
    this.getContentPane().add( this.mhiOptionsName, gc ) ;
    this.getContentPane().add( this.mhiOptionsValue, gc ) ;
    this.getContentPane().add( this.hhiOptionsName, gc ) ;
    // Ends the second row after three pairs, so its last cell lines up under the first row's third
    // pair.
    gc.gridwidth = gc.REMAINDER ;
    this.getContentPane().add( this.hhiOptionsValue, gc ) ;
    
    this.setVisible( false ) ; 
  }
  
  /**
   * Names get a size of 110 by 16 and values 90 by 16. Each label is made opaque so that its
   * background color is actually painted.
   */
  private static void styleLabelPair( final JComponent name, final JComponent value ) {
    CLabel.fixSize( name, 110, 16 ) ; 
    CLabel.fixSize( value, 90, 16 ) ;
    name.setOpaque( true ) ; 
    value.setOpaque( true ) ;
    name.setBackground( new Color( 113, 142, 142 )) ;
    name.setForeground( Color.white ) ;
    value.setBackground( new Color( 245, 244, 194 )) ; 
    value.setForeground( new Color( 56, 73, 112 )) ; 
  }
  
  /**
   * Only the HSI futures pair receives the font; every other label keeps its current font.
   */
  @Override
  public final void applyFont( final Font f ) {
    this.hsiFuturesName.setFont( f ) ;
    this.hsiFuturesValue.setFont( f ) ;
  }
  
  @Override
  public final void onIndexChanged( final int idx ) {
    switch( idx ) {
      case 1 :
        this.hsiFuturesName.setText( "HSI Futures" ) ; 
        break ;
      case 2 :
        this.hsiFuturesName.setText( "恆指期指" ) ; 
        break ;
    }
  }
  
  private JLabel hsiFuturesName ; 
  private JLabel hsiOptionsName ; 
  private JLabel hsiFuturesValue ; 
  private JLabel hsiOptionsValue ; 
  private JLabel mhiFuturesName, mhiFuturesValue, mhiOptionsName, mhiOptionsValue ;
  private JLabel hhiFuturesName, hhiFuturesValue, hhiOptionsName, hhiOptionsValue ;
  private JLabel mchFuturesName, mchFuturesValue ;

    
}
