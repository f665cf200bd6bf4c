/*
 * Provides a window for recovering futures orders or trades: the user picks a kind (Order, Trade
 * or Inactive), gives a ticket or a settlement date, confirms in a dialog, and the value goes to
 * db.recoverFutures together with the kind string. The item listener on typeCombo keeps actionType
 * and the enabled or editable state of the other inputs matched to the selected kind.
 * confirmRecover reads the selected index again itself, so it does not rely on that listener
 * having run. In any input, Enter submits and Escape moves focus back to the kind selector. The
 * frame is built hidden, and showForm resets the inputs and displays it.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.DB;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 復原期指Order/Trade
 */
public class RecoverFuturesFrame implements KeyListener {
    public RecoverFuturesFrame(DB db) {
        this.db = db;
        // Captured so the anonymous listeners below can call this instance's methods, since inside
        // them this means the listener object.
        final RecoverFuturesFrame self = this;

        frame = new JFrame("復原(期指) Recover Futures Order/Trade");

        // 關閉時清空輸入
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Only the inputs are cleared here; JFrame's default close operation hides the
                // window, so the same instance is reused the next time showForm is called.
                self.reset();
            }
        });

        frame.setSize(350, 230);
        // Opens 300 px right and 300 px down from the main frame's top-left corner so it appears
        // over it, and falls back to screen position (300, 300) when there is no main frame.
        if (this.db.getMainFrame() != null)
            frame.setLocation((int) this.db.getMainFrame().getLocation().getX() + 300, (int) this.db.getMainFrame().getLocation().getY() + 300);
        else
            frame.setLocation(300, 300);

        submitButton = new JButton("提交");
        submitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // A click takes the same confirm path as pressing Enter in an input.
                self.confirmRecover();
            }
        });

        settlementDateLabel = new CLabel("下－個結算日(YYYYMMDD): ", CLabel.LEFT, Color.black);
        settlementDateField = new JTextField();
        // Each input registers this object as its KeyListener, and keyPressed tells them apart by
        // event source.
        settlementDateField.addKeyListener(this);

        ticketLabel = new CLabel("牌號: ", CLabel.LEFT, Color.black);
        // ticketNumbers is already filled here because field initializers run before the
        // constructor body, even though the fields are declared at the end of the class.
        ticketCombo = new JComboBox<String>(ticketNumbers);
        ticketCombo.addKeyListener(this);

        otherTicketLabel = new CLabel("其他牌號: ", CLabel.LEFT, Color.black);
        otherTicketField = new JTextField();
        otherTicketField.addKeyListener(this);


        categoryLabel = new CLabel("類別: ", CLabel.LEFT, Color.black);

        helpLabel = new CLabel(helpText, CLabel.LEFT, Color.black);

        typeCombo = new JComboBox<String>(typeNames);
        typeCombo.addKeyListener(this);
        // Swing sends a DESELECTED and then a SELECTED event for each change, so this runs twice;
        // both runs read getSelectedIndex and reach the same state.
        typeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                switch (typeCombo.getSelectedIndex()) {
                    case 0:
                        // Order uses a ticket, either picked from the combo or typed, so the date
                        // stays read-only.
                        actionType = "order";
                        settlementDateField.setEditable(false);
                        ticketCombo.setEnabled(true);
                        otherTicketField.setEnabled(true);
                        break;
                    case 1:
                        // Trade uses only the settlement date, so both ticket inputs are switched
                        // off.
                        actionType = "trade";
                        settlementDateField.setEditable(true);
                        ticketCombo.setEnabled(false);
                        otherTicketField.setEnabled(false);
                        break;
                    case 2:
                        // Inactive uses only the combo's ticket, so the free-text ticket field is
                        // disabled.
                        actionType = "inactive";
                        settlementDateField.setEditable(false);
                        ticketCombo.setEnabled(true);
                        otherTicketField.setEnabled(false);
                        break;
                }
            }
        });

        CLabel.fixSize(ticketLabel, 150, 20);
        CLabel.fixSize(ticketCombo, 150, 20);
        CLabel.fixSize(otherTicketLabel, 150, 20);
        CLabel.fixSize(otherTicketField, 150, 20);
        CLabel.fixSize(categoryLabel, 150, 20);
        CLabel.fixSize(typeCombo, 150, 20);
        CLabel.fixSize(settlementDateLabel, 150, 20);
        CLabel.fixSize(settlementDateField, 150, 20);
        CLabel.fixSize(helpLabel, 300, 50);
        CLabel.fixSize(submitButton, 150, 20);
        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(1, 2, 1, 1);
        // Each row is a label with gridwidth 1 followed by a control with REMAINDER, which ends
        // the row and gives two columns: kind, ticket, other ticket, date, then the submit row.
        constraints.gridwidth = 1;
        mainPanel.add(categoryLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(typeCombo, constraints);
        constraints.gridwidth = 1;
        mainPanel.add(ticketLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(ticketCombo, constraints);
        constraints.gridwidth = 1;
        mainPanel.add(otherTicketLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(otherTicketField, constraints);
        constraints.gridwidth = 1;
        mainPanel.add(settlementDateLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(settlementDateField, constraints);
        constraints.gridwidth = 1;
        // The blank label fills the left cell so the submit button lines up with the controls in
        // the right column.
        mainPanel.add(new JLabel(" "), constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(submitButton, constraints);
        constraints.gridwidth = 10;
        // The help label is added after a REMAINDER cell, so it starts a new row below the button.
        mainPanel.add(helpLabel, constraints);
        frame.getContentPane().add(mainPanel);
        frame.setVisible(false);

    }

    /**
     * 顯示窗格
     */
    public final void showForm(boolean show) {
        // Every input is put back into the Order state before the frame is shown.
        setHelpText(helpText);
        // setSelectedIndex fires the item listener only when the index actually changes, so the
        // explicit state settings below cover the case where Order was already selected.
        typeCombo.setSelectedIndex(0);
        actionType = "order";
        ticketCombo.setSelectedIndex(0);
        ticketCombo.setEnabled(true);
        settlementDateField.setEditable(false);
        otherTicketField.setText("");
        otherTicketField.setEnabled(true);
        frame.setVisible(true);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        try {
            if (e.getSource() == typeCombo) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter moves focus to the input the chosen kind uses: the ticket combo for
                    // Order and Inactive (0, 2) and the date field for Trade (1).
                    switch (typeCombo.getSelectedIndex()) {
                        case 0:
                        case 2:
                            ticketCombo.requestFocus();
                            break;
                        case 1:
                            settlementDateField.requestFocus();
                            break;
                    }
                }
            } else if (e.getSource() == ticketCombo || (e.getSource() == otherTicketField)) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    confirmRecover();
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    typeCombo.requestFocus();
            } else if (e.getSource() == settlementDateField) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    confirmRecover();
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Escape in the date field also clears what was typed before focus returns to
                    // the kind selector.
                    settlementDateField.setText("");
                    typeCombo.requestFocus();
                }
            }
        } catch (Exception ee) {
        }
    }

    /**
     * 確定復原
     */
    public final void confirmRecover() {
        int confirmID = 0;
        String ticket = "";
        try {
            // actionType is set again from the current index, so the value sent always matches the
            // visible selection.
            switch (typeCombo.getSelectedIndex()) {
                case 0: // Order
                case 2: // Inactive
                    // Order and Inactive share one branch; this test picks the kind string between
                    // them.
                    if (typeCombo.getSelectedIndex() == 0)
                        actionType = "order";
                    else
                        actionType = "inactive";
                    // A typed ticket takes priority over the combo choice for Order only. Its field is
                    // disabled for Inactive and any text left from an earlier Order choice is not used.
                    if (typeCombo.getSelectedIndex() == 0 && otherTicketField.getText().length() > 0)
                        ticket = otherTicketField.getText();
                    else
                        ticket = (String) ticketCombo.getSelectedItem();
                    // The ticket may be an empty string if nothing was typed and the combo has no
                    // selected item; it is shown and sent as is.
                    break;
                case 1:
                    actionType = "trade";
                    // For Trade, the date text travels in the ticket argument; per its label it is
                    // YYYYMMDD, and the help text allows it to stay empty in the day session.
                    ticket = settlementDateField.getText();
                    break;
            }
            // The prompt shows the kind and the value to be sent, for example kind order and the
            // first combo ticket.
            confirmID = JOptionPane.showConfirmDialog(frame, "復原" + actionType + ", " + ticket + "\n如要進行OAPI復原請按<確定> ",
                    "確定復原(OAPI)", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Only OK proceeds; Cancel or closing the dialog returns another value and nothing is
            // sent.
            if (confirmID == JOptionPane.OK_OPTION) {
                if (db != null)
                    db.recoverFutures(ticket, actionType);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 清空輸入
     */
    public final void reset() {
        // Only the typed text is cleared; the selected kind and ticket are left for showForm to
        // reset.
        settlementDateField.setText("");
        typeCombo.requestFocus();
        otherTicketField.setText("");
    }

    /**
     * 設定說明文字
     */
    public final void setHelpText(String s) {
        // The text is HTML so the label can break it at the <br> tags.
        helpLabel.setText(s);
    }

    private JFrame frame = null;
    private JLabel ticketLabel = null;
    private JLabel helpLabel = null;
    private DB db = null;
    private JLabel categoryLabel = null;
    private JComboBox typeCombo = null;
    /**
     * Starts as "order" to match index 0 of typeNames, the selection showForm sets.
     */
    private String actionType = "order";
    /**
     * Array order fixes the indices 0, 1, 2 that the switch statements test for Order, Trade and
     * Inactive.
     */
    private String[] typeNames = {"Order", "Trade", "Inactive"};
    private String helpText = "<html><body>如選取Order或Inactive，只須輸入相關牌號。" + "<br>如選取Trade，在夜市時段請輸入下一個結算日，在日市時段則無須填寫。" + "</body></html>";
    private JLabel settlementDateLabel = null;
    private JTextField settlementDateField = null;
    private JComboBox ticketCombo = null;
    /**
     * Listed in combo order; showForm selects the first entry each time the frame is shown.
     */
    private String[] ticketNumbers = {"HK-RSL-3125", "HK-RSL-3126", "HK-RSL-9168", "HK-RSL-9129",
            "HK-RSL-2129", "HK-RSL-2166"

    };
    private JLabel otherTicketLabel = null;
    private JTextField otherTicketField = null;
    private JButton submitButton = null;
}
