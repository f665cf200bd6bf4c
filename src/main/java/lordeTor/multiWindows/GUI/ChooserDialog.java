/*
 * Modal dialog that asks the user to pick one of four user settings and records the choice as an
 * action command string. The constructor builds the components and then shows the dialog. Because
 * the dialog is modal, setVisible blocks until the dialog is disposed, so the caller reads
 * getSelectedCommand once the constructor returns. Save stores the command of the selected radio
 * button; Cancel or closing the window leaves the result null.
 */
package lordeTor.multiWindows.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class ChooserDialog extends JDialog {

    /**
     * Null until Save is pressed. Cancel resets it to null, and closing through the window frame
     * never sets it.
     */
    private String selectedCommand = null;
    private ButtonGroup buttonGroup = new ButtonGroup();

    public String getSelectedCommand() {
        return selectedCommand;
    }

    public ChooserDialog(JFrame owner, String title, final JDialog anotherDialog) {
        super(owner, title, true);

        final ChooserDialog chooser = this;

        // Offsets this dialog from the other dialog's top-left corner by a quarter of its size: a
        // 400x300 dialog at (100, 200) places this one at (200, 275). Without another dialog, the
        // default location is kept.
        if (anotherDialog != null) {
            Dimension dialogSize = anotherDialog.getSize();
            Point location = anotherDialog.getLocation();
            chooser.setLocation(location.x + dialogSize.width / 4,
                   location.y + dialogSize.height / 4);
        }
        chooser.getContentPane().setLayout(new BorderLayout());
        JLabel label = new JLabel("請選擇 Please Select");
        chooser.getContentPane().add(label, BorderLayout.NORTH);

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(4, 0));
        JRadioButton s1 = new JRadioButton("用戶設定1 Setting1");
        JRadioButton s2 = new JRadioButton("用戶設定2 Setting2");
        JRadioButton s3 = new JRadioButton("用戶設定3 Setting3");
        JRadioButton s4 = new JRadioButton("用戶設定4 Setting4");

        buttonGroup.add(s1);
        buttonGroup.add(s2);
        buttonGroup.add(s3);
        buttonGroup.add(s4);
        s1.setActionCommand("UserSetting1");
        s2.setActionCommand("UserSetting2");
        s3.setActionCommand("UserSetting3");
        s4.setActionCommand("UserSetting4");
        // Preselecting the first option means the group always has a selection, since radio
        // buttons in a group cannot be cleared by clicking, so getSelection() in the Save handler
        // never returns null.
        s1.setSelected(true);
        panel.add(s1);
        panel.add(s2);
        panel.add(s3);
        panel.add(s4);
        chooser.getContentPane().add(panel, BorderLayout.CENTER);

        JPanel panel1 = new JPanel();
        JButton confirm = new JButton("儲存 Save");
        JButton cancel = new JButton("取消 Cancel");
        panel1.add(confirm);
        panel1.add(cancel);

        confirm.addActionListener(new ActionListener() {         // 加上 Event Listener
            public final void actionPerformed(ActionEvent event) {
                selectedCommand = buttonGroup.getSelection().getActionCommand();
                chooser.dispose();
            }
        });

        cancel.addActionListener(new ActionListener() {                   // 加上 Event Listener
            public final void actionPerformed(ActionEvent event) {
                selectedCommand = null;
                chooser.dispose();
            }
        });

        chooser.getContentPane().add(panel1, BorderLayout.SOUTH);
        chooser.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        chooser.pack();
        // Must come last: on a modal dialog this call blocks until dispose(), so any setup placed
        // after it would run only after the user has chosen.
        chooser.setVisible(true);

    }

}
