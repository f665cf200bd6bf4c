package lordeTor.multiWindows;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

public class NewSty2MainFrame extends NewSty2JInternalFrame implements 
        SmMapReceiver,StaticRootReceiver,DynamiRootReceiver,
        MultiWinSctyResReceiver,SpreadTableReceiver,ColorSchemeSupport,
        FontSupport,MultiLanguageSupport,MiniVersionSupport,CustomLayoutSettingInterface {
    
    // #region Window Panel Layout Setting
    /**
     * Interface to define the layout setting of Info Panel
     */
    private interface InfoPanelStyle {
        void applyLayout();
        void applyColors(Color forground,Color background);
        int getRowCount();
        int getColumnCount();
        String getSampleText();
        void reset();
    }
    
    /**
     * The Info Panel Layout Implementation
     */
    final class InfoPanelLayout implements InfoPanelStyle {
        
        /**
         * Both panels are emptied first so that calling this again, for example after a mode or
         * style change, rebuilds the grid instead of adding the same components twice.
         */
        public final void applyLayout() {
            MainPanel.removeAll();
            jPanel1.removeAll();
            
            MainPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints constraints;
            // These alignments cover every caption/value pair, including pairs not placed in
            // MainPanel below. Captions are right-aligned and values left-aligned so each pair
            // meets at the column boundary.
            HighText.setHorizontalAlignment(SwingConstants.RIGHT);
            HighInfo.setHorizontalAlignment(SwingConstants.LEFT);
            LowText.setHorizontalAlignment(SwingConstants.RIGHT);
            LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
            OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
            OpenInfo.setHorizontalAlignment(SwingConstants.LEFT);
            PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
            PrevCloseInfo.setHorizontalAlignment(SwingConstants.LEFT);
            FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
            FluctuationInfo.setHorizontalAlignment(SwingConstants.LEFT);
            VolText.setHorizontalAlignment(SwingConstants.RIGHT);
            VolInfo.setHorizontalAlignment(SwingConstants.LEFT);
            TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
            TurnInfo.setHorizontalAlignment(SwingConstants.LEFT);
            SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
            SpreadInfo.setHorizontalAlignment(SwingConstants.LEFT);
            LogText.setHorizontalAlignment(SwingConstants.RIGHT);
            LogInfo.setHorizontalAlignment(SwingConstants.LEFT);
            AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
            AvgInfo.setHorizontalAlignment(SwingConstants.LEFT);
            TypeText.setHorizontalAlignment(SwingConstants.RIGHT);
            TypeInfo.setHorizontalAlignment(SwingConstants.LEFT);
            TradeStatusText.setHorizontalAlignment(SwingConstants.RIGHT);
            TradeStatusInfo.setHorizontalAlignment(SwingConstants.LEFT);
            IEVText.setHorizontalAlignment(SwingConstants.RIGHT);
            IEVInfo.setHorizontalAlignment(SwingConstants.LEFT);
            IEPText.setHorizontalAlignment(SwingConstants.RIGHT);
            IEPInfo.setHorizontalAlignment(SwingConstants.LEFT);
            DivDateText.setHorizontalAlignment(SwingConstants.RIGHT);
            DivDateInfo.setHorizontalAlignment(SwingConstants.LEFT);
            DivText.setHorizontalAlignment(SwingConstants.RIGHT);
            DivInfo.setHorizontalAlignment(SwingConstants.LEFT);
            PEText.setHorizontalAlignment(SwingConstants.RIGHT);
            PEInfo.setHorizontalAlignment(SwingConstants.LEFT);
            IssuedText.setHorizontalAlignment(SwingConstants.RIGHT);
            IssuedInfo.setHorizontalAlignment(SwingConstants.LEFT);
            MktValueText.setHorizontalAlignment(SwingConstants.RIGHT);
            MktValueInfo.setHorizontalAlignment(SwingConstants.LEFT);
            RSI9Text.setHorizontalAlignment(SwingConstants.RIGHT);
            RSI9Info.setHorizontalAlignment(SwingConstants.LEFT);
            MA50Text.setHorizontalAlignment(SwingConstants.RIGHT);
            MA50Info.setHorizontalAlignment(SwingConstants.LEFT);
            MA10Text.setHorizontalAlignment(SwingConstants.RIGHT);
            MA10Info.setHorizontalAlignment(SwingConstants.LEFT);
            Wk52HiText.setHorizontalAlignment(SwingConstants.RIGHT);
            Wk52HiInfo.setHorizontalAlignment(SwingConstants.LEFT);
            Wk52LoText.setHorizontalAlignment(SwingConstants.RIGHT);
            Wk52LoInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ParentText.setHorizontalAlignment(SwingConstants.RIGHT);
            ParentInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ParentPriceText.setHorizontalAlignment(SwingConstants.RIGHT);
            ParentPriceInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ConversionText.setHorizontalAlignment(SwingConstants.RIGHT);
            ConversionInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ExpiryText.setHorizontalAlignment(SwingConstants.RIGHT);
            ExpiryInfo.setHorizontalAlignment(SwingConstants.LEFT);
            GearingText.setHorizontalAlignment(SwingConstants.RIGHT);
            GearingInfo.setHorizontalAlignment(SwingConstants.LEFT);
            PremiumText.setHorizontalAlignment(SwingConstants.RIGHT);
            PremiumInfo.setHorizontalAlignment(SwingConstants.LEFT);
            StrikeText.setHorizontalAlignment(SwingConstants.RIGHT);
            StrikeInfo.setHorizontalAlignment(SwingConstants.LEFT);
            CallPutText.setHorizontalAlignment(SwingConstants.RIGHT);
            CallPutInfo.setHorizontalAlignment(SwingConstants.LEFT);
        /*
         * Row 1
         */
        // Daily high label
            HighText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            // Each caption and each value spans two grid columns. Captions start at gridx 4 and
            // values at gridx 6, so rows 0 to 3 fill columns 4 to 7 beside the price panel, which
            // holds columns 0 to 3.
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 0;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(HighText,constraints);

            // Daily high value
            HighInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 0;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(HighInfo,constraints);
            
        /*
         * Row 2
         */
            
            LowText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 1;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(LowText,constraints);
            
            LowInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 1;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(LowInfo,constraints);
            
        /*
         * Row 3
         */
            VolText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 2;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(VolText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 2;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(VolInfo,constraints);
            
        /*
         * Row 4
         */

            TurnText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(TurnText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(TurnInfo,constraints);
        /*
         * Row 5
         */  
             OpenText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            // From row 4 down, two pairs share a row, using columns 0 to 3 and 4 to 7, so the
            // panel stays eight columns wide.
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(OpenText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(OpenInfo,constraints);
            

            // PrevCloseText
             PrevCloseText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(PrevCloseText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(PrevCloseInfo,constraints);
        /*
         * Row 6
         */
            SpreadText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            // gridy 17 leaves rows 5 to 16 empty. GridBagLayout gives rows with no components no
            // height, so this row is drawn directly under row 4.
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(SpreadText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(SpreadInfo,constraints);
            

            // LogText
            LogText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(LogText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(LogInfo,constraints);
            
            // Maximum and preferred sizes are equal, so the price panel asks for 70 by 40. The
            // weights on its constraints still let it stretch with the grid.
            jPanel1.setMaximumSize(new java.awt.Dimension(70, 40));
            jPanel1.setMinimumSize(new java.awt.Dimension(50, 20));
            jPanel1.setPreferredSize(new java.awt.Dimension(70, 40));
            jPanel1.setOpaque(false);
           
            CurrentInfo.setHorizontalAlignment(SwingConstants.CENTER);
            
            ChangeInfo.setHorizontalAlignment(SwingConstants.CENTER);
            // The preferred height of 5 lets the change label shrink well below its maximum of 19
            // when space is tight.
            ChangeInfo.setMaximumSize(new java.awt.Dimension(31, 19));
            ChangeInfo.setMinimumSize(new java.awt.Dimension(31, 5));
            ChangeInfo.setPreferredSize(new java.awt.Dimension(31, 5));
            MultiWindowsControl mw = MultiWindowsControl.getInstance();
            
            // GridLayout fills row by row. In trade-only mode the order gives CurrentInfo and
            // jPanel4 on top, with ChangeInfo and jPanel3 (refresh button over update time) below.
            if(mw.isTradeOnly()) {
                // trade-only mode: also show the refresh button and update time
                jPanel1.setLayout(new GridLayout(2,2));
                jPanel1.add(CurrentInfo);
                jPanel1.add(jPanel4);
                jPanel1.add(ChangeInfo);
                
                jPanel3.setLayout(new GridLayout(2,1));
                RefreshButton.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel3.add( RefreshButton);
                UpdateTimeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel3.add( UpdateTimeInfo);
                
                jPanel1.add(jPanel3);
            } else {

                // Otherwise the panel shows only the current value above the change, in one
                // column.
                jPanel1.setLayout(new GridLayout(2,1));
                jPanel1.add(CurrentInfo);
                jPanel1.add(ChangeInfo);
            }
            
            // The price panel spans four columns and four rows, covering the same rows as the
            // High, Low, Vol and Turn pairs to its right.
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 4;
            constraints.gridheight = 4;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;

            MainPanel.add(jPanel1,constraints);
            
            // Adding to BorderLayout.CENTER replaces whatever component held the centre before.
            getContentPane().add(MainPanel, BorderLayout.CENTER);
        }
        
        /**
         * Label order here is the order in which applyLayout added them, because getComponents
         * returns children in add order and jPanel1 is skipped as it is not a JLabel. The shading
         * pattern therefore depends on that add sequence. Reordering the MainPanel.add calls
         * shifts which rows get a background.
         */
        public final void applyColors(Color forground,Color background) {
            int idx = 0;
            boolean is_background = true;
            Component[] components;
            ArrayList<JLabel> temp = new ArrayList<JLabel>();
            
            for(Component component : (components = MainPanel.getComponents())) {
                if(component instanceof JLabel) {
                    temp.add((JLabel)component);
                }
            }
            
            for(JLabel label : temp) {                
                label.setForeground(forground);
                
                // The first eight labels are the High, Low, Vol and Turn pairs. Indexes 2, 3, 6
                // and 7 are the Low and Turn pairs, so every second right-hand row gets the
                // background colour.
                if(idx < 8) {
                    switch(idx) {
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                            label.setOpaque(true);
                            label.setBackground(background);
                            break;
                        default:
                            label.setOpaque(false);                        
                    }
                } else {
                    // background alternates every four labels
                    if((idx - 8)%4 == 0) {
                        is_background = !is_background;
                    }

                    if(is_background) {
                        label.setOpaque(true);
                        label.setBackground(background);
                    } else {
                        label.setOpaque(false);
                    }
                }
                
                idx++;
            }
            
            // The list only holds references gathered for this pass, and no label is removed from
            // MainPanel.
            temp.clear();
        }
        
        /**
         * This fixed count must match the number of distinct rows actually placed by applyLayout:
         * gridy 0 to 4 plus 17 gives six.
         */
        public final int getRowCount() {
            return 6;
        }
        
        public final int getColumnCount() {
            return 0;
        }
        
        public final String getSampleText() {
            // Language ID 0 selects the first sample string. Any other ID gets the English one.
            if(LanguageControl.getLanguageID()==0)
                return "+999.99/+999.9% 高 9999.9萬 123456";
            else
                return "+999.99/+999.9% Turnover : 9999.9M 12345";
        }
        
        /**
         * This layout keeps no state between calls to applyLayout and applyColors, so there is
         * nothing to restore.
         */
        public final void reset() {
            // nothing to reset for this layout
        }
    
    }
    
}
