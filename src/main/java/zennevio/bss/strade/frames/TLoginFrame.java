/*
 * Builds an undecorated login window whose scrollable content stacks a logo and hotline header
 * with a tutorial link strip, a bordered LoginPane above a disclaimer button and notice, and at
 * the bottom either a banner image or an OTP token section, chosen by type. When type is 2 the
 * banner image is fetched on a background thread from an address built from a one-character code
 * cut from the clock time, and a click on the banner opens the .html page with that same code. A
 * height h below 760 picks smaller fonts, gaps, dialog sizes and icon scaling. The one-line public
 * methods at the end hold no state and forward to the LoginPane.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DesktopLayout;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.LoginPane;
import zennevio.bss.tools.Disclaim;
import zennevio.bss.tools.ImageLoader2;
import zennevio.bss.tools.LinkTable;
import zennevio.bss.tools.ServiceType;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;

import symevel.winotp.gui.GuiStyle;
import symevel.winotp.gui.OtpFrame;
import symevel.winotp.token.TokenManager;

// Login window: logo, hotline, tutorial video link, login pane, disclaimer and either a banner or the OTP token section
public class TLoginFrame extends StyledFrame {
	
	/**
	 * Assigned once in the constructor; close and every accessor at the end dereference it with no
	 * null check.
	 */
	private LoginPane p=null;
	private JLabel logoLabel = new JLabel();
	private JLabel hotlineLabel = new JLabel();
	private JLabel bannerLabel = new JLabel();
	private JLabel otpLabel = new JLabel();
	private JTextArea otpDescArea;
	private JTextArea desArea = null;

	/**
	 * useYellow, despite its name, is the resting text and border colour of the disclaimer button,
	 * notice and OTP label, and stressRed replaces it while the pointer is over or pressing them.
	 */
	private Color bgColor = new Color(204, 242, 234);
	private Color useYellow = new Color(36, 72, 146);
	private Color stressRed = new Color(248, 114, 23);
	private Color myGreen = new Color(51, 153, 102);
	
	/**
	 * Defaults only; the constructor overwrites both, and every h < 760 test below switches the
	 * layout to its compact sizes.
	 */
	private int h=600;
	private int w=794;
	
	private JButton TBtn = null;//Terms and conditions page
	private Disclaim dis=null;
	private OtpFrame otpFrame = null;
	
	public LinkTable setting=null; 

	/**
	 * Stays "8" when Clock.time returns null, so the banner image and its page still get a code.
	 */
	public String myCode = "8";
	
	
	public TLoginFrame(LinkTable s1,Commander c, int type, boolean savedLogin, boolean autoLogin, boolean cert, int width, int height, Font f, Font f2) {
		super();
		setting=s1; 
		w=width;
		h=height;
		setCloseable(false);
		setHeaderVisible(false);
		setTitleText("");
		TokenManager.loadKeys();
		loadImageIcon(logoLabel,"/logo.gif",1,1);
		loadImageIcon(hotlineLabel,"/hotline3.png",1,1);			
		try {
			// Takes everything from two characters past the last colon, so for a time such as
			// "10:25:37" the index is 5, the substring starts at 7 and the code is "7"; a final
			// digit of 0 becomes "10", giving codes 1 to 10.
			String tt = Clock.time();
			if ( tt != null ) {
				myCode = tt.substring( tt.lastIndexOf(":") +2  );
				if( myCode.trim().equals("0")) myCode="10" ;
				UI.printIt( "timenow: " + tt + " " + myCode );
			}
			// Only this type loads a remote banner, and it does so off the constructor's thread so
			// the window is built without waiting for the download.
			if ( type==2 ) {
				Thread thr = new Thread() {
					@Override
					public final void run() {
						try {
							ImageLoader2 img2=new ImageLoader2();
							Image bannerImg = null ;
							// The "banner" link from the settings is a prefix to which the code
							// and ".gif" are appended; without that link a fixed default prefix is
							// used instead.
							if(  setting!= null && setting.getLink("banner") != null ) bannerImg=ImageLoader2.loadImage( setting.getLink("banner") +  myCode.trim()+  ".gif" );
							else { 
								UI.printIt( "No Banner Link Setting in TXT File"  );
								bannerImg=ImageLoader2.loadImage("http://www.trading.example/webtrade/" + myCode.trim() + ".gif" );}
							if (bannerImg  != null ) {
								ImageIcon ttIcon =new ImageIcon( bannerImg  );
								UI.printIt( "ImageLoadStatus: " + ttIcon.getImageLoadStatus() );
								// The icon is set only when MediaTracker reports COMPLETE, so a
								// failed or partial download leaves the label empty rather than
								// showing a broken image.
								if (  ttIcon.getImageLoadStatus() == java.awt.MediaTracker.COMPLETE ) 
									setScaledIcon(bannerLabel,ttIcon,1,1);
							}
						} catch (Exception ex) {
							UI.printIt( "openBanner: " + ex.getMessage() );
						}
					}
				};
				thr.start();
			}
			else { loadImageIcon(bannerLabel,"/banner01.gif",1,1); } 
			bannerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		} catch ( Exception e ) { 
			System.out.println( "TLoginFrame: " +e );
		}
		// Shows a hand cursor while the pointer is over or pressing the banner and restores the
		// default cursor on exit or release; all handler errors are swallowed.
		bannerLabel.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} catch (Exception ex) {
				}
			}

			@Override
			public final void mouseEntered(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseExited(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getDefaultCursor());
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseReleased(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getDefaultCursor());
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseClicked(MouseEvent me) {
				try {
					// Uses the same prefix and code as the image load, so the page opened matches
					// the banner fetched.
					if(  setting!= null && setting.getLink("banner") != null ) UI.openURL(setting.getLink("banner") + myCode.trim() + ".html"); 
					else {
						UI.printIt("No Banner Link in TXT File");
						UI.openURL("http://www.trading.example/webtrade/" + myCode.trim() + ".html"); }
				} catch (Exception ex) { 
				}
			}
		});
		JLabel vLb= ServiceType.createLinkLabel( "/tutorial_video1.gif","/tutorial_video2.gif", "tutorialvideo" );
		JPanel videoPanel =new JPanel(); 
		videoPanel.setBackground( new Color(51,85,153) ); 
		videoPanel.setPreferredSize(new Dimension(w, 30)); 

		// Axis 2 is BoxLayout.LINE_AXIS; the rigid area pushes the video link right by 220 px on
		// windows narrower than 800 and by 330 px otherwise.
		videoPanel.setLayout(new BoxLayout(videoPanel, 2));
		if(w < 800){
			videoPanel.add(Box.createRigidArea(new Dimension(220,5)));
		}
		else{
			videoPanel.add(Box.createRigidArea(new Dimension(330,5)));
		}
		
		videoPanel.add(vLb);
			
		// Header strip: logo on the left, hotline on the right and the video strip along its
		// bottom.
		JPanel svp=new JPanel(new BorderLayout(0,0));
		svp.setBackground(Color.white);
		svp.add(logoLabel, BorderLayout.WEST);
		svp.add(hotlineLabel, BorderLayout.EAST);
		svp.add(videoPanel,BorderLayout.SOUTH);		
		p = new LoginPane(type, c, savedLogin, autoLogin, cert, h);
		
		// Draws a green line under the login pane and thin grey lines down its sides; see the
		// nested class.
		GrayGreenBorder grayGreenBorder = new GrayGreenBorder(); 
		p.setBorder(grayGreenBorder);
		TBtn = new JButton(">> 條款 Disclaimer");
		TBtn.setOpaque(true);
		CLabel.fixSize(TBtn, 138, 18);
		TBtn.setBackground(bgColor);
		TBtn.setForeground(useYellow);
		TBtn.setHorizontalAlignment(SwingConstants.LEFT);
		TBtn.setVerticalAlignment(SwingConstants.BOTTOM);

		if (h < 760)
			TBtn.setFont(TBtn.getFont().deriveFont(Font.PLAIN, 12));
		else
			TBtn.setFont(TBtn.getFont().deriveFont(Font.PLAIN, 13));
		TBtn.setBorder ( BorderFactory.createEmptyBorder() );
		// Hover and press turn the button text to stressRed, exit and release return it to
		// useYellow; background and empty border are set again each time so the look-and-feel
		// cannot add its own.
		TBtn.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent me) {
				try {
					TBtn.setForeground(stressRed);
					TBtn.setBackground(bgColor);
					TBtn.setBorder ( BorderFactory.createEmptyBorder() );
					TLoginFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseEntered(MouseEvent me) {
				try {
					TBtn.setForeground(stressRed);
					TBtn.setBackground(bgColor);
					TBtn.setBorder ( BorderFactory.createEmptyBorder() );
					TLoginFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseExited(MouseEvent me) {
				try {
					TBtn.setForeground(useYellow);
					TBtn.setBackground(bgColor);
					TBtn.setBorder ( BorderFactory.createEmptyBorder() );
					TLoginFrame.this.setCursor(Cursor.getDefaultCursor());
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseReleased(MouseEvent me) {
				try {
					TBtn.setForeground(useYellow);
					TBtn.setBackground(bgColor);
					TBtn.setBorder ( BorderFactory.createEmptyBorder() );
					TLoginFrame.this.setCursor(Cursor.getDefaultCursor());
				} catch (Exception ex) { 
				}
			}

			@Override
			public final void mouseClicked(MouseEvent me) { }
		});
		// Built once here and reused on every click, only resized and shown again.
		dis = new Disclaim(  f,f2);
		TBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				if ( dis != null ) {
					// The disclaimer window is 790 by 522 on compact screens and 1014 by 697
					// otherwise.
					if ( h < 760 )
						dis.resizeWindow(0, 0, 790, 522);
					else
						dis.resizeWindow(0, 0, 1014, 697);
					dis.setVisible(true);
				}
			}
		});
		desArea = new JTextArea();
		if ( h < 760)
			desArea.setFont(desArea.getFont().deriveFont(Font.PLAIN, 10));
		else
			desArea.setFont(desArea.getFont().deriveFont(Font.PLAIN, 11));
		desArea.setBackground(bgColor);
		desArea.setForeground(useYellow);
		desArea.setLineWrap(true);
		desArea.setTabSize(5);
		desArea.setEditable(false);
		desArea.setMargin(new Insets(5, 5, 5, 5));

		// Fixed Chinese notice shown under the disclaimer button; it tells the reader that
		// entering orders accepts the terms and points to that button for details.
		String disArea0 = 
				"網站內之證券及期貨買賣服務由示例證券集團提供。"
						+ "示例證券集團為證券及期貨事務監察委員會發牌之交易商"
						+ " (CE no. AAA000)，並為香港聯合交易所及期貨交易所之參與"
						+ "者。\n"
						+ "輸入買賣指示則表示閣下接受本公司條款及風險披露說明，"
						+ "詳情請按以上條款鍵。";
				
		desArea.append(disArea0);
		JPanel disPanel = new JPanel();
		disPanel.setLayout(new BoxLayout(disPanel, BoxLayout.Y_AXIS));
		disPanel.setBackground(bgColor);
		TBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		desArea.setAlignmentX(Component.LEFT_ALIGNMENT);
		disPanel.add(TBtn);
		disPanel.add(desArea);

		JPanel loginPanel = new JPanel();
		if (h < 760)
			loginPanel.setLayout(new BorderLayout(2, 2));
		else
			loginPanel.setLayout(new BorderLayout(4, 4));
		loginPanel.setBackground(Color.white);
		loginPanel.add(p, BorderLayout.NORTH);
		loginPanel.add(disPanel, BorderLayout.SOUTH);
		// The FlowLayout wrapper keeps loginPanel at its preferred size, centred, instead of being
		// stretched to fill the CENTER region of main.
		JPanel temp = new JPanel(new FlowLayout());
		temp.setBackground(Color.white);
		temp.add(loginPanel);
		
		otpDescArea = new JTextArea();
		if (h < 760)
			otpDescArea.setFont(desArea.getFont().deriveFont(Font.PLAIN, 11));
		else
			otpDescArea.setFont(otpDescArea.getFont().deriveFont(Font.PLAIN, 12));
		otpDescArea.setBackground(UI.DARKGREEN);
		otpDescArea.setForeground(Color.white);
		otpDescArea.setLineWrap(true);
		otpDescArea.setTabSize(5);
		otpDescArea.setEditable(false);
		otpDescArea.setMargin(new Insets(2, 5, 2, 5));
		otpDescArea.append(Chi.OTPDC);
		// A fixed preferred size keeps the wrapped OTP text at 465 by 58 px next to the token
		// button.
		otpDescArea.setPreferredSize(new Dimension(465,58)); 
		
		otpLabel = new JLabel("保安編碼器");
		try {
			// A missing icon resource is ignored, leaving the label with text only.
			otpLabel.setIcon( new ImageIcon(Commander.class.getResource("/app_icon4.png")) );
		} catch (Exception e1) {}
		otpLabel.setBorder(BorderFactory.createLineBorder(useYellow));
		otpLabel.setFont(f2);
		otpLabel.setForeground(useYellow);
		otpLabel.setBackground(new Color(242, 242, 242));
		otpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		otpLabel.setOpaque(true);		
		CLabel.fixSize(otpLabel, 140, 55);
		otpLabel.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					otpLabel.setBorder(BorderFactory.createLineBorder(stressRed));
					otpLabel.setForeground(stressRed);
				} catch (Exception ex) {
				}
			}

			@Override
			public final void mouseEntered(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					otpLabel.setBorder(BorderFactory.createLineBorder(stressRed));
					otpLabel.setForeground(stressRed);
				} catch (Exception ex) {
				}
			}

			@Override
			public final void mouseExited(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getDefaultCursor());
					otpLabel.setBorder(BorderFactory.createLineBorder(useYellow));
					otpLabel.setForeground(useYellow);
				} catch (Exception ex) {
				}
			}

			@Override
			public final void mouseReleased(MouseEvent me) {
				try {
					TLoginFrame.this.setCursor(Cursor.getDefaultCursor());
					otpLabel.setBorder(BorderFactory.createLineBorder(useYellow));
					otpLabel.setForeground(useYellow);
				} catch (Exception ex) {
				}
			}

			@Override
			public final void mouseClicked(MouseEvent me) {
				try {
					// The OTP window is created on the first click and the same instance is shown
					// again on later clicks.
					if ( otpFrame == null ) {
						GuiStyle guiStyle = new GuiStyle();
						otpFrame = new OtpFrame();
					}
					otpFrame.setVisible(true);
				} catch (Exception ex) {}
			}
		});
		JPanel otpDescPanel = new JPanel(new GridBagLayout());
		otpDescPanel.setBackground(Color.white);
		
		GridBagConstraints otpGbc;
		otpGbc= new GridBagConstraints();
		// With gridwidth 1 the description takes the first cell and REMAINDER ends the row at the
		// token label, so the blank gap added below falls on a row of its own.
		otpGbc.insets = new Insets(0, 0, 10, 8);
		otpGbc.anchor = GridBagConstraints.NORTHWEST;
		otpGbc.gridwidth =  1;
		otpDescPanel.add(otpDescArea, otpGbc );
		otpGbc.gridwidth = GridBagConstraints.REMAINDER;
		otpDescPanel.add(otpLabel, otpGbc );
			
		JLabel blankGap = new JLabel(" ");
		CLabel.fixSize(blankGap, 10, 10);
		otpGbc.gridwidth = GridBagConstraints.REMAINDER;
		otpDescPanel.add(blankGap, otpGbc );
		
		JPanel main = new JPanel(new BorderLayout());
		main.setBackground(Color.white);
		main.add(svp,BorderLayout.NORTH);
		main.add(temp,BorderLayout.CENTER);
		// bannerLabel is placed only for types other than 2; type 2 gets the OTP section here.
		if (type==2)
			main.add(otpDescPanel,BorderLayout.SOUTH);
		else
			main.add(bannerLabel,BorderLayout.SOUTH);
		
		JScrollPane scrollPane = new JScrollPane(main);
		scrollPane.getViewport().setOpaque(true);
		JScrollBar rightScrollBar = scrollPane.getVerticalScrollBar();
		JScrollBar bottomScrollBar = scrollPane.getHorizontalScrollBar();
		// Only the 8 px thickness is used by the scroll pane layout; the other dimension comes
		// from the pane, so the zero size read before layout does no harm.
		rightScrollBar.setPreferredSize( new Dimension(8,rightScrollBar.getHeight()) ) ;
		bottomScrollBar.setPreferredSize( new Dimension( bottomScrollBar.getWidth(),8) ) ;
	
		this.getContentPane().add(scrollPane);
	}

	/**
	 * Insets are 0 top, 1 left, 2 bottom and 1 right, so the pane's content is inset by exactly
	 * the lines painted.
	 */
	class GrayGreenBorder extends AbstractBorder {

		@Override
		public boolean isBorderOpaque() {
			return true;
		}

		@Override
		public Insets getBorderInsets(Component c) {
			return new Insets (0, 1, 2, 1);
		}

		@Override
		public void paintBorder (Component c, Graphics g, int x, int y, int width, int height) {
			Insets borderInsets = getBorderInsets (c);
			Color useGreen = new Color(0,160,136);
			Color lineGrey = new Color(198, 198, 198);
			g.setColor (useGreen);
			g.translate (x,y);
			// Translating to the border origin lets the rectangles use local coordinates; the
			// bottom fill is the full width and 2 px high.
			g.fillRect   (0,            height - borderInsets.bottom, width,               borderInsets.bottom  );
			g.setColor (lineGrey);
			// The 1 px grey side lines start 8 px below the top edge, leaving the top corners
			// unmarked.
			g.fillRect   (0,            borderInsets.top + 8, borderInsets.left,            height - borderInsets.top - borderInsets.bottom);
			g.fillRect   (width - borderInsets.right, borderInsets.top + 8, borderInsets.right, height - borderInsets.top - borderInsets.bottom);
			// Undoing the translation restores the Graphics origin for whatever paints after the
			// border.
			g.translate (-x,-y);
		}
	}
	
	/* Load the login page icon */
	private void loadImageIcon(JLabel l, String iconName, float hr,float wr) {
		try{			
			// A missing resource ends in the catch, which logs and leaves the label without an
			// icon.
			ImageIcon ttt =	new ImageIcon(Commander.class.getResource(iconName) );
			setScaledIcon(l,ttt,1,1);
		} catch (Exception e){
			UI.printIt( "TLoginFrame-createIcon: " + e );}
	}
	
	/* Scale and set the login page icon */
	private void setScaledIcon(JLabel l, ImageIcon ttt, float hr,float wr) {	
		try{
			// x holds the height and y the width; getScaledInstance takes width first, so they are
			// passed as y, x, and with ratios of 1 the size stays unchanged.
			int x = ttt.getIconHeight();
			int y = ttt.getIconWidth();
			if (h< 760) x = Math.round(ttt.getIconHeight() * hr);
			if (h< 760) y = Math.round(ttt.getIconWidth()* wr);
			l.setIcon( new ImageIcon( ttt.getImage().getScaledInstance( y,x, Image.SCALE_DEFAULT)));
			l.repaint();
		}catch (Exception e ){
			UI.printIt( "TLoginFrame-resizeIcon: " + e );}
	}
	
	
	/* Close the login panel */	
	public final void close() {
		// Fields are cleared before hiding so a later showing starts with an empty form.
		p.clearFields();
		setVisible(false);
	}
	
	public final void resetLogin() { p.focusPreferredField(); }
	public final void submitLogin() { p.focusPasswordField(); }
	public final void clearLoginFields() { p.focusUserField(); }
	public final void cancelLogin() { p.focusOtpField(); }
	
	public final boolean hasSavedLogin() { return p.isNewsSelected(); }
	public final boolean isAutoLogin() { return p.isTradeSelected(); }
	public final boolean isTokenRequired() { return p.isFutureSelected(); }
	public final boolean isPasswordChanged() { return p.isProfileSelected(); }
	public final String getUserId() { return p.getUser(); }
	public final String getPassword() { return p.getPassword(); }
	public final String getLoginMode() { return p.getOtp(); }
	public final void setLoginListener(DesktopLayout dl) { p.setHandler(dl); }
	public final boolean isOtpRequired() { return p.isTokenGenerated(); }
	/**
	 * The argument is not used; true is always passed to setUseServerTime.
	 */
	public final void setLoginEnabled(boolean v) { p.setUseServerTime(true); }
	public final long getSessionTimeout() { return p.getOtpTime(); }
}
