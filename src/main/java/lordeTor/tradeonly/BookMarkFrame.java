/*
 * Shows a single shared, resizable frame with a header bar (a title plus a close button) above a
 * panel that hosts a UrlLinksIFrame2. Whichever of loadLinks, useChinese or useEnglish runs first
 * creates the links frame. The constructor calls useChinese, so the links frame exists once
 * construction finishes. Each time the frame is made visible, setVisible reloads the links. The
 * close button only hides the frame and asks the links frame to show its buttons.
 */
package lordeTor.tradeonly;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.control.DragControl;

public class BookMarkFrame extends StyledFrame {

    /**
     * Field initializers run before this body, so the panels, button and dragControl used by
     * jbInit already exist. The later setSize(400, 300) overrides the 360 x 240 bounds, so the
     * frame opens at 400 x 300.
     */
    public BookMarkFrame() {
        super();
        jbInit();
        setBounds(0, 0, defaultSize.width, defaultSize.height);
        CloseButtonControl.geInstance().add(this.closeButton);
        this.dragControl.putListener(this.headerPanel);
        useChinese();
        getContentPane().validate();
        this.setResizable(true);
        this.setSize(400, 300);
    }

    private static BookMarkFrame jbf2Instance = null;
    private static Dimension defaultSize= new Dimension(360, 240);
    private JPanel buttonPanel = new JPanel();
    private JPanel headerPanel = new JPanel();
    private UrlLinksIFrame2 urlLinksFrame = null;
    private JPanel linksPanel = new JPanel();
    private JButton closeButton = new JButton();
    private JLabel titleLabel = new JLabel();
    private DragControl dragControl = new DragControl(this);

    /**
     * Creates the shared frame on first use. The method is synchronized so that two threads cannot
     * both see null and build two frames.
     */
    public static synchronized BookMarkFrame getInstance() {
        if (BookMarkFrame.jbf2Instance == null) {
            jbf2Instance = new BookMarkFrame();
        }
        return BookMarkFrame.jbf2Instance;
    }

    private void jbInit() {
        // Closing through the window system disposes the frame, unlike closeButton below, which
        // only hides it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.headerPanel.setPreferredSize(new Dimension(332, 23));
        this.headerPanel.setLayout(new BorderLayout());
        this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.titleLabel.setText("有用連結");
        this.titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.headerPanel.add(this.titleLabel, BorderLayout.CENTER);
        this.buttonPanel.setLayout(new GridBagLayout());
        closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
        closeButton.setBorder(null);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setOpaque(false);
        closeButton.setRequestFocusEnabled(false);
        closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BookMarkFrame.this.setVisible(false);
                if(urlLinksFrame != null){
                    urlLinksFrame.showButtons();
                }
            }
        });
        this.buttonPanel.add(closeButton, new GridBagConstraints());

        this.headerPanel.add(this.buttonPanel, BorderLayout.LINE_END);
        this.getContentPane().add(this.headerPanel, BorderLayout.PAGE_START);

        // Alt+click on the links area asks TradeOnlyControl for a trade refresh; plain clicks do
        // nothing here.
        linksPanel.addMouseListener(
                new java.awt.event.MouseAdapter() {
                    public void mouseClicked(MouseEvent me) {
                        if (me.isAltDown()) {
                            TradeOnlyControl.getInstance().requestTradeRefresh();
                        }
                    }
                });


        linksPanel.setLayout(new BorderLayout());
        this.getContentPane().add(linksPanel, BorderLayout.CENTER);
        this.pack();
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        // Links are reloaded on every show, not only the first, and only after the frame is
        // already visible.
        if (b) {
            this.loadLinks();
        }
    }

    /**
     * After the first call this reuses the existing links frame and only reloads its content.
     */
    public final void loadLinks() {
        if (urlLinksFrame == null) {
            urlLinksFrame = new UrlLinksIFrame2();
            linksPanel.add(urlLinksFrame, null);
        }
        urlLinksFrame.reloadLinks();
    }

    public final void useEnglish() {
        // Creates the links frame if it is missing, so the language can be set before the frame is
        // ever shown.
        if (urlLinksFrame == null) {
            urlLinksFrame = new UrlLinksIFrame2();
            linksPanel.add(urlLinksFrame, null);
        }
        urlLinksFrame.setEnglish();
        titleLabel.setFont(StyledFont.BOLD_PLAINFONT);
        this.titleLabel.setText("Useful Links");
    }

    public final void useChinese() {
        if (urlLinksFrame == null) {
            urlLinksFrame = new UrlLinksIFrame2();
            linksPanel.add(urlLinksFrame, null);
        }
        urlLinksFrame.setChinese();
        titleLabel.setFont(StyledFont.BOLD_CHINESE);
        this.titleLabel.setText("有用連結");
    }
}
