/*
 * Builds a strip of two fixed 80 by 20 buttons with black line borders, placed side by side in a
 * grid-bag row and pinned to the west side of a border layout, with palette colours for the
 * buttons and the background. Chinese and English titles are stored per button index, while the
 * buttons themselves are created with empty text.
 */
package lordeTor.monList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import lordeTor.QuotePalette;

public class MonListTabPanel extends JPanel {

    /**
     * Exposed publicly; index i lines up with chineseTitles[i] and englishTitles[i].
     */
    public JButton[] tabButtons= new JButton[2];
    private String[] chineseTitles;
    private String[] englishTitles;
    private JPanel buttonPanel;

    public MonListTabPanel() {
        new JButton();
        this.chineseTitles = new String[2];
        this.englishTitles = new String[2];
        this.buttonPanel = new JPanel(new GridBagLayout());
        this.layoutTabs();
    }
    
    private void layoutTabs() {
        this.setLayout(new BorderLayout());
        this.chineseTitles[0] = "同步監察";
        this.chineseTitles[1] = "恆生成份股";
        this.englishTitles[0] = "Sync. Monitor";
        this.englishTitles[1] = "HSI List";
        this.tabButtons[0] = new JButton("");
        this.tabButtons[1] = new JButton("");
        GridBagConstraints gbc;
        (gbc = new GridBagConstraints()).fill = GridBagConstraints.WEST;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 5, 0, 0);
        int i = 0;
        // Only the first button keeps the 5-pixel left inset; insets drop to zero after it, and
        // gridx moves each later button one column right in row 0.
        while (i < this.tabButtons.length) {
            this.tabButtons[i].setMargin(new Insets(0, 0, 0, 0));
            this.tabButtons[i].setBorder(BorderFactory.createLineBorder(new Color(0,0,0)));
            this.tabButtons[i].setPreferredSize(new Dimension(80, 20));
            this.tabButtons[i].setBackground(QuotePalette.paletteColor2);
            this.tabButtons[i].setForeground(Color.BLACK);
            this.buttonPanel.add(this.tabButtons[i], gbc);
            ++gbc.gridx;
            gbc.insets = new Insets(0, 0, 0, 0);
            ++i;
        }
        this.add(this.buttonPanel, "West");
        this.buttonPanel.setBackground(QuotePalette.paletteColor1);
        this.setBackground(QuotePalette.paletteColor1);
        this.setVisible(true);
        this.setName("MonListTabPanel");
    }
}
