/*
 * Shows a two-column grid of label and value rows for one security. The constructor builds one row
 * per label and starts in the CHINESE label set; useChinese and useEnglish swap the row names and
 * reapply fonts. The values arrive through separate update and set calls, each writing a fixed row
 * index, so the order of the label arrays must match the indices those methods use.
 */
package lordeTor.tradeChart;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.SpMap;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.StyledFont;
import lordeTor.display.PriceFormatter;

/**
 * Left panel of the TT chart: code, name, last price, volume, turnover, time range and filter.
 */
class TTDetailPanel extends JPanel {
    /**
     * Both arrays must keep the same length and order, because CHINESE.length sizes the grid and
     * the label arrays, and setNames writes text[i] into names[i].
     */
    private static final String[] CHINESE = {"\u80a1\u7968\u865f\u78bc", "\u540d\u7a31", "\u73fe\u50f9",
        "\u6210\u4ea4\u91cf", "\u6210\u4ea4\u984d", "\u6642\u6bb5", "\u904e\u6ffe\u6210\u4ea4\u91cf"};
    private static final String[] ENGLISH = {"Code", "Name", "Nominal", "Volume", "Turnover", "Time", "Filter"};
    private final TChartMasterPanel master;
    private final JLabel[] names = new JLabel[CHINESE.length];
    private final JLabel[] values = new JLabel[CHINESE.length];
    private SpMap spMap;
    private boolean chinese = true;

    TTDetailPanel(TChartMasterPanel master) {
        // One row per label and two columns with 2-pixel gaps; the grid fills row by row, so
        // adding each name and then its value puts them side by side.
        super(new GridLayout(CHINESE.length, 2, 2, 2));
        this.master = master;
        for (int i = 0; i < names.length; i++) {
            names[i] = new JLabel();
            values[i] = new JLabel("");
            add(names[i]);
            add(values[i]);
        }
        useChinese();
    }

    final void applyFonts() {
        for (int i = 0; i < names.length; i++) {
            // Only the name labels change font with the language, and the value labels keep
            // PLAIN_CHINESE in both modes.
            names[i].setFont(chinese ? StyledFont.PLAIN_CHINESE : StyledFont.PLAINFONT);
            values[i].setFont(StyledFont.PLAIN_CHINESE);
        }
    }

    final void useChinese() {
        chinese = true;
        setNames(CHINESE);
    }

    final void useEnglish() {
        chinese = false;
        setNames(ENGLISH);
    }

    private void setNames(String[] text) {
        for (int i = 0; i < text.length; i++) {
            names[i].setText(text[i]);
        }
        applyFonts();
    }

    final void updateSpMap(SpMap spMap) {
        this.spMap = spMap;
    }

    final void updateDynamiRoot(DynamiRoot root) {
        // The raw price is scaled by 1000, so a raw value of 12345 is formatted as 12.345.
        values[2].setText(PriceFormatter.formatPrice(root.xn.nominalPrice_d3 / 1000f));
        values[3].setText(PriceFormatter.formatLarge(root.xt.sharesTraded));
        values[4].setText(PriceFormatter.formatLarge(root.xt.turnover));
    }

    final void updateStaticRoot(StaticRoot root) {
        // The name is picked by the language flag at call time, so a later language switch leaves
        // this text until the next static update.
        values[1].setText(chinese ? root.xsGeneral.sctyName : root.xsGeneral.sctyShortName);
    }

    final void clear() {
        // Clears only rows 1 to 4 (name, price, volume, turnover), so the code, time range and
        // filter keep their text.
        for (int i = 1; i < 5; i++) {
            values[i].setText("");
        }
    }

    final void setTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        // For example, 9, 30, 16, 0 gives 09:30-16:00.
        values[5].setText(String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute));
    }

    final void setFilterLimit(int limit) {
        values[6].setText(PriceFormatter.formatLarge(limit));
    }

    final void setCode(String code) {
        values[0].setText(code);
    }
}
