/*
 * Chart window with a title bar (label, detach button, close button) and a content panel hosting
 * the StyledFrame passed to init. The detach button moves the whole content pane into a new
 * top-level JFrame and back. isOuter, lastIsOuter, isRequestOuter and the saved outer point and
 * size coordinate that move with the overridden setVisible. getCustomLayoutSetting and
 * setCustomLayoutSetting save and restore this state through a Map, and a restore asks
 * MultiWindowsControl to reopen the chart.
 */
package lordeTor.multiWindows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.control.DragControl;

public class CandleIFrame extends StyledFrame implements CustomLayoutSettingInterface {
	private final DragControl dc = new DragControl(this);
	private int sctyCode = 0;
	private StyledFrame styledFrame = null;

	public CandleIFrame() {
		initComponents();
		dc.putListener(typeLabel);
		CloseButton.setName("CandleIFrame");

		setResizable(true);
		setSize(800, 600);
		setLocation(0, 0);
		updateColor();
	}

	/**
	 * A null frame is ignored; otherwise it fills the content panel's centre, and setVisible later
	 * shows and hides it along with this window.
	 */
	public void init( StyledFrame styledFrame ) 
	{
		if (styledFrame != null) {
			this.styledFrame = styledFrame;
			this.contentPanel.setBackground(Color.red);						
			this.contentPanel.add(styledFrame, BorderLayout.CENTER);
			styledFrame.setVisible(true);
		}
	}
	
	
	public void setSctyCode(int sctyCode) {
		this.sctyCode = sctyCode;
	}

	/**
	 * Hiding and reshowing the content pane makes Swing repaint it with the new colours.
	 */
	public void updateColor() {
		typeLabel.setBackground(QuotePalette.paletteColor34);
		typeLabel.setForeground(QuotePalette.paletteColor35);
		setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
		this.getContentPane().setVisible(false);
		this.getContentPane().setVisible(true);
	
	}

	/**
	 * The label text also becomes the detached window's title when toOuterFrame runs.
	 */
	public void setEnglish() {
		typeLabel.setFont(StyledFont.PLAINFONT);
		typeLabel.setText("Candle Chart");
	}

	public void setChinese() {
		typeLabel.setFont(StyledFont.PLAIN_CHINESE);
		typeLabel.setText("陰陽燭圖");
	}

	private void initComponents() {
		topPanel = new JPanel();
		typeLabel = new JLabel();
		WinButtonPanel = new JPanel();
		OuterButton = new JButton();
		CloseButton = new JButton();
		contentPanel = new JPanel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		topPanel.setLayout(new BorderLayout());

		typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		typeLabel.setText("陰陽燭圖");
		typeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		typeLabel.setOpaque(true);
		typeLabel.setRequestFocusEnabled(false);
		typeLabel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				typeLabelMouseEntered(evt);
			}

			public void mouseExited(MouseEvent evt) {
				typeLabelMouseExited(evt);
			}
		});

		topPanel.add(typeLabel, BorderLayout.CENTER);

		WinButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		OuterButton.setFont(new java.awt.Font("Arial", 0, 12));
		OuterButton.setIcon(new ImageIcon(getClass().getResource("/icons/openbrower_1.gif")));
		OuterButton.setAlignmentY(0.0F);
		OuterButton.setBorder(null);
		OuterButton.setMargin(new Insets(0, 0, 0, 0));
		OuterButton.setOpaque(false);
		OuterButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/openbrower_2.gif")));
		OuterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OuterButtonActionPerformed(evt);
			}
		});

		WinButtonPanel.add(OuterButton);

		CloseButton.setFont(new java.awt.Font("Arial", 0, 12));
		CloseButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
		CloseButton.setAlignmentY(0.0F);
		CloseButton.setBorder(null);
		CloseButton.setMargin(new Insets(0, 0, 0, 0));
		CloseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CloseButtonActionPerformed(evt);
			}
		});

		WinButtonPanel.add(CloseButton);
		topPanel.add(WinButtonPanel, BorderLayout.EAST);
		getContentPane().add(topPanel, BorderLayout.NORTH);
		contentPanel.setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		pack();

	}

	private void typeLabelMouseEntered(MouseEvent evt) {
	}

	private void typeLabelMouseExited(MouseEvent evt) {
	}

	/**
	 * Clearing lastIsOuter makes the next setVisible(true) show the chart attached rather than
	 * detached.
	 */
	private void CloseButtonActionPerformed(ActionEvent evt) {
		setVisible(false);
		lastIsOuter = false;
	}

	/**
	 * When detached, the outer window's location and size are stored first so closeOuterFrame
	 * sizes this frame to match; otherwise it detaches at this frame's size.
	 */
	private void OuterButtonActionPerformed(ActionEvent evt) {
		if (isOuter) {
			outerFramePoint = outerFrame.getLocation();
			outFrameDimension = outerFrame.getSize();
			lastIsOuter = false;
			closeOuterFrame();
		} else {
			toOuterFrame(true);
		}
	}

	/**
	 * While detached every call is ignored, since the content lives in the outer window. Showing
	 * sets isRequestOuter from lastIsOuter, so a chart last closed while detached reopens detached
	 * at its saved size and place. The embedded frame follows each show or hide, and exceptions
	 * are printed and swallowed.
	 */
	public void setVisible(boolean visible) {
		try {

			// while shown in the outer frame, the internal frame is left untouched
			if (!isOuter) {
				super.setVisible(visible);

				if (visible) {
					CloseButton.setVisible(true);	
					isRequestOuter = visible && lastIsOuter;									
					toFront();
				}
				if (styledFrame != null) {
					styledFrame.setVisible(visible);
				}
				
				if (isRequestOuter) {
					if (styledFrame != null) {
						styledFrame.setVisible(true);
					}
					isRequestOuter = false;
					toOuterFrame(false);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setOnTop(boolean onTop) {
		if (onTop) {
			setLayer(JDesktopPane.DRAG_LAYER);
		} else {
			setLayer(JDesktopPane.DEFAULT_LAYER);
		}
	}
	
	/**
	 * The internal frame is hidden while detached, so isVisible alone would report false; isOuter
	 * covers that case.
	 */
	public boolean isDisplay() {
		if (isOuter() || isVisible()) {
			return true;
		}
		return false;
	}

	// Variables declaration
	private JButton CloseButton;
	private JButton OuterButton;
	private JPanel WinButtonPanel;
	private JPanel contentPanel;
	private JPanel topPanel;
	public JLabel typeLabel;
	// End of variables declaration

	// start:outer frame
	private JFrame outerFrame = null;
	private boolean isOuter = false;
	private boolean isRequestOuter = false;
	/**
	 * lastIsOuter records whether the chart was detached when last closed; the point and size keep
	 * the outer window's last geometry for the next detach.
	 */
	private boolean lastIsOuter = false;
	private Point outerFramePoint = null;
	private Dimension outFrameDimension = null;

	public boolean isOuter() {
		return isOuter;
	}

	private void toOuterFrame(boolean fromButton) {

		// A new JFrame is created on every detach and disposed by closeOuterFrame.
		outerFrame = new JFrame();
		try {
			ImageIcon imgIcon = new ImageIcon(outerFrame.getClass()
					.getResource("/icon.gif"));
			outerFrame.setIconImage(imgIcon.getImage());
		} catch (Exception e) {
		}

		outerFrame.setTitle(typeLabel.getText());

		// A restore (not from the button) with both values saved reuses them once and clears them;
		// otherwise the window is this frame's size plus 5 px wide and 35 px tall, at the saved
		// point if any.
		if (!fromButton && outerFramePoint != null
				&& outFrameDimension != null) {
			outerFrame.setSize(outFrameDimension);
			outerFrame.setLocation(outerFramePoint);
			outerFramePoint = null;
			outFrameDimension = null;
		} else {
			Dimension tmpdim = this.getSize();
			tmpdim.width += 5;
			tmpdim.height += 35;
			outerFrame.setSize(tmpdim);

			if (outerFramePoint != null) {
				outerFrame.setLocation(outerFramePoint);
			}

		}

		// While detached, closing goes through the outer window, so the internal close button
		// stays disabled until closeOuterFrame.
		CloseButton.setEnabled(false);
		outerFrame.addWindowListener(new WindowAdapter() {

			// Saves geometry and reattaches, then hides with isRequestOuter and lastIsOuter
			// cleared so the hide does not detach again; lastIsOuter is set true afterwards so the
			// next show reopens detached.
			public void windowClosing(WindowEvent winEvt) {
				outerFramePoint = outerFrame.getLocation();
				outFrameDimension = outerFrame.getSize();
				isRequestOuter = false;
				lastIsOuter = false;
				closeOuterFrame();
				setVisible(false);
				lastIsOuter = true;
			}
		});
		// super bypasses the override; the same content pane object then moves to the outer
		// window, carrying every child component with it.
		super.setVisible(false);
		outerFrame.setContentPane(this.getContentPane());
		outerFrame.setVisible(true);
		isOuter = true;
		lastIsOuter = true;

	}

	private void closeOuterFrame() {
		if (isOuter && outerFrame != null) {

			CloseButton.setEnabled(true);
			outerFrame.setVisible(false);
			this.setContentPane(outerFrame.getContentPane());
			if (outerFramePoint != null && outFrameDimension != null) {
				// With saved geometry the reattached frame goes to (0, 0) at the outer window's
				// size.
				super.setLocation(0, 0);
				this.setSize(outFrameDimension);
			}
			super.setVisible(true);

			WindowListener awl[] = outerFrame.getWindowListeners();
			for (WindowListener al : awl) {
				outerFrame.removeWindowListener(al);
			}

			outerFrame.dispose();
			outerFrame = null;
		}
		isOuter = false;
	}

	// TEST
	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new CandleIFrame().setVisible(true);
			}
		});
	}



	@Override
	public Map getCustomLayoutSetting() {
		
		// Values are boxed; the size and point are null when no geometry is saved.
		HashMap map = new HashMap();
		map.put("CandleFrame_isVisible" ,isVisible());
		map.put("CandleFrame_isOuter" , isOuter);
		map.put("CandleFrame_lastIsOuter" , lastIsOuter);
		map.put("CandleFrame_sctycode" ,sctyCode);
		map.put("CandleFrame_outFrameDimension" , outFrameDimension);
		map.put("CandleFrame_outerFramePoint" , outerFramePoint);
		return map;
	}

	@Override
	public void setCustomLayoutSetting(Map map) {
	
		// A missing key leaves that field as is. A value of the wrong type, or null for the code
		// or a flag, throws; the catch resets sctyCode to 0 and the keys after it go unread.
		boolean isCandleFrameOpen = false;
		try {
			if (map.containsKey("CandleFrame_sctycode")) {
				sctyCode = (Integer) map.get("CandleFrame_sctycode");
			}
			if (map.containsKey("CandleFrame_isVisible")) {
				isCandleFrameOpen = (Boolean) map.get("CandleFrame_isVisible");
			}
			if (map.containsKey("CandleFrame_isOuter")) {
				// The saved isOuter only decides here whether to reopen; a later setVisible(true)
				// overwrites isRequestOuter from lastIsOuter.
				isRequestOuter = (Boolean) map.get("CandleFrame_isOuter");
			}
			if (map.containsKey("CandleFrame_lastIsOuter")) {
				lastIsOuter = (Boolean) map.get("CandleFrame_lastIsOuter");
			}
			if (map.containsKey("CandleFrame_outFrameDimension")) {
				outFrameDimension = (Dimension) map.get("CandleFrame_outFrameDimension");
			}
			if (map.containsKey("CandleFrame_outerFramePoint")) {
				outerFramePoint = (Point) map.get("CandleFrame_outerFramePoint");
			}
		} catch (Exception ex) {
			sctyCode = 0;
		}
		
		if (isCandleFrameOpen || isRequestOuter) {
			MultiWindowsControl.getInstance().showCandleChart("" + sctyCode);
		}
		
		
	}
}
