/*
 * Modal dialog for choosing the quote server, the sensor sensitivity and whether transmission
 * speed is monitored; the choices are applied through the DesktopLayout passed in. Callers fill
 * the server list with loadServers, then call selectServer with the address in use and
 * refreshControls, which record the current server index, address and sensitivity index. The
 * confirm button compares the controls against those recorded values and applies only what
 * differs. Each server is shown by its 1-based list position, and its address is stored in
 * hash_server under the 0-based index as a string key. showStatus sets the status line and whether
 * the later-display button is enabled, and isReady is false while a change or delay is being
 * applied.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.DesktopLayout;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.UIResizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SensorFrame extends JDialog {
   /**
    * Display language: 1 selects the English texts and 2 the Chinese ones; it starts at 2 to match
    * the Chinese texts the constructor sets.
    */
   private int language = 2;

   private JLabel l_msg = null;
   private JLabel l_cur = null;
   private JLabel l_server = null;
   private JLabel l_speed = null;
   private JLabel status = null;

   private JComboBox c_server = null;
   private JComboBox c_sensitive = null;
   private JButton b1 = null;
   private JButton b2 = null;
   private JCheckBox monitor = null;

   private DesktopLayout settings = null;
   private DB db = null;

   /**
    * Labels currently in c_sensitive; positions 0, 1 and 2 stand for the sensor intervals 2000,
    * 4000 and 8000 in the confirm handler and in refreshControls.
    */
   private String[] sense;
   private String[] chi_mode = {"快", "適中", "慢"};
   private String[] eng_mode = {"Fast", "Normal", "Slow"};

   /**
    * Addresses used by loadServers when it gets a null or empty list.
    */
   private String[] default_server = {
         "203.0.113.10",
         "203.0.113.11",
         "203.0.113.12",
         "203.0.113.13"
   };

   /**
    * Addresses from the last loadServers call; selectServer does nothing while this is still null.
    */
   private String[] server;

   private String chi_msg = "閣下可即時更改以下設定：";
   private String eng_msg = "You can instantly change the following setting: ";
   private String chi_msg_sensor = "因報價傳輸速度出現異常，請變更其伺服器或傳輸速度。";
   private String eng_msg_sensor = "Due to abnormal transmission speed for quote, please change the setting.";

   private String chi_moniter = "監測傳輸速度：如速度異常時作出提示。";
   private String eng_moniter = "Monitor transmission speed";

   private String chi_n_moniter = "停止監測傳輸速度";
   private String eng_n_moniter = "Stop to monitor transmission speed";

   private String chi_dc = "現正使用伺服器";
   private String eng_dc = "Current server is ";

   /**
    * Maps each combo box index, written as a decimal string such as "0", to its server address;
    * selectServer may append entries after those from loadServers.
    */
   private HashMap hash_server = new HashMap();
   /**
    * Index and address recorded by the last selectServer call; confirm switches servers only when
    * the selected address differs from old_server_txt.
    */
   private int old_server = -1;
   private String old_server_txt = "";
   /**
    * Sensitivity index recorded by refreshControls and compared with the current selection on
    * confirm; it stays -1 until refreshControls runs.
    */
   private int old_sensitive = -1;

   /**
    * Outcome codes chosen by the confirm handler: opt1 applied, opt2 server switch failed, opt3
    * nothing changed, opt4 dialog type other than 2.
    */
   private final int opt1 = 0;
   private final int opt2 = 1;
   private final int opt3 = 2;
   private final int opt4 = 3;
   private final int opt5 = 4;
   /**
    * Only type 2 lets the confirm button apply changes; any other value leads to the client-only
    * message.
    */
   private int type = -1;

   /**
    * Last code given to showStatus, kept so setLanguage can redraw the status text in the new
    * language.
    */
   private int status_code = 0;
   private JPanel p_down = null;
   /**
    * False while the confirm handler or delayDisplay is running; read through isReady.
    */
   private boolean ready = true;

   public SensorFrame(DesktopLayout sm, DB db, int type) {
      // Modal, owned by the main frame, and titled in Chinese because the controls start with
      // Chinese texts.
      super(db.getMainFrame(), Chi.topS_SENSOR, true);
      this.settings = sm;
      this.db = db;
      this.type = type;

      try {
         /* Form Size */
         setSize(340, 190);
         if (this.db.getMainFrame() != null) {
            // Places the dialog 300 pixels right of and 200 below the owner's top-left corner, or
            // at (300, 200) when there is no owner.
            setLocation((int)this.db.getMainFrame().getLocation().getX() + 300, (int)this.db.getMainFrame().getLocation().getY() + 200);
         } else {
            setLocation(300, 200);
         }

         l_msg = new CLabel(chi_msg, CLabel.LEFT, Color.black);
         l_server = new CLabel("報價伺服器：", CLabel.LEFT, Color.black);
         l_cur = new CLabel(" ", CLabel.LEFT, new Color(36, 72, 146));
         status = new CLabel("", CLabel.LEFT, UI.HELPTEXT);
         c_server = new JComboBox();
         l_speed = new CLabel("靈敏度：", CLabel.LEFT, Color.black);
         sense = chi_mode;
         c_sensitive = new JComboBox(sense);
         monitor = new JCheckBox(chi_moniter);
         b1 = new JButton("確定更改");
         b1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
               try {
                  // Cleared first so isReady is false until every step below is done; it is set
                  // back after the catch, so an exception does not leave it false.
                  ready = false;

                  int opt = opt1;
                  boolean unchanged = true;
                  String err_msg = "";
                  String err_msg1 = Chi.topS_SENSOR + " - " + "更改結果";
                  if (language == 1) {
                     err_msg1 = Eng.topS_SENSOR + " - " + "Result as Modification";
                  }
                  // The sensitivity, the monitoring flag and the server are each compared and
                  // applied separately; unchanged stays true only if none of them differs.
                  if (type == 2) {
                     if (c_sensitive.getSelectedIndex() != old_sensitive) {
                        // change sensitive
                        switch (c_sensitive.getSelectedIndex()) {
                           case 0:
                              settings.setSensorInterval(2000L);
                              break;
                           case 1:
                              settings.setSensorInterval(4000L);
                              break;
                           case 2:
                              settings.setSensorInterval(8000L);
                              break;
                           default:
                              break;
                        }
                        unchanged = false;
                     }
                     if (monitor.isSelected() != settings.isSensorMonitoring()) {
                        if (monitor.isSelected()) {
                           settings.setSensorMonitoring(true);
                        } else {
                           settings.setSensorMonitoring(false);
                        }
                        unchanged = false;
                     }
                     // The server is checked last, so if the switch fails, sensitivity and
                     // monitoring changes made above are already in effect.
                     String newip = (String) hash_server.get("" + c_server.getSelectedIndex());
                     if (!newip.equals(old_server_txt)) {
                        // change ip
                        if (settings.switchQuoteServer(newip)) {
                           opt = opt1;
                        } else {
                           opt = opt2;
                        }
                        unchanged = false;
                     }
                     // True only when none of the three settings differed, which gives opt3 and
                     // the no-change status line.
                     if (unchanged) {
                        // nothing was changed
                        opt = opt3;
                     }
                  } else {
                     opt = opt4;
                  }

                  // opt1 and opt4 hide the dialog, clear the status and show a message box over
                  // the main frame; opt2 and opt3 keep the dialog open and only update the status
                  // line.
                  switch (opt) {
                     case opt1:
                        String opt_msg = "";
                        String opt_title = "";
                        if (language == 2) {
                           opt_title = Chi.topS_SENSOR + " - " + "更改成功" + " ";
                           String txt = "";
                           opt_msg += "現時的設定為：\n";
                           // The server is reported by its 1-based position, so selected index 0
                           // shows as 1; the address is not shown.
                           opt_msg += "- 報價伺服器：" + (c_server.getSelectedIndex() + 1) + "\n";
                           opt_msg += "- 靈敏度：" + c_sensitive.getSelectedItem() + "\n";
                           if (monitor.isSelected()) {
                              txt = chi_moniter;
                           } else {
                              txt = chi_n_moniter;
                           }
                           opt_msg += "- " + txt;
                        } else {
                           opt_title = Eng.topS_SENSOR + " - " + "Success" + " in modification!\n";
                           String txt = "";
                           opt_msg += "The current setting is:\n";
                           opt_msg += "- Quote Server：" + (c_server.getSelectedIndex() + 1) +"\n";
                           opt_msg += "- Sensitivity：" + c_sensitive.getSelectedItem() + "\n";
                           if (monitor.isSelected()) {
                              txt = eng_moniter;
                           } else {
                              txt = eng_n_moniter;
                           }
                           opt_msg += "- " + txt;
                        }
                        setVisible(false);
                        showStatus(0);
                        JOptionPane.showMessageDialog(SensorFrame.this.db.getMainFrame(), opt_msg, opt_title, JOptionPane.INFORMATION_MESSAGE);
                        break;
                     case opt2:
                        // Reselects the entry for the address that settings still reports, then
                        // reloads the controls from settings, so old_server and old_sensitive
                        // match what is in effect before status -2 is shown.
                        selectServer(settings.getQuoteServer());
                        refreshControls();
                        showStatus(-2);
                        break;
                     case opt3:
                        showStatus(1);
                        break;
                     case opt4:
                        if (language == 2) {
                           err_msg = "此功能只提供給客戶使用";
                        } else {
                           err_msg = "This function provides for Client ONLY.";
                        }
                        setVisible(false);
                        showStatus(0);
                        JOptionPane.showMessageDialog(SensorFrame.this.db.getMainFrame(), err_msg, err_msg1, JOptionPane.INFORMATION_MESSAGE);
                        break;
                     case opt5:
                        if (language == 2) {
                           err_msg = "更改設定失敗";
                        } else {
                           err_msg = "Change the Setting failure";
                        }
                        setVisible(false);
                        showStatus(0);
                        JOptionPane.showMessageDialog(SensorFrame.this.db.getMainFrame(), err_msg, err_msg1, JOptionPane.INFORMATION_MESSAGE);
                        break;
                     default:
                        break;
                  }

               } catch (Exception ex) {
                  // Exceptions are only logged; the dialog stays as it is, and ready is still
                  // restored below.
                  UI.printIt("SensorFrame-changeSetting: " + ex);
               }
               ready = true;
            }
         });
         b1.setBackground(UI.BLUEDEEP);
         b1.setForeground(Color.white);

         b2 = new JButton("稍後再顯示");
         b2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
               delayDisplay();
            }
         });
         // Disabled until showStatus(-1) reports an abnormal speed; every other code it handles
         // disables the button again.
         b2.setEnabled(false);
         b2.setBackground(UI.BLUEDEEP);
         b2.setForeground(Color.white);

         CLabel.fixSize(l_msg, 300, 20);
         CLabel.fixSize(l_cur, 150, 20);
         CLabel.fixSize(l_server, 80, 20);
         CLabel.fixSize(c_server, 70, 20);
         CLabel.fixSize(l_speed, 80, 20);
         CLabel.fixSize(c_sensitive, 70, 20);
         CLabel.fixSize(monitor, 320, 20);
         CLabel.fixSize(status, 300, 20);
         CLabel.fixSize(this.b1, 100, 20);
         CLabel.fixSize(this.b2, 100, 20);
         monitor.setBackground(Color.white);

         p_down = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
         p_down.add(b1);
         p_down.add(b2);

         // Rows: message; server label, server combo and current-server text; speed label and
         // combo; monitor checkbox; status line. A REMAINDER gridwidth ends each row.
         JPanel x = new JPanel(new GridBagLayout());
         GridBagConstraints gbc = new GridBagConstraints();
         gbc.anchor = GridBagConstraints.WEST;
         gbc.insets = new Insets(2, 2, 2, 2);
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         x.add(l_msg, gbc); // row
         gbc.gridwidth = 1;
         x.add(l_server, gbc);
         gbc.gridwidth = 2;
         x.add(c_server, gbc);
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         x.add(l_cur, gbc);
         gbc.gridwidth = 1;
         x.add(l_speed, gbc);
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         x.add(c_sensitive, gbc);
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         x.add(monitor, gbc); // row
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         x.add(status, gbc); // row
         x.setBackground(Color.white);

         JPanel p = new JPanel(new BorderLayout());
         p.add(x, BorderLayout.CENTER);
         p.add(p_down, BorderLayout.SOUTH);
         getContentPane().add(p);

         // default hide
         this.setVisible(false);
      } catch (Exception e) {
         // Construction errors are only logged, so the dialog can still be returned with some
         // controls missing.
         UI.printIt("SensorFrame-inital: " + e);
      }
   }

   /**
    * Splits a comma-separated list into addresses, so "a,b" gives items 1 and 2, and falls back to
    * default_server on null or empty input. It must run before selectServer, which returns early
    * while server is null.
    */
   public final void loadServers(String str) {
      try {
         if (str != null && str.length() > 0) {
            server = str.split(",");
         } else {
            server = default_server;
         }
         // Combo item y gets the label y+1 and map key "y" gets the address, so combo positions
         // and map keys stay equal.
         for (int y = 0; y < server.length; y++) {
            c_server.addItem(Integer.toString(y + 1));
            hash_server.put(y + "", server[y]);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Records ip as the server in use and selects its entry. An address not yet in the map is
    * appended as a new numbered entry; with four entries, an unknown ip becomes key "4" and is
    * shown as 5.
    */
   public final void selectServer(String ip) {
      try {
         if (server != null && hash_server != null) {
            old_server = -1;
            old_server_txt = ip;
            // Walks keys "0" to size-1, the contiguous keys that loadServers and the append below
            // produce.
            for (int j = 0; j < hash_server.size(); j++) {
               String v = (String) hash_server.get(j + "");
               if (old_server_txt.equals(v)) {
                  old_server = j;
                  c_server.setSelectedIndex(j);
                  if (language == 2) {
                     l_cur.setText(chi_dc + (j + 1));
                  } else {
                     l_cur.setText(eng_dc + (j + 1));
                  }
                  break;
               }
            }
            // No stored address matched, so the current item count becomes the new index, keeping
            // the combo position and the map key equal.
            if (old_server < 0) {
               // add ip
               int s = c_server.getItemCount();
               c_server.addItem(Integer.toString(s + 1));
               hash_server.put(s + "", old_server_txt);
               old_server = s;
               c_server.setSelectedIndex(s);
               if (language == 2) {
                  l_cur.setText(chi_dc + (s + 1));
               } else {
                  l_cur.setText(eng_dc + (s + 1));
               }
            }
         }
      } catch (Exception e) {
         UI.printIt("setNewNewsIP: " + e);
      }
   }

   /**
    * Copies the monitoring flag and interval from settings into the controls and records the
    * resulting sensitivity index. An interval other than 2000, 4000 or 8000 keeps the previous
    * selection, and that selection is what gets recorded.
    */
   public final void refreshControls() {
      try {
         if (settings.isSensorMonitoring()) {
            monitor.setSelected(true);
         } else {
            monitor.setSelected(false);
         }
         if (settings.getSensorInterval() == 2000) {
            c_sensitive.setSelectedIndex(0);
         } else if (settings.getSensorInterval() == 4000) {
            c_sensitive.setSelectedIndex(1);
         } else if (settings.getSensorInterval() == 8000) {
            c_sensitive.setSelectedIndex(2);
         }
         old_sensitive = c_sensitive.getSelectedIndex();
      } catch (Exception ex) {
      }
   }
   
   /**
    * Passes a delay of 60 * 1000 (60000) to settings and hides the dialog; ready is false in
    * between.
    */
   public final void delayDisplay() {
      ready = false;
      if (settings != null) {
         settings.delaySensor(60 * 1000L);
      }
      setVisible(false);
      ready = true;
   }

   public final void applyFont(Font f) {
      l_msg.setFont(f);
      l_server.setFont(f);
      l_cur.setFont(f);
      l_speed.setFont(f);
      status.setFont(f);
      monitor.setFont(f);
      b1.setFont(f);
      c_sensitive.setFont(f);
      c_server.setFont(f);
   }

   /**
    * Sets all texts to English for 1 or Chinese for 2. Other values change no text, but the status
    * line is still redrawn and c_sensitive is still refilled from the current sense array.
    */
   public final void setLanguage(int lang) {
      language = lang;
      switch (language) {
         case 1: // eng
            setTitle(Eng.topS_SENSOR);
            l_msg.setText(eng_msg);
            l_server.setText("Quote Server: ");
            if (old_server >= 0) {
               l_cur.setText(eng_dc + (old_server + 1));
            }
            l_speed.setText("Speed: ");
            monitor.setText(eng_moniter);
            b1.setText("Confirm Modify");
            b2.setText("Display Later");

            // The English captions are longer, so both buttons are widened from 100 to 130 before
            // UIResizer is applied.
            CLabel.fixSize(b1,130, 20);
            CLabel.fixSize(b2,130, 20);

            sense = eng_mode;
            break;

         case 2: // chi
            setTitle(Chi.topS_SENSOR);
            l_msg.setText(chi_msg);
            l_server.setText("報價伺服器：");
            if (old_server >= 0) {
               l_cur.setText(chi_dc + (old_server + 1));
            }
            l_speed.setText("傳輸速度：");
            monitor.setText(chi_moniter);
            b1.setText("確定更改");
            b2.setText("稍後再顯示");

            CLabel.fixSize(b1,100, 20);
            CLabel.fixSize(b2,100, 20);
            sense = chi_mode;
            break;
         default:
            break;
      }
      // Redraws the last status in the new language; for code -1 this also enables the
      // later-display button again.
      showStatus(this.status_code);
      UIResizer.resizeJComponentBySS(b1);
      UIResizer.resizeJComponentBySS(b2);

      // Refilling the sensitivity items leaves the first item selected, so refreshControls is
      // needed afterwards to show the stored interval again; old_sensitive is not changed here.
      c_sensitive.removeAllItems();
      try {
         for(int m=0;m<sense.length;m++){
            c_sensitive.addItem(sense[m]);
         }
      } catch (Exception e) {
      }
   }
   
   /**
    * Sets the status line for -2 (reconnection failed), -1 (abnormal speed, the only code that
    * enables the later-display button), 0 (blank) and 1 (no changes). Any other code is stored,
    * blanks the text and leaves the button as it is.
    */
   public final void showStatus(int code) {
      status_code = code;
      String txt = "";
      switch (status_code) {
         case -2: // re-connect failure
            if (language == 2) {
               txt = "重新連線失敗，請選用其他報價伺服器。";
            } else {
               txt = "Re-connection failure. Please choose another quote server.";
            }
            b2.setEnabled(false);
            break;
         case -1:
            if (language == 2) {
               txt = chi_msg_sensor;
            } else {
               txt = eng_msg_sensor;
            }
            b2.setEnabled(true);
            break;
         case 0:
            txt = "";
            b2.setEnabled(false);
            break;
         case 1:
            if (language == 2) {
               txt = "沒有任何變更。";
            } else {
               txt = "No any changes. ";
            }
            b2.setEnabled(false);
            break;
         default:
            break;
      }
      status.setText(txt);
   }
   
   public final boolean isReady() {
      return ready;
   }
}
