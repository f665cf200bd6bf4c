/*
 * Drives a two-step recovery request. The operator first enters a broker number and presses Enter,
 * which calls DB.requestSeqNum for that broker and moves focus to the sequence field. The operator
 * then enters a sequence number and presses Enter again to confirm and call DB.recoverSecurities.
 * The frame object is the key listener for both text fields, and keyPressed routes each event by
 * its source. setSeqNoText writes a number into the sequence field, showMessage updates the
 * message label, and reset clears the form when the window closes.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RecoverSecuritiesFrame
implements KeyListener
{
    private JFrame frame = null;
    private JLabel brokerLabel = null;
    private JLabel seqNoLabel = null;
    private JLabel messageLabel = null;
    private JTextArea infoArea = null;
    private JTextField brokerField = null;
    private JTextField seqNoField = null;
    private DB db = null;
    
    private String introText = "請輸入牌號(例子: 4838)，然後按<ENTER>，便會顯示系統最後的信息序號。";

    
    public RecoverSecuritiesFrame(DB db) {
        this.db = db;

        final RecoverSecuritiesFrame self = this;
        //initial frame object
        this.frame = new JFrame("復原(証券) Recover Securities Order/Trade");
        this.frame.addWindowListener(new java.awt.event.WindowAdapter(){
            public final void windowClosing(WindowEvent e){
                self.reset();
            }
        });

        this.frame.setSize(350, 180);
        // Same placement rule as the cross-broker window: 300 pixels right of and 200 down from
        // the main frame, or fixed at (300, 200) without one.
        if (self.db.getMainFrame() != null){
            this.frame.setLocation(
                (int)self.db.getMainFrame().getLocation().getX()+300,
                (int)self.db.getMainFrame().getLocation().getY()+200);
        }else{
            this.frame.setLocation(300, 200);
        }

        //initial UI components
        brokerLabel = new JLabel("牌號 Broker:");
        seqNoLabel = new JLabel("信息序號 Seq No.: ");
        messageLabel = new JLabel();
        messageLabel.setForeground(java.awt.Color.RED);
        brokerField = new JTextField();
        brokerField.addKeyListener(this);
        seqNoField = new JTextField();
        seqNoField.addKeyListener(this);
        infoArea = new JTextArea(introText);
        infoArea.setEditable(false);
        infoArea.setLineWrap(true);
        infoArea.setBackground(UI.PANELBG);
        
        CLabel.fixSize(brokerLabel, 120, 20);
        CLabel.fixSize(brokerField, 150, 20);
        CLabel.fixSize(seqNoLabel, 120, 20);
        CLabel.fixSize(seqNoField, 150, 20);
        CLabel.fixSize(messageLabel, 300, 30);
        CLabel.fixSize(infoArea, 300, 50);
        
        //setup UI layout
        JPanel uiPanel = new JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints constraint = new java.awt.GridBagConstraints();
        constraint.insets = new java.awt.Insets(1,2,2,2);
        
        constraint.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        uiPanel.add(infoArea, constraint);
        
        constraint.gridwidth = 1;
        uiPanel.add(brokerLabel, constraint);
        constraint.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        uiPanel.add(brokerField, constraint);
        
        constraint.gridwidth = 1;
        uiPanel.add(seqNoLabel, constraint);
        constraint.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        uiPanel.add(seqNoField, constraint);
        
        constraint.gridwidth = 10;
        uiPanel.add(messageLabel, constraint);
        
        //add UI objects to frame
        this.frame.getContentPane().add(uiPanel);
        this.frame.setVisible(false);
    }

    /**
     * Shows the frame without clearing fields or the message, so the last broker and sequence
     * number stay until the window is closed.
     */
    public final void show(boolean show){
        frame.setVisible(true);
    }

    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    public void keyPressed(KeyEvent e) {
        // Any exception in the handler, such as a non-numeric sequence number reaching parseInt,
        // is caught and only logged through UI.printIt, leaving the fields unchanged.
        try{
            // Read on every key event because the sequence-field branch checks the broker as well.
            String brokerNo = String.valueOf(brokerField.getText());
            if (e.getSource() == this.brokerField){
                if (e.getKeyCode() == e.VK_ENTER){
                    // Any non-empty broker text passes; an empty field keeps focus on the broker
                    // prompt with an error message.
                    if (brokerNo.length() > 0){
                        // Nothing in this branch fills the sequence field; setSeqNoText is the
                        // method that writes a number into it.
                        db.requestSeqNum(brokerNo);
                        seqNoField.requestFocus();
                        messageLabel.setText("輸入信息序號後請按<Enter>將復原信息送出.");
                    }else{
                        brokerField.setText("");
                        brokerField.setCaretPosition(0);
                        brokerField.requestFocus();
                        messageLabel.setText("牌號不正確, 牌號例子: 4838");
                    }
                }
            }else if (e.getSource() == this.seqNoField){
                if (e.getKeyCode() == e.VK_ENTER){
                    String seqNo = String.valueOf(seqNoField.getText());
                    // Rechecked here because the broker field may have been cleared after the
                    // sequence number was requested.
                    if (brokerNo.length() > 0){
                        if (seqNo != null && seqNo.length() > 0){
                            int confirm = JOptionPane.showConfirmDialog(this.frame,
                                "如需要復原的系統信息太多 , 可能會影落盤速度\n"
                                + "如要進行系統復原請按<確定> ",
                                "確定復原(証券)系統", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
                            if (confirm == JOptionPane.OK_OPTION){
                                // Parsing happens only after confirmation, so text such as "abc"
                                // shows the dialog first and then fails into the catch block.
                                int seqNoInt = Integer.parseInt(seqNo);
                                // Values at or below zero become 1 for every broker except "4836",
                                // e.g. "0" or "-3" are sent as "1", while broker "4836" sends "0"
                                // unchanged.
                                if (!brokerNo.equals("4836")){
                                    if (seqNoInt <= 0){
                                        seqNoInt = 1;
                                    }
                                }
                                if (db != null){
                                    // The parsed number is turned back into a string, so "007"
                                    // arrives as "7".
                                    db.recoverSecurities(brokerNo, "" + seqNoInt);
                                }
                            }
                        }else{
                            seqNoField.setText("");
                            seqNoField.setCaretPosition(0);
                            seqNoField.requestFocus();
                            messageLabel.setText("請輸入信息序號!");
                        }
                    }else{
                        brokerField.setText("");
                        brokerField.setCaretPosition(0);
                        brokerField.requestFocus();
                        messageLabel.setText("牌號不正確, 牌號例子: 4838");
                    }
                }else if (e.getKeyCode() == e.VK_ESCAPE){
                    // Escape returns focus to the broker field without clearing either field.
                    brokerField.requestFocus();
                }
            }
        }catch(Exception ex){
            UI.printIt("RecoverSec.e: "+ex);
        }
    }

    /**
     * Clears both fields and refocuses the broker field; it runs on window close so the next show
     * starts from a blank form, while the message label keeps its last text.
     */
    public final void reset() {
        seqNoField.setText("");
        brokerField.setText("");
        brokerField.setCaretPosition(0);
        brokerField.requestFocus();
    }

    public final void showMessage(String msg){
        messageLabel.setText(msg);
        // Red is set again on every call, so the message shows in red whatever color the label had
        // before.
        messageLabel.setForeground(java.awt.Color.RED);
    }

    public final void setSeqNoText(String seqNo){
        seqNoField.setText(seqNo);
        // Selecting the inserted text lets the operator overwrite it by typing or accept it with
        // Enter.
        seqNoField.selectAll();
    }



}
