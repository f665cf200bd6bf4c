/*
 * Replaces the Metal internal-frame title bar with a label-based header and can stop the frame
 * from being dragged by that header. The three flags choose which header createNorthPane builds:
 * the title label alone, a plain panel with the refresh button, or a decorated panel with the icon
 * label and, optionally, the refresh button. The setters must run before the UI is installed on a
 * frame, because installation calls createNorthPane and reads the flags then.
 * addHeaderMouseListener reads the same flags to find the component that was built.
 * DraggableBorderListener drops header drags when dragging is off.
 */
package zennevio.bss.tools;

import zennevio.bss.Commander;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

public final class CustomInternalFrameUI  extends MetalInternalFrameUI {  
	/** set title font*/
	private Font titleFont = new Font("新細明體",Font.PLAIN,12);
	/** north title label */
	public JLabel titleLabel = new JLabel();
	/** close window button label*/
	public JLabel iconLabel = new JLabel();
	/** refresh button */
	public JButton refreshButton = new JButton();
	/** frame is draggable */
	private boolean draggable = false;
	/** frame is decorated with button */
	private boolean decorated = true;
	/** refresh button is visible */
	private boolean buttonVisible = false;
	
	private JPanel decoratedNorthPane = new JPanel();
	private JPanel plainNorthPane = new JPanel();
	
	public CustomInternalFrameUI(JInternalFrame b) {
		super(b);
	} 
	/**
	 * Empty overrides, so activating or deactivating a frame does none of the superclass work,
	 * such as notifying the desktop manager.
	 */
	protected final void activateFrame(JInternalFrame f) {} 
	protected final void deactivateFrame(JInternalFrame f) {} 

	public final void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
	
	public final void setDecorated(boolean decorated) {
		this.decorated = decorated;
	}
	
	public final void setButtonVisible(boolean visible) {
		this.buttonVisible = visible;
	}
	
	/**
	 * Picks one of three headers from the flags. With draggable and decorated both true, the
	 * decorated panel gets the title in the centre and the icon label on the east side; with
	 * buttonVisible also true, a box holds the refresh button followed by the icon. If only
	 * buttonVisible is true, the plain panel holds the title and the refresh button. Otherwise the
	 * bare title label is the header.
	 */
	protected final JComponent createNorthPane(JInternalFrame w) {
		titleLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		titleLabel.setHorizontalAlignment(JLabel.CENTER);
		titleLabel.setOpaque(true);
		
		// The refresh button is styled only when it will be placed in a header.
		if (buttonVisible) {
			if (refreshButton == null) {
				refreshButton = new JButton();
			}
			refreshButton.setBorder(BorderFactory.createEmptyBorder());
			refreshButton.setHorizontalAlignment(JLabel.RIGHT);
			refreshButton.setOpaque(true);
		}

		if (draggable && decorated) {
			if (iconLabel == null) {
				iconLabel = new JLabel();
			}
			iconLabel.setBorder(BorderFactory.createEmptyBorder());
			iconLabel.setHorizontalAlignment(JLabel.RIGHT);
			iconLabel.setBackground(Color.darkGray);
			iconLabel.setOpaque(true);
			
			// The same panel fields are reused on every call, so the layout is reset before the
			// children are added.
			decoratedNorthPane.setLayout(new BorderLayout());
			if (buttonVisible) {
				Box buttonBox = Box.createHorizontalBox();
				buttonBox.add(refreshButton);
				buttonBox.add(iconLabel);
				decoratedNorthPane.add(titleLabel,BorderLayout.CENTER);
				decoratedNorthPane.add(buttonBox,BorderLayout.EAST);
			} else {
				decoratedNorthPane.add(titleLabel,BorderLayout.CENTER);
				decoratedNorthPane.add(iconLabel,BorderLayout.EAST);
			}
			return decoratedNorthPane;
		}
		if (buttonVisible) {
			plainNorthPane.setLayout(new BorderLayout());
			plainNorthPane.add(titleLabel, BorderLayout.CENTER);
			plainNorthPane.add(refreshButton, BorderLayout.EAST);
			return plainNorthPane;
		}
		return titleLabel;
	}
	
	protected final void setTitle(String title) {
		titleLabel.setText(title);
	}
	protected final void setTitleForeground(Color color) {
		titleLabel.setForeground(color);
	}
	protected final void setTitleBackground(Color color){
		titleLabel.setBackground(color);
	}
	
	/**
	 * Loads each image as a classpath resource next to Commander. A missing resource gives a null
	 * URL, which makes the ImageIcon constructor throw; the exception is caught, so the component
	 * is left without an icon.
	 */
	protected final void setTitleWithIcons(String title) {
		titleLabel.setText(title);
		if (decorated) {
			
			if (iconLabel == null) {
				iconLabel = new JLabel();
			}
			
			try {
				ImageIcon icon = new ImageIcon(Commander.class.getResource("/closewindow_1.gif"));
				iconLabel.setIcon(icon);
			} catch (Exception ex) {
			}
			iconLabel.setOpaque(true);
			
			
			if (refreshButton == null) {
				refreshButton = new JButton();
			}
			try {
				ImageIcon icon = new ImageIcon(Commander.class.getResource("/icons/refresh_1.gif"));
				refreshButton.setIcon(icon);
			} catch (Exception ex) {
			}
			refreshButton.setOpaque(true);
		}
	}
	protected final void setTitleFont(Font font) {
		this.titleFont = font;
		titleLabel.setFont(titleFont);
	}
	
	/**
	 * The superclass installs this listener on the frame and its north pane, which lets the drag
	 * check below see header events.
	 */
	protected final MouseInputAdapter createBorderListener(JInternalFrame w) { 
		return new DraggableBorderListener(); 
	} 
	
	/**
	 * Attaches the listener to whatever createNorthPane returned, so call it only after the header
	 * is built with the same flags. In the plain-with-button case the listener goes on both the
	 * panel and the title label.
	 */
	public final void addHeaderMouseListener(MouseListener listener) {
		if (draggable && decorated) {
			decoratedNorthPane.addMouseListener(listener);
			return;
		}
		if (buttonVisible) {
			plainNorthPane.addMouseListener(listener);
		}
		titleLabel.addMouseListener(listener);
	}
	/**
	 * Only drags whose source is the north pane are suppressed, and only when draggable is false.
	 * Drags on the frame border still reach the superclass for resizing.
	 */
	public final class DraggableBorderListener extends BasicInternalFrameUI.BorderListener {
		private CustomInternalFrameUI owner = CustomInternalFrameUI.this;

		public final void mouseDragged(MouseEvent e) {
			if (!owner.draggable ) {
				if (e.getSource() == owner.getNorthPane()) {
					return;
				}
			}
			super.mouseDragged(e);
		}
	}
}
