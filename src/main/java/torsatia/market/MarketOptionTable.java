/*
 * Swing table showing the MarketOptionModel chain, with colored bid and ask headers and per-column
 * renderers and widths taken from the model. Columns are looked up by header name through
 * MarketOptionModel.columnNames, so renderers, widths and removals use whatever names are selected
 * there. Hiding only removes TableColumns from the view. hideColumns first rebuilds every column
 * from the model and reapplies renderers, then removes the requested ones.
 */
package torsatia.market;

import torsatia.HUI;
import torsatia.series.HeaderRenderer;
import torsatia.series.SimpleSORenderer;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MarketOptionTable extends JTable
{    
    private MarketOptionModel model;
    private HeaderRenderer neutralHeader;
    private HeaderRenderer askHeader;
    private HeaderRenderer bidHeader;
    private HeaderRenderer askHeader2;
    private HeaderRenderer bidHeader2;
    private SimpleSORenderer bidRenderer;
    private SimpleSORenderer askRenderer;
    private SimpleSORenderer defaultRenderer;
    private Color repeatingFieldColor = new Color(210,210,255);
    
    /**
     * 10 hides the month column and both level-2 quote columns on each side, other values keep
     * them; it also sets the last SimpleSORenderer argument below.
     */
    private int columnLayout = 10;
    

    public MarketOptionTable(int columnSet)
    {
        super();
        model = new MarketOptionModel();
        
        // Set headers
        neutralHeader = new HeaderRenderer(Color.black,new Color(208,218,217),true);
        askHeader = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK, true);
        bidHeader = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK, true);
        askHeader2 = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK2, true);
        bidHeader2 = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK2, true);
        bidRenderer = new SimpleSORenderer(3,true,true);
        askRenderer = new SimpleSORenderer(4,true,true);
        defaultRenderer = new SimpleSORenderer(-1,false,false);
        
        // The layout asked for, as in OptionConfigPanel: 10 takes the branches meant for it, any
        // other value those for 20.
        columnLayout = columnSet;

        
        // Configure Table
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setDefaultRenderer(neutralHeader);

          // These replace the renderers made above; only the third constructor argument differs
          // between the layouts.
          if(columnLayout==10)
          {
              defaultRenderer =  new SimpleSORenderer(-1,false,true);
              bidRenderer =  new SimpleSORenderer(3,false,true);
              askRenderer =  new SimpleSORenderer(4,false,true);              
          }
          else
          {
              defaultRenderer =  new SimpleSORenderer(-1,false,false);
              bidRenderer =  new SimpleSORenderer(3,false,false);
              askRenderer =  new SimpleSORenderer(4,false,false);
          }

          // Runs while all 20 columns exist, because its width loop stops at the first absent
          // column; with column 0 removed first, no widths would be set.
          applyColumnRenderers();
        
         // Month 0, call bid2/ask2 (6, 9) and put bid2/ask2 (11, 14), the same set
         // OptionConfigPanel unchecks for this layout.
         if(columnLayout==10)
         {
             getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[0]));
            getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[6]));
            getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[9]));
            getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[11]));
            getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[14]));
         }
        
        
            // Product columns 1 and 19 go in every layout, matching the panel's default; getColumn
            // throws, uncaught, if a name is absent.
            getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[1]));
            getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[19]));


    }
    
    

    
    
    /**
     * Indices are model columns 0 to 19, as getHiddenColumns returns them.
     * fireTableStructureChanged makes JTable rebuild every column from the model, restoring
     * removed ones and dropping their renderers and widths, so applyColumnRenderers must run
     * before the removals. Null leaves all columns showing; a repeated index makes getColumn
     * throw, stopping the rest.
     */
    public final void hideColumns(int[] columns)
    {
        	    model.fireTableStructureChanged();
        		applyColumnRenderers();

        
        if(columns!=null)
        {
            for(int q=0;q<columns.length;q++)    
            {
                getColumnModel().removeColumn(getColumn(MarketOptionModel.columnNames[columns[q]]));
            }
        }
        
    }
    

    /**
     * Each group has its own try, so an absent column skips only its group, and a failure on a
     * pair's first name leaves the second unset. Level-2 columns 6, 9, 11 and 14 get the second
     * header colors.
     */
    public final void applyColumnRenderers()
    {
    	        // Every column without its own renderer, such as price, volume and strike, uses
    	        // defaultRenderer.
    	        setDefaultRenderer(Object.class, defaultRenderer);
        try
        {
            getColumn(MarketOptionModel.columnNames[6]).setHeaderRenderer(bidHeader2);
            getColumn(MarketOptionModel.columnNames[7]).setHeaderRenderer(bidHeader);
        }
        catch(Exception e){}

        try
        {
            getColumn(MarketOptionModel.columnNames[9]).setHeaderRenderer(askHeader2);
            getColumn(MarketOptionModel.columnNames[8]).setHeaderRenderer(askHeader);
        }
        catch(Exception e){}

        try
        {
            getColumn(MarketOptionModel.columnNames[11]).setHeaderRenderer(bidHeader2);
                getColumn(MarketOptionModel.columnNames[12]).setHeaderRenderer(bidHeader);
        }
        catch(Exception e){}

        try
        {
            getColumn(MarketOptionModel.columnNames[14]).setHeaderRenderer(askHeader2);
            getColumn(MarketOptionModel.columnNames[13]).setHeaderRenderer(askHeader);
        }
        catch(Exception e){}

 
       // Set renderers for the bid and ask columns
        try
        {
            getColumn(MarketOptionModel.columnNames[8]).setCellRenderer(askRenderer);
        }
        catch(Exception e){}
        try
        {
            getColumn(MarketOptionModel.columnNames[9]).setCellRenderer(askRenderer);
        }
        catch(Exception e){}

        try
        {
            getColumn(MarketOptionModel.columnNames[7]).setCellRenderer(bidRenderer);
        }
        catch(Exception e){}
        try
        {
            getColumn(MarketOptionModel.columnNames[6]).setCellRenderer(bidRenderer);
        }
        catch(Exception e){}

        try
        {
            getColumn(MarketOptionModel.columnNames[13]).setCellRenderer(askRenderer);
        }
        catch(Exception e){}
        try
        {
            getColumn(MarketOptionModel.columnNames[14]).setCellRenderer(askRenderer);
        }
        catch(Exception e){}

        try
        {
            getColumn(MarketOptionModel.columnNames[12]).setCellRenderer(bidRenderer);
        }
        catch(Exception e){}
        try
        {
            getColumn(MarketOptionModel.columnNames[11]).setCellRenderer(bidRenderer);
        }
        catch(Exception e){}

        
        
        try
        {
            int cc = model.getColumnCount();
            for(int i=0;i<cc;i++)
            {
            	        getColumn(MarketOptionModel.columnNames[i]).setPreferredWidth(model.preferredWidths[i]);
            	        getColumn(MarketOptionModel.columnNames[i]).setMinWidth(model.minWidths[i]);
            }
        }
        catch(Exception e){} // Do nothing
    }
    
    
	public final MarketOptionModel getOptionModel() 
	{
		return model;
	}   

	/**
	 * Names switch first so the rebuilt columns carry the new headers and the lookups by name
	 * match them.
	 */
	public final void setColumnSet(int colSet,int[] cols)
	{
	    model.selectColumnSet(colSet);
	    hideColumns(cols);
	}
	
		
    /**
     * Null for either color changes nothing; only defaultRenderer gets the colors, and since
     * applyColumnRenderers reuses that instance they survive column rebuilds.
     */
    public final void setHighlightColors(Color up, Color down)
    {
        if(up==null || down == null)
            return;
        defaultRenderer.setBackgroundColors(up,down);
    }
}
