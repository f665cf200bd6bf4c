/*
 * Builds a modal dialog that shows one or more lines of text with OK and/or Cancel buttons and
 * records which button was pressed. Both constructors end in buildDialog, which calls
 * setVisible(true). Because the dialog is modal, the constructor returns only after the user
 * dismisses it, and isConfirmed then reports the answer.
 */
package lordeTor.tradeonly;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ConfirmDialog extends JDialog {

    private boolean confirmed = false;

    public ConfirmDialog(JFrame parent, String msg, int type) {
        super(parent, true);
        // The single-message form wraps msg in a list so that both constructors can share
        // buildDialog.
        List templ = new ArrayList();
        templ.add(msg);
        buildDialog(parent, templ, type);
    }

    public ConfirmDialog(JFrame parent, String title, List temp, int type) {
        super(parent, title, true);
        buildDialog(parent, temp, type);
    }

    private void buildDialog(JFrame f, List contentList, int type) {
        confirmed = false;
        if (f != null) {
            Dimension dframe = f.getSize();
            Point p = f.getLocation();
            // Offsets the dialog by a quarter of the parent's size. For example, a parent at (100,
            // 50) sized 800 x 400 puts it at (300, 150).
            setLocation(p.x + dframe.width / 4, p.y + dframe.height / 4);
        }
        JPanel panel0 = new JPanel();
        Dimension defaultSize = new Dimension(600, 100);
        this.setSize(defaultSize);
        this.setMinimumSize(defaultSize);
        this.setMaximumSize(defaultSize);
        if (contentList != null && contentList.size() > 0) {
            panel0.setLayout(new java.awt.GridLayout(contentList.size(), 0));
            for (int i = 0; i < contentList.size(); i++) {
                // Each item gets its own centred label on its own grid row. The + "" turns a null
                // item into the text null.
                JLabel l = new JLabel(contentList.get(i) + "");
                l.setHorizontalAlignment(SwingConstants.CENTER);
                panel0.add(l);
            }
        }
        getContentPane().add(panel0);
        JPanel panel1 = new JPanel();
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        switch (type) {
            // The cases fall through: type 0 shows OK and Cancel, type 1 shows only Cancel, and
            // any other type shows no buttons.
            case 0:
                panel1.add(ok);
            case 1:
                panel1.add(cancel);
            default:
        }
        ok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                confirmed = true;
                ConfirmDialog.this.setVisible(false);
                ConfirmDialog.this.dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                confirmed = false;
                ConfirmDialog.this.setVisible(false);
                ConfirmDialog.this.dispose();
            }
        });
        getContentPane().add(panel1, java.awt.BorderLayout.SOUTH);
        // Closing with the window control leaves confirmed false, since it was reset at the start
        // of buildDialog.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.pack();
        setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }
}
