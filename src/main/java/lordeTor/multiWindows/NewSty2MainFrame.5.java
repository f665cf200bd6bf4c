package lordeTor.multiWindows;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import javax.swing.SwingConstants;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

/**
 * This internal frame shows the quote fields as pairs of labels, a right-aligned caption (the
 * *Text label) beside a left-aligned value (the *Info label). The layout itself is done by an
 * InfoPanelStyle implementation.
 */
public class NewSty2MainFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, CustomLayoutSettingInterface,
        FontSupport, MiniVersionSupport, MultiLanguageSupport, DynamiRootReceiver, MultiWinSctyResReceiver,
        SmMapReceiver, SpreadTableReceiver, StaticRootReceiver {

    /**
     * An InfoPanelStyle decides how the frame's fixed set of labels is arranged and coloured.
     * Implementations work on fields of the outer frame, not on components of their own.
     */
    private interface InfoPanelStyle {
        void applyLayout();
        void applyColors(Color fg, Color bg);
        int getRowCount();
        int getColumnCount();
        String getSampleText();
        void refresh();
    }    

    /**
     * This styler places every caption/value pair on one GridBagLayout grid eight columns wide.
     * Each label spans two columns, so a grid row holds two pairs: caption at gridx 0 with value
     * at gridx 2, and caption at gridx 4 with value at gridx 6. The top-left block (columns 0–3,
     * rows 0–3) belongs to jPanel1, which holds the current price and change. Rows 0–3 therefore
     * only carry pairs in columns 4–7. To move a field, keep it out of that block and keep the
     * two-column span, or cells will overlap.
     */
    final class DefaultLabelStyler implements InfoPanelStyle {
        /**
         * Every layout call goes through this reference. It must point at the frame whose labels
         * are being arranged before applyLayout runs.
         */
        private NewSty2MainFrame frame;

        /**
         * Rebuilds the main panel from scratch. It can be called again, for example after a style
         * change, because both panels are emptied first.
         */
        @Override
        public final void applyLayout() {
            // A Swing component can only have one parent, and a repeated add would leave stale
            // constraints in place. Clearing both panels first makes sure each label ends up
            // exactly once, at the position set below.
            frame.MainPanel.removeAll();
            // jPanel1 is refilled further down. The labels it gets depend on the trade-only
            // setting, so leftovers from an earlier mode must be removed.
            frame.jPanel1.removeAll();

            // Main Info Panel
            frame.MainPanel.setLayout(new GridBagLayout());
            
            // A new GridBagConstraints is made for every add and never reused. Each add below
            // relies on fields it does not set (gridheight, anchor, insets) still being at their
            // defaults.
            GridBagConstraints cont;
            
            // High
            frame.HighText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.HighInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Low
            frame.LowText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Open
            frame.OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.OpenInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Prev Close
            frame.PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.PrevCloseInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Fluctuation
            frame.FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.FluctuationInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Vol
            frame.VolText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.VolInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Turn
            frame.TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.TurnInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Spread
            frame.SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.SpreadInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // LOG
            frame.LogText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.LogInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // AVG
            frame.AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.AvgInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Type
            frame.TypeText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.TypeInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Trade Status
            frame.TradeStatusText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.TradeStatusInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // IEV
            frame.IEVText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.IEVInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // IEP
            frame.IEPText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.IEPInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Div Date
            frame.DivDateText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.DivDateInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Div
            frame.DivText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.DivInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // P/E
            frame.PEText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.PEInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Shares
            frame.IssuedText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.IssuedInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Mkt Value
            frame.MktValueText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.MktValueInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // RSI 9
            frame.RSI9Text.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.RSI9Info.setHorizontalAlignment(SwingConstants.LEFT);
            
            // MA50
            frame.MA50Text.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.MA50Info.setHorizontalAlignment(SwingConstants.LEFT);
            
            // MA10
            frame.MA10Text.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.MA10Info.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Wk52 High
            frame.Wk52HiText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.Wk52HiInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Wk52 Low
            frame.Wk52LoText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.Wk52LoInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Parent
            frame.ParentText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ParentInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Parent Price
            frame.ParentPriceText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ParentPriceInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Conversion
            frame.ConversionText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ConversionInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Expiry
            frame.ExpiryText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ExpiryInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Gearing
            frame.GearingText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.GearingInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Premium
            frame.PremiumText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.PremiumInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Strike
            frame.StrikeText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.StrikeInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // CallPut
            frame.CallPutText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.CallPutInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Rows 0–3, columns 4–7: High, Low, Vol and Turn, one pair per row. Columns 0–3 of
            // these rows are left to jPanel1.
            frame.HighText.setHorizontalAlignment(SwingConstants.RIGHT);
            // All cells get weight 1.0 in both directions, so spare space is shared evenly by
            // every column and row. jPanel1 spans four columns and four rows, so it grows with the
            // same share per column as any label.
            cont = new GridBagConstraints();
            // gridx 4 with gridwidth 2 covers columns 4–5. The value label then starts at column 6
            // and ends at column 7.
            cont.gridx = 4;
            cont.gridy = 0;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.HighText, cont);
            frame.HighInfo.setHorizontalAlignment(SwingConstants.LEFT);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 0;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.HighInfo, cont);
            frame.LowText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 1;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.LowText, cont);
            frame.LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 1;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.LowInfo, cont);
            // The alignment of VolInfo is not set here again, only where the alignment block runs
            // above. Its left alignment therefore comes from that earlier block.
            frame.VolText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 2;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.VolText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 2;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.VolInfo, cont);
            frame.TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 3;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TurnText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 3;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TurnInfo, cont);
            // From row 4 down, jPanel1 no longer takes up the left half, so every row holds two
            // full pairs. Row 4 is Open at columns 0–3 and Prev Close at columns 4–7.
            frame.OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.OpenText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.OpenInfo, cont);
            frame.PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PrevCloseText, cont);

            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PrevCloseInfo, cont);

            // Row 5 is Avg on the left and Fluctuation on the right.
            frame.AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.AvgText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.AvgInfo, cont);

            frame.FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.FluctuationText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.FluctuationInfo, cont);
            // Row 6 is IEP on the left and IEV on the right.
            frame.IEPText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IEPText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IEPInfo, cont);
            frame.IEVText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IEVText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.IEVInfo, cont);
            // Row 7 is Type on the left and Trade Status on the right.
            frame.TypeText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TypeText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TypeInfo, cont);
            frame.TradeStatusText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TradeStatusText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TradeStatusInfo, cont);
            // Row 8 is Div on the left and Div Date on the right.
            frame.DivText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivInfo, cont);
            frame.DivDateText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivDateText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivDateInfo, cont);
            // Row 9 is P/E on the left and Issued on the right.
            frame.PEText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PEText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PEInfo, cont);
            frame.IssuedText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IssuedText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.IssuedInfo, cont);
            // Row 10 is Mkt Value on the left and RSI 9 on the right.
            frame.MktValueText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MktValueText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MktValueInfo, cont);
            frame.RSI9Text.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.RSI9Text, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.RSI9Info, cont);
            // Row 11 is MA50 on the left and MA10 on the right.
            frame.MA50Text.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA50Text, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA50Info, cont);
            frame.MA10Text.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA10Text, cont);

            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA10Info, cont);
            // Row 12 is the 52-week high on the left and the 52-week low on the right.
            frame.Wk52HiText.setHorizontalAlignment(SwingConstants.RIGHT);

            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52HiText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52HiInfo, cont);
            frame.Wk52LoText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52LoText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52LoInfo, cont);
            // Row 13 is Parent on the left and Parent Price on the right.
            frame.ParentText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ParentText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ParentInfo, cont);
            frame.ParentPriceText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ParentPriceText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.ParentPriceInfo, cont);
            // Row 14 is Conversion on the left and Expiry on the right.
            frame.ConversionText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ConversionText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ConversionInfo, cont);
            frame.ExpiryText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ExpiryText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ExpiryInfo, cont);
            // Row 15 is Call/Put on the left and Strike on the right.
            frame.CallPutText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.CallPutText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.CallPutInfo, cont);
            frame.StrikeText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.StrikeText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.StrikeInfo, cont);
            // Row 16 is Gearing on the left and Premium on the right.
            frame.GearingText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.GearingText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.GearingInfo, cont);
            frame.PremiumText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PremiumText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PremiumInfo, cont);
            // Row 17 is the last row, with Spread on the left and Log on the right. Adding a field
            // below it means adding gridy 18. None of the existing constraints depend on the row
            // count.
            frame.SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.SpreadText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.SpreadInfo, cont);
            frame.LogText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.LogText, cont);

            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.LogInfo, cont);

            // current price / change panel in the top-left corner
            frame.jPanel1.setMaximumSize(new Dimension(70, 40));
            // The panel may shrink to 50x20 but asks for 70x40. GridBagLayout falls back to the
            // minimum size when the frame is too small to give every preferred size.
            frame.jPanel1.setMinimumSize(new Dimension(50, 20));
            frame.jPanel1.setPreferredSize(new Dimension(70, 40));

            // The panel is not opaque, so the frame's background, set by the colour scheme, shows
            // through behind the price and change labels.
            frame.jPanel1.setOpaque(false);
            frame.CurrentInfo.setHorizontalAlignment(SwingConstants.CENTER);
            frame.ChangeInfo.setHorizontalAlignment(SwingConstants.CENTER);
            // These hints bound ChangeInfo in a layout that reads them. In the GridLayout below
            // every cell is made the same size, so they mostly affect the panel's computed
            // preferred size.
            frame.ChangeInfo.setMaximumSize(new Dimension(31, 19));
            frame.ChangeInfo.setMinimumSize(new Dimension(31, 5));
            frame.ChangeInfo.setPreferredSize(new Dimension(31, 5));
            // The check is made each time the layout is applied. Switching modes takes effect on
            // the next applyLayout call, because jPanel1 was cleared at the top.
            if (MultiWindowsControl.getInstance().isTradeOnly()) {
                // trade-only mode also shows the refresh button and update time
                frame.jPanel1.setLayout(new GridLayout(2, 2));
                frame.jPanel1.add(frame.CurrentInfo);
                frame.jPanel1.add(frame.jPanel4);
                frame.jPanel1.add(frame.ChangeInfo);
                // jPanel3 stacks the refresh button above the update time. Both are right-aligned
                // so they sit against the panel's right edge.
                frame.jPanel3.setLayout(new GridLayout(2, 1));
                frame.RefreshButton.setHorizontalAlignment(SwingConstants.RIGHT);
                frame.jPanel3.add(frame.RefreshButton);
                frame.UpdateTimeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
                frame.jPanel3.add(frame.UpdateTimeInfo);
                frame.jPanel1.add(frame.jPanel3);
            } else {
                // In other modes only price and change are shown, one above the other, each taking
                // half the height.
                frame.jPanel1.setLayout(new GridLayout(2, 1));
                frame.jPanel1.add(frame.CurrentInfo);
                frame.jPanel1.add(frame.ChangeInfo);
            }
            // jPanel1 takes columns 0–3 of rows 0–3, the block the pairs in those rows skip. It
            // must keep a gridwidth and gridheight of 4 to line up with them.
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 0;
            cont.gridwidth = 4;
            cont.gridheight = 4;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.jPanel1, cont);
            // "Center" is the string value of BorderLayout.CENTER. Adding MainPanel again puts it
            // back in the centre slot of the content pane.
            frame.getContentPane().add(frame.MainPanel, "Center");
        }
    }    
}
