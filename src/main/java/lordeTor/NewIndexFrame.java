/*
 * Displays a three-row Swing table of HSI, CEI and HTI index levels, their current and next month
 * futures with the spread against the index, the market turnover, the northbound quota balances
 * and a clock, all fed from market and trading-status messages. updateMarket copies values from a
 * MarketRes into the frame's fields and fires a table change. The anonymous table model reads
 * those same fields whenever the table paints, and the overridden prepareRenderer colours each
 * cell and sets its tooltip from them. languageMode, set by setChineseLabels and setEnglishLabels,
 * picks the text that the update, model and renderer produce, and updateClock and setServerTime
 * move the clock and, with the window from setTradingHours, decide when the time cell is drawn
 * inverted. setTradeOnly and setFutureService remove or reorder view columns and toggle the side
 * panel, while resizeLayout rescales fonts, row height and column widths on every resize.
 */
package lordeTor;

import hk.com.symevel.quot.mdf.In;
import hk.com.symevel.quot.mdf.InIndex;
import hk.com.symevel.quot.mdf.InMarket;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.SmMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.messageHandler.ServiceItemReceiver;
import lordeTor.multiWindows.util.StockUtil;
import lordeTor.symbols.QuoteHolder;

/**
 * NewIndexFrame
 * 
 * Shows the HSI, CEI and HTI indices with their current and next month
 * futures, the market turnover, the Shanghai / Shenzhen quota balances and the
 * current time.
 */
public class NewIndexFrame extends StyledFrame implements ServiceItemReceiver {
    /**
     * Shared singleton. The constructor registers this frame with it as the service item receiver,
     * and the trade-only flag read from it decides whether the time label and side panel are
     * updated.
     */
    private final MultiWindowsControl windowsControl = MultiWindowsControl.getInstance();
    private final DragControl dragControl = new DragControl(this);
    
    private QuoteHolder quoteModel = new QuoteHolder();
    private JScrollPane scrollPane;

    private JPanel sidePanel = null;
    public JButton refreshButton = null;


    /**
     * Lower cell of the side panel. updateClock and setServerTime write to it only while
     * refreshPending is set and either the futures service is off or trade-only mode is on, so it
     * shows the time of the first clock update after each mode change.
     */
    private JLabel timeLabel = null;
    
    
    /**
     * Fractions of the frame width, one per model column in model order and filled in by the
     * constructor. Index 14 belongs to the column named Row_15. The fractions add up to 0.90, so
     * the preferred widths leave part of the frame width unassigned.
     */
    private final List columnWeights = new ArrayList();
    /**
     * Set to true by setTradeOnly and setFutureService, and cleared by the next updateClock or
     * setServerTime. It lets the time label be rewritten once after a mode change. In trade-only
     * mode setServerTime also ignores every server time that arrives while this flag is false.
     */
    public boolean refreshPending = true;
    /**
     * Northbound quota balances copied from sharesTraded in updateMarket. They start at 0, so a
     * formatted zero shows until the first message. A negative value makes the model show "--"
     * instead of a number.
     */
    private long shanghaiVolume = 0L;
    private long shenzhenVolume = 0L;

    /**
     * Makes updateMarket size the columns on its first call only. Later sizing comes from
     * resizeLayout.
     */
    private boolean columnsSized = false;
    
    // default register table columnName and its id
    private final HashMap columnIndexes = new HashMap();

    /**
     * These names become both the column headers and the TableColumn identifiers that
     * JTable.getColumn looks up. The name at model index 14 is "Row_15", and that is the name
     * prepareRenderer, updateColumnWidths and the column lookups use for the time / Shenzhen
     * column.
     */
    private final String[] columnNames = { "Row_0", "Row_1", "Row_2", "Row_3", "Row_4", "Row_5", "Row_6", "Row_7", "Row_8", "Row_9",
            "Row_10", "Row_11", "Row_12", "Row_13", "Row_15" };

    // default frame size and resize frame size
    private int designWidth = 600;

    /**
     * Replaced by the live frame width in resizeLayout, where dividing it by designWidth (600)
     * gives widthScale.
     */
    private int frameWidth = 160;

    /**
     * Kept at 0.1 or above by resizeLayout. Together with heightScale it sets the font size.
     */
    private float widthScale = 1F;

    /**
     * Set to 0 by setChineseLabels and to 1 by setEnglishLabels. Every text branch in this class
     * tests only for 0, so any other value produces the English text.
     */
    private int languageMode = 0;

    // variables used to display the index related data
    private String hsiName = "";
    /**
     * Last parsed HSI level. The high and low below are truncated to whole numbers when they are
     * stored, and they appear only in hsiTooltip.
     */
    private float hsiValue = 0F;
    private float hsiHigh = 0.0F;
    private float hsiLow = 0.0F;
    private float hsiChange = 0.0F;
    private float hsiChangePct = 0.0F;
    /**
     * Survives across messages and is replaced only by a nonzero previous close. A message
     * carrying 0 therefore keeps the last known close. Until a close arrives, the value stays 0
     * and the change equals the full index level.
     */
    private float hsiPrevClose = 0.0F;
    private String hsiTooltip = "";

    private String futCurName = "";
    /**
     * futCurChange holds the current-month futures level minus hsiValue, not a day-on-day change.
     * futCurDirection holds the matching high/low text, and futCurContracts appears only in the
     * tooltip.
     */
    private float futCurValue = 0.0F;
    private float futCurHigh = 0.0F;
    private float futCurLow = 0.0F;
    private String futCurDirection = "";
    private float futCurChange = 0.0F;
    private int futCurContracts = 0;
    private String futCurTooltip = "";

    private String futNextName = "";
    private float futNextValue = 0.0F;
    private float futNextHigh = 0.0F;
    private float futNextLow = 0.0F;
    private String futNextDirection = "";
    private float futNextChange = 0.0F;
    private int futNextContracts = 0;
    private String futNextTooltip = "";

    /**
     * CEI row fields. They follow the same scheme as the HSI fields above, including keeping
     * ceiPrevClose when a message brings a zero close.
     */
    private String ceiName = "";
    private float ceiValue = 0.0F;
    private float ceiHigh = 0.0F;
    private float ceiLow = 0.0F;
    private float ceiChange = 0.0F;
    private float ceiChangePct = 0.0F;
    private String ceiTooltip = "";
    private float ceiPrevClose = 0.0F;

    /**
     * Current-month CEI futures. hhicChange is hhicValue minus ceiValue, and the model shows its
     * absolute value next to hhicDirection.
     */
    private String hhicName = "";
    private float hhicValue = 0F;
    private float hhicHigh = 0F;
    private float hhicLow = 0F;
    private String hhicDirection = "";
    private float hhicChange = 0F;
    private String hhicTooltip = "";

    private String hhieName = "";
    private float hhieValue = 0F;
    private float hhieHigh = 0F;
    private float hhieLow = 0F;
    private String hhieDirection = "";
    private float hhieChange = 0F;
    private String hhieTooltip = "";

    /**
     * HTI row fields, using the same scheme as the HSI and CEI fields.
     */
    private String htiName = "";
    private float htiValue = 0F;
    private float htiHigh = 0F;
    private float htiLow = 0F;
    private float htiChange = 0F;
    private float htiChangePct = 0F;
    private String htiTooltip = "";
    private float htiPrevClose = 0F;

    /**
     * HTI futures keep their difference from the index in hticSpread and htieSpread. These play
     * the same role as futCurChange and hhicChange in the other two rows.
     */
    private String hticName = "";
    private float hticValue = 0F;
    private float hticHigh = 0F;
    private float hticLow = 0F;
    private String hticDirection = "";
    private float hticSpread = 0F;
    private String hticTooltip = "";

    private String htieName = "";
    private float htieValue = 0F;
    private float htieHigh = 0F;
    private float htieLow = 0F;
    private String htieDirection = "";
    private float htieSpread = 0F;
    private String htieTooltip = "";

    /**
     * Text for model column 12 in row 0. The language setters assign it, so it stays empty until
     * one of them runs.
     */
    private String turnoverLabel = "";
    private long turnoverValue = 0L;

    // time related
    private SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm:ss" );
    /**
     * Field initializers run before the constructor body sets GMT+8 on timeFormat, so this first
     * value is formatted in the JVM default zone. It is replaced by the first updateClock or
     * setServerTime.
     */
    private String currentTime = timeFormat.format( new Date() );
    // system trading start and end time
    private Time tradingStart = null;
    /**
     * tradingStart and tradingEnd are set together by setTradingHours and stay null until it sees
     * a usable end time. isInTradingHours reports false while tradingStart is null.
     */
    private Time tradingEnd = null;
    // current index trading hours status
    private boolean inTradingHours = false;

    // default frame size and resize frame size
    private int baseHeight = 60;

    /**
     * Replaced by the live frame height in resizeLayout, where dividing it by baseHeight (60)
     * gives heightScale.
     */
    private int frameHeight = 36;

    /**
     * Scales both the row height (20 × scale) and, together with widthScale, the font size.
     */
    private float heightScale = 1f;

    /**
     * prepareRenderer uses chineseFont in Chinese mode and indexFont otherwise. The language
     * setters reload both fonts from StyledFont.
     */
    private Font indexFont = StyledFont.NEWINDEXF_INDEXFONT;
    private Font chineseFont = StyledFont.NEWINDEXF_PLAIN_CHINESE;

    /**
     * Model with three rows and fifteen columns that stores nothing itself. Every call reads the
     * frame's fields, so a field change only appears after a fire call. Swing passes model column
     * indexes here, so view column moves and removals do not change what each index returns.
     */
    private AbstractTableModel tableModel = new AbstractTableModel() {

        public String getColumnName(int col) {
            // JTable uses this name both as the header and as the identifier of the TableColumn
            // created in setModel.
            return columnNames[col];
        }

        public int getRowCount() {
            // Row 0 is the HSI group, row 1 the CEI group and row 2 the HTI group. The turnover,
            // quota and time columns share these rows in the same way.
            return 3;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public Object getValueAt(int row, int col) {
            // Model columns 0 to 3 hold index name, level, point change and percent change.
            // Columns 4 to 7 and 8 to 11 hold name, level, direction and absolute spread for the
            // current and next month futures. Columns 12 to 14 hold turnover, quota and time.
            switch (col) {
            case 0: // name
                switch (row) {
                case 0: // hsi
                    return hsiName;
                case 1: // cei
                    return ceiName;
                case 2: // hti
                    return htiName;
                default:
                    return hsiName;
                }
            case 1: // value
                switch (row) {
                case 0: // hsi
                    // Requests zero decimal places for the level, so fractional points are not
                    // shown in the cell.
                    return NumberFormatter2.formatGroupedString( hsiValue, 0 );
                case 1: // cei
                    return NumberFormatter2.formatGroupedString( ceiValue, 0 );
                case 2: // hti
                    return NumberFormatter2.formatGroupedString( htiValue, 0 );
                default:
                    return NumberFormatter2.formatGroupedString( hsiValue, 0 );
                }
            case 2: // change
                switch (row) {
                case 0: // hsi
                    // A plus sign is added only for a strictly positive change. For zero and
                    // negative changes the formatter output is used as it is, and the sign comes
                    // from the formatter.
                    if ( hsiChange > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( hsiChange, 0 );
                    }
                    return NumberFormatter2.formatGroupedString( hsiChange, 0 );
                case 1: // cei
                    if ( ceiChange > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( ceiChange, 0 );
                    }
                    return NumberFormatter2.formatGroupedString( ceiChange, 0 );
                case 2: // hti
                    if ( htiChange > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( htiChange, 0 );
                    }
                    return NumberFormatter2.formatGroupedString( htiChange, 0 );
                default:
                    if ( hsiChange > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( hsiChange, 0 );
                    }
                    return NumberFormatter2.formatGroupedString( hsiChange, 0 );
                }
            case 3: // percent change
                switch (row) {
                case 0: // hsi
                    // Percent columns ask for two decimals and append "%". For example, a
                    // hsiChangePct of 0.25 becomes "+" followed by the formatted 0.25 and "%".
                    if ( hsiChangePct > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( hsiChangePct, 2 ) + "%";
                    }
                    return NumberFormatter2.formatGroupedString( hsiChangePct, 2 ) + "%";
                case 1: // cei
                    if ( ceiChangePct > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( ceiChangePct, 2 ) + "%";
                    }
                     return NumberFormatter2.formatGroupedString( ceiChangePct, 2 ) + "%";
                case 2: // hti
                    if ( htiChangePct > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( htiChangePct, 2 ) + "%";
                    }
                    return NumberFormatter2.formatGroupedString( htiChangePct, 2 ) + "%";
                default:
                    if ( hsiChangePct > 0.0 ) {
                        return "+" + NumberFormatter2.formatGroupedString( hsiChangePct, 2 ) + "%";
                    }
                    return NumberFormatter2.formatGroupedString( hsiChangePct, 2 ) + "%";
                }
            case 4: // futures name
                switch (row) {
                case 0: // hsfc
                    return futCurName;
                case 1: // hhic
                    return hhicName;
                case 2: // htic
                    return hticName;
                default:
                    return futCurName;
                }
            case 5: // futures value
                switch (row) {
                case 0: // hsfc
                    return NumberFormatter2.formatGroupedString( futCurValue, 0 );
                case 1: // hhic
                    return NumberFormatter2.formatGroupedString( hhicValue, 0 );
                case 2: // htic
                    return NumberFormatter2.formatGroupedString( hticValue, 0 );
                default:
                    return NumberFormatter2.formatGroupedString( futCurValue, 0 );
                }
            case 6: // futures change high/low
                switch (row) {
                case 0: // hsfc
                    // The direction text is recomputed at the end of updateMarket from the sign of
                    // the spread. It is empty when the spread is exactly zero.
                    return futCurDirection;
                case 1: // hhic
                    return hhicDirection;
                case 2: // htic
                    return hticDirection;
                default:
                    return futCurDirection;
                }
            case 7: // futures change value
                switch (row) {
                case 0: // hsfc
                   // Only the size of the spread is shown here, because the sign is carried by the
                   // direction column. For example, futCurValue 17980 against hsiValue 18000 gives
                   // -20, which shows as 20 next to the low mark.
                   return NumberFormatter2.formatGroupedString( Math.abs(futCurChange), 0 );
                case 1: // hhic
                   return NumberFormatter2.formatGroupedString( Math.abs(hhicChange), 0 );
                case 2: // htic
                   return NumberFormatter2.formatGroupedString( Math.abs(hticSpread), 0 );
                default:
                   return NumberFormatter2.formatGroupedString( Math.abs(futCurChange), 0 );
                }
            case 8: // futures name
                switch (row) {
                case 0: // hsfn
                    return futNextName;
                case 1: // hhie
                    return hhieName;
                case 2: // htie
                    return htieName;
                default:
                    return futNextName;
                }
            case 9: // futures value
                switch (row) {
                case 0: // hsfn
                    return NumberFormatter2.formatGroupedString( futNextValue, 0 );
                case 1: // hhie
                    return NumberFormatter2.formatGroupedString( hhieValue, 0 );
                case 2: // htie
                    return NumberFormatter2.formatGroupedString( htieValue, 0 );
                default:
                    return NumberFormatter2.formatGroupedString( futNextValue, 0 );
                }
            case 10: // futures change high/low
                switch (row) {
                case 0: // hsfn
                    return futNextDirection;
                case 1: // hhie
                    return hhieDirection;
                case 2: // htie
                    return htieDirection;
                default:
                    return futNextDirection;
                }
            case 11: // futures change value
                switch (row) {
                case 0: // hsfn
                   return NumberFormatter2.formatGroupedString( Math.abs(futNextChange), 0 );
                case 1: // hhie
                   return NumberFormatter2.formatGroupedString( Math.abs(hhieChange), 0 );
                case 2: // htie
                   return NumberFormatter2.formatGroupedString( Math.abs(htieSpread), 0 );
                default:
                   return NumberFormatter2.formatGroupedString( Math.abs(futNextChange), 0 );
                }
            case 12: // turnover label
                switch (row) {
                // Because default shares a label with case 0, every row other than 1 and 2 falls
                // to the turnover label. Row 1 shows the northbound balance label in the current
                // language.
                case 0: // main turnover label
                default:
                    return turnoverLabel;
                case 1: 
                    if(languageMode==0){
                    	return "北向餘額";
                    } else {
                    	return "DQB";
                    }
                case 2: // empty
                    return "";
                }
            case 13: // turnover value / shanghai quota balance
                switch (row) {
                case 0: // main turnover value
                default:
                    // The turnover is formatted with formatWanYi in Chinese mode and with
                    // formatBMK in English mode.
                    if(languageMode==0){
                        return NumberFormatter2.formatWanYi(turnoverValue);
                    } else {
                        return NumberFormatter2.formatBMK(turnoverValue);
                    }
                case 1:	//shanghai quota balance
                    // A negative balance shows "--". Zero and positive values are formatted, so a
                    // zero balance still prints a number.
                    if(shanghaiVolume>=0){
                       return NumberFormatter2.formatWanYi(shanghaiVolume);
                    }else{
                    	return "--"; 
                    }
                case 2: // empty
                    return "";           
                }
            case 14: // current time / shenzhen quota balance
                switch (row) {
                case 0: // current time
                default:
                    // Row 0 shows the clock string kept by updateClock and setServerTime. Those
                    // methods fire an update for this single cell.
                    return currentTime;
                case 1: // shz volume
               	   if(shenzhenVolume>=0){
               		   if(languageMode==0){
                           return NumberFormatter2.formatWanYi(shenzhenVolume);	          
               		   }else {
                           return NumberFormatter2.formatBMK(shenzhenVolume);	     		        
               		   }	
               	   }else{
               		return "--"; 
               	   }
                case 2: // empty
                    return "";
                }
            default: // empty
                return "";
            }
        }

    };

    /**
	 * This method initializes jTable
	 * 
	 */
    private JTable indexTable = new JTable() {

        // alter the label renderer
        public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {

            // The view column is turned into its header name and then into the model index through
            // columnIndexes. This keeps colours and tooltips on the right data after moveColumn or
            // removeColumn. A header missing from the map would make the Integer cast see null and
            // throw.
            String colName = indexTable.getColumnName( col );
            int id = ((Integer) columnIndexes.get( colName )).intValue();

            // The default renderer is a DefaultTableCellRenderer, which is a JLabel, so the cast
            // holds. Setting it opaque makes the background colours below actually paint.
            JLabel oLabel = (JLabel) super.prepareRenderer( renderer, row, col );
            oLabel.setHorizontalAlignment( SwingConstants.RIGHT );
            oLabel.setOpaque( true );
            
            // The font is reapplied on every render call, so a language switch affects all cells
            // on the next repaint without rebuilding the renderer.
            if(languageMode==0){
                oLabel.setFont( chineseFont );
            } else {
                oLabel.setFont( indexFont );
            }
            
            // Name columns use paletteColor74 as their background and most data columns use
            // paletteColor5. paletteColor80 and paletteColor81 mark positive and negative values,
            // and paletteColor7 is the neutral text colour.
            switch (id) {
            case 0: // name
                oLabel.setBackground( QuotePalette.paletteColor74 );
                oLabel.setForeground( QuotePalette.paletteColor7 );
                switch (row) {
                case 0: // hsi
                    oLabel.setToolTipText( hsiTooltip );
                    break;
                case 1: // cei
                    oLabel.setToolTipText( ceiTooltip );
                    break;
                case 2: // hti
                    oLabel.setToolTipText( htiTooltip );
                    break;
                default:
                    oLabel.setToolTipText( hsiTooltip );
                    break;
                }
                break;
            case 1: // value
                oLabel.setBackground( QuotePalette.paletteColor5 );
                oLabel.setForeground( QuotePalette.paletteColor7 );
                switch (row) {
                case 0: // hsi
                    oLabel.setToolTipText( hsiTooltip );
                    break;
                case 1: // cei
                    oLabel.setToolTipText( ceiTooltip );
                    break;
                case 2: // hti
                    oLabel.setToolTipText( htiTooltip );
                    break;
                default:
                    oLabel.setToolTipText( hsiTooltip );
                    break;
                }
                break;
            case 2: // change +/-
                oLabel.setBackground( QuotePalette.paletteColor5 );
                switch (row) {
                case 0: // hsi
                    oLabel.setToolTipText( hsiTooltip );
                    // The colour follows the same strict sign test as the plus sign in getValueAt,
                    // so a zero change gets the neutral colour.
                    if ( hsiChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hsiChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 1: // cei
                    oLabel.setToolTipText( ceiTooltip );
                    if ( ceiChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( ceiChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 2: // hti
                    oLabel.setToolTipText( htiTooltip );
                    if ( htiChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( htiChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                default:
                    oLabel.setToolTipText( hsiTooltip );
                    if ( hsiChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hsiChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 ); 
                    }
                    break;
                }
                break;
            case 3: // change % color
                oLabel.setBackground( QuotePalette.paletteColor5 );
                switch (row) {
                case 0: // hsi
                    oLabel.setToolTipText( hsiTooltip );
                    if ( hsiChangePct > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hsiChangePct < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 1: // cei
                    oLabel.setToolTipText( ceiTooltip );
                    if ( ceiChangePct > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( ceiChangePct < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 2: // hti
                    oLabel.setToolTipText( htiTooltip );
                    if ( htiChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( htiChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                default:
                    oLabel.setToolTipText( hsiTooltip );
                    if ( hsiChangePct > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hsiChangePct < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                }
                break;
            case 4:// futures name
                oLabel.setBackground( QuotePalette.paletteColor74 );
                oLabel.setForeground( QuotePalette.paletteColor7 );
                // This case only sets colours and a tooltip. Each tooltip is the string last built
                // by updateMarket.
                StringBuilder sb = new StringBuilder( 50 );
                sb.setLength( 0 );                
                switch (row) {
                case 0: // hsfc
                    oLabel.setToolTipText( futCurTooltip );
                    break;
                case 1: // hhic
                    oLabel.setToolTipText( hhicTooltip );
                    break;
                case 2: // htic
                    oLabel.setToolTipText( hticTooltip );
                    break;
                default:
                    oLabel.setToolTipText( futCurTooltip );
                    break;
                }
                break;
            case 5: // futures value
                oLabel.setBackground( QuotePalette.paletteColor5 );
                oLabel.setForeground( QuotePalette.paletteColor79 );
                StringBuilder sb1 = new StringBuilder( 50 );
                sb1.setLength( 0 );                
                switch (row) {
                case 0: // hsfc
                    oLabel.setToolTipText( futCurTooltip );
                    break;
                case 1: // hhic
                    oLabel.setToolTipText( hhicTooltip );
                    break;
                case 2: // htic
                    oLabel.setToolTipText( hticTooltip );
                    break;
                default:
                    oLabel.setToolTipText( futCurTooltip );
                    break;
                }
                break;
            case 6: // futures change high/low
                oLabel.setBackground( QuotePalette.paletteColor5 );
                StringBuilder s1 = new StringBuilder( 50 );
                s1.setLength( 0 );                
                switch (row) {
                case 0: // hsfc
                    oLabel.setToolTipText( futCurTooltip );
                    // The colour is chosen from the same spread that sets the direction text, so
                    // the text and its colour always agree for a given update.
                    if ( futCurChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futCurChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 1: // hhic
                    oLabel.setToolTipText( hhicTooltip );
                    if ( hhicChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hhicChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 2: // htic
                    oLabel.setToolTipText( hticTooltip );
                    if ( hticSpread > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hticSpread < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;                   
                default:
                    oLabel.setToolTipText( futCurTooltip );
                    if ( futCurChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futCurChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                }
                break;
            case 7: // futures change value
                oLabel.setBackground( QuotePalette.paletteColor5 );
                StringBuilder s2 = new StringBuilder( 50 );
                s2.setLength( 0 );                
                switch (row) {
                case 0: // hsfc
                    oLabel.setToolTipText( futCurTooltip );
                    if ( futCurChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futCurChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 1: // hhic
                    oLabel.setToolTipText( hhicTooltip );
                    if ( hhicChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hhicChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 2: // htic
                    oLabel.setToolTipText( hticTooltip );
                    if ( hticSpread > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hticSpread < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;                    
                default:
                    oLabel.setToolTipText( futCurTooltip );
                    if ( futCurChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futCurChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                }
                break;
            case 8:// futures name
                oLabel.setBackground( QuotePalette.paletteColor74 );
                oLabel.setForeground( QuotePalette.paletteColor7 );
                switch (row) {
                case 0: // hsfn
                    oLabel.setToolTipText( futNextTooltip );
                    break;
                case 1: // hhie
                    oLabel.setToolTipText( hhieTooltip );
                    break;
                case 2: // htie
                    oLabel.setToolTipText( htieTooltip );
                    break;
                default:
                    oLabel.setToolTipText( futNextTooltip );
                    break;
                }
                break;
            case 9: // futures value
                oLabel.setBackground( QuotePalette.paletteColor5 );
                oLabel.setForeground( QuotePalette.paletteColor79 );
                switch (row) {
                case 0: // hsfn
                    oLabel.setToolTipText( futNextTooltip );
                    break;
                case 1:// hhie
                    oLabel.setToolTipText( hhieTooltip );
                    break;
                case 2:// htie
                    oLabel.setToolTipText( htieTooltip );
                    break;
                default:
                    oLabel.setToolTipText( futNextTooltip );
                    break;
                }
                break;
            case 10: // futures change high/low
                oLabel.setBackground( QuotePalette.paletteColor5 );
                switch (row) {
                case 0: // hsfn
                    oLabel.setToolTipText( futNextTooltip );
                    if ( futNextChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futNextChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 1: // hhie
                    oLabel.setToolTipText( hhieTooltip );
                    if ( hhieChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hhieChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 2: // htie
                    oLabel.setToolTipText( htieTooltip );
                    if ( htieSpread > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( htieSpread < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;                   
                default:
                    oLabel.setToolTipText( futNextTooltip );
                    if ( futNextChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futNextChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                }
                break;
            case 11: // futures change value
                oLabel.setBackground( QuotePalette.paletteColor5 );
                switch (row) {
                case 0: // hsfn
                    oLabel.setToolTipText( futNextTooltip );
                    if ( futNextChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futNextChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 1: // hhie
                    oLabel.setToolTipText( hhieTooltip );
                    if ( hhieChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( hhieChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                case 2: // htie
                    oLabel.setToolTipText( htieTooltip );
                    if ( htieSpread > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( htieSpread < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;                    
                default:
                    oLabel.setToolTipText( futNextTooltip );
                    if ( futNextChange > 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor80 );
                    } else if ( futNextChange < 0.0 ) {
                        oLabel.setForeground( QuotePalette.paletteColor81 );
                    } else {
                        oLabel.setForeground( QuotePalette.paletteColor7 );
                    }
                    break;
                }
                break;
            case 12: // turnover label
                // The turnover label column shares the name-column background. Its tooltip is
                // cleared so that no tooltip left by another cell carries over on the reused
                // renderer label.
                oLabel.setBackground( QuotePalette.paletteColor74 );
                oLabel.setForeground( QuotePalette.paletteColor7 );
                oLabel.setToolTipText( "" );
                break;
            case 13: // turnover value / shanghai quota balance
                oLabel.setBackground( QuotePalette.paletteColor5 );
                oLabel.setForeground( QuotePalette.paletteColor79 );
                switch (row) {
                case 0: // main turnover
                default:
                    oLabel.setToolTipText( "" );
                    break;
                case 1:	//   shanghai quota balance
                    // The tooltip shows the raw long value without formatting, next to the market
                    // tag in the current language.
                    if(languageMode==0){
                    	oLabel.setToolTipText( "[上海] : " + shanghaiVolume);
                    }else{
                    	oLabel.setToolTipText( "[SH] : " + shanghaiVolume);
                    }
                    
                    break;
                case 2: // empty
                    oLabel.setToolTipText( "" );
                    break;
                }
                break;
            case 14: // current time / shenzhen quota balance
                switch (row) {
                case 0: // current time
                default:
                    // invert the colours while inside the trading window
                    oLabel.setBackground( (inTradingHours) ? QuotePalette.paletteColor79
                            : QuotePalette.paletteColor5 );
                    oLabel.setForeground( (inTradingHours) ? QuotePalette.paletteColor5
                            : QuotePalette.paletteColor79 );
                    // A null tooltip unregisters the label from the tooltip manager, so the clock
                    // cell shows no tooltip at all.
                    oLabel.setToolTipText( null );
                    break;
                case 1: // shenzhen volume
                    oLabel.setBackground( QuotePalette.paletteColor5 );
                    oLabel.setForeground( QuotePalette.paletteColor79 );
                    if(languageMode==0){
                        oLabel.setToolTipText( "[深圳] : " + shenzhenVolume);
                    }else{
                        oLabel.setToolTipText( "[SZ] : " + shenzhenVolume);
                    }                
                    break;
                case 2: // empty
                    // Only the background is set for this empty cell. The text is an empty string
                    // from the model.
                    oLabel.setBackground( QuotePalette.paletteColor5 );
                    break;
                }
                break;
            default:
                oLabel.setBackground( QuotePalette.paletteColor5 );
                oLabel.setForeground( QuotePalette.paletteColor7 );
                oLabel.setToolTipText( "" );
                break;
            }
            return oLabel;
        }
    };

    /**
     * True by default. It gates the futures spread refresh inside the HSI block of updateMarket,
     * the time label writes, side panel visibility, and which column moves setFutureService makes.
     */
    private boolean futureService = true;

    /**
     * The constructor builds the UI, then fills columnWeights, then registers the frame as service
     * item receiver. columnWeights must be filled before updateColumnWidths can succeed, and that
     * method reads it by index.
     */
    public NewIndexFrame() {

   	    // index using Hongkong time
        try {
            // Clock strings and the trading window comparison both use GMT+8 from this point on.
            timeFormat.setTimeZone( TimeZone.getTimeZone( "GMT+8" ) );
        } catch (Exception e) {
        }

        // setup table column names/id map
        for (int i = 0; i < columnNames.length; i++) {
            // Maps each header name to its model index. prepareRenderer relies on this map to find
            // the model column behind a view column.
            columnIndexes.put( columnNames[i], new Integer( i ) );
        }
        
        final NewIndexFrame frame = this;
        dragControl.putListener( frame.indexTable );
         
        // *************************
        // ** create UI components*/
        // *************************
        
        this.refreshButton = new JButton();
        this.refreshButton.setBackground( new Color( 0, 0, 0 ) );
        this.refreshButton.setFont( new Font( "Arial", Font.PLAIN, 12 ) );
        // The normal and rollover icons are loaded from /icons on the classpath, so both resources
        // must be present for the button to build.
        this.refreshButton.setIcon( new ImageIcon( frame.getClass().getResource( "/icons/refresh_1.gif" ) ) );
        this.refreshButton.setAlignmentY( JButton.TOP_ALIGNMENT );
        this.refreshButton.setBorder( null );
        this.refreshButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        this.refreshButton.setRolloverIcon( new ImageIcon( frame.getClass().getResource( "/icons/refresh_2.gif" ) ) );
        // The label starts with a placeholder time. A clock update replaces it only while
        // refreshPending allows.
        this.timeLabel = new JLabel( "00:00:00" );
        this.timeLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.timeLabel.setOpaque( true );

        setMobile(true, "");
        setResizable(true);
        setVisible(true);
        
        
        indexTable.setColumnSelectionAllowed( false );
        indexTable.setRowSelectionAllowed( false );
        // setModel on a table built with the default constructor creates its fifteen TableColumns
        // from the model. That is where the Row_ identifiers used by getColumn come from.
        indexTable.setModel( tableModel );

        scrollPane = new JScrollPane();
        scrollPane.setViewportView( indexTable );

        scrollPane.getHorizontalScrollBar().setPreferredSize( new Dimension( scrollPane.getHorizontalScrollBar().getWidth(), 10 ) );
        scrollPane.getVerticalScrollBar().setPreferredSize( new Dimension( 10, scrollPane.getHorizontalScrollBar().getHeight() ) );


        // The table takes the centre of the content pane, and the side panel with the button and
        // time goes on the east side.
        this.getContentPane().add( indexTable, BorderLayout.CENTER );
        sidePanel = new JPanel();
        sidePanel.setLayout( new GridBagLayout() );

        GridBagConstraints gridBagConstraints;

        // Both side panel cells have weight 1 and fill both ways, so the refresh button and the
        // time label split the panel height equally.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets( 0, 0, 0, 0 );

        sidePanel.add( refreshButton, gridBagConstraints );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets( 0, 0, 0, 0 );

        sidePanel.add( this.timeLabel, gridBagConstraints );

        this.getContentPane().add( this.sidePanel, java.awt.BorderLayout.EAST );

        // add changed size listener
        this.addComponentListener( new ComponentAdapter() {
            // Every resize, including the ones caused by pack, runs resizeLayout. That method
            // rescales fonts and columns and reapplies the current language.
            public final void componentResized(ComponentEvent evt) {
                frame.resizeLayout();
            }
        } );
        
        // pack runs before columnWeights is filled. Any column sizing attempted before the weights
        // exist throws inside updateColumnWidths, and its callers catch that.
        this.pack();
        
        // ***********
        // **Table Column***
        // ***********
        // table column width ratios
        this.columnWeights.add( new Double( 0.04 ) );
        this.columnWeights.add( new Double( 0.07 ) );
        this.columnWeights.add( new Double( 0.05 ) );
        this.columnWeights.add( new Double( 0.06 ) );        
        this.columnWeights.add( new Double( 0.08 ) );
        this.columnWeights.add( new Double( 0.07 ) );
        this.columnWeights.add( new Double( 0.03 ) );
        this.columnWeights.add( new Double( 0.05 ) );
        this.columnWeights.add( new Double( 0.08 ) );
        this.columnWeights.add( new Double( 0.07 ) );
        this.columnWeights.add( new Double( 0.03 ) );
        this.columnWeights.add( new Double( 0.05 ) );
        this.columnWeights.add( new Double( 0.08 ) );
        this.columnWeights.add( new Double( 0.07 ) );
        this.columnWeights.add( new Double( 0.07 ) );
        
        // register as the service item receiver
        windowsControl.setServiceItemReceiver(this);
        // default, future service is ON
        this.setFutureService(true);
    }

    /**
     * updates the index, futures and turnover fields from a market message
     * 
     * @param marketRes
     */
    public final void updateMarket(MarketRes marketRes) {
    	// When the message carries no In, every field keeps its value. The direction text, the
    	// one-time column sizing and the table refresh still run below.
    	In indexServer = marketRes.getIn();
    
        if (indexServer != null) {
        	
        	// Each instrument is looked up by its code, and the block that uses it runs only when
        	// the lookup returns non-null. A message can therefore update any subset of the rows.
        	InIndex hang_sen = indexServer.getInIndex("HSI"); //恆生指數
        	InIndex hang_sen_cur = indexServer.getInIndex("HSFC"); //恆生指數期貨_現月
        	InIndex hang_sen_next = indexServer.getInIndex("HSFN"); //恆生指數期貨_下月
        	InIndex hk_cei = indexServer.getInIndex("HSCEI"); //國企指數
        	InIndex hk_h_cei = indexServer.getInIndex("HHI_C"); //國企指數期貨_現月
        	InIndex hk_h_cei_next = indexServer.getInIndex("HHI_E"); //國企指數期貨_下月
        	InIndex hk_tech = indexServer.getInIndex("0208300"); //科技指數
        	InIndex tech_cur = indexServer.getInIndex("HTIF_C"); //科技指數期貨_現月
        	InIndex tech_next = indexServer.getInIndex("HTIF_E"); //科技指數期貨_下月
        	InIndex shzBalance = indexServer.getInIndex("CSCSHQ"); //上海北向餘額_取交易量
        	InIndex shzBalance1 = indexServer.getInIndex("CSCSZQ"); //深圳北向餘額_取交易量
        	InMarket market = indexServer.getInMarket("MAIN"); //以市場代號 'MAIN' 來取得市場資訊
        
        	//shzBalance   上海北向餘額_取交易量
        	if(shzBalance!=null){
        		// The parsed float is thrown away. Only whether indexValue parses decides if
        		// sharesTraded is copied, and any exception leaves the previous balance in place.
        		try{
        			//由於傳進來的值無法判斷是0還是null，故當傳進來的值無法轉為float時表示其為null，即馬上收工回家(避免更新掉目前面板上所顯示的值)
        			Float.parseFloat(shzBalance.indexValue);
             		shanghaiVolume = shzBalance.sharesTraded;
        		}catch(Exception e){}        		
        	}
        	//shzBalance1   深圳北向餘額_取交易量
        	if(shzBalance1!=null){
        		try{
        			//由於傳進來的值無法判斷是0還是null，故當傳進來的值無法轉為float時表示其為null，即馬上收工回家(避免更新掉目前面板上所顯示的值)
        			Float.parseFloat(shzBalance1.indexValue);
        			shenzhenVolume = shzBalance1.sharesTraded;
        		}catch(Exception e){}        		
        	}
        	
        	//market    以市場代號 'MAIN' 來取得市場資訊
        	if(market!=null){
        		// Unlike the quota lookups, this parse has no catch. A turnover that is not a
        		// whole number throws NumberFormatException out of updateMarket before any index
        		// block runs.
        		turnoverValue =  Long.parseLong(market.turnover);
        	}
        	//hang_sen  恆生指數
         	if(hang_sen!=null){
        		// parseFloat throws on a missing or non-numeric indexValue. That exception also
        		// leaves the method, and the fields assigned so far keep their new values.
        		hsiValue = Float.parseFloat(hang_sen.indexValue);
        		// The int cast truncates toward zero. For example, a high of 18123.7 is stored as
        		// 18123.0.
        		hsiHigh = (int)hang_sen.highestValue; //最高
        		hsiLow = (int)hang_sen.lowestValue; //最低
        		// Keeping the old close on a zero keeps the change from jumping to the full index
        		// level when a message omits the previous close.
        		if(hang_sen.prevClosingPrice!=0.0){
        			hsiPrevClose = hang_sen.prevClosingPrice; //上個收盤
        		}
        		// The change is truncated toward zero. For example, 18000.6 minus 17950.0 gives
        		// 50.6, stored as 50, and -50.6 is stored as -50.
        		hsiChange = (int)(hsiValue - hsiPrevClose); //升跌
        		hsiChangePct = StockUtil.calPercentChange(hsiValue, hsiPrevClose); //百分比
        		// This refreshes the basis with the futures levels already stored, so a message
        		// carrying only HSI still moves both spreads. The HSFC and HSFN blocks below
        		// recompute the spreads again when they carry their own levels.
        		if (futureService) {        			
	        		futCurChange = futCurValue - hsiValue; //現月期指_升跌
	        		futNextChange = futNextValue - hsiValue; //下月期指_升跌 
        		}
        		// 恆生指數_提醒text
        		hsiTooltip = buildHsiTooltip();
        	}
        	//hang_sen_cur
        	if(hang_sen_cur!=null){
        		// The HSI block runs first, so when one message carries both instruments, this
        		// spread uses that message's index level.
        		futCurValue = Float.parseFloat(hang_sen_cur.indexValue);
        		futCurHigh = hang_sen_cur.highestValue; //最高
        		futCurLow = hang_sen_cur.lowestValue; //最低
        		futCurContracts = hang_sen_cur.contracts; //未平倉
        		futCurChange = futCurValue - hsiValue; //現月期指_升跌
        		// 現月_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  // The tooltip is built in the language current at update time. A later language
            	  // switch leaves it as is until the next message for this instrument.
            	  sb.append("[現月期指]  高: ").append(NumberFormatter2.formatGroupedString( futCurHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( futCurLow, 0 )).append(
                "  未平倉: ").append(NumberFormatter2.formatGroupedString( futCurContracts, 0 ));
        		}else {
            	  sb.append("[HSFC]  Hi: ").append(NumberFormatter2.formatGroupedString( futCurHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( futCurLow, 0 )).append(
                "  O/I: ").append(NumberFormatter2.formatGroupedString( futCurContracts, 0 ));
        		}
            	futCurTooltip = sb.toString();
        	}
        	//hang_sen_next
        	if(hang_sen_next!=null){
        		futNextValue = Float.parseFloat(hang_sen_next.indexValue);
        		futNextHigh = hang_sen_next.highestValue; //最高
        		futNextLow = hang_sen_next.lowestValue; //最低
        		futNextContracts = hang_sen_next.contracts; //未平倉      
        		futNextChange = futNextValue - hsiValue;  //下月期指_升跌 
        		// 下月_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  sb.append("[下月期指]  高: ").append(NumberFormatter2.formatGroupedString( futNextHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( futNextLow, 0 )).append(
                "  未平倉: ").append(NumberFormatter2.formatGroupedString( futNextContracts, 0 ));
        		}else {
                  sb.append("[HSFN]  Hi: ").append(NumberFormatter2.formatGroupedString( futNextHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( futNextLow, 0 )).append(
                  "  O/I: ").append(NumberFormatter2.formatGroupedString( futNextContracts, 0 ));
        		}
            	futNextTooltip = sb.toString();
        	}
        	//hk_cei
        	if(hk_cei!=null){
        		ceiValue = Float.parseFloat(hk_cei.indexValue);
        		ceiHigh = (int)hk_cei.highestValue; //最高
        		ceiLow = (int)hk_cei.lowestValue; //最低
        		if(hk_cei.prevClosingPrice!=0.0){
        			ceiPrevClose = hk_cei.prevClosingPrice; //上個收盤
        		}
        		ceiChange = (int)(ceiValue - ceiPrevClose); //升跌
        		ceiChangePct = StockUtil.calPercentChange(ceiValue, ceiPrevClose); //百分比
        		// Unlike the HSI block, this refresh of the CEI futures spreads does not check
        		// futureService.
        		hhicChange = hhicValue - ceiValue; //現月國企_升跌
        		hhieChange = hhieValue - ceiValue; //下月國企_升跌 
        		// 國企_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  sb.append("[國企]  高: ").append(NumberFormatter2.formatGroupedString( ceiHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( ceiLow, 0 ));
        		}else {
                  sb.append("[CEI]  Hi: ").append(NumberFormatter2.formatGroupedString( ceiHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( ceiLow, 0 ));
        		}
            	ceiTooltip = sb.toString();
        	}
        	//hk_h_cei
        	if(hk_h_cei!=null){
        		hhicValue = Float.parseFloat(hk_h_cei.indexValue);
        		hhicHigh = hk_h_cei.highestValue; //最高
        		hhicLow = hk_h_cei.lowestValue; //最低
        		hhicChange = hhicValue - ceiValue; //現月國企_升跌
        		// 現月國企_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  sb.append("[現月國企]  高: ").append(NumberFormatter2.formatGroupedString( hhicHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( hhicLow, 0 ));
        		}else {
                  sb.append("[HHIC]  Hi: ").append(NumberFormatter2.formatGroupedString( hhicHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( hhicLow, 0 ));
        		}
            	hhicTooltip = sb.toString();
        	} 
        	//hk_h_cei_next
        	if(hk_h_cei_next!=null){
        		hhieValue = Float.parseFloat(hk_h_cei_next.indexValue);
        		hhieHigh = hk_h_cei_next.highestValue; //最高
        		hhieLow = hk_h_cei_next.lowestValue; //最低
        		hhieChange = hhieValue - ceiValue; //下月國企_升跌 
        		// 下月國企_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  sb.append("[下月國企]  高: ").append(NumberFormatter2.formatGroupedString( hhieHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( hhieLow, 0 ));
        		}else {
                  sb.append("[HHIE]  Hi: ").append(NumberFormatter2.formatGroupedString( hhieHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( hhieLow, 0 ));
        		}
            	hhieTooltip = sb.toString();
        	} 
        	//hk_tech
        	if(hk_tech!=null){
        		htiValue = Float.parseFloat(hk_tech.indexValue);
        		htiHigh = (int)hk_tech.highestValue; //最高
        		htiLow = (int)hk_tech.lowestValue; //最低
        		if(hk_tech.prevClosingPrice!=0.0){
        			htiPrevClose = hk_tech.prevClosingPrice; //上個收盤
        		}
        		htiChange = (int)(htiValue - htiPrevClose); //升跌
        		htiChangePct = StockUtil.calPercentChange(htiValue, htiPrevClose); //百分比
        		// The HTI futures spreads are refreshed against the new index level here, also
        		// without checking futureService.
        		hticSpread = hticValue - htiValue; //現月科指_升跌
        		htieSpread = htieValue - htiValue; //下月科指_升跌 
        		// 科指_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
                  sb.append("[科指]  高: ").append(NumberFormatter2.formatGroupedString( htiHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( htiLow, 0 ));
                }else {
                  sb.append("[HTI]  Hi: ").append(NumberFormatter2.formatGroupedString( htiHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( htiLow, 0 ));
                }
            	htiTooltip = sb.toString();
        	}
        	//tech_cur
        	if(tech_cur!=null){
        		hticValue = Float.parseFloat(tech_cur.indexValue);
        		hticHigh = tech_cur.highestValue; //最高
        		hticLow = tech_cur.lowestValue; //最低        		
        		hticSpread = hticValue - htiValue; //現月科指_升跌 
        		// 現月科指_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  sb.append("[現月科指]  高: ").append(NumberFormatter2.formatGroupedString( hticHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( hticLow, 0 ));
        		}else {
                  sb.append("[HTIC]  Hi: ").append(NumberFormatter2.formatGroupedString( hticHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( hticLow, 0 ));
        		}
            	hticTooltip = sb.toString();
        	}
        	//tech_next
        	if(tech_next!=null){
        		htieValue = Float.parseFloat(tech_next.indexValue);
        		htieHigh = tech_next.highestValue; //最高
        		htieLow = tech_next.lowestValue; //最低        		
        		htieSpread = htieValue - htiValue; //下月科指_升跌
        		// 下月科指_提醒text
        		StringBuilder sb = new StringBuilder( 80 );
        		if(languageMode==0){
            	  sb.append("[下月科指]  高: ").append(NumberFormatter2.formatGroupedString( htieHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( htieLow, 0 ));
        		}else {
                  sb.append("[HTIE]  Hi: ").append(NumberFormatter2.formatGroupedString( htieHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( htieLow, 0 ));
        		}
            	htieTooltip = sb.toString();
        	}
        	//***************************************************************************
        	// 提醒文字set up end
        	//***************************************************************************
        }
      	// All six direction strings are rebuilt from the current spreads on every call, even when
      	// the message had no In. This puts them in the current language. A zero spread gives an
      	// empty string.
      	if (languageMode ==0) {
    		//現月期指
    		if (futCurChange > 0.0) {
    			futCurDirection = "高";
    		} else if(futCurChange < 0.0) {
    			futCurDirection = "低";
    		} else {
    			futCurDirection = "";
    		}
    		//下月期指
    		if (futNextChange > 0.0) {
    			futNextDirection = "高";
    		} else if(futNextChange < 0.0) {
    			futNextDirection = "低";
    		} else {
    			futNextDirection = "";
    		}

    		//現月國企
    		if (hhicChange > 0.0) {
    			hhicDirection = "高";
    		} else if(hhicChange < 0.0) {
    			hhicDirection = "低";
    		} else {
    			hhicDirection = "";
    		}
    		//下月國企
    		if (hhieChange > 0.0) {
    			hhieDirection = "高";
    		} else if(hhieChange < 0.0) {
    			hhieDirection = "低";
    		} else {
    			hhieDirection = "";
    		}

    		//現月科指
    		if (hticSpread > 0.0) {
    			hticDirection = "高";
    		} else if(hticSpread < 0.0) {
    			hticDirection = "低";
    		} else {
    			hticDirection = "";
    		}
    		//下月科指
    		if (htieSpread > 0.0) {
    			htieDirection = "高";
    		} else if(htieSpread < 0.0) {
    			htieDirection = "低";
    		} else {
    			htieDirection = "";
    		}        		
      	} else {
      		//現月期指
    		if (futCurChange > 0.0) {
    			futCurDirection = "Hi";
    		} else if(futCurChange < 0.0) {
    			futCurDirection = "Lo";
    		} else {
    			futCurDirection = "";
    		}
    		//下月期指
    		if (futNextChange > 0.0) {
    			futNextDirection = "Hi";
    		} else if(futNextChange < 0.0) {
    			futNextDirection = "Lo";
    		} else {
    			futNextDirection = "";
    		}

    		//現月國企
    		if (hhicChange > 0.0) {
    			hhicDirection = "Hi";
    		} else if(hhicChange < 0.0) {
    			hhicDirection = "Lo";
    		} else {
    			hhicDirection = "";
    		}
    		//下月國企
    		if (hhieChange > 0.0) {
    			hhieDirection = "Hi";
    		} else if(hhieChange < 0.0) {
    			hhieDirection = "Lo";
    		} else {
    			hhieDirection = "";
    		}

    		//現月科指
    		if (hticSpread > 0.0) {
    			hticDirection = "Hi";
    		} else if(hticSpread < 0.0) {
    			hticDirection = "Lo";
    		} else {
    			hticDirection = "";
    		}
    		//下月科指
    		if (htieSpread > 0.0) {
    			htieDirection = "Hi";
    		} else if(htieSpread < 0.0) {
    			htieDirection = "Lo";
    		} else {
    			htieDirection = "";
    		}  
      	}

        // resize table when all filed are initialized
        if (!this.columnsSized) {
            // The flag is set before the attempt, so if updateColumnWidths throws here,
            // updateMarket does not retry the sizing. resizeLayout still sizes the columns on each
            // resize.
            this.columnsSized = true;
            try {
                updateColumnWidths();
            } catch (Exception e) {
            }
        }

        // update Frame fields
        this.tableModel.fireTableDataChanged();

    }
    
    /**
     * Builds the HSI high/low tooltip from the stored high and low in the current language. Both
     * language setters call it, so the HSI tooltip is the one that changes language immediately.
     */
    private String buildHsiTooltip(){
    	StringBuilder sb = new StringBuilder( 80 );
          
        if(languageMode ==0) {
          sb.append("[恆指]  高: ").append(NumberFormatter2.formatGroupedString( hsiHigh, 0 )).append("  低: ").append(NumberFormatter2.formatGroupedString( hsiLow, 0 ));        		
        }else{
          sb.append("[HSI]  Hi: ").append(NumberFormatter2.formatGroupedString( hsiHigh, 0 )).append("  Lo: ").append(NumberFormatter2.formatGroupedString( hsiLow, 0 ));        		
        }
    	        
    	return sb.toString();
    }

    /**
     * switches all names and labels to Chinese
     */
    public final void setChineseLabels() {
        // Also called from resizeLayout on every resize while in Chinese mode. Anything done here
        // therefore repeats with each resize.
        this.languageMode = 0;
        //***************************************************************************
        // 提醒文字set up start
        //***************************************************************************
        // 恆指_提醒text
        this.hsiTooltip =  buildHsiTooltip();
    	//name
        this.hsiName =  "恆指";
        this.ceiName =  "國企";
        this.htiName =  "科指";
        this.futCurName =  "現月期指";
        this.futNextName =  "下月期指";
        this.hhicName =  "現月國企";
        this.hhieName =  "下月國企";
        this.hticName =  "現月科指";
        this.htieName =  "下月科指";
    	//maintable turnover label
        this.turnoverLabel =  "總成交";
      	// Only the English Hi and Lo marks are changed to their Chinese counterparts here. An
      	// empty direction stays empty, and updateMarket rebuilds the directions from the spreads
      	// anyway.
      	if (futCurDirection.equals("Hi")) {
    		//現月期指
    		futCurDirection = "高";
      	}  else if (futCurDirection.equals("Lo")){
    		futCurDirection = "低";		
      	}
      	if (futNextDirection.equals("Hi")) {
    		//下月期指
    		futNextDirection = "高";
      	}  else if (futNextDirection.equals("Lo")){
    		futNextDirection = "低";		
      	}
      	if (hhicDirection.equals("Hi")) {
    		//現月國企
    		hhicDirection = "高";
      	}  else if (hhicDirection.equals("Lo")){
    		hhicDirection = "低";		
      	}
      	if (hhieDirection.equals("Hi")) {
    		//下月國企
    		hhieDirection = "高";
      	}  else if (hhieDirection.equals("Lo")){
    		hhieDirection = "低";		
      	}
      	//***************************************************************************
        // 提醒文字set up end
        //***************************************************************************
 
        this.indexFont = StyledFont.NEWINDEXF_INDEXFONT;    
        // Both fonts are re-read from StyledFont, so the renderer and time label use whatever
        // StyledFont holds at this moment, including after resizeLayout has asked it to update
        // sizes.
        this.chineseFont = StyledFont.NEWINDEXF_PLAIN_CHINESE;   
        // update Frame fields
        this.tableModel.fireTableDataChanged();
    }

    /**
     * switches all names and labels to English
     */
    public final void setEnglishLabels() {
        // Mirror of setChineseLabels. It is also called from resizeLayout on every resize while in
        // English mode.
        this.languageMode = 1;
        //***************************************************************************
        // 提醒文字set up start
        //***************************************************************************
    	//恆指_提醒text
        hsiTooltip =  buildHsiTooltip();
    	//name
        this.hsiName =  "HSI";
        this.ceiName =  "CEI";
        this.htiName =  "HTI";
        this.futCurName =  "HSFC";
        this.futNextName =  "HSFN";
        this.hhicName =  "HHIC";
        this.hhieName =  "HHIE";
        this.hticName =  "HTIC";
        this.htieName =  "HTIE";
    	//maintable turnover label
        this.turnoverLabel =  "T/O";
      	// Chinese high and low marks are mapped back to Hi and Lo in the same way the Chinese
      	// setter maps the other direction.
      	if (futCurDirection.equals("高")) {
    		//現月期指
    		futCurDirection = "Hi";
      	}  else if (futCurDirection.equals("低")){
    		futCurDirection = "Lo";		
      	}
      	if (futNextDirection.equals("高")) {
    		//下月期指
    		futNextDirection = "Hi";
      	}  else if (futNextDirection.equals("低")){
    		futNextDirection = "Lo";		
      	}
      	if (hhicDirection.equals("高")) {
    		//現月國企
    		hhicDirection = "Hi";
      	}  else if (hhicDirection.equals("低")){
    		hhicDirection = "Lo";		
      	}
      	if (hhieDirection.equals("高")) {
    		//下月國企
    		hhieDirection = "Hi";
      	}  else if (hhieDirection.equals("低")){
    		hhieDirection = "Lo";		
      	}
        //***************************************************************************
        // 提醒文字set up end
        //***************************************************************************
        
        this.indexFont = StyledFont.NEWINDEXF_INDEXFONT;    
        this.chineseFont = StyledFont.NEWINDEXF_PLAIN_CHINESE;   
        // update Frame fields
        this.tableModel.fireTableDataChanged();
    }

    /**
     * applies the current palette colours to the frame
     */
    public final void applyTheme() {
        
        // Applies the palette to the grid lines, the frame border and the background. Cell colours
        // need no step here because prepareRenderer reads the palette on each paint.
        indexTable.setGridColor( QuotePalette.paletteColor76 );
        // frame border
        this.setBorder( BorderFactory.createLineBorder( QuotePalette.paletteColor82, 1 ) );
        
        this.getContentPane().setBackground( QuotePalette.paletteColor5 );
        // refresh window to take color effect
        this.getContentPane().setVisible(false);
        this.getContentPane().setVisible(true);
    }

    /**
     * rescales fonts, row height and column widths to the current frame size
     */
    final void resizeLayout() {
        // resize
        this.frameHeight = this.getHeight();
        this.frameWidth = this.getWidth();        
        // For example, a 900 × 45 frame gives widthScale 1.5 and heightScale 0.75.
        this.heightScale = (float) this.frameHeight / this.baseHeight;
        this.widthScale = (float) this.frameWidth / this.designWidth;
        
        // The 0.1 floor keeps the font size and row height from collapsing to zero when the frame
        // is very small.
        if ( this.heightScale < 0.1 ) {
            this.heightScale = 0.1f;
        }
        if ( this.widthScale < 0.1 ) {
            this.widthScale = 0.1f;
        }
        // max font size is depend on width or height
        int newFTSize = 0;
        // The smaller of the two scales sets the font, so the text fits both ways. In the 900 × 45
        // example, 12 × 0.75 gives size 9.
        if (this.widthScale > this.heightScale) {
            newFTSize = (int) (12 * this.heightScale);
        } else {
            newFTSize = (int) (12 * this.widthScale);
        }
        // update inner font
        StyledFont.updateNewIndexFrameFont( newFTSize );

        // update column size
        try {
            // The exception is swallowed, so a failed sizing still lets the language, font and
            // time label steps below run.
            updateColumnWidths();
        } catch (Exception e) {
        }
        // Reapplying the current language reloads both fonts from StyledFont and fires a full
        // table change.
        if(languageMode == 0){
        	setChineseLabels();
        } else {
        	setEnglishLabels();        	
        }
        if(timeLabel!=null){
	        //update time label color
	        timeLabel.setBackground( QuotePalette.paletteColor5 );
	        // The time label always uses the normal background and foreground colours. Unlike the
	        // clock cell, it is not inverted during trading hours.
	        timeLabel.setForeground( QuotePalette.paletteColor79 );
	
	        if(languageMode==0){
	            timeLabel.setFont( chineseFont );
	        } else {
	            timeLabel.setFont( indexFont );
	        }
        }
    }

    /**
     * auto layout table
     * @throws Exception 
     */
    private void updateColumnWidths() throws Exception {
        // The row height follows heightScale. For example, heightScale 0.75 gives 15 px rows.
        this.indexTable.setRowHeight( (int) (20F * this.heightScale) );

        // JTable.getColumn throws IllegalArgumentException for an identifier that is not in the
        // column model, so this check cannot return null. After trade-only mode removes Row_0, the
        // method exits at this first lookup and its callers catch the exception.
        if (this.indexTable.getColumn( "Row_0" ) != null) {
            // The width uses getWidth() at call time, which includes the side panel, rather than
            // the table's own width.
            this.indexTable.getColumn( "Row_0" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 0 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_1" ) != null) {
            this.indexTable.getColumn( "Row_1" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 1 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_2" ) != null) {
            this.indexTable.getColumn( "Row_2" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 2 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_3" ) != null) {
            this.indexTable.getColumn( "Row_3" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 3 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_4" ) != null) {
            this.indexTable.getColumn( "Row_4" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 4 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_5" ) != null) {
            this.indexTable.getColumn( "Row_5" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 5 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_6" ) != null) {
            this.indexTable.getColumn( "Row_6" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 6 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_7" ) != null) {
            this.indexTable.getColumn( "Row_7" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 7 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_8" ) != null) {
            this.indexTable.getColumn( "Row_8" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 8 )).doubleValue()) );

        }
        if (this.indexTable.getColumn( "Row_9" ) != null) {
            this.indexTable.getColumn( "Row_9" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 9 )).doubleValue()) );

        }
        if (this.indexTable.getColumn( "Row_10" ) != null) {
            this.indexTable.getColumn( "Row_10" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 10 )).doubleValue()) );

        }
        if (this.indexTable.getColumn( "Row_11" ) != null) {
            this.indexTable.getColumn( "Row_11" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 11 )).doubleValue()) );
        }
        if (this.indexTable.getColumn( "Row_12" ) != null) {
            this.indexTable.getColumn( "Row_12" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 12 )).doubleValue()) );

        }
        if (this.indexTable.getColumn( "Row_13" ) != null) {
            this.indexTable.getColumn( "Row_13" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 13 )).doubleValue()) );
        }
        // The column named Row_15 is model column 14, so it takes weight index 14.
        if (this.indexTable.getColumn( "Row_15" ) != null) {
            this.indexTable.getColumn( "Row_15" ).setPreferredWidth(
                    (int) (this.getWidth() * ((Double) this.columnWeights.get( 14 )).doubleValue()) );
        }
        windowsControl.isTradeOnly();
    }

    
    @Override
    public void setVisible( boolean b ) {
    	super.setVisible( b );        
    }

    /**
     * set trading hours for current index market from sm message
     * 
     * @param smMap
     * @param marketCode
     */
    public final void setTradingHoursFromMap(SmMap smMap, String marketCode) {
    	// A null map is skipped. Any exception from the lookup or from setTradingHours is printed,
    	// and the previous trading window stays in place.
    	try{
	        if ( smMap != null ) {
	            setTradingHours( smMap.getSm( marketCode ) );
	        }	       
	    }catch (Exception e) {
	    	e.printStackTrace();
	    }
    }

    /**
     * reset current trading status from sm message
     * 
     * @param status
     */
    public final void setTradingHours(Sm status){
    	try{
	        int tEnd = 0;
	        if (status != null) {
	            // The end time is an integer in HHMMSS form. With a null status it stays 0.
	            tEnd  = status.tradingStatusEndTime;
	        }
	        // make sure current index is open and got sm message
	        if (!(tEnd - 100 > 0)) {
	            return;
	        }
	
	        String tmpCurrentTradingEndTime = Integer.toString(tEnd);
	        // Five digits means a one-digit hour. For example, 93000 becomes 9:30:00, while six
	        // digits such as 161000 become 16:10:00.
	        if (tmpCurrentTradingEndTime.length() == 5) {
	            tradingEnd = Time.valueOf( tmpCurrentTradingEndTime.substring( 0, 1 ) + ":"
	                    + tmpCurrentTradingEndTime.substring( 1, 3 ) + ":" + tmpCurrentTradingEndTime.substring( 3, 5 ) );
	            // Subtracting 100 from the HHMMSS integer moves the start one minute earlier. For
	            // example, 161000 gives 160900, which is 16:09:00, so the window spans one minute.
	            String tmpCurrentTradingStartTime = Integer.toString(tEnd - 100);
	            tradingStart = Time.valueOf( tmpCurrentTradingStartTime.substring( 0, 1 ) + ":"
	                    + tmpCurrentTradingStartTime.substring( 1, 3 ) + ":" + tmpCurrentTradingStartTime.substring( 3, 5 ) );           
	        }else if (tmpCurrentTradingEndTime.length() == 6) {
		            tradingEnd = Time.valueOf( tmpCurrentTradingEndTime.substring( 0, 2 ) + ":"
		                    + tmpCurrentTradingEndTime.substring( 2, 4 ) + ":" + tmpCurrentTradingEndTime.substring( 4, 6 ) );
		            String tmpCurrentTradingStartTime = Integer.toString(tEnd - 100);
		            tradingStart = Time.valueOf( tmpCurrentTradingStartTime.substring( 0, 2 ) + ":"
		                    + tmpCurrentTradingStartTime.substring( 2, 4 ) + ":" + tmpCurrentTradingStartTime.substring( 4, 6 ) );	            
	        }	       
        }catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Returns true when timeStr falls within the window set by setTradingHours, with both ends
     * included. Before any window exists, or when the string does not parse, it returns false.
     */
    private boolean isInTradingHours(String timeStr) {
        try {
            if (tradingStart == null) {
                return false;
            }
            // Time.valueOf expects hh:mm:ss. Both sides are parsed the same way onto the same base
            // day, so comparing their millisecond values compares times of day.
            long currentT = Time.valueOf( timeStr ).getTime();
            if (currentT >= this.tradingStart.getTime() && currentT <= this.tradingEnd.getTime()) {
                return true;
            }
            return false;
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        }
    }

    /**
     * updates the clock from the local time corrected by the server offset
     * 
     * @param timeOffset
     * @return the formatted current time
     */
    public final String updateClock(long timeOffset) {
        // The offset is subtracted from the local clock. For example, an offset of 2000 ms makes
        // the shown time 2 s earlier than the local time.
        long currentTime = System.currentTimeMillis();
        // consider server time offset
        currentTime = currentTime - timeOffset;
        this.currentTime = this.timeFormat.format( new Date( currentTime ) );
        // The result sets inTradingHours, which prepareRenderer reads to invert the colours of the
        // clock cell.
        if (this.isInTradingHours( this.currentTime )) {
            this.inTradingHours = true;
        } else {
            this.inTradingHours = false;
        }
        // set timer label only in future service off
        if (this.refreshPending && (!this.futureService || windowsControl.isTradeOnly())) {
            this.timeLabel.setText( this.currentTime );
        }
        // The flag is cleared whether or not the label was written, so a later tick does not write
        // the label until a mode change sets the flag again.
        this.refreshPending = false;
        // This repaints only the cell at model row 0, column 14.
        this.tableModel.fireTableCellUpdated( 0, 14 );
        return this.currentTime;
    }

    /**
     * sets the clock from a server time string
     * 
     * @param timeStr
     */
    public final void setServerTime(String timeStr) {
        // Accepts a server time string in place of the local clock and follows the same label and
        // cell rules as updateClock.
        boolean isTradeOnly = windowsControl.isTradeOnly();
        // in trade only service, only accept the time while a refresh is pending
        if (isTradeOnly && !this.refreshPending) {
            return;
        }
        // Only trimmed here. isInTradingHours expects hh:mm:ss, and any other format only makes it
        // report outside trading hours.
        this.currentTime = timeStr.trim();
        if (this.isInTradingHours( currentTime )) {
            this.inTradingHours = true;
        } else {
            this.inTradingHours = false;
        }
        
        // set timer label only in future service off
        if (this.refreshPending && (!this.futureService || isTradeOnly)) {
            this.timeLabel.setText( currentTime );
        }
        // This repaints only the cell at model row 0, column 14.
        this.tableModel.fireTableCellUpdated( 0, 14 );
	    // The flag is cleared after the cell update, so only the first server time after a mode
	    // change reaches the side label.
	    this.refreshPending = false;
    }

    @Override
    public void setTradeOnly(boolean tradeOnly) {
        // Entering trade-only mode removes the index name, level, change, percent, turnover label
        // and turnover value view columns by identifier. The model still serves those columns. A
        // false argument only sets the side panel visibility.
        try {
            if (tradeOnly) {
                // A second call with true finds Row_0 already gone. getColumn then throws, and the
                // catch returns before refreshPending is set.
                this.indexTable.removeColumn( this.indexTable.getColumn("Row_0") );
                this.indexTable.removeColumn( this.indexTable.getColumn("Row_1") );
                this.indexTable.removeColumn( this.indexTable.getColumn("Row_2") );
                this.indexTable.removeColumn( this.indexTable.getColumn("Row_3") );
                this.indexTable.removeColumn( this.indexTable.getColumn("Row_12") );
                this.indexTable.removeColumn( this.indexTable.getColumn("Row_13") );              
                // In trade-only mode the side panel is shown whatever the futures service state.
                this.sidePanel.setVisible( true );
            } else {
                // Outside trade-only mode the side panel appears only while the futures service is
                // off.
                this.sidePanel.setVisible( !this.futureService );
            }
            this.refreshPending = true;
        } catch (Exception e) {
        	return;
        }
    }

    /**
     * Use when future service started/stopped
     * 
     * @param isFuture
     */
    @Override
    public void setFutureService(boolean isFuture) {
        try {
            // The comparison is with the old flag value, which is updated only at the end. This
            // way the two moves run only on a real change.
            if (isFuture && isFuture != this.futureService) {
                // Each moveColumn shifts the columns after it left by one, so the second identical
                // call moves the column that was at view 5. From the order left by the moves below,
                // 0,1,2,3,12,13,4,...,11,14, this restores the natural order 0..14.
                // Moves only happen when the service flag actually changes. The constructor's call
                // with true, while the field is already true, leaves the layout as is.
                this.indexTable.moveColumn( 4, 13 );
                this.indexTable.moveColumn( 4, 13 );
            } else if (!isFuture && isFuture != this.futureService) {
                // Moving view 13 to 4 twice puts the turnover columns, model 12 and 13, in front of
                // the futures columns; the two moves above reverse this.
                this.indexTable.moveColumn( 13, 4 );
                this.indexTable.moveColumn( 13, 4 );
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        // Trade-only mode keeps the side panel visible and is left alone here. Otherwise the panel
        // with the clock shows only while futures are off.
        if (!windowsControl.isTradeOnly()) {
            this.sidePanel.setVisible( !isFuture );
        }
        
        // Marks a refresh as pending, so the next clock or server time update rewrites the side
        // label for the new mode.
        this.refreshPending = true;
        this.futureService = isFuture;
    }

}
