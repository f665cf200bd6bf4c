/*
 * Panel of check boxes for choosing which option-table columns show; checked means visible. Boxes
 * are indexed by model column, and getHiddenColumns and setHiddenColumns convert between their
 * state and the index arrays MarketOptionTable.hideColumns takes. Labels come from the static
 * MarketOptionModel.columnNames, so a model must exist before this panel is built.
 */
package torsatia.market;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionConfigPanel extends JPanel
{
    private JPanel checkPanel = new JPanel();
    public JButton toggleButton = new JButton(ZhLabels.update);
    private JLabel headerLabel = new JLabel(ZhLabels.selectDataPrompt);
    private JCheckBox[] checkBoxes;
    private int columnCount = 0;
    
    public OptionConfigPanel(int columnSet)
    {
        super();
        buildUi(columnSet);
    }
    

    private void buildUi(int tableType)
    {
        headerLabel.setFont(HUI.PLAIN12);
        toggleButton.setFont(HUI.PLAIN12);
        // Rows are the count rounded up to even, divided by four: 20 names give 5. GridLayout
        // ignores the column count when rows is nonzero, so the 14 added boxes lay out 5 by 3.
        columnCount = MarketOptionModel.columnNames.length;
        int checkboxLines = columnCount;
        if(columnCount%2!=0)
            checkboxLines ++;
        
        checkPanel.setLayout(new java.awt.GridLayout(checkboxLines/4,4));
        checkBoxes = new JCheckBox[columnCount];
        for(int i=0;i<columnCount;i++)
        {
            checkBoxes[i] = new JCheckBox(MarketOptionModel.columnNames[i].substring(1),true);
            // Boxes for month, strike and the four level-1 quotes exist but are not shown, so the
            // user can't change them, yet their state still counts in getHiddenColumns.
            if(i!=0 && i!=10 && i!=7 && i!=8 && i!=12 && i!=13)    // These columns are left out of the panel
                checkPanel.add(checkBoxes[i]);
        }
        if(tableType==10)
        {
           checkBoxes[14].setSelected(false);
           checkBoxes[11].setSelected(false);
           checkBoxes[9].setSelected(false);
           checkBoxes[6].setSelected(false);
           checkBoxes[0].setSelected(false);
        }
       
        checkBoxes[1].setSelected(false);
        checkBoxes[19].setSelected(false);    // Hidden by default
        
        this.setLayout(new java.awt.BorderLayout());
        this.add(headerLabel,BorderLayout.NORTH);
        this.add(checkPanel);
        this.add(toggleButton,BorderLayout.SOUTH);
    }

    /**
     * Unchecked indices in ascending order; the layout-10 defaults give 0, 1, 6, 9, 11, 14, 19.
     */
    public final int[] getHiddenColumns()
    {
        Vector v = new Vector();
        for(int q=0;q<checkBoxes.length;q++)
        {
            if(!(checkBoxes[q]).isSelected())
                v.add(new Integer(q));
        }
        
        int [] rv = new int[v.size()];
        for(int i=0;i<v.size();i++)
        {
            try{
                rv[i] = ((Integer)v.elementAt(i)).intValue();
            }
            catch(Exception e){e.printStackTrace();}
        }
        return rv;
    }
        
    /**
     * Null keeps the boxes as they are; otherwise all are rechecked, then the listed ones
     * unchecked, and an out-of-range index stops there, keeping those already applied.
     */
    public final void setHiddenColumns(int[] cols)
    {
        try{
	        if(cols!=null)
	        {
	            for(int i=0;i<checkBoxes.length;i++)    // Set them all to visible
	            {
	                checkBoxes[i].setSelected(true);
	            }
	            for(int q=0;q<cols.length;q++)    
	            {
	                checkBoxes[cols[q]].setSelected(false);
	            }
	        }
        }
        catch(ArrayIndexOutOfBoundsException e){}
    }
    
    /**
     * 2 selects the ZhLabels texts, other values EnLabels; box labels take the model's current
     * names as they stand, prefix included.
     */
    public final void setLanguage(int lang)
    {
        try
        {
            if(lang==2)
            {
                toggleButton.setText(ZhLabels.update);
                headerLabel.setText(ZhLabels.selectDataPrompt);
            }
            else
            {
                toggleButton.setText(EnLabels.update);
                headerLabel.setText(EnLabels.selectDataPrompt);
            }
    		for(int q=0;q<columnCount;q++)    
            {
                checkBoxes[q].setText(MarketOptionModel.columnNames[q]);
            }
        }
        catch(ArrayIndexOutOfBoundsException e){}
        
    }
    /**
     * Sets only the label and button fonts. If Swing calls this during JPanel's constructor, the
     * fields are still null because initializers run after super(), and the catch absorbs that.
     */
    public void setFont(Font f)
    {
        try
        {
            headerLabel.setFont(f);
            toggleButton.setFont(f);
        }
        catch(NullPointerException e){}
    }


}
