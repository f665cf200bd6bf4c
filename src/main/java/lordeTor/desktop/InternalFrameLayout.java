/*
 * Keeps a list of internal frames attached to whichever desktop pane is current, and works out
 * where a widget of a given size can go among existing frame rectangles. setDesktop moves every
 * tracked frame from the old pane to the new one, and addFrame records a frame and adds it to the
 * pane if one is set. findFreeSpot tries four spots next to each frame and takes the first one
 * that lies inside the container and overlaps no frame. If none fits, it falls back to
 * findLargestFree, which cuts every frame out of the container with subtractRect and returns the
 * biggest leftover piece.
 */
package lordeTor.desktop;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

public class InternalFrameLayout {
	private static final Rectangle[] EMPTY_RECTANGLES = new Rectangle[0];
	private JDesktopPane desktop = null;
	private ArrayList<JInternalFrame> frames = new ArrayList<>();

	/**
	 * The old pane loses its frames before the field is reassigned. Passing null detaches every
	 * frame but keeps it in the list, so a later pane gets it back.
	 */
	public final synchronized void setDesktop(JDesktopPane newDesktop) {
		if (this.desktop != null) {
			Iterator oldIterator = frames.iterator();

			while (oldIterator.hasNext()) {
				JInternalFrame frame = (JInternalFrame) oldIterator.next();
				this.desktop.remove(frame);
			}
		}

		if (newDesktop != null) {
			Iterator newIterator = frames.iterator();

			while (newIterator.hasNext()) {
				JInternalFrame frame = (JInternalFrame) newIterator.next();
				newDesktop.add(frame);
			}
		}

		this.desktop = newDesktop;
	}

	/**
	 * The frame is kept even when no pane is set yet, and adding the same frame twice is not
	 * checked.
	 */
	public final synchronized void addFrame(JInternalFrame frame) {
		frames.add(frame);
		if (this.desktop != null) {
			this.desktop.add(frame);
		}

	}

	/**
	 * Only the widget's width and height matter, and getBounds gives a copy, so widgetSize is not
	 * moved. Example: a frame at (0,0,100,50) and a 40x30 widget give a first candidate at (0,50).
	 * With no frames, the loop is skipped and the whole container comes back.
	 */
	public static final Rectangle findFreeSpot(Rectangle container, Rectangle[] frameBounds, Rectangle widgetSize) {
		Rectangle result;
		Rectangle spot = null;
		int count = frameBounds.length;

		for (int i = 0; i < count; ++i) {
			Rectangle frame = frameBounds[i];
			Rectangle candidate = widgetSize.getBounds();
			// try below, right of, left of and above the frame in turn
			candidate.setLocation((int) frame.getX(), (int) frame.getY() + (int) frame.getHeight());
			if (isFreeAt(candidate, container, frameBounds)) {
				spot = candidate;
				break;
			}
			candidate.setLocation((int) frame.getX() + (int) frame.getWidth(), (int) frame.getY());
			if (isFreeAt(candidate, container, frameBounds)) {
				spot = candidate;
				break;
			}
			// Subtracting the candidate width makes the candidate's right edge touch the frame's
			// left edge.
			candidate.setLocation((int) frame.getMinX() - (int) candidate.getWidth(), (int) frame.getMinY());
			if (isFreeAt(candidate, container, frameBounds)) {
				spot = candidate;
				break;
			}
			candidate.setLocation((int) frame.getX(), (int) frame.getY() - (int) candidate.getHeight());
			if (isFreeAt(candidate, container, frameBounds)) {
				spot = candidate;
				break;
			}
		}

		result = spot;
		if (spot == null) {
			result = findLargestFree(container, frameBounds);
		}

		return result;
	}

	/**
	 * On equal areas the earlier piece wins. The result is null when the frames leave no free
	 * piece.
	 */
	public static final Rectangle findLargestFree(Rectangle container, Rectangle[] frameBounds) {
		Rectangle largest = null;
		Rectangle[] freeRects = new Rectangle[] { container };
		int count = frameBounds.length;

		int i;
		for (i = 0; i < count; ++i) {
			freeRects = subtractRect(freeRects, frameBounds[i]);
		}

		count = freeRects.length;

		for (i = 0; i < count; ++i) {
			Rectangle free = freeRects[i];
			if (largest == null) {
				largest = free;
			} else if (largest.width * largest.height < free.width * free.height) {
				largest = free;
			}
		}

		return largest;
	}

	/**
	 * SwingUtilities.computeDifference returns the parts of free that lie outside occupied, and a
	 * rectangle that is not touched is kept whole. Example: (0,0,100,100) minus (0,0,50,100)
	 * leaves (50,0,50,100).
	 */
	private static Rectangle[] subtractRect(Rectangle[] freeRects, Rectangle occupied) {
		ArrayList result = new ArrayList();
		int count = freeRects.length;

		for (int i = 0; i < count; ++i) {
			Rectangle free;
			if ((free = freeRects[i]).intersects(occupied)) {
				Rectangle[] parts = SwingUtilities.computeDifference(free, occupied);
				int partCount = parts.length;

				for (int j = 0; j < partCount; ++j) {
					result.add(parts[j]);
				}
			} else {
				result.add(free);
			}
		}

		return (Rectangle[]) result.toArray(EMPTY_RECTANGLES);
	}

	/**
	 * Rectangle.intersects is false for rectangles that only share an edge, so a candidate placed
	 * flush against a frame counts as free.
	 */
	private static boolean isFreeAt(Rectangle bounds, Rectangle container, Rectangle[] frameBounds) {
		if (container.contains(bounds)) {
			int count = frameBounds.length;

			for (int i = 0; i < count; ++i) {
				if (frameBounds[i].intersects(bounds)) {
					return false;
				}
			}

			return true;
		} else {
			return false;
		}
	}
}
