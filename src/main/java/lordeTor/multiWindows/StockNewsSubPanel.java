/*
 * A transparent row that shows a stock code as a pre-selected check box, with a close button at
 * the right whose visibility the caller chooses. The owner attaches listeners through the two add
 * methods. The close button is also named with the stock code.
 */
package lordeTor.multiWindows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import lordeTor.multiWindows.GUI.NewSty2JInternalFrame.CloseButton;

public class StockNewsSubPanel extends JPanel {

    public StockNewsSubPanel() {
        this(null, false);
    }

    public StockNewsSubPanel(final String stockCode, final boolean isSet) {
        super();
        initComponents();
        setStockCode(stockCode, isSet);
    }

    /**
     * A null code leaves the text, name and visibility unchanged, and the no-argument constructor
     * relies on this.
     */
    public void setStockCode(final String stockCode, final boolean isSet) {
        if (stockCode != null) {
            jCheckBox1.setText(stockCode);
            closeButton1.setName(stockCode);
            closeButton1.setVisible(isSet);
        }
    }

    public void addCloseButtonMouseListener(final MouseListener l) {
        closeButton1.addMouseListener(l);
    }

    public void addCheckBoxActionListener(final ActionListener l) {
        jCheckBox1.addActionListener(l);
    }

    /**
     * The null check is needed because the JPanel constructor can call this before initComponents
     * has created the check box.
     */
    @Override
    public void setForeground(final Color colour) {
        super.setForeground(colour);
        if (jCheckBox1 != null) {
            jCheckBox1.setForeground(colour);
        }
    }

    /**
     * Same guard as setForeground, for the same reason.
     */
    @Override
    public void setFont(final Font font) {
        super.setFont(font);
        if (jCheckBox1 != null) {
            jCheckBox1.setFont(font);
        }
    }
    private CloseButton closeButton1;
    private JCheckBox jCheckBox1;

    private void initComponents() {
        jCheckBox1 = new JCheckBox();
        closeButton1 = new CloseButton();

        setOpaque(false);
        setLayout(new GridBagLayout());

        jCheckBox1.setSelected(true);
        jCheckBox1.setOpaque(false);
        // Both cells get equal weight, with the check box anchored west and the close button
        // anchored east, so extra space falls between them.
        GridBagConstraints spane1 = new GridBagConstraints();
        spane1.anchor = GridBagConstraints.WEST;
        spane1.weightx = 1;
        spane1.weighty = 1;
        add(jCheckBox1, spane1);

        closeButton1.setMaximumSize(new Dimension(10, 10));
        closeButton1.setLayout(new FlowLayout());
        spane1 = new GridBagConstraints();
        spane1.anchor = GridBagConstraints.EAST;
        spane1.weightx = 1;
        spane1.weighty = 1;
        spane1.insets = new Insets(1, 1, 1, 1);
        add(closeButton1, spane1);
    }
}
