/*
 * Caches ImageIcons loaded from classpath resources in thread-safe maps, keyed first by the class
 * that resolves the path and then by the path string. loadImage looks the icon up first and, on a
 * miss, loads it through clazz.getResource and stores it with putIfAbsent, so threads racing on
 * the same key all end up with one shared instance.
 */
package lordeTor.multiWindows;

import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

public class ImageLoader {
	private ImageLoader() {
	}

	static final class ImageHolder {
		final ConcurrentHashMap<String, ImageIcon> icons = new ConcurrentHashMap<String, ImageIcon>();

		private ImageHolder() {
		}
	}

	private static final ConcurrentHashMap<Class<?>, ImageHolder> imageHolders = new ConcurrentHashMap<Class<?>, ImageHolder>();

	private static ImageIcon getImage(Class<?> clazz, String name) {
		ImageHolder holder;
		if ((holder = imageHolders.get(clazz)) != null)
			return holder.icons.get(name);
		return null;
	}

	/**
	 * Creates the per-class holder on demand and returns whichever icon is in the map after the
	 * insert: the given icon if it was stored first, otherwise the one another thread already
	 * stored.
	 */
	private static ImageIcon putImage(Class<?> clazz, String name,
			ImageIcon icon) {
		ImageHolder holder;
		if ((holder = imageHolders.get(clazz)) == null) {
			holder = new ImageHolder();
			ImageHolder tmp;
			if ((tmp = imageHolders.putIfAbsent(clazz, holder)) != null) {
				holder = tmp;
			}
		}
		ImageIcon tmp;
		if ((tmp = holder.icons.putIfAbsent(name, icon)) == null)
			return icon;
		return tmp;
	}

	public static ImageIcon loadImage(String imagePath) {
		return loadImage(ImageLoader.class, imagePath);
	}

	public static ImageIcon loadImage(Class<?> clazz, String imagePath) {
		ImageIcon tmp;
		if ((tmp = getImage(clazz, imagePath)) == null) {
			try {
				tmp = putImage(clazz, imagePath, new ImageIcon(clazz
						.getResource(imagePath)));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return tmp;
	}
}
