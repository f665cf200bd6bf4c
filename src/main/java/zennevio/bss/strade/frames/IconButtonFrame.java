/*
 * Shows a toolbar frame of 25 by 25 px image buttons in two groups, 18 quote buttons and 13 order
 * buttons, each sending its action command to the Commander when clicked. The constructor builds
 * every button from parallel arrays of icon, hover icon, command and tooltip but puts none on the
 * panel; toggleGroup later adds or removes a whole group, puts a spacer label between the groups,
 * and shows the frame only while at least one group is on it. The flags quoteHidden and
 * orderHidden record which groups are on the panel and are what the layout settings save and
 * restore. The enable and lock methods switch single buttons by fixed index.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.TopMenu;
import zennevio.bss.tools.StyledFrame;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.control.DragControl;

public class IconButtonFrame extends StyledFrame implements CustomLayoutSettingInterface {
    public IconButtonFrame(Commander commander, TopMenu topMenu) {
        Toolkit defaultToolkit;

        // Header height -1 and a 780 by 27 px frame at the screen origin; it starts hidden, and
        // toggleGroup is what shows it.
        this.topMenu = topMenu;
        dragControl = new DragControl(this);
        setHeaderHeight(-1);
        setHeaderVisible(true);
        setResizable(true);

        defaultToolkit = Toolkit.getDefaultToolkit();
        defaultToolkit.getScreenSize();
        setSize(780, 27);
        setLocation(0, 0);
        setVisible(false);

        // Buttons flow left to right with no gaps; pressing empty panel space brings the frame to
        // the front.
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        buttonPanel.setBackground(Color.darkGray);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 4, 5));
        buttonPanel.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(MouseEvent mouseEvent) {
                IconButtonFrame.this.toFront();
            }
        });

        // A fixed 25 by 25 px spacer that toggleGroup puts between the two groups when both are
        // shown.
        spaceLabel = new JLabel(new ImageIcon(Commander.class.getResource("/space.gif")));
        CLabel.fixSize(spaceLabel, 25, 25);
        spaceLabel.setBackground(Color.darkGray);
        spaceLabel.setBorder(BorderFactory.createEmptyBorder());

        // The button arrays take their size from the icon path arrays, so every parallel array of
        // a group must have that same length and order. Tooltips start out in Chinese.
        quoteButtons = new JButton[quoteIconPaths.length];
        for (int i = 0; i < quoteIconPaths.length; i++) {
            createButton(quoteIconPaths[i], quoteIconHoverPaths[i],
                    quoteCommands[i], quoteTooltipsChi[i], i, commander, quoteButtons);
        }

        orderButtons = new JButton[orderIconPaths.length];
        for (int i = 0; i < orderIconPaths.length; i++) {
            createButton(orderIconPaths[i], orderIconHoverPaths[i],
                    orderCommands[i], orderTooltipsChi[i], i, commander, orderButtons);
        }

        // The panel is handed to the drag control and then added to the content pane while it
        // still holds no buttons.
        dragControl.putListener(buttonPanel);
        getContentPane().add(buttonPanel);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Index 1 applies the English tooltips and 2 the Chinese ones to both groups; any other
        // index leaves them unchanged.
        switch (index) {
        case 1:
            setTooltips(quoteTooltipsEng, quoteButtons);
            setTooltips(orderTooltipsEng, orderButtons);
            return;
        case 2:
            setTooltips(quoteTooltipsChi, quoteButtons);
            setTooltips(orderTooltipsChi, orderButtons);
            break;
        }
    }

    /**
     * Walks the buttons by index; if the tooltip array is shorter, the out-of-bounds exception
     * quietly ends the loop and later buttons keep their old text.
     */
    private static void setTooltips(String[] tooltips, JButton[] buttons) {
        try {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setToolTipText(tooltips[i]);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {}
    }

    /**
     * Group 0 is the quote buttons and group 1 the order buttons; any other value changes no group
     * but still reruns the visibility step at the end. Besides being synchronized, the method
     * checks layoutReady, which is false only while a rebuild runs, so a call that finds it false
     * does nothing.
     */
    public final synchronized void toggleGroup(int group) {
        try {
            if (layoutReady) {
                layoutReady = false;
                setVisible(false);
                if (group == 0) {
                    // A false flag means the quote buttons are not on the panel, so they are added
                    // and the flag is set true. When the order group is already shown, the spacer
                    // goes in first, giving e.g. order buttons, spacer, then 17 quote buttons.
                    if (!quoteHidden) {
                        if (orderHidden) {
                            buttonPanel.add(spaceLabel);
                        }
                        addButtons(quoteButtons);
                        quoteHidden = true;
                    } else {
                        // Removing a group also takes the spacer out, but only when isDisplayable
                        // reports true for it.
                        removeButtons(quoteButtons);
                        if (spaceLabel.isDisplayable()) {
                            buttonPanel.remove(spaceLabel);
                        }
                        quoteHidden = false;
                    }
                } else if (group == 1) {
                    // Same steps for the order group; the index-14 skip in addButtons does not
                    // apply to these 13 buttons, so all 13 are added.
                    if (!orderHidden) {
                        if (quoteHidden) {
                            buttonPanel.add(spaceLabel);
                        }
                        addButtons(orderButtons);
                        orderHidden = true;
                    } else {
                        removeButtons(orderButtons);
                        if (spaceLabel.isDisplayable()) {
                            buttonPanel.remove(spaceLabel);
                        }
                        orderHidden = false;
                    }
                }
                // With neither group on the panel the frame stays hidden; otherwise it is raised
                // and shown.
                if (!quoteHidden && !orderHidden) {
                    setVisible(false);
                } else {
                    toFront();
                    setVisible(true);
                }
                layoutReady = true;
            }
        } catch (Exception ex) {}
    }

    /**
     * Fills buttons[index] with the normal icon from the classpath, the command it sends to the
     * Commander, its tooltip, a fixed 25 by 25 px size, a dark grey background, no border and the
     * hover listener. An exception stops setup of this one button but not the constructor's loop.
     */
    private void createButton(String iconPath, String hoverPath, String command,
                              String tooltip, int index,
                              Commander commander, JButton[] buttons) {
        try {
            buttons[index] = new JButton(
                    new ImageIcon(Commander.class.getResource(iconPath)));
            buttons[index].setActionCommand(command);
            buttons[index].setToolTipText(tooltip);
            CLabel.fixSize(buttons[index], 25, 25);
            buttons[index].setBackground(Color.darkGray);
            buttons[index].setBorder(BorderFactory.createEmptyBorder());
            buttons[index].addActionListener(commander);
            addHoverEffect(buttons[index], iconPath, hoverPath);
            buttons[index].setOpaque(true);
        } catch (Exception ex) {}
    }

    /**
     * Icons are loaded from the classpath again on every mouse event. Entering or pressing shows
     * the hover icon, with a lowered bevel only while pressed; exiting or releasing restores the
     * normal icon and the empty border.
     */
    private void addHoverEffect(JButton button, String normalIcon, String hoverIcon) {
        button.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(MouseEvent mouseEvent) {
                try {
                    button.setIcon(new ImageIcon(Commander.class.getResource(hoverIcon)));
                    button.setBorder(BorderFactory.createLoweredBevelBorder());
                } catch (Exception ex) {}
            }

            @Override
            public final void mouseClicked(MouseEvent mouseEvent) {}

            @Override
            public final void mouseEntered(MouseEvent mouseEvent) {
                try {
                    button.setIcon(new ImageIcon(Commander.class.getResource(hoverIcon)));
                    button.setBorder(BorderFactory.createEmptyBorder());
                } catch (Exception ex) {}
            }

            @Override
            public final void mouseExited(MouseEvent mouseEvent) {
                try {
                    button.setIcon(new ImageIcon(Commander.class.getResource(normalIcon)));
                    button.setBorder(BorderFactory.createEmptyBorder());
                } catch (Exception ex) {}
            }

            @Override
            public final void mouseReleased(MouseEvent mouseEvent) {
                try {
                    button.setIcon(new ImageIcon(Commander.class.getResource(normalIcon)));
                    button.setBorder(BorderFactory.createEmptyBorder());
                } catch (Exception ex) {}
            }
        });
    }

    /**
     * Container.remove leaves a button that is not on this panel alone, so removing a group that
     * is not shown changes nothing.
     */
    private void removeButtons(JButton[] buttons) {
        try {
            for (int i = 0; i < buttons.length; i++) {
                buttonPanel.remove(buttons[i]);
            }
        } catch (Exception ex) {}
    }

    private void addButtons(JButton[] buttons) {
        try {
            for (int i = 0; i < buttons.length; i++) {
                // the button at index 14 is never placed on the panel
                if (i != 14) {
                    buttonPanel.add(buttons[i]);
                }
            }
        } catch (Exception ex) {}
    }

    @Override
    public void setCustomLayoutSetting(Map settings) {
        try {
            if (settings != null) {
                System.out.println("QuoteIcon:" + settings.get("quoteIcon") +
                                   " FutureIcon:" + settings.get("tradeIcon"));

                // A missing key gives null and the unboxing throws, so the catch ends the method
                // before toggleGroup runs.
                Boolean quoteIcon = (Boolean)settings.get("quoteIcon");
                if (quoteIcon.booleanValue()) {
                    topMenu.setQIconSelected(true);
                    quoteHidden = false;
                } else {
                    topMenu.setQIconSelected(false);
                    quoteHidden = true;
                }

                Boolean tradeIcon = (Boolean)settings.get("tradeIcon");
                if (tradeIcon.booleanValue()) {
                    topMenu.setTIconSelected(true);
                    orderHidden = false;
                } else {
                    topMenu.setTIconSelected(false);
                    orderHidden = true;
                }

                // Quote group first: when both are shown the panel reads quote buttons, spacer,
                // order buttons.
                toggleGroup(0);
                toggleGroup(1);
            }
        } catch (Exception ex) {}
    }

    @Override
    public Map getCustomLayoutSetting() {
        System.out.println("QuoteIcon:" + quoteHidden + " FutureIcon:" + orderHidden);
        HashMap settings = new HashMap();
        settings.put("quoteIcon", quoteHidden);
        settings.put("tradeIcon", orderHidden);
        return settings;
    }

    /**
     * Order buttons 0 to 2 send the ORDERMON, TRADEMON and PREOPEN commands; an exception on one
     * silently skips the rest.
     */
    public final void setOrderButtonsEnabled(boolean enabled) {
        try {
            // Every such setter sets its buttons to the enabled argument.
            orderButtons[0].setEnabled(enabled);
            orderButtons[1].setEnabled(enabled);
            orderButtons[2].setEnabled(enabled);
        } catch (Exception ex) {}
    }

    /**
     * Order buttons 8 to 11 send the ORDERFO, TRADEFO, DIMMING and TURBO commands.
     */
    public final void setOrderSubButtonsEnabled(boolean enabled) {
        try {
            orderButtons[8].setEnabled(enabled);
            orderButtons[9].setEnabled(enabled);
            orderButtons[10].setEnabled(enabled);
            orderButtons[11].setEnabled(enabled);
        } catch (Exception ex) {}
    }

    /**
     * Mode 1 also sets quote buttons 8, 10 and 4; mode 0 also sets 11.
     */
    public final void setQuoteButtonsEnabled(boolean enabled, int mode) {
        try {
            // These eleven quote buttons are set in every mode, and a mode other than 0 or 1 adds
            // none; buttons 12, 13 and 14 are never touched here.
            quoteButtons[0].setEnabled(enabled);
            quoteButtons[2].setEnabled(enabled);
            quoteButtons[3].setEnabled(enabled);
            quoteButtons[5].setEnabled(enabled);
            quoteButtons[6].setEnabled(enabled);
            quoteButtons[7].setEnabled(enabled);
            quoteButtons[9].setEnabled(enabled);
            quoteButtons[17].setEnabled(enabled);
            quoteButtons[1].setEnabled(enabled);
            quoteButtons[15].setEnabled(enabled);
            quoteButtons[16].setEnabled(enabled);
            if (mode == 1) {
                quoteButtons[8].setEnabled(enabled);
                quoteButtons[10].setEnabled(enabled);
                quoteButtons[4].setEnabled(enabled);
            }
            if (mode == 0) {
                quoteButtons[11].setEnabled(enabled);
            }
        } catch (Exception ex) {}
    }

    /**
     * Quote buttons 13 and 14 send the QUOTEFO and PRICEDEPTH commands.
     */
    public final void setQuoteTailButtonsEnabled(boolean enabled) {
        try {
            quoteButtons[13].setEnabled(enabled);
            quoteButtons[14].setEnabled(enabled);
        } catch (Exception ex) {}
    }

    /**
     * Disables all 13 order buttons, then enables button 12, the one sending BOOKMARK, and
     * disables quote button 15, which sends AH; doing the loop first is what leaves button 12
     * enabled.
     */
    public final void lockOrderButtons() {
        try {
            for (int i = 0; i < orderButtons.length; i++) {
                orderButtons[i].setEnabled(false);
            }
            orderButtons[12].setEnabled(true);
            quoteButtons[15].setEnabled(false);
        } catch (Exception ex) {}
    }

    /**
     * Disables quote buttons 5, 6 and 7 (HSIINDEX, OPTIONCURRENT, OPTIONNEXT);
     * setQuoteButtonsEnabled is the method here that can enable them again.
     */
    public final void lockQuoteButtons() {
        try {
            quoteButtons[5].setEnabled(false);
            quoteButtons[6].setEnabled(false);
            quoteButtons[7].setEnabled(false);
        } catch (Exception ex) {}
    }

    /**
     * Set true when toggleGroup adds the group to the panel and false when it removes it, so true
     * means shown; these are the values the layout settings save.
     */
    private boolean quoteHidden = false;
    private boolean orderHidden = false;
    /**
     * Cleared by toggleGroup while it rebuilds the panel and set again once it finishes.
     */
    private boolean layoutReady = true;
    private DragControl dragControl = null;
    private JPanel buttonPanel;
    private TopMenu topMenu = null;
    private JLabel spaceLabel;
    private JButton[] quoteButtons;
    private JButton[] orderButtons;

    /**
     * Quote arrays hold 18 entries and order arrays 13, and the same index must mean the same
     * button in each; as instance field initializers they are filled before the constructor body
     * reads them.
     */
    private final String[] quoteIconPaths =
            {"/newquote_1.gif", "/synmon_1.gif", "/stocknews_1.gif",
             "/ttchart_1.gif", "/index_1.gif", "/hsifutures_1.gif",
             "/curroption_1.gif", "/nextoption_1.gif", "/relatednews_1.gif",
             "/top50_1.gif", "/foreign_1.gif", "/hsigraph_1.gif",
             "/candle_1.gif", "/futurequote_1.gif", "/pricedepth_1.gif",
             "/AH_1.gif", "/industry_1.gif", "/brokermon_1.gif"};

    /**
     * Hover icons, index for index with the normal icons, shown while the pointer is over or
     * pressing a button.
     */
    private final String[] quoteIconHoverPaths =
            {"/newquote_2.gif", "/synmon_2.gif", "/stocknews_2.gif",
             "/ttchart_2.gif", "/index_2.gif", "/hsifutures_2.gif",
             "/curroption_2.gif", "/nextoption_2.gif", "/relatednews_2.gif",
             "/top50_2.gif", "/foreign_2.gif", "/hsigraph_2.gif",
             "/candle_2.gif", "/futurequote_2.gif", "/pricedepth_2.gif",
             "/AH_2.gif", "/industry_2.gif", "/brokermon_2.gif"};

    private final String[] quoteTooltipsEng =
            {Eng.topT_NEWQUOTE, Eng.topD_SYNMON, Eng.topD_NEWS,
             Eng.topD_TT, Eng.topD_INDEX, Eng.topD_HSIINDEX,
             Eng.topD_OPTIONCURRENT, Eng.topD_OPTIONNEXT, Eng.topD_NMODE,
             Eng.topD_TOP, Eng.topD_FOREX, Eng.topD_GRAPHIC,
             Eng.topD_CHART, Eng.topD_QUOTEFO, Eng.topD_PDCHART,
             Eng.topD_AH, Eng.topD_INDUSTRY, Eng.topD_BROKERMON};

    private final String[] quoteTooltipsChi =
            {Chi.topT_NEWQUOTE, Chi.topD_SYNMON, Chi.topD_NEWS,
             Chi.topD_TT, Chi.topD_INDEX, Chi.topD_HSIINDEX,
             Chi.topD_OPTIONCURRENT, Chi.topD_OPTIONNEXT, Chi.topD_NMODE,
             Chi.topD_TOP, Chi.topD_FOREX, Chi.topD_GRAPHIC,
             Chi.topD_CHART, Chi.topD_QUOTEFO, Chi.topD_PDCHART,
             Chi.topD_AH, Chi.topD_INDUSTRY, Chi.topD_BROKERMON};

    private final String[] quoteCommands =
            {Commander.COMMANDS[Commander.NEWQUOTE], Commander.COMMANDS[Commander.SYNMON],
             Commander.COMMANDS[Commander.NEWS], Commander.COMMANDS[Commander.TT],
             Commander.COMMANDS[Commander.INDEX], Commander.COMMANDS[Commander.HSIINDEX],
             Commander.COMMANDS[Commander.OPTIONCURRENT], Commander.COMMANDS[Commander.OPTIONNEXT],
             Commander.COMMANDS[Commander.RELATEDNEWS], Commander.COMMANDS[Commander.TOP20],
             Commander.COMMANDS[Commander.FOREX], Commander.COMMANDS[Commander.GRAPHIC],
             Commander.COMMANDS[Commander.CHART], Commander.COMMANDS[Commander.QUOTEFO],
             Commander.COMMANDS[Commander.PRICEDEPTH], Commander.COMMANDS[Commander.AH],
             Commander.COMMANDS[Commander.INDUSTRY], Commander.COMMANDS[Commander.BROKERMON]};

    /**
     * The last order button uses the link_off and link_on icons and sends BOOKMARK; it is the
     * button lockOrderButtons keeps enabled.
     */
    private final String[] orderIconPaths =
            {"/ordermon_1.gif", "/trademon_1.gif", "/preorder_1.gif",
             "/dpwd_1.gif", "/orderentry_1.gif", "/accinfo_1.gif",
             "/portfolio_1.gif", "/systemmsg_1.gif", "/ordermonf_1.gif",
             "/trademonf_1.gif", "/activelimit_1.gif", "/turbo_1.gif",
             "/link_off.gif"};

    private final String[] orderIconHoverPaths =
            {"/ordermon_2.gif", "/trademon_2.gif", "/preorder_2.gif",
             "/dpwd_2.gif", "/orderentry_2.gif", "/accinfo_2.gif",
             "/portfolio_2.gif", "/systemmsg_2.gif", "/ordermonf_2.gif",
             "/trademonf_2.gif", "/activelimit_2.gif", "/turbo_2.gif",
             "/link_on.gif"};

    private final String[] orderTooltipsEng =
            {Eng.omTITLE, Eng.tmTITLE, Eng.topT_PREOPEN,
             Eng.topT_DEPOSIT, Eng.tradeTITLE, Eng.acTITLE,
             Eng.onTITLE, Eng.topD_MSG, Eng.fmTITLE,
             Eng.ftmTITLE, Eng.dimming, Eng.turbo, Eng.topT_BOOKMARK};

    private final String[] orderTooltipsChi =
            {Chi.omTITLE, Chi.tmTITLE, Chi.topT_PREOPEN,
             Chi.topT_DEPOSIT, Chi.tradeTITLE, Chi.acTITLE,
             Chi.topD_PORTFOLIO, Chi.topD_MSG, Chi.fmTITLE,
             Chi.ftmTITLE, Chi.dimming, Chi.turbo, Chi.topT_BOOKMARK};

    private final String[] orderCommands =
            {Commander.COMMANDS[Commander.ORDERMON], Commander.COMMANDS[Commander.TRADEMON], Commander.COMMANDS[Commander.PREOPEN],
             Commander.COMMANDS[Commander.DEPOSIT], Commander.COMMANDS[Commander.ENTRYORDER], Commander.COMMANDS[Commander.ACCINFO],
             Commander.COMMANDS[Commander.ONHAND], Commander.COMMANDS[Commander.MSG], Commander.COMMANDS[Commander.ORDERFO],
             Commander.COMMANDS[Commander.TRADEFO], Commander.COMMANDS[Commander.DIMMING], Commander.COMMANDS[Commander.TURBO],
             Commander.COMMANDS[Commander.BOOKMARK]};
}
