/*
 * Shows two ranked security lists on two tabs, each a three-column table of code, name and value
 * with at least 20 rows. The constructor builds the widgets in jbInit, lets createModels pick the
 * table models, installs them and only then styles the tables, whose column lookups need those
 * models. Rank responses reach updateRank, which picks a model by rank type and calls setRank; the
 * model's change event redraws the table through one shared cell renderer. Title and tab texts
 * follow LanguageControl: English when its ID is 1, Chinese otherwise.
 */
package lordeTor;

import hk.com.symevel.quot.typeimple.Rank;
import hk.com.symevel.quot.typeimple.RankItem;
import hk.com.symevel.quot.typeimple.RankRes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.tradeonly.TradeOnlyControl;

public class TopTabFrame extends StyledFrame implements CustomLayoutSettingInterface {

   /**
    * Serve both as the model column names and as the keys styleTable uses to find each column;
    * their order gives the column indexes 0 to 2 that getValueAt switches on.
    */
   private static final String[] columnNames = {"code","name","value"};
   private DragControl dragControl=new DragControl(this);
   /**
    * Shared by every PercentTopTableModel of this frame; the constructor fixes it to exactly one
    * decimal place.
    */
   private DecimalFormat percentFormat=new DecimalFormat();
   protected TopTableModel gainersModel = null;
   protected TopTableModel losersModel = null;
   /**
    * One renderer and one JLabel serve every cell of both tables: each call reconfigures the same
    * label and returns it, so any property set here must be set on every call or it carries over
    * from the previous cell.
    */
   private TableCellRenderer cellRenderer=new TableCellRenderer() {
       private JLabel label = new JLabel();
       private StringBuilder stringBuilder=new StringBuilder();
       public final Component getTableCellRendererComponent(JTable table,
                                                            Object value, boolean isSelected, boolean hasFocus, int row,
                                                            int column) {

           // code and name columns are left aligned, the value column right aligned
           if (column==0 || column==1) {
               label.setHorizontalAlignment(SwingConstants.LEFT);
           }
           else {
               label.setHorizontalAlignment(SwingConstants.RIGHT);
           }

           label.setForeground(table.getForeground());

           // odd rows get a lighter background
           if (row%2==0) {
               // Even rows (0, 2, ...) stay transparent so what lies behind shows through; odd
               // rows paint a brightened table background, giving alternating stripes.
               label.setOpaque(false);
           }
           else {
               label.setOpaque(true);
               label.setBackground(table.getBackground().brighter());
           }

           label.setFont(table.getFont());
           // Needs a non-null value; the models return an empty string for any cell whose lookup
           // throws.
           label.setText(value.toString());
           return label;
       }

       };

    /**
     * Last value passed to setLanguageID, returned by getSelectedIndex; it does not itself choose
     * the language.
     */
    private int selectedIndex= 0;
    protected String riseTitle="升幅";
    protected String gainersTitle="Gainers";
    
    protected String fallTitle="跌幅";
    protected String losersTitle="Losers";
    
    private JButton closeButton = new JButton();
    private JPanel buttonPanel = new JPanel();

  /**Construct the frame*/
  public TopTabFrame() {
    // Order matters: jbInit gives the tables placeholder models, createModels supplies the real
    // ones, and styleTable must follow setModel because it looks columns up by names that only the
    // real models report.
    jbInit();

    createModels();
    riseTable.setModel(gainersModel);
    fallTable.setModel(losersModel);
    
    styleScrollPane(riseScroll);
    styleScrollPane(fallScroll);
    styleTable(riseTable);
    styleTable(fallTable);

    // One fraction digit both ways, so 3.456 becomes 3.5 and 2 becomes 2.0 before the percent sign
    // is added.
    percentFormat.setMaximumFractionDigits(1);
    percentFormat.setMinimumFractionDigits(1);

    dragControl.putListener(titleLabel);
    dragControl.putListener(riseTable);
    dragControl.putListener(fallTable);
    
    CloseButtonControl.geInstance().add(closeButton);

    setSize(220, 380);
    setLocation(0,0);
    setResizable(true);

    //Init Colors
    headerPanel.setBackground(QuotePalette.paletteColor34);
    headerPanel.setForeground(QuotePalette.paletteColor35);
    titleLabel.setBackground(QuotePalette.paletteColor34);
    titleLabel.setForeground(QuotePalette.paletteColor35);
    risePanel.setBackground(QuotePalette.paletteColor54);
    riseScroll.getViewport().setBackground(QuotePalette.paletteColor54);
    fallPanel.setBackground(QuotePalette.paletteColor66);
    fallScroll.getViewport().setBackground(QuotePalette.paletteColor66);
    
    riseTable.setSelectionBackground(QuotePalette.paletteColor54);
    fallTable.setSelectionBackground(QuotePalette.paletteColor58);
    riseTable.setSelectionForeground(QuotePalette.paletteColor55);
    fallTable.setSelectionForeground(QuotePalette.paletteColor59);
    riseTable.setForeground(QuotePalette.paletteColor55);
    fallTable.setForeground(QuotePalette.paletteColor59);
    
    riseTable.setBackground(QuotePalette.paletteColor54);
    fallTable.setBackground(QuotePalette.paletteColor58);
    
    
    this.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
    
    this.getContentPane().setVisible(false);
    this.getContentPane().setVisible(true);
    
    //Init language
    setLanguageID(selectedIndex);
  }

  /**
   * Builds the header with the title and the refresh and close buttons, then the two tabs, each a
   * table in a scroll pane; the tables get four-row, zero-column placeholder models that the
   * constructor replaces.
   */
  private void jbInit() {

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    headerPanel.setLayout(new BorderLayout());
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setText("二十大升幅/跌幅(延遲15分鐘)");
    titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    titleLabel.setOpaque(true);
    titleLabel.setRequestFocusEnabled(false);
    
    titleLabel.addMouseListener(new MouseAdapter() {
    	
    	@Override
    	public final void mouseEntered(MouseEvent event1) {
    	}
    	
    	@Override
    	public final void mouseExited(MouseEvent event1) {
    	}
	});
    headerPanel.add(titleLabel, BorderLayout.CENTER);
    buttonPanel.setLayout(new GridBagLayout());

    refreshButton.setFont(new Font("Arial", Font.PLAIN, 12));
    refreshButton.setIcon(new ImageIcon(getClass().getResource("/icons/refresh_1.gif")));
    refreshButton.setAlignmentY(0.0F);
    refreshButton.setBorder(null);
    refreshButton.setMargin(new Insets(0, 0, 0, 0));
    refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/refresh_2.gif")));
    refreshButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			TradeOnlyControl.getInstance();
		}
    });
    buttonPanel.add(refreshButton, new GridBagConstraints());

    closeButton.setFont(new Font("Arial", Font.PLAIN, 12));
    closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
    closeButton.setAlignmentY(0.0F);
    closeButton.setBorder(null);
    closeButton.setMargin(new Insets(0, 0, 0, 0));
    closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
    // Only hides the frame so it can be shown again; DISPOSE_ON_CLOSE applies to the frame's own
    // close action, not to this button.
    closeButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
    });
    buttonPanel.add(closeButton, new GridBagConstraints());
    headerPanel.add(buttonPanel, BorderLayout.EAST);
    getContentPane().add(headerPanel, BorderLayout.NORTH);

    risePanel.setLayout(new BorderLayout());
    riseTable.setModel(new DefaultTableModel(new Object[][] { {}, {}, {}, {} }, new String[] {}));
    riseTable.setShowHorizontalLines(false);
    riseTable.setShowVerticalLines(false);
    riseScroll.setViewportView(riseTable);
    risePanel.add(riseScroll, BorderLayout.CENTER);
    tabbedPane.addTab("升幅", risePanel);

    fallPanel.setLayout(new BorderLayout());
    fallTable.setModel(new DefaultTableModel(new Object[][] { {}, {}, {}, {} }, new String[] {}));
    fallTable.setShowHorizontalLines(false);
    fallTable.setShowVerticalLines(false);
    fallScroll.setViewportView(fallTable);
    fallPanel.add(fallScroll, BorderLayout.CENTER);
    tabbedPane.addTab("跌幅", fallPanel);

    getContentPane().add(tabbedPane, BorderLayout.CENTER);
    pack();
  }

  /**
   * Runs from the TopTabFrame constructor, so a subclass override runs before that subclass's own
   * constructor body; it must leave both model fields non-null, because the constructor installs
   * them right after.
   */
  protected void createModels() {
      gainersModel=new PercentTopTableModel();
      losersModel=new PercentTopTableModel();
  }
  
  /**
   * Thins both scroll bars to 10 pixels, taking the other dimension from the horizontal bar's
   * current size.
   */
  private static void styleScrollPane(JScrollPane scrollPane) {
	  JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();
	  horizontalScrollBar.setPreferredSize(new Dimension(horizontalScrollBar.getWidth(), 10));

	  JScrollBar verticalScrollBar;
	  (verticalScrollBar = scrollPane.getVerticalScrollBar()).setPreferredSize(new Dimension(10,horizontalScrollBar.getHeight()));
	  
	  scrollPane.getViewport().setOpaque(true);
  }
  
  /**
   * With the header removed, the column names act only as lookup keys. Code is fixed at 34 pixels
   * and value at 44, so the name column (at least 80) is the only one that stretches. getColumn
   * throws IllegalArgumentException if the model has no column of that name.
   */
  private void styleTable(JTable table) {
	  table.setOpaque(false);
	  table.setRequestFocusEnabled(false);
	  table.setBorder(BorderFactory.createEmptyBorder());
	  table.setTableHeader(null);
	  table.setCellSelectionEnabled(false);
	  table.getColumn(columnNames[0]).setCellRenderer(cellRenderer);
	  table.getColumn(columnNames[0]).setPreferredWidth(34);
	  table.getColumn(columnNames[0]).setMaxWidth(34);
	  table.getColumn(columnNames[0]).setMinWidth(34);
	  table.getColumn(columnNames[1]).setCellRenderer(cellRenderer);
	  table.getColumn(columnNames[1]).setPreferredWidth(80);
	  table.getColumn(columnNames[1]).setMinWidth(80);
	  table.getColumn(columnNames[2]).setCellRenderer(cellRenderer);
	  table.getColumn(columnNames[2]).setPreferredWidth(44);
	  table.getColumn(columnNames[2]).setMaxWidth(44);
	  table.getColumn(columnNames[2]).setMinWidth(44);
  }

  @Override
public void setVisible(boolean b) {
	super.setVisible(b);
	if(b){
		TradeOnlyControl.getInstance();		
	}
}

/**
 * Types 1 or 5 refill the first tab and 2 or 6 the second; any other type is ignored. res and its
 * rank must be non-null, since the type is read before any check.
 */
public void updateRank(RankRes res){
	switch(res.getRank().type){
	case 1:
	case 5:
		gainersModel.setRank(res.getRank());
		break;
	case 2:
	case 6:
		losersModel.setRank(res.getRank());
		break;
	default:
		break;
	}
}


/**
 * Holds the current rank items of one tab; subclasses only decide how each cell is formatted. As
 * an inner class, each model belongs to its frame and uses that frame's formatter.
 */
abstract class TopTableModel extends AbstractTableModel {


    protected RankItem [] rankItems = new RankItem[0];

    /**
     * A null rank or a null item array clears the list instead of keeping old data; either way
     * listeners are notified and the table redraws.
     */
    public final void setRank(Rank rank) {
        if (rank!= null && rank.getRankItems()!= null)
            this.rankItems = rank.getRankItems();
        else {
            this.rankItems = new RankItem[0];
        }
        fireTableDataChanged();
    }



    @Override
	public int getRowCount() {
        // Never fewer than 20 rows: with 12 items, rows 12 to 19 fall outside the array and
        // getValueAt turns the resulting exception into an empty cell; with 25 items there are 25
        // rows.
        return Math.max(20, rankItems.length);
    }


    @Override
	public int getColumnCount() {
        return columnNames.length;
    }

    @Override
	public String getColumnName(int col) {
        return columnNames[col];
    }

}

class PercentTopTableModel extends TopTableModel  {

    /**
     * Value cells show one decimal plus a percent sign, for example 3.456 as 3.5%. Any exception,
     * such as a padding row past the end of the array, yields an empty string.
     */
    @Override
	public Object getValueAt(int row, int col) {
        try {
            switch(col) {
            case 0:
                return rankItems[row].sctyCode;
            case 1:
                return rankItems[row].sctyName;
            case 2:
                return percentFormat.format(rankItems[row].rankValue)+"%";
            }
        }
        catch (Exception ignored) {}
        return "";
    }
}

class VolumeTopTableModel extends TopTableModel {

    /**
     * Differs only in the value column: language 1 uses formatBMKCompact, any other language
     * formatWanYiCompact, both on the value narrowed to float. The language is read on every call,
     * so the next redraw after a switch uses the other format.
     */
    @Override
	public Object getValueAt(int row, int col) {
        try {
            switch(col) {
            case 0:
                return rankItems[row].sctyCode;
            case 1:
                return rankItems[row].sctyName;
            case 2:
                if(LanguageControl.getLanguageID()==1)
                	return NumberFormatter2.formatBMKCompact((float)rankItems[row].rankValue);
                return NumberFormatter2.formatWanYiCompact((float)rankItems[row].rankValue);
            }
        }
        catch (Exception ignored) {}
        return "";
    }
}

public final int getSelectedIndex(){
	return this.selectedIndex;
}

/**
 * 0 for the stock market, 1 for futures. This frame ranks stocks.
 */
public int getMarketType(){
	return 0;
}

/**
 * The argument is only stored as selectedIndex; the texts follow LanguageControl.getLanguageID(),
 * where 1 gives, for example, "Top 20 Gainers/Losers (15mins Delay)". All fonts become
 * StyledFont.PLAIN_CHINESE in either language. Tab 0 is the rise table and tab 1 the fall table,
 * in the order jbInit added them.
 */
private void setLanguageID(int languageID) {
	this.selectedIndex = languageID;
	if(LanguageControl.getLanguageID() == 1){
		titleLabel.setText("Top 20 "+gainersTitle+"/"+losersTitle+" (15mins Delay)");
	}else{
		titleLabel.setText("二十大"+riseTitle+"/"+fallTitle+"(延遲15分鐘)");
	}
	titleLabel.setFont(StyledFont.PLAIN_CHINESE);
	riseTable.setFont(StyledFont.PLAIN_CHINESE);
	fallTable.setFont(StyledFont.PLAIN_CHINESE);
	tabbedPane.setFont(StyledFont.PLAIN_CHINESE);
	tabbedPane.setTitleAt(0, LanguageControl.getLanguageID() == 1 ? gainersTitle : riseTitle);
	tabbedPane.setTitleAt(1, LanguageControl.getLanguageID() == 1 ? losersTitle : fallTitle);
	revalidate();
}

@Override
public void setCustomLayoutSetting(Map settings) {
}

/**
 * Reports only whether the frame is currently shown, under the key TopTabFrame_isVisible.
 */
public Map getCustomLayoutSetting() {
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("TopTabFrame_isVisible", isVisible());
    return map;
}



  /******************************** 	GUI Variables               ********************************/
 
  private JLabel titleLabel = new JLabel();
  private JPanel headerPanel = new JPanel();
  private JButton refreshButton=new JButton();
  private JTabbedPane tabbedPane = new JTabbedPane();
  private JPanel fallPanel = new JPanel();
  private JScrollPane fallScroll = new JScrollPane();
  private JTable fallTable = new JTable();
  private JPanel risePanel = new JPanel();
  private JScrollPane riseScroll = new JScrollPane();
  private JTable riseTable = new JTable();

}
