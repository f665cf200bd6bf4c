/*
 * A BasicTradeSession that registers a key-event post-processor when it is built. The processor
 * maps function keys and Ctrl combinations to page switches and to handler methods of the session.
 * Shortcuts fire only on key release and only while shortcutsEnabled is true. F4, F7 and F8 are
 * skipped when tradeMode is 2. If registration fails, including with a NoClassDefFoundError, the
 * failure is printed and construction still completes.
 */
package zennevio.bss.strade;

import zennevio.bss.UI;

import javax.swing.JDesktopPane;

public final class ShortcutWindow extends BasicTradeSession {

    public ShortcutWindow(JDesktopPane jdp, String strWinTitle,
            int io_h, java.awt.Frame f, int e, UI ui, boolean bSplit) {
        super(jdp, strWinTitle, io_h, f, e, ui, bSplit);

        try {

            // add a shortcut for trader to press keys to switch page
            java.awt.KeyboardFocusManager manager =
                    java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
            manager.addKeyEventPostProcessor(
                    new java.awt.KeyEventPostProcessor() {

                        @Override
                        public boolean postProcessKeyEvent(java.awt.event.KeyEvent ke) {
                            // When shortcutsEnabled is false, every event skips the switch and
                            // reaches the final return true.
                            if (shortcutsEnabled) {
                                switch (ke.getID()) {
                                    case java.awt.event.KeyEvent.KEY_TYPED:
                                    case java.awt.event.KeyEvent.KEY_PRESSED:
                                        // Pressed and typed events return false, so they pass on
                                        // to later post-processors unchanged.
                                        return false;
                                    default:
                                        // shortcuts fire on key release
                                        switch (ke.getKeyCode()) {
                                            // F1 and F2 pick pages 1 and 2. With Alt held they
                                            // pick pages 3 and 4 instead.
                                            case java.awt.event.KeyEvent.VK_F1:
                                                if (ke.isAltDown()) {
                                                    switchPage(3);
                                                } else {
                                                    switchPage(1);
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_F2:
                                                if (ke.isAltDown()) {
                                                    switchPage(4);
                                                } else {
                                                    switchPage(2);
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_F3:
                                                // F3, F5 and F6 fire in every trade mode.
                                                handleF3();
                                                break;
                                            case java.awt.event.KeyEvent.VK_F4:
                                                // F4, F7 and F8 are ignored while tradeMode is 2.
                                                if (tradeMode != 2) {
                                                    handleF4();
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_F5:
                                                handleF5();
                                                break;
                                            case java.awt.event.KeyEvent.VK_F6:
                                                handleF6();
                                                break;
                                            case java.awt.event.KeyEvent.VK_F7:
                                                if (tradeMode != 2) {
                                                    handleF7();
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_F8:
                                                if (tradeMode != 2) {
                                                    handleF8();
                                                }
                                                break;
                                            // Home and Equals act only with Ctrl held. Without
                                            // Ctrl they are ignored but still end at return true.
                                            case java.awt.event.KeyEvent.VK_HOME:
                                                if (ke.isControlDown()) {
                                                    handleCtrlHome();
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_EQUALS:
                                                if (ke.isControlDown()) {
                                                    handleCtrlEquals();
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_UP:
                                                // Ctrl+Shift+Up calls pageNavigator.move(true) and
                                                // Ctrl+Shift+Down calls move(false). Without both
                                                // modifiers nothing happens.
                                                if (ke.isControlDown() && ke.isShiftDown()) {
                                                    pageNavigator.move(true);
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_DOWN:
                                                if (ke.isControlDown() && ke.isShiftDown()) {
                                                    pageNavigator.move(false);
                                                }
                                                break;
                                            case java.awt.event.KeyEvent.VK_ESCAPE:
                                                handleEscape();
                                                break;
                                        }
                                        break;
                                }
                            }
                            // Returning true tells AWT to take no further action on the event.
                            // This covers every released key, handled or not, and every event
                            // while shortcuts are off.
                            return true;
                        }
                    });
            // end of hot key shortcut implementation

        } catch (Exception ex) {
            // Only the message is printed. The session is still built, just without the shortcut
            // processor.
            System.out.println(new StringBuilder("exception: ").append(ex.getMessage()).toString());
        } catch (NoClassDefFoundError er) {
            System.out.println(new StringBuilder("NoClassDefFoundError: ").append(er.getMessage()).toString());
        }

    }
}
