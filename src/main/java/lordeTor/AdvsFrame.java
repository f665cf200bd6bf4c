/*
 * Shows a banner image from the XML feed in a non-resizable frame and rotates through the feed's
 * banners. setLayoutBounds stores the banner size and loads a banner at once, and the five-minute
 * timer loads the next one each time it fires. updateBanner picks the next UrlLinkVO and starts a
 * BannerLoader thread, which loads the image, scales it, hands it to the AdvsPanel, then resizes
 * and shows the frame. setVisible lets the frame appear only in trade-only mode and starts or
 * stops the timer to match.
 */
package lordeTor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.XMLFeedsControl;
import lordeTor.multiWindows.util.ImageUtil;
import lordeTor.tradeonly.TradeOnlyControl;
import lordeTor.tradeonly.UrlLinkVO;

public class AdvsFrame extends StyledFrame implements CustomLayoutSettingInterface{
	private AdvsPanel panel = null;
	private Dimension bannerSize = null;
	private DragControl dragControl = new DragControl(this);
	
	/**
	 * Fires every 300,000 ms (1000*60*5, five minutes) and repeats until stopped;
	 * javax.swing.Timer runs updateBanner on the event dispatch thread.
	 */
	private Timer refreshTimer = new Timer(1000*60*5, new ActionListener() {
		public final void actionPerformed(ActionEvent actionEvent) {
			updateBanner();
		}
	});
	/**
	 * Index in the feed's banner list of the next banner to load; it wraps to 0 once it reaches
	 * the list size.
	 */
	private int currentIndex = 0;
	
	
	public AdvsFrame() {
		this.panel = new AdvsPanel(this);
		this.getContentPane().add(panel,BorderLayout.CENTER);
		dragControl.putListener(this);
		
		setResizable(false);
		setMobile(true, "");
		// This goes through the overridden setVisible, so in trade-only mode construction already
		// starts the refresh timer while the frame stays hidden.
		this.setVisible(false);
	}
	
	public final void setLayoutBounds(Point p,Dimension d) {
		if(p==null)
			p = new Point();
		if(d==null)
			bannerSize = new Dimension();
		else bannerSize = d;
		 updateBanner();	
	}
	
	/**
	 * Does nothing unless feeds exist and the list is non-null and non-empty. The index advances
	 * only after a loader starts, and the entry's name is passed as the image URL and its url as
	 * the click target.
	 */
	private void updateBanner() {
		List bannerList;
		if(XMLFeedsControl.getInstance().hasXMLFeeds()
				&& (bannerList = XMLFeedsControl.getInstance().getAdvsUrlLinkList())!=null) {
			if(this.currentIndex>=bannerList.size())
				this.currentIndex = 0;
			if(!bannerList.isEmpty() && bannerList.get(this.currentIndex)!=null) {
				UrlLinkVO linkVO = (UrlLinkVO)bannerList.get(this.currentIndex);
				XMLFeedsControl.getInstance().printLog(
						"updateImageIcon()=>" +
						this.currentIndex+
						",list.size()="+bannerList.size()+
						","+
						linkVO.name+
						","+
						linkVO.url
					);
				new Thread(new BannerLoader(linkVO.name, linkVO.url)).start();
				this.currentIndex ++;
			}
		}
	}
	
	final class BannerLoader implements Runnable {
		private String linkUrl = null;
		private String imageUrl = null;
		public BannerLoader(String imageUrl,String linkUrl) {
			this.imageUrl = imageUrl;
			this.linkUrl = linkUrl;
		}
		public final void run() {
			try {
				if(imageUrl!=null) {
		        	Image image = ImageUtil.getImage(imageUrl);
		            if (image != null) {
		            	ImageIcon icon = new ImageIcon(image); 
		            	// Only a fully loaded image is used; on any other status the previous
		            	// banner and frame size stay as they are.
		            	if (icon.getImageLoadStatus() == java.awt.MediaTracker.COMPLETE) {
		            		
		            		/** Prepare buffered image. */
		            		BufferedImage bufferedImage = new BufferedImage(
		            			icon.getIconWidth(), icon.getIconHeight(),
		        			    BufferedImage.TYPE_INT_ARGB);		
		            		/** Draw the icon into the buffered image */
		            		bufferedImage.getGraphics().drawImage(
		            			icon.getImage(), 0, 0, 
		            			icon.getIconWidth(), icon.getIconHeight(), null);		                	

		            		/** Do the scaling of the image */
		            		double scale = bannerScale(AdvsFrame.this, 
		            				bannerSize.width, bannerSize.height);
		            		AffineTransform tx = new AffineTransform();
		            		tx.scale(scale, scale);
		            		AffineTransformOp op = new AffineTransformOp(tx,
		    	        			AffineTransformOp.TYPE_BILINEAR);
		            		// With a null destination the op builds a new image sized to the
		            		// scaled bounds, e.g. a 600x100 banner at 0.7 becomes about 420x70.
		            		bufferedImage = op.filter(bufferedImage, null);		                	

		            		// size of the scaled banner
		            		int bannerWidth = bufferedImage.getWidth();
		            		int bannerHeight = bufferedImage.getHeight();

		            		int containerWidth = bannerSize.width;
		            		int containerHeight = bannerSize.height;
		            		//// For debugging //////
						System.out.println(
							"---setBanner()---" +
							"=>" + this.imageUrl
						);
						panel.setBanner(new ImageIcon(bufferedImage),this.linkUrl, scale);
					AdvsFrame.this.setSize(bannerWidth,bannerHeight);
		            		AdvsFrame.this.setVisible(true);
		            	}
		            }
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Takes the first threshold pair that both dimensions meet; e.g. 1900x900 fails the 1060 and
	 * 974 height tests, meets 974x718 and gets 0.8; anything under 750x550, including 0x0, gets
	 * 0.6.
	 */
	private static double bannerScale(AdvsFrame theParent, 
			int screenWidth, int screenHeight) {
		double scale = 1.0;
		int width = screenWidth;
		int height = screenHeight;

		if (width >= 1900 && height >= 1060) {
			scale = 1.0;
		} else if (width >= 1230 && height >= 974) {
			scale = 1.0;
		} else if (width >= 974 && height >= 718) {
			scale = 0.8;
		} else if (width >= 750 && height >= 550) {
			scale = 0.7;
		} else {
			scale = 0.6;
		}
		return scale;
	}
	
	/**
	 * In trade-only mode the timer starts whatever the argument is; in any other mode the frame is
	 * forced hidden and the timer stops.
	 */
	public void setVisible(boolean b) {
		if(MultiWindowsControl.getInstance().isTradeOnly()) {
			super.setVisible(b);
			if(refreshTimer!=null)
				refreshTimer.start();
		}else {
			super.setVisible(false);
			if(refreshTimer!=null)
				refreshTimer.stop();
		}
	}

	/**
	 * A null map or a missing key counts as not visible, and the value must be a Boolean. A true
	 * value does not show the frame but asks TradeOnlyControl for a trade refresh.
	 */
	public void setCustomLayoutSetting(Map custLayout) {
		boolean isVisible = false;
		if(custLayout!=null) {
			if(custLayout.containsKey("AdvsFrame_isVisible"))
				isVisible = ((Boolean)custLayout.get("AdvsFrame_isVisible")).booleanValue();
			if(isVisible)
				TradeOnlyControl.getInstance().requestTradeRefresh();
		}
	}
	public Map getCustomLayoutSetting() {
		Map custLayout = new HashMap();
		custLayout.put("AdvsFrame_isVisible", Boolean.valueOf(isVisible()));
		return custLayout;
	}
	
}
