/*
 * Shows two index chart images side by side under a draggable title bar that holds refresh and
 * close buttons. Each time the frame becomes visible or refresh is pressed, two background threads
 * fetch the images from a base URL read from the indexgraph.url system property, falling back to a
 * built-in default. Each thread puts its image into one of the two labels. A failed load leaves
 * the previous image in place.
 */
package lordeTor.tradeonly;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.StyledFrame;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.control.DragControl;

/**
 * 大盤走勢圖顯示視窗
 */
public class IndexGraphFrame extends StyledFrame
{
	
	/**
	 * 畫面設定
	 */
	private static Dimension frameSize = new Dimension(420, 210);
	
	private JPanel titlePanel = new JPanel();
	private JPanel eastPanel = new JPanel();
	private JButton refreshButton = new JButton();
	private JButton closeButton = new JButton();
	private JLabel titleLabel = new JLabel();
	private JPanel graphsPanel = new JPanel();
	private JPanel hsiPanel = new JPanel();
	private JLabel hsiTitleLabel = new JLabel();
	private JLabel hsiLabel = new JLabel();
	private JPanel hlPanel = new JPanel();
	private JLabel hlTitleLabel = new JLabel();
	private JLabel hlLabel = new JLabel();
	/**
	 * Attached to titlePanel in the constructor, so dragging the title bar moves the window.
	 */
	private DragControl dragControl = new DragControl(this);
	
	/**
	 * 建構子
	 */
	public IndexGraphFrame() {
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		titlePanel.setLayout(new BorderLayout());
		eastPanel.setLayout(new BorderLayout());
		refreshButton.setText("更新");
		refreshButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				refreshImages();
			}
		});
		eastPanel.add(refreshButton, BorderLayout.CENTER);
		closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
		closeButton.setBorder(null);
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.setOpaque(false);
		closeButton.setRequestFocusEnabled(false);
		closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The close button only hides the frame; DISPOSE_ON_CLOSE applies only to closing
				// through the window system.
				setVisible(false);
			}
		});
		eastPanel.add(closeButton, BorderLayout.LINE_END);
		titlePanel.add(eastPanel, BorderLayout.EAST);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("指數圖表");
		titleLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED));
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		getContentPane().add(titlePanel, BorderLayout.PAGE_START);
		// One row with as many columns as panels added, here two.
		graphsPanel.setLayout(new java.awt.GridLayout(1, 0));
		hsiPanel.setLayout(new BorderLayout());

		hsiTitleLabel.setText("恆指圖");
		hsiPanel.add(hsiTitleLabel, BorderLayout.NORTH);
		hsiPanel.add(hsiLabel, BorderLayout.CENTER);
		graphsPanel.add(hsiPanel);

		hlPanel.setLayout(new BorderLayout());
		
		hlTitleLabel.setText("高低水");
		hlPanel.add(hlTitleLabel, BorderLayout.PAGE_START);
		hlPanel.add(hlLabel, BorderLayout.CENTER);
		graphsPanel.add(hlPanel);

		getContentPane().add(graphsPanel, BorderLayout.CENTER);
		pack();
		CloseButtonControl.geInstance().add(closeButton);
		dragControl.putListener(titlePanel);
		
		// The fixed 420x210 size replaces the size computed by pack.
		setSize(frameSize);
		setLocation(0, 0);
		getContentPane().validate();
	}
	
	/**
	 * 覆蓋
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Each showing reloads both images; hiding does nothing further.
		if (b) {
			refreshImages();
		}
	}
	
	/**
	 * 更新影像
	 */
	private boolean refreshImages() {
		System.out.println(getClass().getName() + ".updateUrlImage");
		// The random date parameter makes every request URL different, which keeps caches from
		// returning an earlier image.
		new Thread(new ImageLoadTask(0, System.getProperty("indexgraph.url", "http://www.broker.example/quote/IndexGraph.do") + "?imagesize=NEW_HSI&date=" + Math.random())).start();
		new Thread(new ImageLoadTask(1, System.getProperty("indexgraph.url", "http://www.broker.example/quote/IndexGraph.do") + "?imagesize=NEW_HSIHL&date=" + Math.random())).start();
		// Returns before either thread finishes; the load results are not collected.
		return true;
	}
	
	/**
	 * 顯示圖片
	 * 
	 * @param urlPath	URL路徑
	 */
	private boolean loadImage(int index, String urlPath) {
		boolean success = false;

		try {
			URL url = new URL(urlPath);
			// ImageIcon waits for the image to finish loading, so the status read next is final.
			ImageIcon image = new ImageIcon(url);
			int status = image.getImageLoadStatus();

			switch (status) {
			case java.awt.MediaTracker.COMPLETE:
				// Index 0 fills the index chart label and 1 the high/low label; any other index
				// leaves both labels unchanged, though success is still true.
				switch (index) {
				case 0:
					hsiLabel.setIcon(image);
					hsiLabel.repaint();
					break;
				case 1:
					hlLabel.setIcon(image);
					hlLabel.repaint();
					break;
				}
				success = true;
				break;
			default:
				success = false;
				break;
			}
		} catch (Exception e) {
			System.out.println("Ex-" + e);
			success = false;
		}
		return success;
	}
	
	final class ImageLoadTask implements Runnable {
		private IndexGraphFrame owner = IndexGraphFrame.this;
		
		private int index = 0;
		private String url = null;
	    
		/**
		 * 建構子
		 */
		public ImageLoadTask(int index, String url) {
			this.index = index;
			this.url = url;
		}
		
		/**
		 * 覆寫
		 */
		public void run() {
			try {
				// The boolean result is ignored, so a failed load leaves the label as it was.
				owner.loadImage(index, url);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
