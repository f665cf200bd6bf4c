import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zennevio.bss.DBHarness.dialog;
import static zennevio.bss.DBHarness.findAll;
import static zennevio.bss.DBHarness.waitFor;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import lordeTor.NewIndexFrame;
import lordeTor.multiWindows.GUI.LanguageControl;
import standin.StandIn;
import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.Eng;
import zennevio.bss.TopMenu;
import zennevio.bss.strade.BasicTradeSession;
import zennevio.bss.strade.frames.ACFrame;
import zennevio.bss.strade.frames.LockScreen;
import zennevio.bss.strade.frames.OrderMon;
import zennevio.bss.strade.frames.TLoginFrame;
import zennevio.bss.strade.frames.TradeMonFrame;
import zennevio.bss.tools.FontSizeDialog;
import zennevio.bss.tools.UIResizer;

/**
 * Starts the program as a user does (BSS with "--args") against the stand-in back end on free
 * local ports, then logs in and drives the menus, page keys and font size.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BSSTest {

  static StandIn backEnd;
  static int port;
  static JFrame main;
  static JDesktopPane desktop;
  static int language = LanguageControl.getLanguageID();

  @BeforeAll
  static void start() throws Exception {
    backEnd = DBHarness.standIn(new Properties());
    port = backEnd.port("port.db");
    // the broker-name updater's web address, pointed at a closed local port
    System.setProperty("broker.url", "http://127.0.0.1:" + DBHarness.freePort() + "/broker/");
    String h = "127.0.0.1";
    // Every host field is the loopback address, the port is the fourth ";;"-separated field, and
    // "Sample" and "Test" reappear in the window title checked in test 1.
    BSS.main(new String[] {"--args", "tradeonly;;" + h + ";;N;;" + port + ";;Sample;;Test;;" + h + ";;24;;5000;;3000;;5;;"
        + h + ";;" + h + ";;" + h + ";;" + h + ";;N;;1;;N;;" + h + ";;SSLN"});
    // Waits for the first visible frame whose title contains "Internet Trade"; the program builds
    // it asynchronously after main returns.
    main = (JFrame) waitFor(() -> {
      for (Frame f : Frame.getFrames())
        if (f.isVisible() && f.getTitle().contains("Internet Trade"))
          return f;
      return null;
    });
    // The first desktop pane in the main frame; frame() looks for internal frames only there.
    desktop = (JDesktopPane) findAll(main.getContentPane(), JDesktopPane.class).get(0);
  }

  @AfterAll
  static void stop() throws Exception {
    // the session (every menu item's listener) logs out, its key shortcuts go with their focus
    // manager; font size and language are left as they were for later tests in this JVM
    if (main != null)
      SwingUtilities.invokeAndWait(() -> {
        // The cast needs the EXIT item's first action listener to be the session.
        BasicTradeSession session = (BasicTradeSession) ((TopMenu) main.getJMenuBar()).getItem(Commander.EXIT).getActionListeners()[0];
        KeyboardFocusManager.setCurrentKeyboardFocusManager(null);
        session.logout();
        UIResizer.updateFontSize(12, 12);
        LanguageControl.setLanguage(language);
        main.dispose();
      });
    if (backEnd != null)
      backEnd.stop();
  }

  @Test
  @Order(1)
  void startShowsMenuBarAndLogin() throws Exception {
    assertEquals("Sample Internet Trade - v10.25 CLIENT (Test)", main.getTitle());
    JMenuBar bar = main.getJMenuBar();
    assertTrue(bar instanceof TopMenu);
    assertTrue(bar.getMenuCount() >= 6);
    // The login window is an internal frame that may appear after the main window, so it is polled
    // for.
    TLoginFrame login = (TLoginFrame) waitFor(() -> frame(TLoginFrame.class));
    assertTrue(login.isVisible());
  }

  @Test
  @Order(2)
  void wrongPasswordIsRefusedRightOneOpensAccount() throws Exception {
    TLoginFrame login = (TLoginFrame) waitFor(() -> frame(TLoginFrame.class));
    enter(login, "1000001", "wrong");
    // A wrong password shows a dialog titled with the English login title; English holds because
    // the language test runs last.
    JDialog refused = (JDialog) waitFor(() -> dialog(Eng.loginTITLE));
    // status -1: unknown user or wrong password
    assertTrue(((JOptionPane) findAll(refused, JOptionPane.class).get(0)).getMessage().toString().contains("(-1)"));
    // Only the dialog is disposed; the login frame must stay visible so the right password can be
    // entered in the same frame.
    SwingUtilities.invokeAndWait(refused::dispose);
    assertTrue(login.isVisible());
    // frame() returns null here, which shows that no account frame opened after the refusal.
    assertEquals(null, frame(ACFrame.class));

    enter(login, "1000001", "client01");
    // The lock screen is a top-level window, not an internal frame, so it is looked for among all
    // windows.
    LockScreen lock = (LockScreen) waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof LockScreen && w.isVisible())
          return w;
      return null;
    });
    assertFalse(login.isVisible());
    assertNotNull(frame(ACFrame.class));
    // the first trading password check unlocks DB
    SwingUtilities.invokeAndWait(() -> {
      ((JPasswordField) findAll(lock, JPasswordField.class).get(0)).setText("111111");
      lock.submitPassword();
    });
    // The supplier turns non-null only once the lock screen is hidden, so this waits for the
    // unlock.
    waitFor(() -> lock.isVisible() ? null : lock);
  }

  @Test
  @Order(3)
  void menuItemOpensItsScreen() throws Exception {
    TopMenu menu = (TopMenu) main.getJMenuBar();
    // The item is looked up by its Commander index, and its text is still the English title at
    // this point.
    JMenuItem item = menu.getItem(Commander.TRADEMON);
    assertEquals(Eng.tmTITLE, item.getText());
    SwingUtilities.invokeAndWait(item::doClick);
    assertNotNull(frame(TradeMonFrame.class));
  }

  @Test
  @Order(4)
  void f2AndF1SwitchPages() throws Exception {
    // OrderMon has been visible since the login; F2 must hide it and F1 show it again.
    JInternalFrame om = (JInternalFrame) waitFor(() -> frame(OrderMon.class));
    key(KeyEvent.VK_F2);
    waitFor(() -> om.isVisible() ? null : om);
    key(KeyEvent.VK_F1);
    waitFor(() -> om.isVisible() ? om : null);
  }

  @Test
  @Order(5)
  void fontSizeDialogResizesTradeWindows() throws Exception {
    // invokeLater lets the test thread go on to poll for the dialog instead of waiting for the
    // click to return.
    SwingUtilities.invokeLater(() -> ((TopMenu) main.getJMenuBar()).getItem(Commander.FONTSIZE).doClick());
    FontSizeDialog d = (FontSizeDialog) waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof FontSizeDialog && w.isVisible())
          return w;
      return null;
    });
    SwingUtilities.invokeAndWait(() -> ((JSlider) findAll(d, JSlider.class).get(0)).setValue(20));
    SwingUtilities.invokeAndWait(d::dispose);
    JInternalFrame om = (JInternalFrame) frame(OrderMon.class);
    // The slider value 20 becomes the font size of the OrderMon table, checked after the dialog is
    // disposed.
    assertEquals(20, findAll(om, javax.swing.JTable.class).get(0).getFont().getSize());
  }

  @Test
  @Order(6)
  void languageItemSwitchesMenusAndQuoteSide() throws Exception {
    // the quote side has started once its windows are on the desktop
    waitFor(() -> {
      for (JInternalFrame f : desktop.getAllFrames())
        if (f instanceof NewIndexFrame)
          return f;
      return null;
    });
    TopMenu menu = (TopMenu) main.getJMenuBar();
    // Each click toggles the language: English to Chinese here, and back to English on the second
    // click.
    SwingUtilities.invokeAndWait(menu.getItem(Commander.LANGUAGE)::doClick);
    assertEquals(Chi.tmTITLE, menu.getItem(Commander.TRADEMON).getText());
    assertEquals(LanguageControl.LANG_TCHI, LanguageControl.getLanguageID());
    SwingUtilities.invokeAndWait(menu.getItem(Commander.LANGUAGE)::doClick);
    assertEquals(Eng.tmTITLE, menu.getItem(Commander.TRADEMON).getText());
    assertEquals(LanguageControl.LANG_ENG, LanguageControl.getLanguageID());
  }

  // ---- helpers

  static void enter(TLoginFrame login, String user, String pwd) throws Exception {
    // Sets every plain text field that comes before the first password field to the user ID, in
    // findAll order. It then sets the password and stops there.
    SwingUtilities.invokeAndWait(() -> {
      for (Component c : findAll(login, JTextField.class)) {
        if (c instanceof JPasswordField) {
          ((JPasswordField) c).setText(pwd);
          break;
        }
        ((JTextField) c).setText(user);
      }
      // Clicks only the first button whose action command is the ENTERPASSWORD command string.
      for (Component c : findAll(login, AbstractButton.class))
        if (Commander.COMMANDS[Commander.ENTERPASSWORD].equals(((AbstractButton) c).getActionCommand())) {
          ((AbstractButton) c).doClick();
          break;
        }
    });
  }

  /**
   * Sends only a KEY_RELEASED event, with main as its source and no pressed or typed event,
   * straight to the current focus manager; CHAR_UNDEFINED is used because function keys have no
   * character.
   */
  static void key(int code) throws Exception {
    SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(
        new KeyEvent(main, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  /**
   * Returns the first visible internal frame of the type, or null, so it serves both as a waitFor
   * supplier and as a check that a frame is absent.
   */
  static JInternalFrame frame(Class<?> type) {
    for (JInternalFrame f : desktop.getAllFrames())
      if (type.isInstance(f) && f.isVisible())
        return f;
    return null;
  }


}
