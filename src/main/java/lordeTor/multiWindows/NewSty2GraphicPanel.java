/*
 * Internal frame that draws an intraday price line into a JLabel icon, using two images so that
 * drawing is finished before anything is shown. Incoming data from updateGraph, updateStatic and
 * marketTimeUpdate is stored in fields, reCalc turns it into axis ranges on gc, isChanged is set,
 * and a repaint is requested. graphicResize runs whenever the label is resized: it picks a font
 * size, lays out the chart area on gc and reallocates both images. _graphicRepaint runs on the
 * event thread, draws the background and chart into offscreen, copies that to onscreen (the icon's
 * image) and clears isChanged.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.typeimple.PlotGraph;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lordeTor.display.NumberFormatter2;
import lordeTor.markettime.MarketTimeListener;
import lordeTor.markettime.MarketTimeTracker;
import lordeTor.markettime.SessionSlot;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.PlotGraphReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

/**
 * NewSty graphic window
 * 
 */
public class NewSty2GraphicPanel extends NewSty2JInternalFrame implements
		MarketTimeListener, ColorSchemeSupport, MultiWinSctyResReceiver,
		PlotGraphReceiver, StaticRootReceiver {

	// common parameter
	private final DragControl dc = new DragControl(this);
	/**
	 * Null when no data has arrived or plotGraphCheck rejected it; the price line and axis labels
	 * are then not drawn.
	 */
	private PlotGraph graphData = null;
	private float preClose = 0;
	private final GraphCalc gc = new GraphCalc();
	/**
	 * Dirty flag: _graphicRepaint redraws only while it is set, so every change that affects the
	 * picture sets it before calling graphicRepaint.
	 */
	private boolean isChanged = true;
	private Font font = FontControl
			.getFont("Arial",
					FontControl.FontStyle.PLAIN, 10);
	private FontMetrics fm = this.getFontMetrics(font);
	/**
	 * Size picked by the last graphicResize; updateToolTip also derives the tooltip's HTML font
	 * size from it.
	 */
	private int fontSize = 10;

	// graph parameter
	private BufferedImage offscreenImage;
	/**
	 * Drawing goes into offscreenImage first; the finished picture is then copied into
	 * onscreenImage, which is the image the label's icon shows.
	 */
	private BufferedImage onscreenImage;
	private Graphics2D offscreen = null;
	private Graphics2D onscreen = null;
	private ImageIcon icon = null;

	private static final BasicStroke chartStroke = new BasicStroke(1f);
	private static final BasicStroke previewCloseStroke = new BasicStroke(1f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 15.0f, new float[] {
					5f, 5f }, 0f);

	/**
	 * X positions of the three session boundaries and their axis labels; these defaults are used
	 * until marketTimeUpdate supplies all three slots.
	 */
	private int start1Idx = 15;
	private int start2Idx = 166;
	private int endIdx = 256;
	private String start1TimeString = "10:00";
	private String start2TimeString = "02:30";
	private String endTimeString = "04:00";
	/**
	 * Added to each value's list index before mapping it to x, shifting the price line along the
	 * time axis.
	 */
	private int mainOffset = 0;
	/**
	 * Width templates used when fitting the font: leftSample for the y-axis labels and downSample
	 * for the row of time labels under the x axis.
	 */
	private static final String leftSample = "999.9";
	private static final String downSample = "99:99 99:99 99:99 ";

	public NewSty2GraphicPanel() {
		initComponents();
		dc.putListener(graphLabel);

		// While the label still has zero width or height this does nothing; the resize listener
		// then builds the images once the label gets a real size.
		graphicResize(graphLabel.getWidth(), graphLabel.getHeight(), true);

		setResizable(true);
		setVisible(true);
	}

	// calculation part begin
	@Override
	public void marketTimeUpdate(MarketTimeTracker mktTime) {
		if (mktTime != null) {
			String mainMkt = mktTime.getMainMarket();
			SessionSlot s1 = mktTime
					.getSlot(mainMkt, 0);
			SessionSlot s2 = mktTime
					.getSlot(mainMkt, 1);
			SessionSlot s3 = mktTime
					.getSlot(mainMkt, 2);
			// Boundaries are replaced only when all three slots are present; otherwise the
			// previous positions and labels stay.
			if (s1 != SessionSlot.EMPTY && s2 != SessionSlot.EMPTY
					&& s3 != SessionSlot.EMPTY) {
				start1Idx = s1.getMinutes();
				start2Idx = s2.getMinutes();
				endIdx = s3.getMinutes();
				start1TimeString = s1.getLabel();
				start2TimeString = s2.getLabel();
				endTimeString = s3.getLabel();
				mainOffset = mktTime.getGapMinutes();
				reCalc();
				isChanged = true;
				this.graphicRepaint();
			}
		}
	}

	private void updateGraph(PlotGraph graphData) {
		this.graphData = graphData;
		// Rejected data is dropped. reCalc then does nothing, so gc keeps its previous ranges.
		if (!plotGraphCheck(this.graphData)) {
			this.graphData = null;
		}
		boolean needResize = false;
		if (this.graphData != null) {
			String tmp = NumberFormatter2.formatGroupedString(this.graphData.highestValue, 2);
			String tmp2 = NumberFormatter2.formatGroupedString(this.graphData.highestValue, 2);
			// If the new high formats wider than the label text the current layout was sized for,
			// the left margin must grow, so a full relayout is done; graphicResize itself updates
			// the tooltip and repaints.
			if (tmp.length() > lastLeftSample.length()) {
				needResize = true;
			} else if (tmp2.length() > lastLeftSample.length()) {
				needResize = true;
			}
		}

		reCalc();
		isChanged = true;

		if (needResize) {
			graphicResize(graphLabel.getWidth(), graphLabel.getHeight(), true);
		} else {
			this.graphicRepaint();
			updateToolTip();
		}
	}

	@Override
	public void updateGraph(PlotGraph graphData, float prevClosing) {
		// Set before updateGraph so that reCalc already includes the new previous close in the y
		// range.
		this.preClose = prevClosing;
		updateGraph(graphData);
	}

	@Override
	public void notExist(String sctyCode) {
		reset();
	}

	public void reset() {
		graphData = null;
		preClose = 0;
		graphLabel.setToolTipText(null);
		isChanged = true;
		graphicRepaint();
	}

	@Override
	public void updateStatic(StaticRoot staticData) {
		this.preClose = staticData.xm.prevClosingPrice;
		reCalc();
		updateToolTip();
		isChanged = true;
		graphicRepaint();
	}

	@Override
	public void updateMultiWinSctyRes(MultiWinSctyRes res) {
		// The plot graph is read only when res reports data for that flag; otherwise the call is
		// ignored.
		if (res.isDataExist(8192))
			updateGraph(res.getPlotGraph());
	}

	private void updateToolTip() {
		if (graphData != null) {
			// HTML font size follows the chart font, with a floor of -2: fontSize 8 gives -1, 10
			// gives 0, 20 gives 3.
			int frontSize = Math.max(fontSize / 3 - 3, -2);
			StringBuilder s = new StringBuilder(80);
			s.append(
					"<html><body bgColor =\"ffffff\"><table><tr><td><font color=\"005000\" size=\"")
					.append(frontSize)
					.append("\">Today High: </td><td> <font color=\"005000\" size=\"")
					.append(frontSize)
					.append("\">")
					.append(NumberFormatter2.formatThreeDecimals(graphData.highestValue))
					.append("</td></tr><tr><td><font color=\"990000\" size=\"")
					.append(frontSize)
					.append("\">Today Low:</td><td> <font color=\"990000\" size=\"")
					.append(frontSize)
					.append("\">")
					.append(NumberFormatter2.formatThreeDecimals(graphData.lowestValue))
					.append("</td></tr><tr><td><font color=\"000099\" size=\"")
					.append(frontSize)
					.append("\">Previous Closing:  </td><td><font color=\"000099\" size=\"")
					.append(frontSize).append("\">")
					.append(NumberFormatter2.formatThreeDecimals(preClose)).append("</font></table></body></html>");
			graphLabel.setToolTipText(s.toString());
		} else {
			graphLabel.setToolTipText(null);
		}
	}

	// round y range
	private void reCalc() {
		if (graphData != null) {
			// 99999 acts as the low when the data has no positive lowest value, so a positive
			// previous close can still lower it.
			double tmpHigh = 0, tmpLow = 99999;
			if (graphData != null) {
				tmpHigh = graphData.highestValue;
				tmpHigh = Math.max(tmpHigh, 0.0);

				if (graphData.lowestValue > 0) {
					tmpLow = graphData.lowestValue;
					tmpLow = Math.min(tmpLow, 99999);
				}
			}
			if (preClose > 0)
				tmpLow = Math.min(tmpLow, preClose);
			// The top of the range also covers the previous close, so its dashed line always falls
			// inside the chart.
			double tmp = Math.max(tmpHigh, preClose);
			// highest and lowest data values before padding and rounding
			double dataHigh = tmp;
			double dataLow = tmpLow;
			// rounding step for the y range
			double round = 0.05;
			// The rounding step depends on the top value: 0.1 above 100, 0.001 below 0.1, 0.005
			// below 0.5, otherwise 0.05.
			if (tmp > 100) {
				round = 0.1;
			} else if (tmp < 0.1) {
				round = 0.001;
			} else if (tmp < 0.5) {
				round = .005;
			}

			// pad the y range by 10% on each side
			double diff = tmp - tmpLow;
			// Flat data (high equal to low) is padded by one rounding step instead of zero, so the
			// range never collapses.
			if (diff == 0)
				diff = round;
			tmp += diff * 0.1;
			tmpLow -= diff * 0.1;

			// Pads by 10% of the span, then rounds the top up and the bottom down to multiples of
			// the step; for example high 10.03 and low 9.97 give a span of 0.06, become 10.036 and
			// 9.964, and end as 10.05 and 9.95.
			if (tmp % round > 0)
				tmp += (round - (tmp % round));
			if (tmpLow % round > 0)
				tmpLow -= (tmpLow % round);

			// gc receives both the padded, rounded bound and the raw data bound for each end of
			// the y axis.
			gc.setYMax(tmp, dataHigh);
			gc.setYMin(tmpLow, dataLow);
			gc.setXMin(0, start1Idx);
			// The x axis runs to 110% of the end index, leaving room to the right of the end bar;
			// endIdx 256 gives 281.
			gc.setXMax((int) (endIdx * 1.1), endIdx);
			gc.recalc();
		}
	}

	/**
	 * Repairs a non-positive lowestValue in place, using the smallest positive entry in valueList.
	 * Any exception during the scan silently stops it, keeping whatever was found so far. Returns
	 * true only if the low ends up positive.
	 */
	private final static boolean plotGraphLowCheck(PlotGraph plot) {
		if (plot.lowestValue <= 0) {
			try {
				if (plot.valueList.size() > 0) {
					Iterator it = plot.valueList.iterator();
					float tmp;
					while (it.hasNext()) {
						tmp = (Float) it.next();
						if (tmp > 0) {
							if (plot.lowestValue > 0)
								plot.lowestValue = Math.min(tmp,
										plot.lowestValue);
							else
								plot.lowestValue = tmp;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		if (plot.lowestValue > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same repair for highestValue: the largest positive entry replaces a non-positive high, and
	 * any exception stops the scan. True only if the high ends up positive.
	 */
	private final static boolean plotGraphHighCheck(PlotGraph plot) {
		if (plot.highestValue <= 0) {
			try {
				Iterator it = plot.valueList.iterator();
				float tmp;
				while (it.hasNext()) {
					tmp = (Float) it.next();
					if (tmp > 0) {
						plot.highestValue = Math.max(tmp, plot.highestValue);
					}
				}
			} catch (Exception e) {
			}
		}
		if (plot.highestValue > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Short-circuits: the high is repaired only if plot is non-null and the low check has passed.
	 */
	private final static boolean plotGraphCheck(PlotGraph plot) {
		if (plot != null && plotGraphLowCheck(plot)
				&& plotGraphHighCheck(plot)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Widest y-axis label text used by the last layout; updateGraph compares new values against it
	 * to decide whether a relayout is needed.
	 */
	private String lastLeftSample = leftSample;

	// create back ground imageIcon
	private void graphicResize(double width, double height, boolean force) {
		if (width != 0 && height != 0) {
			// Margins are fractions of the label size: 14% left, 14% bottom, 5% top. A 300 by 200
			// label gives a left margin of 42 and a top margin of 10.
			double leftOffsetRate = 0.14;
			double bottomOffsetRate = 0.14;
			double topOffsetRate = 0.05;
			double leftOffset = width * leftOffsetRate;
			double bottomOffset = height * bottomOffsetRate;
			double topOffset = height * topOffsetRate;
			double cWidth = width - leftOffset;
			double cHeight = height - bottomOffset - topOffset;

			int fSize = 8;
			lastLeftSample = leftSample;
			if (graphData != null) {
				String tmp = NumberFormatter2.formatGroupedString(graphData.highestValue, 2);
				String tmp2 = NumberFormatter2.formatGroupedString(graphData.highestValue, 2);
				if (tmp.length() > lastLeftSample.length()) {
					lastLeftSample = tmp;
				}
				if (tmp2.length() > lastLeftSample.length()) {
					lastLeftSample = tmp2;
				}
			}

			// find optimal font size for graph
			FontMetrics fo;
			// Grows the font from 8 for as long as the next size still fits: the y label within
			// the left margin, the time sample within the chart width, and 2.5 text lines within
			// the chart height. The result is 8 even when nothing fits.
			while ((fo = getFontMetrics(FontControl.getFont(
					"Arial",
					FontControl.FontStyle.PLAIN, fSize + 1))).stringWidth(lastLeftSample) <= leftOffset
					&& fo.stringWidth(downSample) <= cWidth
					&& fo.getHeight() * 2.5 < cHeight) {
				++fSize;
			}
			this.font = FontControl.getFont("Arial",
					FontControl.FontStyle.PLAIN, fSize);
			fm = this.getFontMetrics(font);
			fontSize = fSize;

			// The final chart offset comes from the chosen font rather than the fixed margins:
			// 110% of the y label width on the left, and 110% of the line height is taken off the
			// bottom.
			double tmpChartOffX = fm.stringWidth(lastLeftSample) * 1.1;
			double tmpChartOffY = fm.getHeight() * 1.1;
			gc.setChartSize(width - tmpChartOffX, height - tmpChartOffY
					- topOffset);
			gc.setChartOffset(tmpChartOffX, topOffset);
			gc.recalc();

			// create image
			offscreenImage = new BufferedImage((int) width, (int) height,
					BufferedImage.TYPE_INT_RGB);
			onscreenImage = new BufferedImage((int) width, (int) height,
					BufferedImage.TYPE_INT_RGB);

			if (offscreen != null)
				offscreen.dispose();
			offscreen = offscreenImage.createGraphics();

			if (onscreen != null)
				onscreen.dispose();
			onscreen = onscreenImage.createGraphics();

			// The icon is created and attached once; later resizes only swap its image.
			if (icon == null) {
				icon = new ImageIcon(onscreenImage);
				graphLabel.setIcon(icon);
			} else {
				icon.setImage(onscreenImage);
			}
			isChanged = true;
			updateToolTip();
			graphicRepaint();
		}
	}

	@Override
	public void refreshColor() {
		isChanged = true;
		this.setBorder(BorderFactory.createLineBorder(
				QuotePalette.paletteColor82, 1));
		graphicRepaint();
	}

	public void graphicRepaint() {
		// Drawing touches Swing components, so calls from other threads are queued onto the event
		// dispatch thread.
		if (SwingUtilities.isEventDispatchThread()) {
			_graphicRepaint();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public final void run() {
					_graphicRepaint();
				}
			});
		}
	}

	private void _graphicRepaint() {
		// Does nothing until graphicResize has created the images, or when nothing has changed
		// since the last draw.
		if (offscreen != null && isChanged) {
			this.drawBG(offscreen);
			if (graphData != null) {

				this.drawChart(offscreen);
			}
			// The chart is drawn completely offscreen first and then copied in one step, so the
			// label never shows a half-drawn frame.
			onscreen.drawImage(offscreenImage, 0, 0, null);
			isChanged = false;
			graphLabel.repaint();
		}
	}

	// the graph drawing part begin here
	// the drawbg part, the backgroud of chart
	private void drawBG(Graphics2D g) {
		g.setColor(QuotePalette.paletteColor38);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(QuotePalette.paletteColor43);

		double startX = gc.getStartX();
		double startY = gc.getStartY();
		double endX = gc.getEndX();
		double endY = gc.getEndY();

		// draw boundary, x and y axis
		g.drawLine((int) startX, (int) startY, (int) startX, (int) endY);
		g.drawLine((int) startX, (int) endY, (int) endX, (int) endY);

		g.setColor(QuotePalette.paletteColor42);
		// draw horizontal grid lines
		double diff = (endY - startY) / 5;
		for (int i = 0; i < 5; i++) {
			g.drawLine((int) (startX + 1), (int) (startY + i * diff),
					(int) endX, (int) (startY + i * diff));
		}

		// draw vertical line
		// draw start1 bar
		int x = (int) gc.dataToChartX(start1Idx);
		g.drawLine(x, (int) (startY + 1), x, (int) (endY - 1));

		// draw start2 bar
		x = (int) gc.dataToChartX(start2Idx);
		g.drawLine(x, (int) (startY + 1), x, (int) (endY - 1));

		// draw end bar
		x = (int) gc.dataToChartX(endIdx);
		g.drawLine(x, (int) (startY + 1), x, (int) (endY - 1));
	}

	private final GeneralPath gp = new GeneralPath();

	// draw plotbuf data
	private void drawChart(Graphics2D g) {
		double startX = gc.getStartX();
		double startY = gc.getStartY();
		double endX = gc.getEndX();
		double endY = gc.getEndY();
		int fHeight = fm.getHeight();

		g.setFont(font);
		g.setColor(QuotePalette.paletteColor41);

		double bT = gc.dataToChartX(start2Idx);
		int tmpy = (int) (endY + fHeight);
		// draw time at x-axis
		g.drawString(start1TimeString, (int) (startX), tmpy);
		// The middle time label is centred on its bar and the end label is right-aligned to the
		// chart's right edge.
		g.drawString(start2TimeString, (int) (bT - fm
				.stringWidth(start2TimeString) / 2.0),
				(int) (tmpy));
		g.drawString(endTimeString,
				(int) (endX - fm.stringWidth(endTimeString)), tmpy);

		// draw scale at y-axis
		if (graphData.lowestValue > 0) {
			g.drawString(NumberFormatter2.formatThreeDecimals(gc.getData_y_max()), 0,
					(int) (startY) + fHeight);
			g.drawString(NumberFormatter2.formatThreeDecimals(gc.getData_y_min()), 0, (int) endY);
		} else {
			g.drawString(NumberFormatter2.formatThreeDecimals(gc.getData_y_max()), 0,
					(int) (startY) + fHeight);
		}

		// draw previous closing dot line
		if (preClose > 0) {
			g.setColor(QuotePalette.paletteColor39);
			g.setStroke(previewCloseStroke);
			// Dashed line (5 on, 5 off) at the previous close.
			tmpy = (int) gc.dataToChartY(preClose);
			g.drawLine((int) (startX + 1), tmpy, (int) endX, tmpy);
		}

		// draw price plot
		g.setStroke(chartStroke);
		g.setColor(QuotePalette.paletteColor40);
		ArrayList list = graphData.valueList;
		int total = list.size();
		double x, y;
		float valueTmp;

		gp.reset();
		try {
			boolean firstDot = false;
			// Each value's list index plus mainOffset gives x. Non-positive values are skipped,
			// but the path is not broken: the next positive value is joined to the last one drawn.
			// Only the first positive value starts the path with moveTo.
			for (int idx = 0; idx < total; idx++) {
				valueTmp = ((Float) list.get(idx));
				if (valueTmp > 0) {
					x = gc.dataToChartX(idx + mainOffset);
					y = gc.dataToChartY(valueTmp);
					if (firstDot) {
						gp.lineTo(x, y);
					} else {
						firstDot = true;
						gp.moveTo(x, y);
					}
				}
			}
		} catch (Exception e) {

		}
		// If an exception stops the loop, whatever part of the path was built before it is still
		// drawn.
		g.draw(gp);
	}

	// free all resources
	@Override
	public void dispose() {
		// After the frame is disposed, drops references to the label, images, Graphics objects and
		// data so they can be collected.
		super.dispose();
		this.removeAll();

		graphLabel.setIcon(null);
		graphLabel = null;

		offscreenImage = null;
		onscreenImage = null;
		if (offscreen != null) {
			try {
				offscreen.dispose();
			} catch (Exception e) {

			}
			offscreen = null;
		}
		if (onscreen != null) {
			try {
				onscreen.dispose();
			} catch (Exception e) {

			}
			onscreen = null;
		}

		graphData = null;
		font = null;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		graphLabel = new javax.swing.JLabel();

		graphLabel.setRequestFocusEnabled(false);
		// Every resize of the label reruns graphicResize, which rebuilds the images and layout at
		// the new size.
		graphLabel.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			@Override
			public void componentResized(java.awt.event.ComponentEvent evt)
			{
				graphLabelComponentResized(evt);
			}
		});

		getContentPane().add(graphLabel, java.awt.BorderLayout.CENTER);

		pack();
	}

	private void graphLabelComponentResized(java.awt.event.ComponentEvent evt)
	{
		graphicResize(graphLabel.getWidth(), graphLabel.getHeight(), true);
	}

	private javax.swing.JLabel graphLabel;

}
