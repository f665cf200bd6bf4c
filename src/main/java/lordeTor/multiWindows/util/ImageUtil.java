/*
 * Scales images to fit inside a bounding box while keeping their aspect ratio, converts icons to
 * buffered images, and loads an image from a URL through a configurable proxy. resizeImageCache
 * puts a shared cache in front of the ImageIcon overload of resizeImage. The cache is keyed by
 * source icon and then by box size, and it holds weak references, so resized copies can be
 * reclaimed once nothing else uses them. A second lock makes sure a cache miss is resized only
 * once.
 */
package lordeTor.multiWindows.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import lordeTor.multiWindows.proxy.ConnectionSetting;


public class ImageUtil {
	
	private static final Map<ImageIcon,Map<Dimension,WeakReference<ImageIcon>>> cache
	= new HashMap<ImageIcon,Map<Dimension,WeakReference<ImageIcon>>>();
	
	private static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
	private static final Lock cacheReadLock = cacheLock.readLock();
	private static final Lock cacheWriteLock = cacheLock.writeLock();

	/**
	 * Takes the write lock rather than the read lock because a lookup that finds a cleared
	 * reference removes that entry, and removes the source key once its inner map is empty. A new
	 * Dimension matches the stored one because Dimension compares by value. Returns null when
	 * nothing is cached for this size.
	 */
	private static final ImageIcon getCachedImageIcon(ImageIcon icon, int maxWidth, int maxHeight){
	  try{
		  cacheWriteLock.lock();
		  
		  Map<Dimension,WeakReference<ImageIcon>> map = cache.get(icon);
		  if (map == null)
			  return null;
		  
		  Dimension dimension = new Dimension( maxWidth, maxHeight );
		  WeakReference<ImageIcon> ref = map.get(dimension);
		  if (ref == null)
			  return null;
		  
		  ImageIcon result = ref.get();
		  if (result == null){
			  map.remove(dimension);
			  if (map.size() == 0){
				  cache.remove(icon);
			  }
		  }
		  return result;
	  }finally{
		  cacheWriteLock.unlock();
		
	  }
	}

	/**
	 * Replaces any earlier entry for the same source and size, and creates the inner map when the
	 * first size is stored for a source.
	 */
	private static final void setCachedImageIcon(ImageIcon src, int maxWidth, int maxHeight, ImageIcon resized){
	  try{
		  cacheWriteLock.lock();
		  
		  Map<Dimension,WeakReference<ImageIcon>> map = cache.get(src);
		  if (map == null){
			  map = new HashMap<Dimension, WeakReference<ImageIcon>>();
			  cache.put(src, map);
		  }
		  Dimension dimension = new Dimension( maxWidth, maxHeight );
		  map.put(dimension,new WeakReference<ImageIcon>(resized));
	  }finally{
		cacheWriteLock.unlock();
	  }
	}
	
	/**
	 * One lock covers all sources, so misses on different icons are also resized one at a time.
	 */
	private final static ReentrantLock resizeCacheLock = new ReentrantLock();
	
	/**
	 * Returns null for a null source. The first lookup runs without the resize lock. On a miss it
	 * takes the lock and checks again, because another thread may have stored the same size while
	 * this one waited.
	 */
	public final static ImageIcon resizeImageCache(ImageIcon src, int maxWidth, int maxHeight){
    	if (src == null)
    		return null;
    	
    	ImageIcon resized = getCachedImageIcon(src, maxWidth, maxHeight);
    	if (resized == null){
    	  try{
    		resizeCacheLock.lock();
    		resized = getCachedImageIcon(src, maxWidth, maxHeight);
    		if (resized == null){
    		  resized = resizeImage(src, maxWidth, maxHeight);
    	      setCachedImageIcon(src, maxWidth, maxHeight, resized);
    		}
    	  }finally{
    		resizeCacheLock.unlock();
    	  }
    	}
    	return resized;
	}
	
    /**
     * Scales by the smaller ratio so the result fits inside the box: a 200x100 icon in a 50x50 box
     * gives min(0.25, 0.5) = 0.25 and a 50x25 image. A box larger than the source scales it up.
     * Box sizes below 1 are raised to 1 first.
     */
    public final static ImageIcon resizeImage(ImageIcon src, int maxWidth, int maxHeight){
    	maxWidth = Math.max(1, maxWidth);
    	maxHeight = Math.max(1, maxHeight);
    	
        double ratio = Math.min((double)maxWidth/src.getIconWidth(), 
                                (double)maxHeight/src.getIconHeight() );
        
        // Keeps each side at least one pixel: 1000x2 into 100x100 gives a height of round(0.2) =
        // 0, which is raised to 1.
        int width = Math.max((int)Math.round(src.getIconWidth()*ratio),1);
        int height = Math.max((int)Math.round(src.getIconHeight()*ratio),1);
        BufferedImage result = new BufferedImage(
            width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g = result.createGraphics();
        g.drawImage(src.getImage(), 0, 0, width, height, null );
        g.dispose();

        return new ImageIcon(result);
    }

    public final static BufferedImage resizeImage(BufferedImage src, int maxWidth, int maxHeight){
    	maxWidth = Math.max(1, maxWidth);
    	maxHeight = Math.max(1, maxHeight);
    	
        double ratio = Math.min((double)maxWidth/src.getWidth(), 
                                (double)maxHeight/src.getHeight() );
        
        int width = Math.max((int)Math.round(src.getWidth()*ratio),1);
        int height = Math.max((int)Math.round(src.getHeight()*ratio),1);
        BufferedImage result = new BufferedImage(
            width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g = result.createGraphics();
        g.drawImage(src, 0, 0, width, height, null );
        g.dispose();

        return result;
    }

	
	/**
	 * Copies the image at its natural size. The image must already be loaded, because
	 * getWidth(null) returns -1 while the size is unknown and BufferedImage rejects sizes below
	 * one.
	 */
	public final static BufferedImage getImageIcon2BufferedImage(ImageIcon i) {
		Image image = i.getImage();
		BufferedImage bi = new BufferedImage(image.getWidth(null), image
				.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return bi;
	}

	/**
	 * Returns null unless the icon is non-null and fully loaded. The icon is drawn at its own
	 * size, then scaled bilinearly by the smaller ratio: a 100x50 icon with width 50 and height 50
	 * gives 0.5 and 1.0, so the result is 50x25. An exact ratio of 1 skips scaling.
	 */
	public static BufferedImage getBufferedImage(ImageIcon ii,int width, int height) {
		if (ii != null) {
			if (ii.getImageLoadStatus() == MediaTracker.COMPLETE) {
				BufferedImage bi = new BufferedImage(ii.getIconWidth(), ii
						.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
				Graphics g = bi.getGraphics();
				g
						.drawImage(ii.getImage(), 0, 0, ii.getIconWidth(), ii
								.getIconHeight(), null);
				
				
				double ratioW = ((float)(width))/ii.getIconWidth();
				double ratioH = ((float)(height))/ii.getIconHeight();
				double minRatio = Math.min(ratioW,ratioH);
			    System.out.println("scale="+minRatio);
			    
			    if (minRatio != 1.0) {
			    	AffineTransform transform = new AffineTransform();
			        transform.scale(minRatio, minRatio);
			        AffineTransformOp op = new AffineTransformOp(transform,
			                AffineTransformOp.TYPE_BILINEAR);
			        
			        bi = op.filter(bi, null);
			    }
			    return bi;
			}
		}
		return null;
	}
	
	/**
	 * Returns null when the URL is malformed, the connection fails, the proxy setting matches no
	 * case, or ImageIO has no reader for the data. Failures are only printed.
	 */
	public static Image getImage(String fullURloSring)
	{	Image img =null;
		InputStream in = null;
		BufferedImage bi = null;
		URLConnection uc = null;
		try
		{	URL imageURL = new URL(fullURloSring );
			
			// Setting 0 opens a default connection, 1 bypasses any proxy, 2 uses a SOCKS proxy and
			// 3 uses an HTTP proxy. Host and port are read fresh on each call.
			switch(ConnectionSetting.getProxySetting())
			{	case 0:
					uc = imageURL.openConnection( );
					break;
				case 1:
					uc = imageURL.openConnection(Proxy.NO_PROXY);
					break;
				case 2:
					InetSocketAddress socketsAddr = 
						new InetSocketAddress(ConnectionSetting.getSocksHost(),ConnectionSetting.getSocksPort());
					Proxy socksProxy = new Proxy(Proxy.Type.SOCKS, socketsAddr);
					uc = imageURL.openConnection(socksProxy);
					break;
				case 3:
					InetSocketAddress httpAddr = 
						new InetSocketAddress(ConnectionSetting.getHttpProxyHost(),ConnectionSetting.getHttpProxyPort());
					Proxy httpsProxy = new Proxy(Proxy.Type.HTTP, httpAddr);
					uc = imageURL.openConnection(httpsProxy);
					break;
			}
			if(uc != null)
			{	uc.setReadTimeout(3000);
				uc.setConnectTimeout(3000);
				uc.setDoOutput(false);
				in = uc.getInputStream( );
				
				
				if(in != null)
					bi = ImageIO.read( in );
			}
			
			System.out.println("(bi!=null):"+(bi!=null)+","+fullURloSring);
		}
		catch(Exception e)
		{
			System.out.println("ReadImageErr("+fullURloSring+") - " + e);
		}
		finally
		{
			try
			{
				in.close( );
			}
			catch( Exception e )
			{			
			}
		}
		
		img = bi;
		return img;
	}
      
}
