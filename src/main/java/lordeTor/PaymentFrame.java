/*
 * A fixed-size 300x180 notice window that warns about low usage balance, exhausted usage or an
 * expiring service plan. Each show method records which notice is active in noticeType, hides the
 * close button and puts that notice's current-language text in the message pane. The language
 * methods reload every label and the three message strings, then redisplay the text for the
 * recorded notice. The message strings start empty, so a show call made before either language
 * method displays empty text. For the exhausted notice, confirming or closing the window ends the
 * program unless LayoutHandler.isServiceAvailable() returns true.
 */
package lordeTor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class PaymentFrame extends JFrame {
    public PaymentFrame() {
        try {
            this.setIconImage(new ImageIcon(getClass().getResource("/company_icon.gif")).getImage());
            // Field initializers run before the constructor body, so the screen size is already
            // known here; on a 1920x1080 screen the frame is centred at (810, 450).
            this.setLocation((screenWidth - 300) /2, (screenHeight - 180) /2);
            this.setSize(new Dimension(300, 180));
            this.setResizable(false);
            // Close requests go through handleCloseRequest for its exit check, and minimizing is
            // answered with toFront.
            this.addWindowListener(new WindowAdapter() {
                public final void windowClosing(WindowEvent e) {
                    handleCloseRequest();
                }
                public final void windowIconified(WindowEvent e) {
                    toFront();
                }
            });
            titleLabel.setForeground(Color.red);
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            contentPanel.setLayout(borderLayout);
            confirmButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    handleConfirm();
                }
            });
            messagePane.setEditable(false);
            closeButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    // This button only hides the frame, without the exit check that handleConfirm
                    // applies.
                    setVisible(false);
                }
            });
            this.getContentPane().add(contentPanel, BorderLayout.CENTER);
            contentPanel.add(titleLabel, BorderLayout.NORTH);
            this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(confirmButton, null);
            buttonPanel.add(closeButton, null);
            contentPanel.add(messagePane, BorderLayout.CENTER);
            messagePane.setEditable(false);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Type 0 is low balance; the close button is hidden, so only confirm or the window's own close
     * path remain.
     */
    public final void showLowBalanceNotice() {
        noticeType=0;
        closeButton.setVisible(false);
        messagePane.setText(lowBalanceText);
    }

    /**
     * Type 1 is exhausted usage; the frame is also kept above other windows, which this class
     * never undoes, and a beep sounds.
     */
    public final void showExhaustedNotice() {
        noticeType=1;
        closeButton.setVisible(false);
        messagePane.setText(exhaustedText);
        setAlwaysOnTop(true);
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Type 2 is plan expiry.
     */
    public final void showExpiryNotice() {
        noticeType=2;
        closeButton.setVisible(false);
        messagePane.setText(expiryText);
    }

    public final void applyChineseText() {
        titleLabel.setFont(StyledFont.BIG_CHINESE);
        messagePane.setFont(StyledFont.BIG_CHINESE);
        confirmButton.setFont(StyledFont.BIG_CHINESE);
        closeButton.setFont(StyledFont.BIG_CHINESE);
        setTitle("繳費提示");
        titleLabel.setText("繳費提示");
        confirmButton.setText("確定");
        closeButton.setText("關閉");
        exhaustedText = "閣下已用畢本月<串流>股票報價使用量，系統現無法提供報價服務。";
        lowBalanceText = "閣下的<串流>股票報價使用量快將用罄。當串流使用量用畢後，系統將不提供報價服務。";
        expiryText = "閣下的報價服務快將到期，請光臨我們的網頁繳交下月月費。";
        // Re-showing the recorded notice lets a language switch update a notice that is already
        // open; any other type value clears the text.
        switch(noticeType) {
            case 0:
                messagePane.setText(lowBalanceText);
                return;
            case 1:
                messagePane.setText(exhaustedText);
                return;
            case 2:
                messagePane.setText(expiryText);
                return;
            default:
                messagePane.setText("");
                return;
        }
    }

    /**
     * Mirrors applyChineseText with English strings and the plain font set.
     */
    public final void applyEnglishText() {
        titleLabel.setFont(StyledFont.BIG_PLAINFONT);
        messagePane.setFont(StyledFont.BOLD_PLAINFONT);
        confirmButton.setFont(StyledFont.PLAINFONT);
        closeButton.setFont(StyledFont.PLAINFONT);
        setTitle("Payment Notice");
        titleLabel.setText("Payment Notice");
        confirmButton.setText("Confirm");
        closeButton.setText("Dismiss");
        exhaustedText = "Dear Customer, You have used up your store value.";
        lowBalanceText = "Dear Customer, You have almost used up your store value, please visit our homepage and add value to your account.";
        expiryText = "Dear Customer, Your service plan is about to expire, please visit our homepage for payment";
        switch(noticeType) {
            case 0:
                messagePane.setText(lowBalanceText);
                return;
            case 1:
                messagePane.setText(exhaustedText);
                return;
            case 2:
                messagePane.setText(expiryText);
                return;
            default:
                messagePane.setText("");
                return;
        }

    }

    // With the usage used up, dismissing the notice ends the program unless service is available
    final void handleCloseRequest() {
        if(noticeType == 1 && !LayoutHandler.isServiceAvailable())
            System.exit(0);
        toFront();
    }

    /**
     * Same exit check as handleCloseRequest, but the frame is hidden afterwards instead of brought
     * to the front.
     */
    final void handleConfirm() {
        if(noticeType == 1 && !LayoutHandler.isServiceAvailable())
            System.exit(0);
        setVisible(false);
    }

    private JPanel contentPanel=new JPanel();
    private JLabel titleLabel=new JLabel();
    private BorderLayout borderLayout=new BorderLayout();
    private JPanel buttonPanel=new JPanel();
    private JButton confirmButton=new JButton();
    private JTextPane messagePane=new JTextPane();
    private int screenWidth=Toolkit.getDefaultToolkit().getScreenSize().width;
    private int screenHeight=Toolkit.getDefaultToolkit().getScreenSize().height;
    private JButton closeButton=new JButton();
    private String lowBalanceText="";
    private String exhaustedText = "";
    private String expiryText = "";
    /**
     * 0 low balance, 1 exhausted, 2 expiry; it starts at 0, so a language call before any show
     * method displays the low-balance text.
     */
    private int noticeType=0;
}
