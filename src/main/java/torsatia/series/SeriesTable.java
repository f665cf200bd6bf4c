/*
 * A JTable bound to a single SeriesModel that finds its columns by the names in
 * SeriesModel.columnNames. It colours the headers of columns 3 to 7 and 8 to 12 as the bid and ask
 * sides, and it sets cell renderers and widths. updateColumns rebuilds every column from the
 * model, so the renderers must be set again and the hidden columns removed again, in that order.
 * The constructor sets the renderers while all columns still exist and then hides six of them.
 */
package torsatia.series;

import torsatia.HUI;

import java.awt.Color;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

public class SeriesTable extends JTable{
    private SeriesModel model = new SeriesModel();
        /**
         * Background colour held by the table.
         */
        private final Color background = new Color(210, 210, 255);
    private SimpleRenderer cellRenderer1 = new SimpleRenderer();
    private HeaderRenderer defaultHeaderRenderer = new HeaderRenderer();
    private HeaderRenderer askHeaderRenderer = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK);
    private HeaderRenderer bidHeaderRenderer = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK);
    private HeaderRenderer askHeaderRenderer2 = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK2);
    private HeaderRenderer bidHeaderRenderer2 = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK2);
    private SimpleSORenderer cellRenderer3 = new SimpleSORenderer(3);
    private SimpleSORenderer cellRenderer4 = new SimpleSORenderer(4);
    private SimpleSORenderer cellRenderer5 = new SimpleSORenderer(5);
    private SimpleSORenderer cellRenderer6 = new SimpleSORenderer(6);
    private SimpleSORenderer defaultCellRenderer = new SimpleSORenderer(-1);

    public SeriesTable()
    {
        setModel(model);
        setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setDefaultRenderer(defaultHeaderRenderer);
        // Rows are 33 pixels tall.
        setRowHeight(33);
        setupRenderers();

            // hide the columns that are not shown by default
        getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[12]));
        getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[11]));
        getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[3]));
        getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[4]));
        getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[19]));
        getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[1]));
    }

    private void setupRenderers()
    {
        // Columns without their own renderer fall back to SimpleSORenderer(-1).
        setDefaultRenderer(Object.class, defaultCellRenderer);

        // All five ask-header assignments share one try, so a missing column skips the ones after
        // it. The same holds for the bid group below.
        try
        {
        getColumn(SeriesModel.columnNames[8]).setHeaderRenderer(askHeaderRenderer);
        getColumn(SeriesModel.columnNames[9]).setHeaderRenderer(askHeaderRenderer2);
        getColumn(SeriesModel.columnNames[10]).setHeaderRenderer(askHeaderRenderer2);
        getColumn(SeriesModel.columnNames[11]).setHeaderRenderer(askHeaderRenderer2);
        getColumn(SeriesModel.columnNames[12]).setHeaderRenderer(askHeaderRenderer2);
        }
        catch(Exception e){
        }

        try
        {
        getColumn(SeriesModel.columnNames[7]).setHeaderRenderer(bidHeaderRenderer);
        getColumn(SeriesModel.columnNames[6]).setHeaderRenderer(bidHeaderRenderer2);
        getColumn(SeriesModel.columnNames[5]).setHeaderRenderer(bidHeaderRenderer2);
        getColumn(SeriesModel.columnNames[4]).setHeaderRenderer(bidHeaderRenderer2);
        getColumn(SeriesModel.columnNames[3]).setHeaderRenderer(bidHeaderRenderer2);
        }
        catch(Exception e){
        }

        // Each cell renderer has its own try, so a column missing from the column model skips only
        // that assignment.
        try
        {
        getColumn(SeriesModel.columnNames[12]).setCellRenderer(cellRenderer4);
        }
        catch(Exception e){}
        try
        {
        getColumn(SeriesModel.columnNames[11]).setCellRenderer(cellRenderer4);
        }
        catch(Exception e){}
        try
        {
        getColumn(SeriesModel.columnNames[10]).setCellRenderer(cellRenderer4);
        }
        catch(Exception e){}
        try
        {
        getColumn(SeriesModel.columnNames[9]).setCellRenderer(cellRenderer4);
        }
        catch(Exception e){}
        try
        {
        getColumn(SeriesModel.columnNames[8]).setCellRenderer(cellRenderer4);
        }
        catch(Exception e){}
        try
        {
        getColumn(SeriesModel.columnNames[3]).setCellRenderer(cellRenderer3);
        }
        catch(Exception e){}
        try
        {
        getColumn(SeriesModel.columnNames[4]).setCellRenderer(cellRenderer3);
        }
        catch(Exception e){}
        try{
        getColumn(SeriesModel.columnNames[5]).setCellRenderer(cellRenderer3);
        }
        catch(Exception e){}
        try{
        getColumn(SeriesModel.columnNames[6]).setCellRenderer(cellRenderer3);
        }
        catch(Exception e){}
        try{
        getColumn(SeriesModel.columnNames[7]).setCellRenderer(cellRenderer3);
        }
        catch(Exception e){}
        try{
        getColumn(SeriesModel.columnNames[7]).setCellRenderer(cellRenderer3);
        }
        catch(Exception e){}
        try{
            getColumn(SeriesModel.columnNames[20]).setCellRenderer(cellRenderer5);
        }
        catch(Exception e){}
        try{
        getColumn(SeriesModel.columnNames[2]).setCellRenderer(cellRenderer6);
        }
        catch(Exception e){}
        try{
        // Sets the preferred and minimum widths of every model column by index. A column missing
        // from the column model throws and stops the loop for the columns after it.
        int numCols = model.getColumnCount();
        for (int i=0; i<numCols; i++)
        {
            getColumn(SeriesModel.columnNames[i]).setPreferredWidth(model.widths[i]);
            getColumn(SeriesModel.columnNames[i]).setMinWidth(model.compactWidths[i]);
        }
        }
        catch(Exception e){}
    }
    public final void updateColumns(int[] unselectedColumns)
    {
        {
            // A structure change makes the table rebuild all columns from the model, which brings
            // back hidden columns and drops the renderers set on them; setupRenderers then puts
            // the renderers back.
            model.fireTableStructureChanged();
            setupRenderers();

            // Null keeps every column visible, including those hidden by default in the
            // constructor. A repeated index throws on its second removal, because getColumn no
            // longer finds that column.
            if(unselectedColumns!=null){
               for(int i=0;i<unselectedColumns.length;i++)
            {
                getColumnModel().removeColumn(getColumn(SeriesModel.columnNames[unselectedColumns[i]]));
            }}
        }
    }

    public final SeriesModel getSeriesModel()
    {
        return model;
    }

    public final void refreshColumns(int language, int[] unselectedColumns)
    {
        // The language is set on the model before the rebuild, so the rebuilt columns are created
        // while the model already holds the new language.
        model.setLanguage(language);
        updateColumns(unselectedColumns);
    }
}
