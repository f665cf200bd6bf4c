/*
 * Modal confirmation dialog. The constructor stacks labels in a one-column grid: type, program id,
 * account, then three condition rows and three order rows, each hidden until its setter fills it.
 * OK and Cancel set the result and dispose the dialog. A caller fills the rows, calls setLanguage
 * so the id and account labels and the size are refreshed, shows the dialog, then reads
 * isConfirmed.
 */
package efo.tools;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Confirmation of a program trade: type, up to three conditions and three orders, program id and
 * account. Rows show once they are set; buy orders in blue, sell orders in red.
 */
public class EFOConfirm extends JDialog {
    public static final int CANCEL = 1;
    public static final int CANCEL_TYPE = CANCEL;

    protected JLabel typeLabel = new JLabel();
    protected JLabel[] conditionLabels = { new JLabel(), new JLabel(), new JLabel() };
    protected JLabel[] orderLabels = { new JLabel(), new JLabel(), new JLabel() };
    protected JLabel ptIdLabel = new JLabel();
    protected JLabel accNoLabel = new JLabel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    /**
     * Only the OK button sets this true, so closing the window any other way leaves false.
     */
    private boolean confirmed = false;
    private String ptId = "";
    private String accNo = "";

    public EFOConfirm(String title, JFrame frame, int type, int windowId, int conditions, int actions) {
        // Modal, so setVisible(true) blocks the caller until a button disposes the dialog; only
        // then does isConfirmed hold the answer.
        super(frame, title, true);
        JPanel rows = new JPanel(new GridLayout(0, 1));
        rows.add(typeLabel);
        rows.add(ptIdLabel);
        rows.add(accNoLabel);
        for (int i = 0; i < 3; i++) {
            conditionLabels[i].setVisible(false);
            rows.add(conditionLabels[i]);
        }
        for (int i = 0; i < 3; i++) {
            orderLabels[i].setVisible(false);
            rows.add(orderLabels[i]);
        }
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                confirmed = true;
                dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                confirmed = false;
                dispose();
            }
        });
        getContentPane().add(rows, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Starts in Chinese with the fonts unchanged; this also packs once, so the dialog has a
        // size before any row is filled.
        setLanguage(2, null);
    }

    public EFOConfirm(String title, JFrame frame, int type, int windowId, int conditions, int actions, int layout) {
        this(title, frame, type, windowId, conditions, actions);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setTypeLabel(String text) {
        typeLabel.setText(text);
    }

    public void setCondition1(String text) {
        setRow(conditionLabels[0], text);
    }

    public void setCondition2(String text) {
        setRow(conditionLabels[1], text);
    }

    public void setCondition3(String text) {
        setRow(conditionLabels[2], text);
    }

    public void setOrder1(String text, char side) {
        setOrder(orderLabels[0], text, side);
    }

    public void setOrder2(String text, char side) {
        setOrder(orderLabels[1], text, side);
    }

    public void setOrder3(String text, char side) {
        setOrder(orderLabels[2], text, side);
    }

    public void setPtId(String ptId) {
        // Stored only; ptIdLabel is rebuilt from this field in setLanguage.
        this.ptId = ptId;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    /** Button and field names in Chinese (2) or English, and the font of every row. */
    public void setLanguage(int language, Font font) {
        boolean chi = language == 2;
        ptIdLabel.setText("ID: " + ptId);
        accNoLabel.setText((chi ? Chi.ACC : Eng.ACC) + ": " + accNo);
        okButton.setText(chi ? "確認" : "Confirm");
        cancelButton.setText(chi ? Chi.CANCEL : Eng.CANCEL);
        if (font != null) {
            // The rows panel is the first component added to the content pane in the constructor.
            // The buttons sit in a separate panel, so their font is left as it is.
            Component[] rows = ((JPanel) getContentPane().getComponent(0)).getComponents();
            for (int i = 0; i < rows.length; i++) {
                rows[i].setFont(font);
            }
        }
        // Resizes the dialog to the new texts, which can be wider in one language than in the
        // other.
        pack();
    }

    private static void setRow(JLabel label, String text) {
        label.setText(text);
        label.setVisible(true);
    }

    private static void setOrder(JLabel label, String text, char side) {
        // 'B' is drawn blue, and every other side character red.
        label.setForeground(side == 'B' ? Color.blue : Color.red);
        setRow(label, text);
    }
}
