/*
 * A resizable frame that shows a read-only system message under a fixed header, with a Close
 * button that disposes of it. Callers construct it, pass the text through setMessage and make it
 * visible; its size is 300x200 at screen position (210, 110), whatever the screen size.
 */
package lordeTor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class StyledAlertDialog extends JFrame {
    public StyledAlertDialog() {
        try {
            contentPanel.setLayout(borderLayout);
            closeButton.setBorder(BorderFactory.createEtchedBorder());
            closeButton.setText("Close");
            closeButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    // Disposing releases the frame's native resources, so each message needs a new
                    // instance rather than being hidden and reused.
                    dispose();
                }
            });
            headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
            headerLabel.setText("System Message:");
            messageArea.setLineWrap(true);
            messageArea.setEditable(false);
            this.getContentPane().add(contentPanel, BorderLayout.CENTER);
            contentPanel.add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(closeButton, null);
            contentPanel.add(headerLabel, BorderLayout.NORTH);
            contentPanel.add(scrollPane, BorderLayout.CENTER);
            // The text area sits in the scroll pane's viewport, so long text scrolls vertically;
            // with line wrap on, lines break at the visible width instead of scrolling sideways.
            scrollPane.getViewport().add(messageArea, null);
            this.setResizable(true);
            this.setSize(300, 200);
            this.setLocation(210, 110);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the whole text rather than appending.
     */
    public final void setMessage(String s) {
        messageArea.setText(s);
    }

    private JPanel contentPanel=new JPanel();
    private BorderLayout borderLayout=new BorderLayout();
    private JPanel buttonPanel=new JPanel();
    private JButton closeButton=new JButton();
    private JLabel headerLabel=new JLabel();
    private JScrollPane scrollPane=new JScrollPane();
    private JTextArea messageArea=new JTextArea();
}
