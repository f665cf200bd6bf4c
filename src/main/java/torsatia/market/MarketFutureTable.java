/*
 * Shows a MarketFutureModel in a single-selection JTable with coloured bid and ask headers,
 * per-column cell renderers, and widths taken from the model's arrays. Columns are found by their
 * header text through the static MarketFutureModel.columnNames, so each lookup depends on the
 * model's current label set. The constructor styles all 20 columns and then hides the deeper book
 * levels. setModeAndRemoveColumns later switches labels, lets the model rebuild every column,
 * reapplies the styling and hides a set of columns the caller chooses.
 */
package torsatia.market;

import torsatia.HUI;
import torsatia.series.HeaderRenderer;
import torsatia.series.SimpleSORenderer;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MarketFutureTable
    extends JTable
{
    /**
     * Created and owned by this table; getFutureModel exposes it so callers can feed series into
     * it.
     */
    private MarketFutureModel futureModel;

    private HeaderRenderer defaultHeaderRenderer;
    private HeaderRenderer askHeaderRenderer;
    private HeaderRenderer bidHeaderRenderer;
    private HeaderRenderer askHeaderRenderer2;
    private HeaderRenderer bidHeaderRenderer2;

    private SimpleSORenderer priceCellRenderer;
    private SimpleSORenderer altPriceCellRenderer;
    private SimpleSORenderer sizeCellRenderer;
    public SimpleSORenderer defaultCellRenderer;

    /**
     * 10 selects shorter rows, a different set of hidden columns and wider best bid and ask; other
     * values use the standard layout.
     */
    private int layoutVariant = 20;
	
    public MarketFutureTable(int theLayoutVariant)
    {
        super();
        Color gray = new Color(210, 210, 255);
        this.futureModel = new MarketFutureModel();
        this.defaultHeaderRenderer = new HeaderRenderer();

        this.askHeaderRenderer = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK);
        this.bidHeaderRenderer = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK);

        this.askHeaderRenderer2 = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK2);
        this.bidHeaderRenderer2 = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK2);

        this.priceCellRenderer = new SimpleSORenderer(3, true, true);
        this.altPriceCellRenderer = new SimpleSORenderer(4, true, true);
        this.sizeCellRenderer = new SimpleSORenderer(6, true, true);
        this.defaultCellRenderer = new SimpleSORenderer(-1, true, true);

        this.layoutVariant = 20;

        // The model must be installed before any getColumn call, since the columns are created
        // from it here.
        setModel(futureModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setDefaultRenderer(defaultHeaderRenderer);
		
        // Variant 10 uses 25-pixel rows and price renderers built with false as second argument;
        // otherwise rows are 28 pixels.
        if (this.layoutVariant == 10)
        {
            setRowHeight(25);
            this.priceCellRenderer = new SimpleSORenderer(3, false, true);
            this.altPriceCellRenderer = new SimpleSORenderer(4, false, true);
        }
        else
        {
            setRowHeight(28);
            this.priceCellRenderer = new SimpleSORenderer(3, true, true);
            this.altPriceCellRenderer = new SimpleSORenderer(4, true, true);
        }
		
        // Styles and sizes all 20 columns while each still exists, before some are hidden below.
        applyRenderers();
		
        if (this.layoutVariant == 10)
        {
            // Removal only hides view columns, so model indices and getValueAt stay unchanged; a
            // header text not found in the view makes getColumn throw IllegalArgumentException out
            // of the constructor.
            getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[9])); // Ask2
            getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[6])); // Bid2
            getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[14])); // Closed
            getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[19])); // OI
        }
        else
        {
            getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[2])); // Type
        }
		
        // Both layouts hide levels 3 to 5 on each side.
        getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[12])); // Ask5
        getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[11])); // Ask4
        getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[10])); // Ask3
        getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[3])); // Bid5
        getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[4])); // Bid4
        getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[5])); // Bid3
    }

    /**
     * fireTableStructureChanged makes the JTable, with its default auto-create setting, rebuild
     * all columns from the model, dropping earlier removals, renderers and widths. applyRenderers
     * restyles the full set, then the given model indices are hidden. A null array leaves all 20
     * columns shown, and the constructor's default removals are not repeated.
     */
    public final void removeColumns(int [] columns)
    {
        this.futureModel.fireTableStructureChanged();
        applyRenderers();
        if (columns != null)
        {
            for (int i = 0; i < columns.length; i++)
                getColumnModel().removeColumn(getColumn(MarketFutureModel.columnNames[columns[i]]));
        }
    }
	
    public final MarketFutureModel getFutureModel()
    {
        return this.futureModel;
    }
	
    /**
     * Lookups go by header name inside try blocks: in the header and width groups one missing
     * column skips the rest of its group, while each cell-renderer assignment has its own block,
     * so a hidden column affects only itself.
     */
    public final void applyRenderers()
    {
        // Columns without their own renderer, such as the statistics columns, fall back to this
        // one.
        setDefaultRenderer(Object.class, this.defaultCellRenderer);

        try
        {
            // The best bid header gets the primary bid colours and deeper levels the secondary
            // ones; the ask side below follows the same pattern.
            getColumn(MarketFutureModel.columnNames[7]).setHeaderRenderer(this.bidHeaderRenderer);
            getColumn(MarketFutureModel.columnNames[6]).setHeaderRenderer(this.bidHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[5]).setHeaderRenderer(this.bidHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[4]).setHeaderRenderer(this.bidHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[3]).setHeaderRenderer(this.bidHeaderRenderer2);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[8]).setHeaderRenderer(this.askHeaderRenderer);
            getColumn(MarketFutureModel.columnNames[9]).setHeaderRenderer(this.askHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[10]).setHeaderRenderer(this.askHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[11]).setHeaderRenderer(this.askHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[12]).setHeaderRenderer(this.askHeaderRenderer2);
        }
        catch (Exception ex){};
		
        try
        {
            getColumn(MarketFutureModel.columnNames[7]).setHeaderRenderer(this.bidHeaderRenderer);
            getColumn(MarketFutureModel.columnNames[6]).setHeaderRenderer(this.bidHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[5]).setHeaderRenderer(this.bidHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[4]).setHeaderRenderer(this.bidHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[3]).setHeaderRenderer(this.bidHeaderRenderer2);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[8]).setHeaderRenderer(this.askHeaderRenderer);
            getColumn(MarketFutureModel.columnNames[9]).setHeaderRenderer(this.askHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[9]).setHeaderRenderer(this.askHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[9]).setHeaderRenderer(this.askHeaderRenderer2);
            getColumn(MarketFutureModel.columnNames[9]).setHeaderRenderer(this.askHeaderRenderer2);
        }
        catch (Exception ex){};
		
        try
        {
            // Ask levels at indices 8 to 12 share the renderer built with 4, and bid levels use
            // the one built with 3.
            getColumn(MarketFutureModel.columnNames[12]).setCellRenderer(this.altPriceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[11]).setCellRenderer(this.altPriceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[10]).setCellRenderer(this.altPriceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[9]).setCellRenderer(this.altPriceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[8]).setCellRenderer(this.altPriceCellRenderer);
        }
        catch (Exception ex){};
		
		
		
        try
        {
            getColumn(MarketFutureModel.columnNames[3]).setCellRenderer(this.priceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[4]).setCellRenderer(this.priceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[5]).setCellRenderer(this.priceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[6]).setCellRenderer(this.priceCellRenderer);
        }
        catch (Exception ex){};
        try
        {
            getColumn(MarketFutureModel.columnNames[7]).setCellRenderer(this.priceCellRenderer);
        }
        catch (Exception ex){};

        try
        {
            // The type column uses the renderer built with 6.
            getColumn(MarketFutureModel.columnNames[2]).setCellRenderer(this.sizeCellRenderer);
        }
        catch (Exception ex){};

        try
        {
            // Widths are indexed by model column, so the arrays need at least getColumnCount()
            // entries; the first missing column ends the loop, which is why this runs before any
            // removal.
            int numberOfColumn = this.futureModel.getColumnCount();
			
            for (int i = 0; i < numberOfColumn; i++)
            {
                getColumn(MarketFutureModel.columnNames[i]).setPreferredWidth(this.futureModel.preferredWidths[i]);
                getColumn(MarketFutureModel.columnNames[i]).setMinWidth(this.futureModel.minWidths[i]);
            }
			
            if (this.layoutVariant == 10)
            {
                // Variant 10 widens best ask and best bid by 20, e.g. preferred 30 becomes 50 and
                // minimum 10 becomes 30.
                getColumn(MarketFutureModel.columnNames[8]).setPreferredWidth(this.futureModel.preferredWidths[8] + 20);
                getColumn(MarketFutureModel.columnNames[8]).setMinWidth(this.futureModel.minWidths[8] + 20);
                getColumn(MarketFutureModel.columnNames[7]).setPreferredWidth(this.futureModel.preferredWidths[7] + 20);
                getColumn(MarketFutureModel.columnNames[7]).setMinWidth(this.futureModel.minWidths[7] + 20);
            }
        }
        catch (Exception ex){};
    }
	
    /**
     * The mode is set first so that columnNames already holds the new labels when the rebuild
     * creates headers and removeColumns looks them up by name.
     */
    public final void setModeAndRemoveColumns(int mode, int [] columns)
    {
        this.futureModel.setMode(mode);
        removeColumns(columns);
    }
	
    /**
     * Only the shared default renderer is recoloured, and only when both colours are given; a null
     * for either leaves it unchanged.
     */
    public final void setColors(Color misc, Color bg)
    {
        if (misc != null && bg != null)
            this.defaultCellRenderer.setBackgroundColors(misc, bg);
    }
}
