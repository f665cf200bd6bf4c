/*
 * Draws each rank row as a panel with the code on the left and its formatted value on the right,
 * returning the same panel for every cell. A Double value is shown as a percentage, and any other
 * Number as a compact count whose style depends on the language setting. The tooltip shows the
 * 1-based rank and a name looked up through the RankSource. setSource replaces null with NOOP,
 * which finds no data and so produces an empty name.
 */
package lordeTor.rank2;

import hk.com.symevel.quot.ams.StaticRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.GUI.LanguageControl;

/**
 * 排行榜 list 的 cell renderer
 */
public class RankListCellRender extends JPanel implements ListCellRenderer {

    private RankSource source = RankSource.NOOP;

    public final void setSource(RankSource source) {
        if (source == null) {
            this.source = RankSource.NOOP;
        } else {
            this.source = source;
        }
    }

    private JLabel nameLabel = new JLabel();
    private JLabel valueLabel = new JLabel();

    public RankListCellRender() {
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        setLayout(new BorderLayout(4, 0));
        nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        add(nameLabel, BorderLayout.WEST);
        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        valueLabel.setMinimumSize(new Dimension(1, 1));
        valueLabel.setName("");
        add(valueLabel, BorderLayout.CENTER);
    }

    private void showItem(RankItem2 item) {
        if (item == null) {
            nameLabel.setText("");
            valueLabel.setText("");
        } else {
            nameLabel.setText(item.getCode());
            Number value = item.getValue();
            if (value instanceof Double) {
                // Doubles are treated as fractions: 0.0534 is passed to the formatter as 5.34 with
                // one decimal digit, and '%' is appended.
                StringBuilder sBuilder = NumberFormatter2.formatGrouped(value.doubleValue() * 100.0, 1);
                sBuilder.append('%');
                valueLabel.setText(sBuilder.toString());
            } else {
                // Language 1 uses formatBMKCompact and every other language uses
                // formatWanYiCompact; both format the value truncated to long.
                if(LanguageControl.getLanguageID() == 1){
                valueLabel.setText(NumberFormatter2.formatBMKCompact(value.longValue()));                    
                }else{
                    valueLabel.setText(NumberFormatter2.formatWanYiCompact(value.longValue()));
                }

            }
        }
    }

    @Override
    public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // Every property is set again on each call because the same panel is returned for all
        // rows.
        setComponentOrientation(list.getComponentOrientation());
        // alternate rows are drawn with a darker background
        final Color bg = isSelected ? list.getSelectionBackground() : (index % 2 == 0) ? list.getBackground().darker() : list.getBackground();
        setBackground(bg);
        nameLabel.setForeground(list.getForeground());
        valueLabel.setForeground(list.getForeground());
        nameLabel.setFont(list.getFont());
        valueLabel.setFont(list.getFont());

        if (value instanceof RankItem2) {
            final RankItem2 item = (RankItem2) value;
            showItem(item);
            final StaticRoot staticRoot = source.findStaticRoot(item.getCode());
            // Row 0 shows "1 : " followed by the short name in language 1, or the Chinese name
            // otherwise.
            setToolTipText((index + 1) + " : " + (LanguageControl.getLanguageID() == 1 ? getShortName(staticRoot) : getChineseName(staticRoot)));
        } else {
            showItem(null);
            setToolTipText(null);
        }

        return this;
    }

    /**
     * Trims the Chinese name and removes ideographic spaces (U+3000). Any failure, such as a null
     * root from NOOP or a missing field, returns an empty name.
     */
    private static String getChineseName(StaticRoot staticRoot) {
        try {
            String string;
            string = staticRoot.xsGeneral.chineseCharCodeBig5.trim();
            return string.replaceAll("\u3000", "");
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Returns the trimmed short name, or an empty string on any exception, such as a null root.
     */
    private static String getShortName(StaticRoot staticRoot) {
        try {
            String string;
            string = staticRoot.xsGeneral.sctyShortName.trim();
            return string;
        } catch (Exception ignore) {
            return "";
        }
    }
}
