/*
 * Shows, in one Swing internal frame, the CAS reference price and order imbalance, the VCM trigger
 * band and cooling-off window, and the POS limits for one security. Receiver callbacks
 * (updateStatic, notExist, updateVcmCas, setSm, setSmMap) write shared fields such as the flags,
 * rp, ob, vt and noData, then call updateUIData. updateUIData runs one runnable on the event
 * dispatch thread, which rebuilds the title and labels from those fields. CAS and VCM values
 * appear only after updateStatic has turned their flags on, because updateVcmCas stores messages
 * but never sets the flags. Font size follows the frame height through FontResizer, and colours
 * are read from QuotePalette on each refreshColor.
 */
package lordeTor.multiWindows;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.omd.OrderImbalance;
import hk.com.symevel.quot.omd.ReferencePrice;
import hk.com.symevel.quot.omd.VcmTrigger;
import hk.com.symevel.quot.typeimple.SmMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lordeTor.QuotePalette;
import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.control.FontResizeAble;
import lordeTor.multiWindows.control.FontResizer;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;
import lordeTor.multiWindows.messageHandler.VcmCasReceiver;
import lordeTor.multiWindows.util.SystemClock;

public class NewsSty2CASVCMFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, FontSupport, MultiLanguageSupport, FontResizeAble, SmMapReceiver, StaticRootReceiver, VcmCasReceiver {

	/**
	 * Only value 0 is tested: it makes fontResize give POSLabel and noDataInfo font family 0
	 * instead of family 1.
	 */
	private int lang_flag = 0;

	/**
	 * Lets the frame be dragged by the title, CAS and VCM panels; the constructor registers them
	 * once initComponents has created them.
	 */
	private final DragControl dc;
	/**
	 * Computes a font size from the height reported by getResizeAreaHeight; updateStatic sets its
	 * max row to 6 before each refresh.
	 */
	private final FontResizer fr;

	public NewsSty2CASVCMFrame() {

		// dc and fr are final and are built before initComponents, while putListener below needs
		// the panels initComponents creates, so this order must hold.
		this.dc = new DragControl(this);
		this.fr = new FontResizer(this, 6, 6, false);

		initComponents();
		this.dc.putListener(this.titlePanel);
		this.dc.putListener(this.casPanel);
		this.dc.putListener(this.vcmPanel);

		this.setResizable(true);
		this.setVisible(true);

		this.rmPanel.setVisible(true);
	}

	/**
	 * Layout: the POS row sits at SOUTH, the title at NORTH, and jPanel2 at CENTER stacks
	 * dataPanel (CAS over VCM) above noDataPanel; updateUIData shows only one of those two.
	 */
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints;

		posPanel = new javax.swing.JPanel();
		rmPanel = new javax.swing.JPanel();
		POSLabel = new javax.swing.JLabel();
		POSInfo = new javax.swing.JLabel();
		titlePanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		dataPanel = new javax.swing.JPanel();
		casPanel = new javax.swing.JPanel();
		CASLabel = new javax.swing.JLabel();
		CASInfo = new javax.swing.JLabel();
		ORDLabel = new javax.swing.JLabel();
		ORDInfo = new javax.swing.JLabel();
		vcmPanel = new javax.swing.JPanel();
		VCMLabel = new javax.swing.JLabel();
		VCMInfo = new javax.swing.JLabel();
		CoolLabel = new javax.swing.JLabel();
		CoolInfo = new javax.swing.JLabel();
		noDataPanel = new javax.swing.JPanel();
		noDataInfo = new javax.swing.JLabel();

		posPanel.setOpaque(false);
		posPanel.setLayout(new javax.swing.BoxLayout(posPanel, javax.swing.BoxLayout.PAGE_AXIS));

		rmPanel.setLayout(new java.awt.GridBagLayout());

		POSLabel.setText("POS Limit : ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		rmPanel.add(POSLabel, gridBagConstraints);

		// POSInfo is rewritten only by updateStatic; the CAS, ORD, VCM and Cool texts are
		// rewritten by the update runnable.
		POSInfo.setText("100.00 - 80.00");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		rmPanel.add(POSInfo, gridBagConstraints);
		POSInfo.getAccessibleContext().setAccessibleName("100.00 - 80.00");

		posPanel.add(rmPanel);

		getContentPane().add(posPanel, java.awt.BorderLayout.SOUTH);

		titlePanel.setLayout(new java.awt.BorderLayout());

		titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		titleLabel.setText("CAS & VCM");
		titlePanel.add(titleLabel, java.awt.BorderLayout.NORTH);

		getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);

		// posPanel, jPanel2, dataPanel, casPanel and noDataPanel are made non-opaque so the
		// content pane background shows through them; vcmPanel, titlePanel and rmPanel stay opaque
		// and get their own colours in refreshColor.
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.PAGE_AXIS));

		dataPanel.setOpaque(false);
		dataPanel.setLayout(new javax.swing.BoxLayout(dataPanel, javax.swing.BoxLayout.PAGE_AXIS));

		casPanel.setOpaque(false);
		casPanel.setLayout(new java.awt.GridBagLayout());

		CASLabel.setText("CAS : ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		casPanel.add(CASLabel, gridBagConstraints);

		CASInfo.setText("164.5 ( 156.3 - 172.7 )");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		casPanel.add(CASInfo, gridBagConstraints);

		ORDLabel.setText("ORD : ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		casPanel.add(ORDLabel, gridBagConstraints);

		ORDInfo.setText("BUY (16000)");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		casPanel.add(ORDInfo, gridBagConstraints);

		dataPanel.add(casPanel);

		vcmPanel.setLayout(new java.awt.GridBagLayout());

		VCMLabel.setText("VCM : ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		vcmPanel.add(VCMLabel, gridBagConstraints);

		VCMInfo.setText("200.0 ( 180.0 - 220.0 )");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		vcmPanel.add(VCMInfo, gridBagConstraints);

		CoolLabel.setText("Cool : ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		vcmPanel.add(CoolLabel, gridBagConstraints);

		CoolInfo.setText("11:03:19 - 11:08:19");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		vcmPanel.add(CoolInfo, gridBagConstraints);

		dataPanel.add(vcmPanel);

		jPanel2.add(dataPanel);

		noDataPanel.setOpaque(false);
		noDataPanel.setLayout(new java.awt.BorderLayout());

		noDataInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		noDataInfo.setText("No Data");
		noDataPanel.add(noDataInfo, java.awt.BorderLayout.CENTER);

		jPanel2.add(noDataPanel);

		getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

		// pack sizes the frame to the preferred sizes of these initial texts.
		pack();
	}

	/////////////////////////////
	//// FontResize Methods /////
	/////////////////////////////
	@Override
	public Component getResizeEventComponent() {
		// The frame itself is the component whose resize events drive font scaling.
		return this;
	}

	@Override
	public int getResizeAreaHeight() {
		return this.getHeight();
	}

	/**
	 * Records the current height in the resizer first, so calFontSize works from the size the
	 * frame has now.
	 */
	private void fontResize() {
		this.fr.setLastCalAreaHeight(getResizeAreaHeight());
		this.fontResize(this.fr.calFontSize());
	}

	@Override
	public void fontResize(final int fontSize) {

		// Every label in the title, CAS, VCM and POS panels gets bold family 1 at the computed
		// size.
		Font f = FontControl.getFont(1, FontControl.FontStyle.BOLD, fontSize);
		for (Component c : this.titlePanel.getComponents()) {
			c.setFont(f);
		}
		for (Component c : this.casPanel.getComponents()) {
			c.setFont(f);
		}
		for (Component c : this.vcmPanel.getComponents()) {
			c.setFont(f);
		}

		for (Component c : this.rmPanel.getComponents()) {
			c.setFont(f);
		}

		// f is reassigned here, so noDataInfo gets the same font as POSLabel: family 0 when
		// lang_flag is 0, otherwise the family 1 font used above.
		if (this.lang_flag == 0) {
			f = FontControl.getFont(0, FontControl.FontStyle.BOLD, fontSize);
			this.POSLabel.setFont(f);
		}

		this.noDataInfo.setFont(f);
	}

	@Override
	public void refreshFont() {
		fontResize();
	}

	@Override
	public void setLanguage(final int lang_flag) {
		this.lang_flag = lang_flag;
		this.POSLabel.setText(LanguageControl.getLanguageString("MainFrame_PreOpenPriceLimit"));
		fontResize();
	}

	@Override
	public void refreshColor() {

		// background color for background and vcm panel.
		Color c_bg = QuotePalette.paletteColor5;
		Color c_vbg = QuotePalette.paletteColor6;
		// main foreground color
		Color c_fg = QuotePalette.paletteColor7;
		// title and pos panel background color
		Color c_cp_bg = QuotePalette.paletteColor82;

		for (Component c : this.titlePanel.getComponents()) {
			c.setForeground(c_fg);
		}
		for (Component c : this.casPanel.getComponents()) {
			c.setForeground(c_fg);
		}
		for (Component c : this.vcmPanel.getComponents()) {
			c.setForeground(c_fg);
		}
		for (Component c : this.rmPanel.getComponents()) {
			c.setForeground(c_fg);
		}
		this.noDataInfo.setForeground(c_fg);

		// The content pane colour is what the non-opaque panels show; the opaque title and POS
		// panels share c_cp_bg.
		this.getContentPane().setBackground(c_bg);
		this.titlePanel.setBackground(c_cp_bg);
		this.vcmPanel.setBackground(c_vbg);
		this.rmPanel.setBackground(c_cp_bg);
	}

	///////////////////////////
	/////// Data Area /////////
	///////////////////////////

	boolean noData = true;
	private String stockCode = "";
	/**
	 * reset restores this default market code.
	 */
	private String marketCode = "MAIN";

	/**
	 * Kept only so setSm has a map to add to; the update runnable does not read it.
	 */
	private SmMap smMap = null;
	boolean casFlag = false;
	boolean vcmFlag = false;
	private boolean rmFlag = false;

	/**
	 * Latest messages from updateVcmCas. Callbacks write them and the runnable reads them, which
	 * is why the runnable copies them into locals first.
	 */
	ReferencePrice rp = null;
	OrderImbalance ob = null;
	VcmTrigger vt = null;

	/////////////////////////////
	//////// Display Data ///////
	/////////////////////////////

	// panels
	JPanel casPanel;
	JPanel dataPanel;
	private JPanel jPanel2;
	private JPanel posPanel;
	private JPanel rmPanel;
	private JPanel titlePanel;
	JPanel noDataPanel;
	JPanel vcmPanel;

	// labels
	private JLabel POSInfo;
	private JLabel POSLabel;
	JLabel CASInfo;
	private JLabel CASLabel;
	JLabel CoolInfo;
	private JLabel CoolLabel;
	private JLabel ORDLabel;
	JLabel ORDInfo;
	JLabel VCMInfo;
	private JLabel VCMLabel;
	private JLabel noDataInfo;
	JLabel titleLabel;

	/**
	 * Shared formatter for the cooling-off times, using the JVM default time zone.
	 */
	static final SimpleDateFormat sdf_HHmmss = new SimpleDateFormat("HH:mm:ss");

	/**
	 * On the event dispatch thread the UI updates at once; from any other thread the same runnable
	 * is queued. Each run reads whatever the fields hold when it executes.
	 */
	public void updateUIData() {
		if (SwingUtilities.isEventDispatchThread()) {
			this.updateUIDataRunnable.run();
		} else {
			SwingUtilities.invokeLater(this.updateUIDataRunnable);
		}
	}

	/**
	 * One reused runnable rebuilds the whole view from the fields, so repeated calls leave the
	 * same result and do not depend on how many runs were queued.
	 */
	private final Runnable updateUIDataRunnable = new Runnable() {
		@Override
		public final void run() {
			NewsSty2CASVCMFrame frame = NewsSty2CASVCMFrame.this;
			StringBuilder sb = new StringBuilder();
			// Title is built from the flags: cas only gives "CAS & POS", both give "CAS & VCM &
			// POS", neither gives "POS".
			if (frame.casFlag) {
				sb.append("CAS");
			}
			if (frame.vcmFlag) {
				if (sb.length() > 0) {
					sb.append(" & ");
				}
				sb.append("VCM");
			}
			if (sb.length() > 0) {
				sb.append(" & ");
			}
			sb.append("POS");
			frame.titleLabel.setText(sb.toString());

			if (frame.noData) {
				frame.noDataPanel.setVisible(true);
				frame.dataPanel.setVisible(false);
				return;
			}

			// Even with data present, a security with neither CAS nor VCM enabled (for example
			// after notExist) shows the No Data panel.
			if (!(frame.casFlag | frame.vcmFlag)) {
				frame.noDataPanel.setVisible(true);
				frame.dataPanel.setVisible(false);
				return;
			}

			frame.noDataPanel.setVisible(false);
			frame.dataPanel.setVisible(true);

			// cas
			if (frame.casFlag) {
				frame.casPanel.setVisible(true);
				// Local copies keep the null check and the use on the same object if a callback
				// replaces the field in between.
				ReferencePrice tmp_rp = frame.rp;
				OrderImbalance tmp_ob = frame.ob;

				if (tmp_rp == null) {
					frame.CASInfo.setText("--");
				} else {
					StringBuilder buf = new StringBuilder(32);
					// Shown as "reference ( lower - upper )", each figure formatted by
					// formatThousandths.
					buf.append(NumberFormatter2.formatThousandths(tmp_rp.referPrice)).append(" ( ");
					buf.append(NumberFormatter2.formatThousandths(tmp_rp.lowerPrice)).append(" - ");
					buf.append(NumberFormatter2.formatThousandths(tmp_rp.upperPrice)).append(" )");
					frame.CASInfo.setText(buf.toString());
				}

				if (tmp_ob == null) {
					frame.ORDInfo.setText("--");
				} else {
					// Direction 'B' with quantity 16000 shows "Buy : 16000"; any other character
					// shows "--" followed by that character.
					switch (tmp_ob.orderImbalDir) {
					case 'B':
						frame.ORDInfo.setText("Buy : " + tmp_ob.orderImbalQty);
						break;
					case 'S':
						frame.ORDInfo.setText("Sell : " + tmp_ob.orderImbalQty);
						break;
					default:
						frame.ORDInfo.setText("--" + tmp_ob.orderImbalDir);
					}
				}

			} else {
				// Blanks the texts as well as hiding the panel, so old values cannot show if the
				// flag is later turned on before new data arrives.
				frame.casPanel.setVisible(false);
				frame.CASInfo.setText("--");
				frame.ORDInfo.setText("--");
			}

			if (frame.vcmFlag) {
				frame.vcmPanel.setVisible(true);
				VcmTrigger tmp_vt = frame.vt;
				if (tmp_vt == null) {
					frame.VCMInfo.setText("--");
					frame.CoolInfo.setText("--");
				} else {
					// Both times go through Calendar in the default time zone so the year and day
					// of year can be compared.
					Calendar currentCalendar = Calendar.getInstance();
					currentCalendar.setTimeInMillis(SystemClock.currentTimeMillis());

					Calendar coolingOffEndTimeCalendar = Calendar.getInstance();
					coolingOffEndTimeCalendar.setTimeInMillis(tmp_vt.coolingOffEndTime);

					// VCM values show only when the cooling-off end falls on today's date by
					// SystemClock; a trigger from an earlier day shows "--".
					if (coolingOffEndTimeCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
							&& coolingOffEndTimeCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
						StringBuilder buf = new StringBuilder(32);
						buf.append(NumberFormatter2.formatThousandths(tmp_vt.vcmReferPrice)).append(" ( ");
						buf.append(NumberFormatter2.formatThousandths(tmp_vt.vcmLowerPrice)).append(" - ");
						buf.append(NumberFormatter2.formatThousandths(tmp_vt.vcmUpperPrice)).append(" )");
						frame.VCMInfo.setText(buf.toString());

						buf.setLength(0);
						buf.append(sdf_HHmmss.format(new Date(tmp_vt.coolingOffStartTime))).append(" - ");
						buf.append(sdf_HHmmss.format(new Date(tmp_vt.coolingOffEndTime)));
						frame.CoolInfo.setText(buf.toString());

						// While now is still before the end time, both values use highlight colour
						// paletteColor79; after it they use the normal foreground paletteColor7.
						if (currentCalendar.before(coolingOffEndTimeCalendar)) {
							Color c = QuotePalette.paletteColor79;
							frame.VCMInfo.setForeground(c);
							frame.CoolInfo.setForeground(c);
						} else {
							Color c = QuotePalette.paletteColor7;
							frame.VCMInfo.setForeground(c);
							frame.CoolInfo.setForeground(c);
						}

					} else {
						// display "--" instead
						frame.VCMInfo.setText("--");
						frame.CoolInfo.setText("--");
					}
				}
			} else {
				frame.vcmPanel.setVisible(false);
				frame.VCMInfo.setText("--");
				frame.CoolInfo.setText("--");
			}
		} // end run
	};

	/**
	 * Returns null whenever VCM is not enabled for the security, even if a trigger has been
	 * stored.
	 */
	public VcmTrigger getVt() {
		if (this.vcmFlag) {
			return this.vt;
		} else {
			return null;
		}
	}

	// false once the cooling off period has ended
	public boolean isInVCMRange() {
		if (this.vcmFlag) {
			VcmTrigger tmp_vt = this.vt;
			if (tmp_vt != null) {
				Calendar currentCalendar = Calendar.getInstance();
				currentCalendar.setTimeInMillis(SystemClock.currentTimeMillis());
				Calendar coolingOffEndTimeCalendar = Calendar.getInstance();
				coolingOffEndTimeCalendar.setTimeInMillis(tmp_vt.coolingOffEndTime);
				if (currentCalendar.before(coolingOffEndTimeCalendar)) {
					// cooling off is ongoing
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Clears the security and its message data and shows the No Data panel. rmFlag, the POSInfo
	 * text and smMap are left as they are.
	 */
	public void reset() {
		this.noData = true;
		this.stockCode = "";
		this.marketCode = "MAIN";
		this.casFlag = false;
		this.vcmFlag = false;
		this.rp = null;
		this.ob = null;
		this.vt = null;
		this.updateUIData();
	}

	///////////////////////////
	//// StaticRootReceiver ///
	///////////////////////////
	private static final void debug(String msg) {
		// debug output is disabled
	}

	@Override
	public void updateStatic(StaticRoot sr) {
		// Flags come from single characters, and only 'Y' turns a feature on; any other value,
		// including lower case, turns it off.
		this.noData = false;
		debug("[SR] : " + sr.xsGeneral.sctyCodeStr + " : CAS(" + sr.xsGeneral.casFlag + "), VCM(" + sr.xsGeneral.vcmFlag + "), RM(" + sr.xsGeneral.posFlag + ")");

		this.stockCode = sr.xsGeneral.sctyCodeStr;
		this.casFlag = (sr.xsGeneral.casFlag == 'Y');
		this.vcmFlag = (sr.xsGeneral.vcmFlag == 'Y');
		this.rmFlag = (sr.xsGeneral.posFlag == 'Y');
		if (this.rmFlag) {
			String posUpperLimit = "";
			String posLowerLimit = "";
			// A formatting failure leaves that side empty; for example, a failed lower limit with
			// an upper limit of 100.00 shows " - 100.00".
			try {
				posUpperLimit = NumberFormatter2.formatThousandths(sr.xsGeneral.posUpperLimit);
			} catch (Exception e) {
			}
			try {
				posLowerLimit = NumberFormatter2.formatThousandths(sr.xsGeneral.posLowerLimit);
			} catch (Exception e) {
			}
			// Shown lower limit first, then upper.
			this.POSInfo.setText(posLowerLimit + " - " + posUpperLimit);
		} else {
			this.POSInfo.setText("N/A");
		}

		this.marketCode = sr.xsGeneral.marketCode;

		// Sets the resizer's row count to 6 before refreshFont, so the font size is recalculated
		// from it and the current height.
		this.fr.setMaxRow(6);
		this.refreshFont();
		this.updateUIData();
	}

	@Override
	public void notExist(String stockCode) {
		// noData is cleared but both flags are false, so the runnable shows the No Data panel
		// under the title "POS".
		this.noData = false;
		this.stockCode = stockCode;
		this.casFlag = false;
		this.vcmFlag = false;
		this.rmFlag = false;
		this.rp = null;
		this.ob = null;
		this.vt = null;
		this.updateUIData();
	}

	///////////////////////////
	/////// VcmCasReceiver ////
	///////////////////////////
	@Override
	public void updateVcmCas(VcmCasRes res) {
		this.noData = false;
		// Access mode 9 clears all three messages. Otherwise each list element replaces the stored
		// message of its type. A later element of the same type wins, other types are ignored, and
		// types missing from the list keep their old value.
		if (res.getAccessMode() == 9) {
			debug("[VCMCAS]sctyCode=" + res.getSctyCodeStr() + " not exist.");
			this.casFlag = false;
			this.vcmFlag = false;
			this.rp = null;
			this.ob = null;
			this.vt = null;
		} else {
			for (Object o : res.getDataList()) {
				if (o instanceof OrderImbalance) {
					OrderImbalance tmp_ob = (OrderImbalance) o;
					debug("[VCMCAS][ORDER_IMB]sctyCode=" + res.getSctyCodeStr() + ", " + tmp_ob.paramString());
					this.ob = tmp_ob;
				} else if (o instanceof ReferencePrice) {
					ReferencePrice tmp_rp = (ReferencePrice) o;
					debug("[VCMCAS][REF_PRI]sctyCode=" + res.getSctyCodeStr() + ", " + tmp_rp.paramString());
					this.rp = tmp_rp;
				} else if (o instanceof VcmTrigger) {
					VcmTrigger tmp_vt = (VcmTrigger) o;
					debug("[VCMCAS][VCM_TRI]sctyCode=" + res.getSctyCodeStr() + ", " + tmp_vt.paramString());
					this.vt = tmp_vt;
				}
			}
		}
		// The flags are not changed here; whether CAS or VCM data appears still depends on the
		// last updateStatic.
		this.updateUIData();
	}

	///////////////////////////
	/////// SmMap Receiver ////
	///////////////////////////
	@Override
	public void setSm(Sm sm) {
		// An Sm that arrives before setSmMap is dropped.
		if (this.smMap != null) {
			this.smMap.putSm(sm);
			this.updateUIData();
		}
	}

	@Override
	public void setSmMap(SmMap smMap) {
		// Accepts null, which makes later setSm calls no-ops; the UI refresh only redraws from the
		// existing fields.
		this.smMap = smMap;
		this.updateUIData();
	}
}
