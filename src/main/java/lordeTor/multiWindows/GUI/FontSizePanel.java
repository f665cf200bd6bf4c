/*
 * A one-button Swing panel that steps the fonts of another window through three sizes. Each click
 * runs changeFontSize, which picks the next size, stores the change from the previous size in
 * diffFontSize and calls resizeComponent. That call walks the component tree of the internal frame
 * given to setInternalFrame, sets the frame's own size and grows or shrinks each label, button and
 * text field it finds. A frame must be set before the first click, because with none the walk
 * changes nothing. fontSize, diffFontSize and currentSize are shared state that each step reads
 * and then overwrites, so what a step changes depends on the step before it.
 */
package lordeTor.multiWindows.GUI;

import hk.com.symevel.login.client.CLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.RootPaneContainer;

/**
 *-----------------------------------------------------------------
 * <p>
 * 字型大小選擇畫面
 * </p>
 *
 *-----------------------------------------------------------------
 */

@SuppressWarnings("serial")
public class FontSizePanel extends JPanel {
	
	private static final int MAX_PARENT_LEVEL = 6;
	
	/**
	 * Root of the tree that resizeComponent walks. It is set only through setInternalFrame, which
	 * showParentComponent also calls once it finds a frame among the ancestors.
	 */
	private JInternalFrame internalFrame = null;
	private Container container = null;
	private JPanel panel = null;
	/**
	 * Gate for the label, button and text field changes in showComponent. resizeComponent turns it
	 * on, and either setter turns it off again.
	 */
	private boolean isResizeComponent = false;
	
	private int defFontSize = 12;
	/**
	 * Current size step, always 0, 2 or 4 as set by smallFont, normalFont and largeFont.
	 * showComponent reads it to choose the frame size.
	 */
	private int fontSize = 0;
	/**
	 * Point change added to every resized font. It is the new fontSize minus the old one, so going
	 * from 4 to 0 gives -4.
	 */
	private int diffFontSize = 0;
	
	private boolean isFirstTime = true;
	
	/**
	 * Step codes. SIZE_NORMAL and SIZE_SMALL also serve as fontSize case values in showComponent,
	 * next to a literal 4.
	 */
	private static final int SIZE_NORMAL = 0;
	private static final int SIZE_LARGE = 1;
	private static final int SIZE_SMALL = 2;
		
	/** Creates new form FontSizePanel */
	public FontSizePanel() {
		initComponents();
	}
		
	/**
	 * Turns on resizing and starts the walk at the frame. Each call adds diffFontSize again on top
	 * of the fonts as they are now.
	 */
	public void resizeComponent() {	
		isResizeComponent = true;
		showComponent("***",internalFrame);		
	}
	
	public JButton getButton(){
		return jButton1;
	}
	
	/**
	 * Prints the nesting of root pane containers, panels and scroll panes to standard output,
	 * going down through content panes and viewport views. Any other component prints as its class
	 * name alone.
	 */
	private void printList( Component cp ){		
		if ( cp instanceof RootPaneContainer ) {
			RootPaneContainer rp = (RootPaneContainer)cp;			
			System.out.println("In Component : " + cp.getClass().getName() );			
			System.out.println("{");
			printList( rp.getContentPane().getComponents() );
			System.out.println("}");			
		} else if ( cp instanceof JPanel ) {
			JPanel jp = (JPanel)cp;
			System.out.println("In Component : " + cp.getClass().getName() );			
			System.out.println("{");
			printList( jp.getComponents() );
			System.out.println("}");
		} else if ( cp instanceof JScrollPane ) {
			JScrollPane js = (JScrollPane)cp;
			System.out.println("In Component : " + cp.getClass().getName() );			
			System.out.println("{");
			printList( js.getViewport().getView() );
			System.out.println("}");
		} else {
			System.out.println( cp.getClass().getName() );
		}
	}
	
	private void printList( Component cp[] ){
		for( Component c : cp ){
			printList( c );
		}
	}
	
	/**
	 * Set the JInternalFrame that show stock quote
	 * @param internalFrame 
	 */	
	public void setInternalFrame( JInternalFrame internalFrame ){
		// A null frame is ignored, and the previous frame and the resize flag stay as they were.
		if ( internalFrame != null ) {
			this.isResizeComponent = false;
			this.internalFrame = internalFrame;				         
		}		
	}
	
	/**
	 * Set the JPanel that show stock quote
	 * @param panel 
	 */	
	public void setPanel( JPanel panel ){			
		if ( panel != null ) {
			this.isResizeComponent = false;
			this.panel = panel;			
		}		
	}
	
	/**
	 * Climbs from component through its parents and registers the first JInternalFrame it finds as
	 * the frame to resize. It stops at a null parent or when cnt is 0, and prints each step.
	 */
	private void showParentComponent( int cnt, Component component ){
		try {
			System.out.println();
			if( component == null ) {
				System.out.println("----showParentComponent-----null-------");
				return;
			}
			if ( component instanceof JInternalFrame ){
				System.out.println();
				System.out.println("-----showParentComponent----JInternalFrame-------=>"+component);
				this.setInternalFrame((JInternalFrame)component);
				return;
			} 

			if ( cnt != 0 ) {				
				System.out.println("-----showParentComponent----showParentComponent-------=>"+component);
				showParentComponent( cnt, component.getParent());    							    				
			} 
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recursive walk that does the resizing. An internal frame gets a fixed size for the current
	 * step, and then its root pane is walked. Root, layered, split, tabbed and scroll panes and
	 * viewports pass every child on. A panel resizes its own labels, buttons and text fields and
	 * walks its other children.
	 */
	private void showComponent( String parentName, Component component ) {
		JInternalFrame jf = null; 
		JRootPane jr = null;
		JLayeredPane jl = null;
		JSplitPane js = null;
		JTabbedPane jt = null;
		JScrollPane jscroll = null;		
		JViewport jview = null;
		JPanel panel = null;
		JLabel l = null;
		JButton b = null;			
		JTextField t = null;		
		try {						
			if ( component instanceof JInternalFrame ) {		
				jf = (JInternalFrame) component;
				System.out.println(jf.getClass().getName() + "-j-" + jf.getSize()); 				
				// A fontSize of 0 (smallFont) gives 206x240, 2 (normalFont) gives 216x254 and 4
				// (largeFont) gives 246x266. Any other value leaves the frame size alone.
				switch( fontSize ) {
					case SIZE_NORMAL :					
						jf.setSize(206, 240); break;
					case SIZE_SMALL :					
						jf.setSize(216, 254);
						break;	
					case 4:
						jf.setSize(246, 266);
						break;
				}												
				// Only the root pane child is followed, and the frame's content lies below it.
				for ( int i = 0 ; i < jf.getComponentCount() ; i ++ ){				
					component = jf.getComponent(i);
					if ( component instanceof JRootPane ) {
						showComponent( jf.getClass().getName(), component );
					}
				}				                     							
			} else
			if ( component instanceof JRootPane ){
				jr = (JRootPane)component;
				for ( int i = 0 ; i < jr.getComponentCount() ; i ++ ){
					component = jr.getComponent(i);
					showComponent( jr.getClass().getName(), component );
				}
			} else
			if ( component instanceof JLayeredPane ) {
				jl = (JLayeredPane)component;
				for ( int i = 0 ; i < jl.getComponentCount() ; i ++ ){
					component = jl.getComponent(i);
					showComponent( jl.getClass().getName(), component );
				}				
			} else
			if ( component instanceof JSplitPane ){
				js = (JSplitPane)component;
				for ( int i = 0 ; i < js.getComponentCount() ; i ++ ){
					component = js.getComponent(i);
					showComponent( js.getClass().getName(), component );
				}
			} else
			if ( component instanceof JTabbedPane ){
				jt = (JTabbedPane)component;
				for ( int i = 0 ; i < jt.getComponentCount() ; i ++ ){
					component = jt.getComponent(i);  
					showComponent( jt.getClass().getName(), component );
				}
			} else 
			if ( component instanceof JScrollPane ){
				jscroll = (JScrollPane)component;
				for ( int i = 0 ; i < jscroll.getComponentCount() ; i ++ ){
					component = jscroll.getComponent(i);
					showComponent( jscroll.getClass().getName(), component );
				}		        
			} else
			if ( component instanceof JViewport ){
				jview = (JViewport)component;
				for ( int i = 0 ; i < jview.getComponentCount() ; i ++ ){
					component = jview.getComponent(i);
					showComponent( jview.getClass().getName(), component );
				}	        	        
	        } else 
	        if ( component instanceof JPanel ) {
	        	panel = (JPanel) component;	        						         										         			       		         
	        	// A panel named SctyMainFrame.MainPanel is skipped together with everything inside
	        	// it.
	        	if ( panel != null && !( panel.getName()!=null && panel.getName().equals("SctyMainFrame.MainPanel")) ) {
	        			
		        	for ( int i = 0 ; i < panel.getComponentCount() ; i ++ ){				
		        		component = panel.getComponent(i);	        		
		        		if ( component != null){				
			        		if ( component instanceof JLabel ) {			        			
			        			l = (JLabel) component;
								// A zero step leaves labels and buttons as they are. Text fields
								// below are still refreshed, and they keep their size because
								// resizeFont then adds 0.
								if ( isResizeComponent && diffFontSize != 0 ) {	
									resizeJComponent( l );						
								}							
							} else if ( component instanceof JButton ) {									 		         												
								b = (JButton) component;			
								if ( isResizeComponent && diffFontSize!= 0 ) {			
									resizeJComponent( b );												
								}									
							} else if ( component instanceof JTextField ) {						
								t = (JTextField)component;
								if (isResizeComponent) {									
									Font normal = t.getFont();									
									Font newFont = resizeFont( normal );
									t.setFont( newFont );					
								}
							} else if ( component instanceof JPanel ) {
								
								// Nested FontSizePanels are not entered, so this panel's own
								// button keeps its size.
								if (!(component instanceof FontSizePanel)) {
									showComponent( panel.getClass().getName(), component );						
								}
							} else {
								// Any other component goes back into the walk, which changes it
								// only if it is one of the container types handled above.
								showComponent( panel.getClass().getName(), component );								
							}
						}
		        	}					
	        	}	 
	        }
		} catch( Exception e) {
			// A failure stops the rest of this branch of the walk and is only printed.
			e.printStackTrace();
		}
			
	}
	
	/**
	 * resize the stock quote JLabel and JButton components 
	 * invoked by resizeComponent()
	 *	 
	 */		
	private void resizeJComponent( JComponent c ) {
		// The old point size is read before the font changes, so the scale runs from old to new.
		// For example, 12 pt grown by 4 gives 16/12, about 1.33, and a 60x20 component becomes
		// 80x27 after rounding.
		int size_o = c.getFont().getSize();
		Font normal = c.getFont();
		c.setFont( resizeFont( normal ) );			
		float percentage = getScale(size_o,c.getFont().getSize());
		int height = Math.round( c.getHeight() * percentage );
		int width = Math.round( c.getWidth() * percentage );	
		CLabel.fixSize(c, width, height);		
	}
	
	/**
	 * resize the ImageIcon and set it on the given button
	 */		
	private void resizeIcon( JButton b, ImageIcon i, float percentage ) {
		try {
			// Only the height is scaled by percentage; the width stays at the icon's own width,
			// and the button gets a new icon built from the scaled image.
			int height = Math.round( i.getIconHeight() * percentage );		
			int width = Math.round( i.getIconWidth() );	     
			Image icon_r = i.getImage().getScaledInstance( width, height, Image.SCALE_DEFAULT );
			b.setIcon( new ImageIcon( icon_r ) );
			b.repaint();		
		} catch (Exception e ) {
			e.printStackTrace();
		}					
	}				
	
	/**
	 * The font keeps its name and style, and only its point size shifts by diffFontSize, so 12 pt
	 * with a step of -4 becomes 8 pt.
	 */
	private Font resizeFont( Font font ) {
		String name = font.getName();
		int size = font.getSize();
		int style = font.getStyle();		
		Font newFont = new Font( name, style, size + diffFontSize );
		return newFont;
	}			
		
	private float getScale( int original, int newsize ) {
		// Float division, so 16 over 12 gives about 1.33 instead of the integer 1.
		return (float) newsize / original;
	}
	
     /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jButton1 = new JButton();
        
        setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
        
        // The plain and rollover icons are loaded from the icons folder at the classpath root.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/icons/font_1.gif")));
        jButton1.setBorder(null);
        jButton1.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/font_2.gif")));
        jButton1.addActionListener(new ActionListener() {
        	public final void actionPerformed(ActionEvent e) {
        		jButton1ActionPerformed(e);	
        	}
        });        
        add(jButton1);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    	changeFontSize();
    }
    
    /**
     * Step chosen by the last click. It starts at SIZE_NORMAL, so the first click goes to large.
     */
    private int currentSize = 0;

    // Cycles normal -> large -> small -> normal
    private void changeFontSize() {    	
    	// SIZE_SMALL falls to the default branch and goes back to normal.
    	switch (currentSize) {
    	  case SIZE_NORMAL:
    		  largeFont(); 		  
    		  break;
    	  case SIZE_LARGE:
    		  smallFont();
    	   break;
    	  default:
    		  normalFont();
    		break;    	    	
    	}
    }
    
	private void normalFont() {
		currentSize = SIZE_NORMAL;
		// Each step's change is its target minus the current fontSize: small (0) to normal (2)
		// gives +2, normal to large (4) gives +2, and large to small gives -4.
		this.diffFontSize = -( fontSize - 2 );
		fontSize = 2;
		resizeComponent();
	}
	
	private void largeFont() {
		currentSize = SIZE_LARGE;
		// The first click starts from fontSize 0, so it adds 4 points, not 2.
		this.diffFontSize = -( fontSize - 4 );
		fontSize = 4;
		resizeComponent();
	}
	
	private void smallFont() {
		currentSize = SIZE_SMALL;
		this.diffFontSize = -( fontSize - 0 );
		fontSize = 0;
		resizeComponent();
	}
    
    private JButton jButton1;
    
}
