/*
 * Loads images from URLs and caches them in a static map keyed by the URL's string form, with weak
 * references so unused images can be reclaimed. Lookups run under a shared read lock, and a miss
 * takes the write lock to recheck, load and store.
 */
package hk.com.symevel.login.client.ui;

import java.awt.Image;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public final class ImageCache {

	private ImageCache() {
	}

	private static final Map<String, WeakReference<Image>> imageCache = 
			new HashMap<String, WeakReference<Image>>();

	private static final ReentrantReadWriteLock cacheRW = new ReentrantReadWriteLock();
	private static final Lock cacheR = cacheRW.readLock();
	private static final Lock cacheW = cacheRW.writeLock();

	/**
	 * Returns null both for an uncached URL and for one whose image has been garbage collected.
	 */
	private static final Image getCacheImage(URL url) {
		WeakReference<Image> ref;
		Image img;
		if ((ref = imageCache.get(url.toString())) != null
				&& (img = ref.get()) != null) {
			return img;
		}
		return null;
	}

	private static final void setCacheImage(URL url, Image img) {
		imageCache.put(url.toString(), new WeakReference<Image>(img));
	}

	private static final Image loadImage(URL url) {
		try {
			try {
				// ImageIO returns null when no reader fits, and that null is returned without
				// trying the fallback.
				return ImageIO.read(url);
			} catch (Exception e) {
				return new ImageIcon(url).getImage();
			}
		} catch (Exception e) {
			System.out.println("ImageUtil.loadImage Exception : " + e.getMessage());
		}
		return null;
	}

	public final static Image loadCacheImage(URL imageUrl) {
		if (imageUrl != null) {
			try {
				cacheR.lock();
				Image img;
				if ((img = getCacheImage(imageUrl)) != null) {
					return img;
				}
			} finally {
				cacheR.unlock();
			}
			try {
				// Waits at most two seconds, and an interrupt while waiting falls into the empty
				// catch and returns null.
				if (cacheW.tryLock(2, TimeUnit.SECONDS)) {
					try {
						Image img;
						// Rechecks because another thread may have stored the image between the
						// read unlock and this lock.
						if ((img = getCacheImage(imageUrl)) == null 
								&& (img = loadImage(imageUrl)) != null) {
							setCacheImage(imageUrl, img);
						}
						return img;
					} finally {
						cacheW.unlock();
					}
				} else {
					// Write lock not obtained in time: load without caching
					return loadImage(imageUrl);
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
}
