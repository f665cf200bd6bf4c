/*
 * Builds a panel of checkboxes, one per entry of MarketFutureModel.columnNames, with a title above
 * and a public update button below, so the user can choose which columns to show. The constructor
 * fills the boxes and presets them. Callers read the choice back with getUnselectedIndices,
 * restore a saved choice with setExcludedIndices, and relabel everything with setLanguage.
 * Throughout, checkbox i stands for column-name entry i.
 */
package torsatia.market;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FutureConfigPanel
    extends JPanel {
  public FutureConfigPanel(int comePageFrom) {
    buildUi(20);
  }

  private void buildUi(int frompage) {
    titleLabel.setFont(HUI.PLAIN12);
    actionButton.setFont(HUI.PLAIN12);
    count = MarketFutureModel.columnNames.length;
    int rowsize = count;
    if (count % 2 != 0) {
      rowsize++;
    }

    checkPanel.setLayout(new GridLayout(rowsize / 4, 4));

    checkBoxes = new JCheckBox[count];
    for (int i = 0; i < count; i++) {

      checkBoxes[i] = new JCheckBox(MarketFutureModel.columnNames[i], true);
      // Columns 0, 1, 6, 7, 8 and 9 get a checkbox that is never added to the panel, so the user
      // cannot toggle them; only code here or setExcludedIndices changes their state.
      if ( (i != 0) && (i != 1) && (i != 7) && (i != 6) && (i != 8) && (i != 9)) {
        checkPanel.add(checkBoxes[i]);
      }
    }

    // Every box starts checked. These calls pick the initial hidden set: 3, 4, 5, 10, 11 and 12 in
    // every case, plus 6, 9, 14 and 19 when frompage is 10, or 2 otherwise.
    if (frompage == 10) {
      checkBoxes[9].setSelected(false);
      checkBoxes[6].setSelected(false);
      checkBoxes[14].setSelected(false);
      checkBoxes[19].setSelected(false);
    }
    else {
      checkBoxes[2].setSelected(false);
    }
    checkBoxes[12].setSelected(false);
    checkBoxes[11].setSelected(false);
    checkBoxes[10].setSelected(false);
    checkBoxes[3].setSelected(false);
    checkBoxes[4].setSelected(false);
    checkBoxes[5].setSelected(false);

    this.setLayout(new BorderLayout());
    this.add(titleLabel, BorderLayout.NORTH);
    this.add(checkPanel);
    this.add(actionButton, BorderLayout.SOUTH);

  }

  /**
   * Indices come out in ascending order. An empty array means every column is checked.
   */
  public final int[] getUnselectedIndices() { //return the list of unselected column
    Vector vec = new Vector();
    for (int i = 0; i < checkBoxes.length; i++) {
      if (!checkBoxes[i].isSelected()) {
        vec.add(i);
      }
    }
    int[] retval = new int[vec.size()];

    for (int a = 0; a < vec.size(); a++) {
      try {
        retval[a] = (Integer) vec.elementAt(a);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return retval;
  }

  /**
   * Resets every box to checked and then clears the listed ones; null leaves the boxes untouched.
   * An index outside the array ends the loop silently, so entries before it are applied and later
   * ones are not.
   */
  public final void setExcludedIndices(int[] indices) {
    try {
      if (indices == null) {
        return;
      }
      for (int i = 0; i < checkBoxes.length; i++) {
        checkBoxes[i].setSelected(true);
      }

      for (int i = 0; i < indices.length; i++) {
        checkBoxes[indices[i]].setSelected(false);

      }
    }
    catch (ArrayIndexOutOfBoundsException ex) {
    }
    ;

  }

  /**
   * Language code 2 picks the ZhLabels texts and any other value picks the EnLabels ones. Checkbox
   * labels are re-read from MarketFutureModel.columnNames as that array stands now.
   */
  public final void setLanguage(int lang) {
    if (lang == 2) {
      actionButton.setText(ZhLabels.update);
      titleLabel.setText(ZhLabels.selectDataPrompt);
    }
    else {
      actionButton.setText(EnLabels.update);
      titleLabel.setText(EnLabels.selectDataPrompt);
    }

    try {
      for (int i = 0; i < this.count; i++) {
        checkBoxes[i].setText(MarketFutureModel.columnNames[i]);
      }
    }
    catch (ArrayIndexOutOfBoundsException ex1) {
    }
    ;
  }

  /**
   * Field initializers run only after the JPanel constructor returns, so a setFont call made
   * during superclass construction finds the label and button still null; the catch lets that call
   * through.
   */
  public void setFont(Font f) {
    try {
      this.titleLabel.setFont(f);
      this.actionButton.setFont(f);
    }
    catch (NullPointerException ex) {
    }
    ;
  }

  private JCheckBox[] checkBoxes;
  private JPanel checkPanel = new JPanel();
  public JButton actionButton = new JButton(ZhLabels.update);
  private JLabel titleLabel = new JLabel(ZhLabels.selectDataPrompt);
  /**
   * Number of checkboxes, set in buildUi from the column-name array; setLanguage loops up to it.
   */
  private int count = 0;
}
