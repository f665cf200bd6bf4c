/*
 * Provides a Swing order-entry panel that prices futures orders inside the current best bid and
 * ask by a user-chosen spread, and submits them. A five-character series code, typed and confirmed
 * with Enter or passed to setSeries, goes through requestSeries to the request handler. The
 * handler later feeds SeriesData back through onSeriesData, and displayQuote turns the first bid
 * and ask levels into the prices shown on the two order buttons. A button press runs
 * passesThrottle, then validateOrder, then placeOrder, which builds an OrderReq, may wait on a
 * confirmation frame, and hands it to IfTRX. Orders and quote requests depend on setIfTrx,
 * loadUserInfo and setRequestHandler having been called, because those fields start null or empty.
 */
package torsatia.series;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;
import torsatia.filter.SeriesFilter;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.SequenceCounter;
import zennevio.bss.tools.FutureConfirmFrame;
import zennevio.bss.tools.LockLabel;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.T1Pane;
import zennevio.bss.tools.TradeSpinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

public class DimingPanel
	extends JPanel
	implements ActionListener, KeyListener, MouseListener
{
    /**
     * timeDiff is subtracted from the local clock both for the throttle check and for the order
     * timestamp. lastActionTime holds that adjusted time of the previous button press and is
     * updated even when the press is rejected.
     */
    private long timeDiff = 0, lastActionTime = 0; // timeDiff with TRX
    private IfTRX ifTrx = null; // Interface to Transaction Framework
    private String clientId = ""; // this client code for futures
    private RequestInterface requestHandler;
    /**
     * Holds the series actually requested from the handler, which can differ from the series field
     * text until Enter is pressed; passesThrottle and validateOrder rely on this difference, and
     * it is empty when no valid series is active.
     */
    private String seriesId = ""; // Series code entered
    /**
     * Last SeriesData that displayQuote finished showing; the spread field's Enter key and the
     * spread spinner reuse it to recompute button prices without a new quote.
     */
    private SeriesData quoteData = null; // last displayed quote
    /**
     * Only 1 and 2 switch label text in setLanguage; any value other than 1 makes messages and
     * button text use the Chinese strings.
     */
    private int language = 2; // 1 = English, otherwise Chinese
    private Font font = HUI.PLAIN12;
    /**
     * Set for the whole run of placeOrder and checked by validateOrder, so a press that arrives
     * while a confirmation frame is open is rejected.
     */
    private boolean orderPending = false;
    /**
     * Cleared while displayQuote runs; onSeriesData skips the display step while it is false.
     */
    private boolean quoteReady = true;
    private JLabel seriesLabel = new JLabel(ZhLabels.product, JLabel.RIGHT);
    private JLabel statusLabel = new JLabel(" ", JLabel.LEFT);
    private JLabel lotLabel = new JLabel(ZhLabels.qty, JLabel.RIGHT);
    private JLabel spreadLabel = new JLabel(ZhLabels.diming, JLabel.RIGHT);
    private JLabel pinLabel = new JLabel(ZhLabels.password, JLabel.RIGHT);
    private JLabel fakLabel = new JLabel(ZhLabels.fillAndKill, JLabel.RIGHT);
    private JLabel fokLabel = new JLabel(ZhLabels.fillOrKill, JLabel.RIGHT);
    private JLabel noConfirmLabel = new JLabel(ZhLabels.noConfirm, JLabel.RIGHT);
    // Data entries
    private JTextField seriesField = null;
    private PosQuantityTextField lotField = null;
    private PosQuantityTextField spreadField = null;
    private JPasswordField pinField = null;
    private JCheckBox fakBox = new JCheckBox();
    private JCheckBox fokBox = new JCheckBox();
    private JCheckBox noConfirmBox = new JCheckBox();
    private JButton bidButton;
    private JButton askButton;
    private TitledBorder titledBorder;
    /**
     * Prices shown on the buttons and sent with the order; -1 means no usable price, which
     * formatPrice shows as blank and validateOrder rejects because it is not above 0.
     */
    private int bidPremium = 0;
    private int askPremium = 0;
    // Extra controls
    private T1Pane t1Pane = null;
    private LockLabel seriesLock = null;
    private LockLabel pinLock = null;
    private TradeSpinner lotSpinner = new TradeSpinner(0, new Dimension(26, 16));
    private TradeSpinner spreadSpinner = new TradeSpinner(0, new Dimension(26, 16));
    /**
     * Used by updateQuote to write the series information for a code into statusLabel.
     */
    private SeriesFilter quoteView = new SeriesFilter();

    public DimingPanel() {
	JButton bidup = new JButton("<");
	JButton bidDown = new JButton(">");
	JButton askUp = new JButton("<");
	JButton askDown = new JButton(">");
	// Variables
	bidPremium = 0;
	askPremium = 0;
	ButtonGroup bgroup = new ButtonGroup();
	// Data entry fields
	seriesField = new javax.swing.JTextField();
	seriesField.addKeyListener(this);
	lotField = new PosQuantityTextField();
	lotField.addKeyListener(this);
	spreadField = new PosQuantityTextField();
	spreadField.addKeyListener(this);
	pinField = new javax.swing.JPasswordField(7);
	pinField.addKeyListener(this);
	fakBox.addKeyListener(this);
	// FaK and FoK exclude each other: ticking one clears the other. Both may be clear, which
	// placeOrder treats as RoD.
	fakBox.addItemListener(new ItemListener() {
	    public final void itemStateChanged(ItemEvent ie) {
		if (fakBox.isSelected()) {
		    fokBox.setSelected(false);
		}
	    }
	});
	fokBox.addKeyListener(this);
	fokBox.addItemListener(new ItemListener() {
	    public final void itemStateChanged(ItemEvent ie) {
		if (fokBox.isSelected()) {
		    fakBox.setSelected(false);
		}
	    }
	});
	// Its checked state makes placeOrder set exch_order_type and highlight the confirmation frame;
	// setT1Enabled passes its flag to setLockMode.
	t1Pane = new T1Pane();
	t1Pane.setLabelWidth(35, 18);
	// Lock labels
	seriesLock = new LockLabel(seriesField, true);
	pinLock = new LockLabel(pinField, true);
	noConfirmBox.addKeyListener(this);
	// Ticking "no confirm" opens a dialog, and any result other than 0 unticks the box again. The
	// box can therefore stay ticked only after the dialog returns 0. Unticking needs no dialog.
	noConfirmBox.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		int i = -1;
		if (noConfirmBox.isSelected()) {
		    i = OrderConfirmDialog.showConfirmDialog(ifTrx.getMainFrame(), language);
		    if (i != 0) {
			noConfirmBox.setSelected(false);
		    }
		}
	    }
	});
	// Buttons
	bidButton = new JButton("<html><center>" + ZhLabels.active + ZhLabels.bid + "<br> " + "</center></html>");
	askButton = new JButton("<html><center>" + ZhLabels.active + ZhLabels.ask + "<br> " + "</center></html>");
	styleButton(bidButton);
	styleButton(askButton);
	// UI: Set fixed sizes
	seriesLabel.setPreferredSize(new Dimension(60, 18));
	lotLabel.setPreferredSize(new Dimension(60, 18));
	spreadLabel.setPreferredSize(new Dimension(43, 18));
	pinLabel.setPreferredSize(new Dimension(60, 18));
	fakLabel.setPreferredSize(new Dimension(66, 18));
	fokLabel.setPreferredSize(new Dimension(66, 18));
	noConfirmLabel.setPreferredSize(new Dimension(68, 18));
	seriesField.setPreferredSize(new Dimension(60, 18));
	lotField.setPreferredSize(new Dimension(60, 18));
	spreadField.setPreferredSize(new Dimension(35, 18));
	pinField.setPreferredSize(new Dimension(60, 18));
	fakBox.setPreferredSize(new Dimension(18, 18));
	fokBox.setPreferredSize(new Dimension(18, 18));
	noConfirmBox.setPreferredSize(new Dimension(18, 18));
	// Buttons size
	bidButton.setPreferredSize(new Dimension(85, 50));
	askButton.setPreferredSize(new Dimension(85, 50));
	statusLabel.setPreferredSize(new Dimension(150, 18));
	statusLabel.setOpaque(true);
	statusLabel.setBackground(UI.PANELBG);
	// UI: Fonts
	bidButton.setFont(HUI.PLAIN14);
	askButton.setFont(HUI.PLAIN14);
	// UI: Background
	bidButton.setBackground(HUI.BIDBACK);
	askButton.setBackground(HUI.ASKBACK);
	// Install listeners
	bidButton.addActionListener(this);
	askButton.addActionListener(this);
	GridBagConstraints g; // Constraints
	// UI: Construct sub panels
	JPanel seriesPanel = new JPanel(new FlowLayout(0, 2, 0));
	seriesPanel.add(seriesLabel);
	seriesPanel.add(seriesField);
	seriesPanel.add(seriesLock);
	seriesPanel.add(statusLabel);
	// Each spinner pane wraps its field. Registering this panel makes clicks on the spinner arrows
	// reach mouseClicked, where the step limits are applied.
	JPanel lotPanel = lotSpinner.getSpinnerPane(lotField);
	lotSpinner.setMouseListener(this);
	lotPanel.setPreferredSize(new Dimension(60, 19));
	JPanel spreadPanel = spreadSpinner.getSpinnerPane(spreadField);
	spreadSpinner.setMouseListener(this);
	spreadPanel.setPreferredSize(new Dimension(55, 19));
	JPanel quantityPaneLeft = new JPanel(new FlowLayout(0, 2, 0));
	quantityPaneLeft.add(lotLabel);
	quantityPaneLeft.add(lotPanel);
	JPanel quantityPaneRight = new JPanel(new FlowLayout(0, 2, 0));
	quantityPaneRight.add(spreadLabel);
	quantityPaneRight.add(spreadPanel);
	Border blackline = BorderFactory.createLineBorder(Color.gray);
	JPanel orderPane = new JPanel(new FlowLayout(0, 7, 0));
	titledBorder = BorderFactory.createTitledBorder(blackline, ZhLabels.diming + ZhLabels.titleSuffix);
	titledBorder.setTitleJustification(TitledBorder.CENTER);
	orderPane.setBorder(titledBorder);
	// With gridwidth REMAINDER ending a row, the left pane stacks four rows: the spread entry, FaK
	// label and box, FoK label and box, then the T1 pane.
	JPanel leftPane = new JPanel(new GridBagLayout());
	g = new GridBagConstraints();
	g.anchor = GridBagConstraints.NORTHWEST;
	g.insets = new Insets(0, 0, 1, 0);
	g.gridwidth = GridBagConstraints.REMAINDER;
	leftPane.add(quantityPaneRight, g);
	g.gridwidth = 1;
	leftPane.add(fakLabel, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	leftPane.add(fakBox, g);
	g.gridwidth = 1;
	leftPane.add(fokLabel, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	leftPane.add(fokBox, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	leftPane.add(t1Pane, g);
	// Add panels
	orderPane.add(leftPane);
	orderPane.add(bidButton);
	orderPane.add(askButton);
	JPanel confirmPane = new JPanel(new FlowLayout(0, 2, 0));
	confirmPane.add(noConfirmLabel);
	confirmPane.add(noConfirmBox);
	JPanel pinPane = new JPanel(new FlowLayout(0, 2, 0));
	pinPane.add(pinLabel);
	pinPane.add(pinField);
	pinPane.add(pinLock);
	// Arrange panels
	setLayout(new GridBagLayout());
	g = new GridBagConstraints();
	g.anchor = GridBagConstraints.NORTHWEST;
	g.insets = new Insets(1, 1, 2, 1);
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(seriesPanel, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(quantityPaneLeft, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(orderPane, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(pinPane, g);
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(confirmPane, g);
    }

    /**
     * Adds bevel-border press feedback through this panel's mouse handlers. The 1000 ms
     * multi-click threshold makes Swing drop a second press that comes too soon, before
     * passesThrottle applies its own 1000 ms check.
     */
    private void styleButton(JButton rtaButton) {
	rtaButton.setOpaque(true);
	rtaButton.setMargin(new Insets(0, 0, 0, 0));
	rtaButton.addMouseListener(this);
	rtaButton.setBorder(BorderFactory.createRaisedBevelBorder());
	rtaButton.setHorizontalAlignment(javax.swing.JButton.CENTER);
	rtaButton.setMultiClickThreshhold(1000);
    }

    /**
     * The stored font is also passed to the confirmation frame in placeOrder. The order buttons
     * get a plain font two points larger; for example, a 12-point font gives 14-point button text.
     */
    public final void applyFont(java.awt.Font f) {
	font = f;
	seriesLabel.setFont(f);
	statusLabel.setFont(f);
	lotLabel.setFont(f);
	spreadLabel.setFont(f);
	pinLabel.setFont(f);
	fakLabel.setFont(f);
	fokLabel.setFont(f);
	noConfirmLabel.setFont(f);
	titledBorder.setTitleFont(f);
	java.awt.Font f2 = new java.awt.Font(f.getName(), java.awt.Font.PLAIN, f.getSize() + 2);
	bidButton.setFont(f2);
	askButton.setFont(f2);
    }

    /**
     * Refreshes the status label first so the series text follows the new language. Values other
     * than 1 and 2 store the language but leave every label unchanged. The English title has no
     * suffix. Prices are rebuilt from the current premiums without recomputing them.
     */
    public final void setLanguage(int lang) {
	language = lang;
	updateQuote(seriesField.getText());
	switch (language) {
	case 1:
	    seriesLabel.setText(EnLabels.product);
	    lotLabel.setText(EnLabels.qty);
	    spreadLabel.setText(EnLabels.diming);
	    pinLabel.setText(EnLabels.password);
	    fakLabel.setText(EnLabels.fillAndKill);
	    fokLabel.setText(EnLabels.fillOrKill);
	    noConfirmLabel.setText(EnLabels.noConfirm);
	    titledBorder.setTitle(EnLabels.diming);
	    bidButton.setText("<html><body><center>" + EnLabels.active + " "
		+ EnLabels.bid + "<br>" + formatPrice(bidPremium) + "</center></body></html>");
	    askButton.setText("<html><body><center>" + EnLabels.activeOffer + "<br>"
		+ formatPrice(askPremium) + "</center></body></html>");
	    break;
	case 2:
	    seriesLabel.setText(ZhLabels.product);
	    lotLabel.setText(ZhLabels.qty);
	    spreadLabel.setText(ZhLabels.diming);
	    pinLabel.setText(ZhLabels.password);
	    fakLabel.setText(ZhLabels.fillAndKill);
	    fokLabel.setText(ZhLabels.fillOrKill);
	    noConfirmLabel.setText(ZhLabels.noConfirm);
	    titledBorder.setTitle(ZhLabels.diming + ZhLabels.titleSuffix);
	    bidButton.setText("<html><body><center>" + ZhLabels.active + ZhLabels.bid + "<br>" + formatPrice(bidPremium) + "</center></body></html>");
	    askButton.setText("<html><body><center>" + ZhLabels.active + ZhLabels.ask + "<br>" + formatPrice(askPremium) + "</center></body></html>");
	    break;
	default:
	    break;
	}
    }

    /**
     * A null handler is ignored, so an earlier handler stays in place.
     */
    public final void setRequestHandler(RequestInterface rint) {
	if (rint != null) {
	    requestHandler = rint;
	}
    }

    /**
     * Steps a field by one. Up applies only while 0 <= q < max, and down only while 0 < q < max.
     * With max 50, 49 goes up to 50 and stays there. A value of 50 or more does not move down
     * either. The text is rewritten even when the value is unchanged.
     */
    private static void adjustQuantity(PosQuantityTextField tf, char action, int max) {
	try {
	    if (tf == null) {
		return;
	    }
	    int q = tf.getValue();
	    switch (action) {
	    case 'U':
		if (q >= 0 && q < max) {
		    q += 1;
		}
		break;
	    case 'D':
		if (q > 0 && q < max) {
		    q -= 1;
		}
		break;
	    default:
		break;
	    }
	    tf.setText(String.valueOf(q));
	} catch (Exception e) {
	}
	return;
    }

    // KEY LISTENERS
    public void keyPressed(KeyEvent evt) {
	try {
	    switch (evt.getKeyCode()) {
	    case KeyEvent.VK_UP:
	    case KeyEvent.VK_ADD:
		if (evt.getSource() == lotField) {
		    adjustQuantity(lotField, 'U', 1000);
		} else if (evt.getSource() == spreadField) {
		    adjustQuantity(spreadField, 'U', 1000);
		}
		break;
	    case KeyEvent.VK_DOWN:
	    case KeyEvent.VK_SUBTRACT:
		if (evt.getSource() == lotField) {
		    adjustQuantity(lotField, 'D', 1000);
		} else if (evt.getSource() == spreadField) {
		    adjustQuantity(spreadField, 'D', 1000);
		}
		break;
	    default:
		break;
	    }
	} catch (Exception e) {

	}
    }

    public void keyTyped(KeyEvent ke) {
    }

    /**
     * Enter moves focus forward through series, lot, spread, pin and back to series; Escape moves
     * back one step. Each field validates its value before focus moves on.
     */
    public void keyReleased(KeyEvent evt) {
	if (evt.getSource() == seriesField) {
	    switch (evt.getKeyCode()) {
	    case KeyEvent.VK_ENTER:
		// A five-character code is requested. Any other length clears the field and requests an
		// empty series, which also clears seriesId and the shown quote.
		if (seriesField.getText().length() == 5) {
		    requestSeries(seriesField.getText());
		    lotField.requestFocus();
		    lotField.selectAll();
		} else {
		    seriesField.setText("");
		    requestSeries("");
		}
		break;
	    case KeyEvent.VK_ESCAPE:
		// Escape clears the text and the status line but leaves seriesId and the button prices as
		// they were.
		seriesField.setText("");
		updateQuote("");
		break;
	    default:
		break;
	    }
	} else if (evt.getSource() == lotField) {
	    switch (evt.getKeyCode()) {
	    case KeyEvent.VK_ENTER:
		// Focus moves on only for a nonzero lot of at most 50; otherwise the value is reselected
		// for correction.
		if (lotField.getValue() != 0 && lotField.getValue() <= 50) {
		    spreadField.requestFocus();
		    spreadField.selectAll();
		} else {
		    lotField.selectAll();
		}
		break;
	    case KeyEvent.VK_ESCAPE:
		seriesField.requestFocus();
		seriesField.selectAll();
		break;
	    default:
		break;
	    }
	} else if (evt.getSource() == spreadField) {
	    switch (evt.getKeyCode()) {
	    case KeyEvent.VK_ENTER:
		// A spread above 1000 is cleared. Otherwise the button prices are recomputed from the last
		// quote, and displayQuote itself clears any spread above 100.
		if (spreadField.getValue() > 1000) {
		    spreadField.setText("");
		    spreadField.requestFocus();
		} else {
		    displayQuote(quoteData);
		    pinField.requestFocus();
		    pinField.selectAll();
		}
		break;
	    case KeyEvent.VK_ESCAPE:
		lotField.requestFocus();
		lotField.selectAll();
		break;
	    default:
		break;
	    }
	} else if (evt.getSource() == pinField) {
	    switch (evt.getKeyCode()) {
	    case KeyEvent.VK_ENTER:
		seriesField.requestFocus();
		seriesField.selectAll();
		break;
	    case KeyEvent.VK_ESCAPE:
		spreadField.requestFocus();
		spreadField.selectAll();
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * These four handlers swap the button border to show hover and press. They cast the event
     * source to JButton, so they serve only components that are JButtons.
     */
    public void mouseEntered(MouseEvent evt) {
	((JButton)evt.getSource()).setBorder(BorderFactory.createEtchedBorder());
    }

    public void mouseExited(MouseEvent evt) {
	((JButton)evt.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
    }

    public void mouseReleased(MouseEvent evt) {
	((JButton)evt.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
    }

    public void mousePressed(MouseEvent evt) {
	((JButton)evt.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
    }

    /**
     * The lot up arrow limits lot to 50, while the other arrows use 1000. Only spread clicks
     * recompute the button prices, because the lot does not affect them.
     */
    public void mouseClicked(MouseEvent evt) {
	try {
	    if (evt.getSource() == lotSpinner.getUpButton()) {
		adjustQuantity(lotField, 'U', 50);
	    } else if (evt.getSource() == lotSpinner.getDownButton()) {
		adjustQuantity(lotField, 'D', 1000);
	    } else if (evt.getSource() == spreadSpinner.getUpButton()) {
		adjustQuantity(spreadField, 'U', 1000);
	    } else if (evt.getSource() == spreadSpinner.getDownButton()) {
		adjustQuantity(spreadField, 'D', 1000);
	    }
	    if (evt.getSource() == spreadSpinner.getUpButton()
		    || evt.getSource() == spreadSpinner.getDownButton()) {
		displayQuote(quoteData);
	    }
	} catch (Exception e) {
	}
    }

    // BUTTON LISTENERS
    public void actionPerformed(ActionEvent evt) {
	try {
	    if (passesThrottle(System.currentTimeMillis() - timeDiff)) {
		if (evt.getSource() == bidButton) {
		    validateOrder(bidPremium, 'B', 'T');
		} else if (evt.getSource() == askButton) {
		    validateOrder(askPremium, 'A', 'T');
		}
		try {
		    Thread.sleep(500);
		} catch (java.lang.InterruptedException ie) {
		}
	    } else {
		// Reject
		if (language == 1) {
		    ifTrx.showMessage(Eng.errREJECT, 1);
		} else {
		    ifTrx.showMessage(Chi.errREJECT, 1);
		}
		seriesField.requestFocus();
	    }
	} catch (Exception e) {
	}
    }

    /**
     * Returns true only when at least 1000 ms have passed since the previous press and the field
     * text equals the requested seriesId. For presses at 10000 and 10600, the difference is 600,
     * so the press is refused and lastActionTime becomes 10600. The next press must then come 1000
     * ms after the refused one.
     */
    private boolean passesThrottle(long n) {
	try {
	    if (n - lastActionTime < 1000) {
		lastActionTime = n;
		return false;
	    }
	    lastActionTime = n;
	    if (seriesId.equals(seriesField.getText())) {
		return true;
	    }
	    // When the typed code differs but has five characters, it is requested now so a later
	    // press can pass. Any other text is cleared and an empty series is requested. Both
	    // branches return false.
	    if (seriesField.getText().length() == 5) {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errREJECT, 1);
		} else {
		    ifTrx.showMessage(Chi.errREJECT, 1);
		}
		requestSeries(seriesField.getText());
		lotField.requestFocus();
		lotField.selectAll();
	    } else {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errENTERSERIES, 1);
		} else {
		    ifTrx.showMessage(Chi.errENTERSERIES, 1);
		}
		seriesField.setText("");
		seriesField.requestFocus();
		requestSeries("");
	    }
	} catch (Exception e) {
	    return false;
	}
	return false;
    }

    /**
     * Checks run in a fixed order: client code present, series exactly five characters, lot above
     * 0, and premium neither an int limit nor at or below 0. Then come the client info request, a
     * non-empty password, and no pending order. The first failing check shows its message and
     * focuses the field at fault, and -1 is returned on every path.
     */
    private int validateOrder(int premium, char bidask, char ordertype) {
	int lotSize = 0;
	final int MAXPRICE = Integer.MAX_VALUE;
	final int MINPRICE = Integer.MIN_VALUE;
	try {
	    lotSize = lotField.getValue();
	    if (clientId.length() <= 0) {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errFUTURECLIENT, 1);
		} else {
		    ifTrx.showMessage(Chi.errFUTURECLIENT, 1);
		}
	    } else if (seriesId.length() < 5 || seriesId.length() > 5) {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errENTERSERIES, 1);
		} else {
		    ifTrx.showMessage(Chi.errENTERSERIES, 1);
		}
		seriesField.requestFocus();
		seriesField.selectAll();
	    } else if (lotSize <= 0) {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errLOTSIZE, 1);
		} else {
		    ifTrx.showMessage(Chi.errLOTSIZE, 1);
		}
		lotField.requestFocus();
		lotField.selectAll();
	    } else if (premium == MAXPRICE || premium == MINPRICE
		    || premium <= 0) {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errSPREADERROR, 1);
		} else {
		    ifTrx.showMessage(Chi.errSPREADERROR, 1);
		}
		spreadField.requestFocus();
		spreadField.selectAll();
	    } else if (ifTrx.requestFutureClientInfo(clientId)) {
		String tmpstr = new String(pinField.getPassword());
		if (tmpstr.length() > 0) {
		    if (!orderPending) {
			placeOrder(premium, bidask, lotSize, seriesId, ordertype);
		    } else {
			if (language == 1) {
			    ifTrx.showMessage(Eng.errREJECT, 1);
			} else {
			    ifTrx.showMessage(Chi.errREJECT, 1);
			}
			seriesField.requestFocus();
		    }
		} else {
		    if (language == 1) {
			ifTrx.showMessage(Eng.errWRONGPWD, 1);
		    } else {
			ifTrx.showMessage(Chi.errWRONGPWD, 1);
		    }
		    pinField.requestFocus();
		    pinField.selectAll();
		}
	    } else {
		if (language == 1) {
		    ifTrx.showMessage(Eng.errFUTURECLIENT, 1);
		} else {
		    ifTrx.showMessage(Chi.errFUTURECLIENT, 1);
		}
	    }
	} catch (Exception e) {
	    System.out.println("Catch Exception (Turbo - Checking): " + e);
	}
	return -1;
    }

    /**
     * orderPending stays true from here until the order is sent, cancelled or fails, so validateOrder
     * rejects a second order while the confirmation frame is open.
     */
    private void placeOrder(int premium, char bidask, int lotSize, String series, char ordertype) {
	try {
	    orderPending = true;
	    String orderQualifier = "";
	    // The Buy or Sell text is used only in the status message; any side other than 'B' is
	    // labelled Sell.
	    String bidaskStr = " Sell(";
	    if (bidask == 'B') {
		bidaskStr = " Buy(";
	    }
	    // Only type 'T' sets a qualifier, and FaK wins if both boxes were somehow ticked. Other
	    // types leave the qualifier empty.
	    switch (ordertype) {
	    case 'T': // diming order
		if (fakBox.isSelected()) {
		    orderQualifier = "FaK";
		} else if (fokBox.isSelected()) {
		    orderQualifier = "FoK";
		} else {
		    orderQualifier = "RoD";
		}
		break;
	    default:
		break;
	    }
	    OrderReq order = new OrderReq();
	    // The logged-in user code from loadUserInfo fills both the client and the user fields.
	    order.client = clientId; // Future Client Code
	    order.user = clientId;
	    order.cltseq = SequenceCounter.next();
	    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
	    // The timestamp uses the same TRX-adjusted clock as the throttle.
	    order.timestamp = sdf.format(new java.util.Date( System.currentTimeMillis() - timeDiff ));
	    order.mode = 'N';
	    order.series_id = series; // Series Code
	    order.orig_premium = premium; // Premium/Price
	    order.orig_qty = lotSize; // Original Order Quantity
	    order.premium = premium; // Premium/Price
	    order.order_qty = lotSize; // Order Quantity
	    order.txpwd = new String(pinField.getPassword()); // Transaction Password
	    order.order_number = null;
	    order.order_src = 'C';
	    order.validity_type = orderQualifier; // FaK, FoK or RoD
	    order.close_request = 'O'; // Open request
	    order.bid_ask = bidask; // Buy('B') or Sell('A') direction
	    order.order_type = 'N';
	    order.total_qty = 0;
	    order.giveup_country_id = "";
	    order.giveup_ex_customer = "";
	    // When T1 is unchecked, exch_order_type is not assigned here.
	    if (t1Pane.isChecked()) {
		order.exch_order_type = 2048;
	    }
		// With confirmation on, the order is sent only after the user confirms in the frame. With
		// "no confirm" ticked, it is sent straight away.
		if (!noConfirmBox.isSelected()) {
		    FutureConfirmFrame ocf;
		    if (language == 1) {
			ocf = new FutureConfirmFrame(ifTrx.getMainFrame(), EnLabels.futuresConfirmOrder, true);
		    } else {
			ocf = new FutureConfirmFrame(ifTrx.getMainFrame(), ZhLabels.futuresConfirmOrder, true);
		    }
		    ocf.setLanguage(language, font);
		    ocf.resetType( -1);
		    ocf.setSide(bidask);
		    ocf.setClientName(clientId);
		    ocf.setStockValue(series, ifTrx.setDescribeID(series));
		    ocf.setAmount(lotSize);
		    ocf.setPrice((float)premium);
		    ocf.setOrderType('N');
		    ocf.appendOrderQualifier(orderQualifier);
		    if (t1Pane.isChecked()) {
			ocf.setHighlighted(true);
		    } else {
			ocf.setHighlighted(false);
		    }
		    ocf.display();
		    // wait until the confirmation frame is dismissed or closed
		    while (true) {
			if (ocf.isDismissed()) break;
			try {
			    Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			if (!ocf.isOpen()) {
			    break;
			}
		    }
		    if (ocf.isConfirmed()) {
			ifTrx.showMessage("NEW: " + bidaskStr + series + ") " + lotSize + " " + premium, 3);
			ifTrx.send(12001, order, null);
			// After sending, the password is cleared unless pin-locked and T1 is unchecked unless
			// locked, so the next order needs them entered again.
			if (!pinLock.isLock()) {
			    pinField.setText("");
			}
			if (!t1Pane.isLocked()) {
			    t1Pane.setChecked(false);
			}
		    } else {
			System.out.println("New order cancelled by user");
		    }
		}
		else {
		    ifTrx.showMessage("NEW: " + bidaskStr + series + ") " + lotSize + " " + premium, 3);
		    ifTrx.send(12001, order, null);
		    if (!pinLock.isLock()) {
			pinField.setText("");
		    }
		    if (!t1Pane.isLocked()) {
			t1Pane.setChecked(false);
		    }
		}
	} catch (Exception e) {System.out.println("Catch Exception (Turbo - PlaceOrder): " + e);
	} finally {
	    // Runs on send, cancel and exception alike, so a failed order never leaves later orders
	    // blocked.
	    orderPending = false;
	}
    }

    /**
     * Synchronized on the panel together with onSeriesData and displayQuote. Before switching, the
     * previous series is reported deleted when none of the handler's quote, turbo or market views
     * still contain it.
     */
    private synchronized void requestSeries(String series) {
	try {
	    if (requestHandler == null) return;
	    if (seriesId != null && seriesId.length() > 1) {
		if (!requestHandler.quoteContain(seriesId)
			&& !requestHandler.turboContain(seriesId)
			&& !requestHandler.marketContain(seriesId)) {
		    requestHandler.seriesDeleted(seriesId);
		}
	    }
	    // A code that is not five characters clears seriesId and the status line. After an 800 ms
	    // pause, an empty SeriesData is passed to displayQuote.
	    if (series == null || series.length() != 5) {
		seriesId = "";
		updateQuote(seriesId);
		try {
		    Thread.sleep(800);
		}
		catch (java.lang.InterruptedException ie) {}
		displayQuote(new SeriesData());
		return;
	    }
	    seriesId = series;
	    updateQuote(seriesId);
	    // Only a valid five-character code is stored and requested. Prices arrive later through
	    // onSeriesData.
	    requestHandler.seriesRequested(seriesId, -113);
	} catch (Exception e) { System.out.println("Catch Exception (Turbo - RequestQuote): " + e);
	}
    }

    /**
     * Scans the whole batch and keeps the last non-null entry whose insId equals seriesId. When
     * nothing matches, displayQuote gets null and the buttons keep their prices. A null array is
     * caught by the outer handler.
     */
    public final synchronized void onSeriesData(SeriesData[] data) {
	try {
	    SeriesData sd = null;
	    for (int i = 0; i < data.length; i++) {
		if (data[i] == null) {
		    continue;
		}
		String sid = data[i].insId;
		if (sid.equals(seriesId)) {
		    sd = data[i];
		}
	    }
	    if (quoteReady == true) {
		displayQuote(sd);
	    }
	} catch (Exception e) {System.out.println("Catch Exception (Turbo - AddSeriesData): " + e);
	}
    }

    /**
     * Uses only the first level of each side: the bid button offers bid plus spread and the ask
     * button offers ask minus spread. For bid 100, ask 105 and spread 2, the buttons show 102 and
     * 103. A side that is an int limit or at or below 0 gets -1.
     */
    private synchronized int displayQuote(SeriesData sd) {
	if (sd == null) {
	    return -1;
	}
	quoteReady = false;
	try {
	    int spread = spreadField.getValue();
	    int bid = -1, ask = -1;
	    if (sd != null) {
		bid = sd.soBid[0].premium;
		ask = sd.soAsk[0].premium;
	    }
	    if (ask != Integer.MAX_VALUE && ask != Integer.MIN_VALUE
		    && ask > 0) {
		askPremium = ask - spread;
	    } else {
		askPremium = -1;
	    }
	    if (bid != Integer.MAX_VALUE && bid != Integer.MIN_VALUE
		    && bid > 0) {
		bidPremium = bid + spread;
	    } else {
		bidPremium = -1;
	    }
	    // A spread above 100 drops both prices to -1 and clears the spread field for re-entry.
	    if (spread > 100) {
		bidPremium = -1;
		askPremium = -1;
		spreadField.setText("");
		spreadField.requestFocus();
	    }
	    if (language == 1) {
		bidButton.setText("<html><body><center>"
			+ EnLabels.active + " " + EnLabels.bid + "<br>"
			+ formatPrice(bidPremium) + "</center></body></html>");
		askButton.setText("<html><body><center>" + EnLabels.activeOffer + "<br>"
			+ formatPrice(askPremium) + "</center></body></html>");
	    } else {
		bidButton.setText("<html><body><center>" + ZhLabels.active + ZhLabels.bid + "<br>"
			+ formatPrice(bidPremium) + "</center></body></html>");
		askButton.setText( "<html><body><center>" + ZhLabels.active + ZhLabels.ask + "<br>"
			 + formatPrice(askPremium) + "</center></body></html>");
	    }
	    // quoteData is updated only after the button text has been set without error; quoteReady
	    // is then reopened for onSeriesData.
	    quoteData = sd;
	} catch (Exception e) {
	    System.out.println("Catch Exception (Diming - DisplayQuote): " + e);
	}
	quoteReady = true;
	return -1;
    }

    /**
     * Prices at or below 0, including the -1 marker, render as a non-breaking space so the button
     * keeps its second line.
     */
    private static String formatPrice(int p) {
	String s = "&nbsp;";
	try {
	    if (p <= 0) {
		s = "&nbsp;";
	    }
	    else {
		s = p + "";
	    }
	} catch (Exception e) {
	}
	return s;
    }

    // FUNCTION CALLS
    public final void setSeries(String sid) {
	if (sid != null && sid.length() == 5) {
	    if (!seriesLock.isLock()) {
		seriesField.setText(sid);
		requestSeries(sid);
	    }
	    if (lotField.getValue() <= 0) {
		lotField.setText("1");
	    }
	}
    }

    /**
     * A null interface is ignored, so the earlier one stays in use.
     */
    public final void setIfTrx(zennevio.bss.IfTRX ifit) {
	if (ifit != null) {
	    ifTrx = ifit;
	}
    }

    /**
     * Does nothing until setIfTrx has supplied an interface. The client code read here is required
     * by validateOrder.
     */
    public final void loadUserInfo() {
	if (ifTrx != null) {
	    clientId = ifTrx.getUser();
	    timeDiff = ifTrx.getTimeDiff();
	}
    }

    /**
     * Returns the requested series, not the field text; it is empty when no valid series is
     * active.
     */
    public final String getSeriesId() {
	return seriesId;
    }

    public final void setT1Enabled(boolean enabled) {
	t1Pane.setLockMode(enabled);
    }

    /**
     * Redraws the status line for the given code in the current language.
     */
    private void updateQuote(String sid) {
	quoteView.updateInfo(sid, language, statusLabel, true);
    }
}
