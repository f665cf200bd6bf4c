/*
 * Modal dialog for choosing the login server: a default choice, a main-server choice, or another
 * address typed into a text field. All three radio buttons share one ButtonGroup, so only one can
 * be selected; the default is selected at start and again on cancel. Confirm only hides the
 * dialog, and it stays open while the other choice is selected with an empty field. After the
 * dialog hides, callers read the public radio buttons and getServerAddress.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Eng;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/***
 * Server login setting
 */

public class ServerSetting extends JDialog {

   public JRadioButton mainServerRadio;
   public JRadioButton defaultRadio;
   public JRadioButton otherRadio;

   private JLabel t_txt = null;
   private JTextField t_other = null;

   private ButtonGroup bgroup = null;

   private JButton bt_ok;
   private JButton bt_cancel;

   public ServerSetting(Frame p) {
      // Modal and owned by p, so a caller's setVisible(true) blocks until confirm or cancel hides
      // the dialog.
      super(p, Eng.loginIP, true);

      setSize(320, 190);
   
      if (p != null) {
         // Offset 300 pixels right of and 200 below the owner, or placed at (300, 200) when there
         // is no owner.
         setLocation((int)p.getLocation().getX() + 300, (int)p.getLocation().getY() + 200);
      } else {
         setLocation(300, 200);
      }

      t_txt = new JLabel("請選擇伺服器 Please select server:");
      CLabel.fixSize(t_txt, 300, 18);

      bgroup = new ButtonGroup();
      defaultRadio = new JRadioButton("預設 Default");
      mainServerRadio = new JRadioButton("主伺服器 Main Server");
      otherRadio = new JRadioButton("其他 Other");
      CLabel.fixSize(defaultRadio, 100, 18);
      CLabel.fixSize(otherRadio, 90, 18);
      bgroup.add(defaultRadio);
      bgroup.add(mainServerRadio);
      bgroup.add(otherRadio);
      
      defaultRadio.setSelected(true);
      
      t_other = new JTextField();
      CLabel.fixSize(t_other, 200, 18);
      
      JPanel jp1 = new JPanel();
      jp1.setLayout(new BoxLayout(jp1, BoxLayout.LINE_AXIS));
      jp1.add(otherRadio);
      jp1.add(t_other);

      bt_ok = new JButton("確定(OK)");
      bt_ok.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            confirm();
         }
      });
      bt_cancel = new JButton("取消(Cancel)");
      bt_cancel.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            // Resetting to the default makes a cancelled dialog read as the default choice, and
            // getServerAddress then returns an empty string.
            defaultRadio.setSelected(true);
            setVisible(false);
         }
      });
      
      JPanel jp2 = new JPanel();
      jp2.setLayout(new BoxLayout(jp2, BoxLayout.LINE_AXIS));
      jp2.add(bt_ok);
      jp2.add(Box.createRigidArea(new Dimension(5, 5)));
      jp2.add(bt_cancel);
            
      JPanel x = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(3, 1, 3, 1);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      x.add(t_txt, gbc); // row
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      x.add(defaultRadio, gbc);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      x.add(mainServerRadio, gbc); // row 
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      x.add(jp1, gbc); // row            
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      x.add(jp2, gbc); // row  
      getContentPane().add(x);
      this.setVisible(false);
   }

   /**
    * 确定选择结果
    */
   public final void confirm(){
      // With the other choice selected, an empty field keeps the dialog open and moves focus to
      // the field; a field holding only spaces counts as filled.
      if(otherRadio.isSelected()){
         if(t_other.getText().length()>0){
            setVisible(false);
         }else{
            t_other.requestFocus();
         }
      }else{
         setVisible(false);
      }
   }
   
   /**
    * Returns the typed text only while the other choice is selected and the field is not empty,
    * and an empty string otherwise. An empty result looks the same for default, main server and
    * cancel, so callers must check the radio buttons to tell them apart.
    */
   public final String getServerAddress(){
      String str = "";
      if(otherRadio.isSelected()){
         if(t_other.getText().length()>0){
            str = t_other.getText();
         }
      }
      return str;
   }

}
