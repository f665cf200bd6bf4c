/*
 * A modal dialog shows a notice through NoticePane. When the pane fires its next action, the
 * dialog hides itself and asks for OK/Cancel confirmation before requesting a reload from the DB.
 * type picks the reload: 0 for securities, 1 for futures, and any other value for none.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.DB;
import zennevio.bss.strade.panel.NoticePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class NoticeFrame extends JDialog implements ActionListener {
    private DB db = null;
    private int type = -1;
    private NoticePane noticePane;
    private String confirmMessage = null;

    public NoticeFrame(DB db, int type) {
        this.db = db;
        this.type = type;
        setModal(true);
        setSize(350, 250);

        // db must not be null. The dialog is placed 300 pixels right of and 200 below the main
        // frame, or at 300,200 on screen when there is no main frame.
        if ( this.db.getMainFrame() != null ){
            setLocation( (int)this.db.getMainFrame().getLocation().getX()+300, (int)this.db.getMainFrame().getLocation().getY()+200);
        }else
            setLocation(300, 200);
        noticePane = new NoticePane();
        noticePane.addNextListener(this);
        setContentPane(noticePane);
    }

    public final void setNoticeText(String text) {
        noticePane.appendMessage(text);
    }

    public final void setConfirmMessage(String confirmMessage) {
        this.confirmMessage = confirmMessage;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("next")) {
            setVisible(false);
            // confirmMessage is read only here, so it must be set before the user presses next.
            // Any exception from the reload is dropped.
            int option = JOptionPane.showConfirmDialog(this.db.getMainFrame(), confirmMessage, "Confirm", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option == JOptionPane.OK_OPTION) {
                try {
                    switch (type) {
                        case 0:
                            db.requestReloadSec();
                            break;
                        case 1:
                            db.requestReloadFut();
                            break;
                    }
                } catch (Exception ee) {

                }
            }
        }
    }
}
