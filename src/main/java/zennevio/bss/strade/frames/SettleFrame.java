/*
 * Window holding a settlement pane and a pre-settlement pane, both built from the same cm and db
 * and given this frame. In mode 2 only the settlement pane is shown, as the content pane. Other
 * modes put both panes in tabs, titled in English until setLanguage runs. The remaining methods
 * pass data, filters, fonts and language to one or both panes. tabs is touched only outside mode 2
 * because it stays null there.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.database.dbobject.dpwd.Movement;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.PreSettlePane;
import zennevio.bss.strade.panel.SettlePane;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class SettleFrame extends JFrame {

   
   private SettlePane settlePane;
   private PreSettlePane preSettlePane;
   
   private JTabbedPane tabs;

   public SettleFrame(Commander cm, DB db, UI ui, boolean b, int mode) {
      // The field initializer setting mode to 2 runs before this body, so the value assigned here
      // decides the layout below.
      this.mode = mode;
      setTitle(Eng.topT_DEPOSIT +" "+Chi.topT_DEPOSIT);
      setBackground(UI.PANELBG);

      if (db.getMainFrame() != null) {
         setLocation((int)db.getMainFrame().getLocation().getX() + 30, (int)db.getMainFrame().getLocation().getY() + 260);
      } else {
         setLocation(30, 260);
      }

      settlePane = new SettlePane(cm, db, this);
      // Both panes are created in every mode, so calls that reach preSettlePane also work in mode
      // 2, where it is never shown.
      preSettlePane = new PreSettlePane(cm, db, this);
      preSettlePane.setBackground(new Color(213, 221, 204));
      
      // mode 2 shows only today's settlement, without tabs
      if(this.mode==2){
         setContentPane(settlePane);
      }else{
         tabs = new JTabbedPane();
         tabs.add(settlePane, 0);
         tabs.add(preSettlePane, 1);
         tabs.setTitleAt(0, "Today");
         tabs.setTitleAt(1, "Pre-set");
         setContentPane(tabs);
      }

      try {
         // If the /rl.gif resource is missing, the exception is swallowed and the window keeps its
         // default icon.
         ImageIcon image = new ImageIcon(ui.getClass().getResource("/rl.gif"));
         setIconImage(image.getImage());
      } catch (Exception e) {
      }
   }

   public final void applyFont(Font f) {
      settlePane.applyFont(f);
      preSettlePane.applyFont(f);
      // tabs is never created in mode 2, so without this check the call would throw on null.
      if(this.mode!=2){
         tabs.setFont(f);
      }
   }

   public final void setLanguage(int lang) {
      settlePane.setLanguage(lang);
      preSettlePane.setLanguage(lang);
      if(this.mode!=2){
         // Only 1 gives English tab titles; any other value gives Chinese ones.
         if(lang ==1){
            tabs.setTitleAt(0, "Today");
            tabs.setTitleAt(1, "Pre-set");
         }else{
            tabs.setTitleAt(0, "今日");
            tabs.setTitleAt(1, "預設");
         }
      }
   }

   /* ************************************************************************** */
   /*    today settlement                                                        */
   /* ************************************************************************** */
   
   public final void refreshData(Object obj) {
      settlePane.updateBankList(obj);
   }

   public final void applyState(int state) {
      // The same state value sets the settlement pane's mode and the pre-settlement pane's account
      // type.
      settlePane.setMode(state);
      preSettlePane.setAccType(state);
   }

   public final void setFilter(String code) {
      // Both panes get the same client code, so the two tabs stay filtered to the same client.
      settlePane.setClientCode(code);
      preSettlePane.setClientCode(code);
   }

   public final void showMovement(Movement m) {
      settlePane.addMovement(m, true);
   }

   public final void loadMovements(Vector vtc) {
      settlePane.addMovements(vtc);
   }
   
   public final void refreshSettle(){
      settlePane.focusClientField();
   }
   

   /* ************************************************************************** */
   /*    pre-settlement                                                          */
   /* ************************************************************************** */
   
   public final void showPreMovement(Movement m) {
      preSettlePane.addMovement(m, true);
   }

   public final void loadPreMovements(Vector vtc) {
      preSettlePane.addMovements(vtc);
   }
   
   public final void reloadPreSettle() {
      preSettlePane.focusClientField();
   }
   
   public final void setPreSettleText(String text){
      preSettlePane.setDayCount(text);
   }
   
   public final void loadMap(HashMap map) {
      // The same map object goes to both panes, which share one set of allowed clients.
      settlePane.setAllowedClients(map);
      preSettlePane.setAllowedClients(map);
   }
   
   public final void clearPreSettle(){
      preSettlePane.fillDateOptions();
   }
   

   /* ************************************************************************** */
   /*    variables                                                               */
   /* ************************************************************************** */
   
   private int mode = 2;
   
   
}
