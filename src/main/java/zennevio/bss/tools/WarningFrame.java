/*
 * Declares an empty JDialog subclass that adds no members of its own.
 */
package zennevio.bss.tools;

import javax.swing.JDialog;

public class WarningFrame extends JDialog {
}
