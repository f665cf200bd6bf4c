/*
 * Draws an HTML img element using a picture fetched through ImageCache, with src resolved against
 * the document base when one is set. Its size comes from the width and height attributes, or else
 * from the picture. A picture that fails to load paints nothing but still takes up the given size.
 */
package hk.com.symevel.login.client.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.net.URL;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * View of an img element whose image comes from ImageCache, so one picture is loaded once.
 */
final class ImageTagView extends View {

	private Image image;
	private int width;
	private int height;

	ImageTagView(Element element) {
		super(element);
		AttributeSet attr = element.getAttributes();
		try {
			String src = (String) attr.getAttribute(HTML.Attribute.SRC);
			URL base = ((HTMLDocument) getDocument()).getBase();
			// Any exception here leaves image null.
			image = ImageCache.loadCacheImage(base == null ? new URL(src) : new URL(base, src));
		} catch (Exception e) {
			image = null;
		}
		// getWidth(null) returns -1 while the size is not yet known; size turns that into 0.
		width = size(attr, HTML.Attribute.WIDTH, image == null ? 0 : image.getWidth(null));
		height = size(attr, HTML.Attribute.HEIGHT, image == null ? 0 : image.getHeight(null));
	}

	private static int size(AttributeSet attr, HTML.Attribute key, int def) {
		try {
			// For example, width=" 40 " gives 40, while a missing or non-numeric attribute falls
			// back to def.
			return Integer.parseInt(((String) attr.getAttribute(key)).trim());
		} catch (Exception e) {
			return Math.max(def, 0);
		}
	}

	@Override
	public float getPreferredSpan(int axis) {
		return axis == View.X_AXIS ? width : height;
	}

	@Override
	public void paint(Graphics g, Shape a) {
		if (image != null) {
			Rectangle r = a.getBounds();
			g.drawImage(image, r.x, r.y, width, height, null);
		}
	}

	@Override
	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
		Rectangle r = a.getBounds();
		// The caret goes at the left edge for the start offset and at the right edge for any later
		// offset.
		if (pos > getStartOffset()) {
			r.x += r.width;
		}
		r.width = 0;
		return r;
	}

	@Override
	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
		Rectangle r = a.getBounds();
		bias[0] = Position.Bias.Forward;
		// A point left of the image's middle maps to the start offset, and anything else maps to
		// the end offset.
		return x < r.x + r.width / 2 ? getStartOffset() : getEndOffset();
	}
}
