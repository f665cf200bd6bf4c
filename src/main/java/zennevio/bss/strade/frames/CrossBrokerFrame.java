/*
 * Shows a small window where an operator picks a start or stop action and enters a broker number,
 * then after a confirmation dialog passes both to DB.setCrossBroker. The constructor builds the
 * frame and leaves it hidden, and show resets the hint and action before making it visible. The
 * frame object is the key listener for both the combo and the text field. An item listener keeps
 * actionType in step with the combo, and keyPressed reads that field when Enter is pressed in the
 * broker field, so input flows from the combo to the field to the dialog.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CrossBrokerFrame
implements KeyListener
{
    private JFrame frame = null;
    private JLabel brokerLabel = null;
    private JLabel messageLabel = null;
    private JTextField brokerField = null;
    private JTextArea infoArea = null;
    private DB db = null;
    private JLabel actionLabel = null;
    private JComboBox actionCombo = null;
    /**
     * Command word passed to setCrossBroker; it starts as "start" to match combo index 0 and is
     * rewritten only by the item listener.
     */
    private String actionType = "start";
    /**
     * Order matters: the item listener maps index 0 to "start" and index 1 to "stop".
     */
    private String[] actionItems = new String[]{"啟動交叉經紀", "停止交叉經紀"};
    private String hintText = "請輸入牌號及選擇行動, 牌號例子: 4838";
    private String infoText = "提示:\n如果牌號4839出現問題暫停服務 , 系統會自動啟動交叉經紀 , 讓牌號4838可取消4839的掛盤.\n如果系統未能自動啟動此功能 , 可在此輸入暫停服務的牌號及選擇啟動交叉經紀 , 命令系統即時啟動此功能.";

    
    public CrossBrokerFrame(DB db) {
        this.db = db;

        final CrossBrokerFrame self = this;
        //initial frame object
        this.frame = new JFrame("設定交叉經紀 Set Cross Broker");
        // Closing only clears the broker field; with JFrame's default hide-on-close the same frame
        // can be shown again later.
        this.frame.addWindowListener(new java.awt.event.WindowAdapter(){
            public final void windowClosing(WindowEvent e){
                self.reset();
            }
        });

        this.frame.setSize(350, 250);
        // Offsets the window from the main frame when one exists, e.g. a main frame at (100, 50)
        // puts this one at (400, 250); otherwise it uses a fixed spot.
        if (self.db.getMainFrame() != null){
            this.frame.setLocation(
                (int)self.db.getMainFrame().getLocation().getX()+300,
                (int)self.db.getMainFrame().getLocation().getY()+200);
        }else{
            this.frame.setLocation(300, 200);
        }

        //initial UI components
        infoArea = new JTextArea(infoText);
        infoArea.setEditable(false);
        infoArea.setLineWrap(true);
        infoArea.setBackground(UI.PANELBG);
        brokerLabel = new JLabel("暫停服務的牌號:");
        actionLabel = new JLabel("行動 : ");
        messageLabel = new JLabel(hintText);
        messageLabel.setForeground(java.awt.Color.RED);
        brokerField = new JTextField();
        brokerField.addKeyListener(this);
        actionCombo = new JComboBox(actionItems);
        actionCombo.addKeyListener(this);
        actionCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Selection events fire for both the deselected and the selected item, but each
				// reads the current index, so actionType ends on the newly chosen value.
				switch(actionCombo.getSelectedIndex()){
				case 0: actionType = "start"; break;
				case 1: actionType = "stop"; break;
				}
				System.out.println("Type: "+actionType);
			}
        });
        
        CLabel.fixSize(brokerLabel, 120, 20);
        CLabel.fixSize(brokerField, 150, 20);
        CLabel.fixSize(actionLabel, 120, 20);
        CLabel.fixSize(actionCombo, 150, 20);
        CLabel.fixSize(messageLabel, 300, 30);
        CLabel.fixSize(infoArea, 300, 100);        
        
        //setup UI layout
        JPanel uiPanel = new JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints constraint = new java.awt.GridBagConstraints();
        constraint.insets = new java.awt.Insets(1,2,2,2);
        
        // REMAINDER ends the grid row, so each label placed with gridwidth 1 starts a new row and
        // its partner component closes it.
        constraint.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        uiPanel.add(infoArea, constraint);
        
        constraint.gridwidth = 1;
        uiPanel.add(actionLabel, constraint);
        constraint.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        uiPanel.add(actionCombo, constraint);
        
        constraint.gridwidth = 1;
        uiPanel.add(brokerLabel, constraint);
        constraint.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        uiPanel.add(brokerField, constraint);
        
        constraint.gridwidth = 10;
        uiPanel.add(messageLabel, constraint);
        
        //add UI objects to frame
        this.frame.getContentPane().add(uiPanel);
        this.frame.setVisible(false);
    }

    /**
     * Restores the hint text and selects index 0, which through the item listener resets
     * actionType to "start" if another action was left selected, then shows the frame.
     */
    public final void show(boolean show){
    	showMessage(hintText);
    	actionCombo.setSelectedIndex(0);
        frame.setVisible(true);
    }

    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    public void keyPressed(KeyEvent e) {
    	if (e.getSource() == this.actionCombo){
    		// Enter in the combo only moves focus on to the broker field.
    		if (e.getKeyCode() == e.VK_ENTER){
    			brokerField.requestFocus();
    		}
    	}else if (e.getSource() == this.brokerField){
            if (e.getKeyCode() == e.VK_ENTER){
            	String brokerNo = String.valueOf(brokerField.getText());
                // Only the length is checked: "48" is rejected and cleared, while "4838" or any
                // text of three or more characters passes, including spaces.
                if (brokerNo.length() >= 3){
	                int confirm = JOptionPane.showConfirmDialog(this.frame,
	                        "如要進行設定交叉經紀請按<確定>",
	                        "確定", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
	                if (confirm == JOptionPane.OK_OPTION){
	                	// If the operator cancels the dialog, nothing is sent and the field keeps
	                	// its text.
	                	if (db != null){
	                		db.setCrossBroker(brokerNo, actionType);
	                	}
	                }
                }else{
                    brokerField.setText("");
                    brokerField.setCaretPosition(0);
                    brokerField.requestFocus();
                    messageLabel.setText("牌號不正確, 牌號例子: 4838");
                }
            }else if (e.getKeyCode() == e.VK_ESCAPE){
                // Escape moves focus back to the combo so the action can be changed before
                // retrying.
                actionCombo.requestFocus();
            }
        }
    }

    /**
     * Called by the window-closing handler; clears the field but leaves the action and message
     * alone, since show resets those.
     */
    public final void reset(){
        brokerField.setText("");
        brokerField.setCaretPosition(0);
        brokerField.requestFocus();
    }

    public final void showMessage(String msg){
        messageLabel.setText(msg);
    }



}
