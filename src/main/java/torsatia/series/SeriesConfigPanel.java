/*
 * Builds a settings panel with one check box per entry of the static SeriesModel.columnNames, so
 * that array must already be set (SeriesModel's constructor sets it) before this panel is
 * constructed. The ticks record which table columns to show: getUnselectedIndices reports the
 * unticked positions in ascending order, setUnselectedIndices restores a saved set, and the public
 * confirmButton is where the owner attaches its apply action.
 */
package torsatia.series;

import torsatia.HUI;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SeriesConfigPanel
    extends JPanel {
  public SeriesConfigPanel() {
    initLayout();
  }

  private void initLayout() {
    hintLabel.setFont(HUI.PLAIN12);
    confirmButton.setFont(HUI.PLAIN12);
    // Example: 21 names is odd, so columnNumber becomes 22 and the grid gets 22 / 4 = 5 rows; with
    // a nonzero row count GridLayout derives the column count itself, (21 + 4) / 5 = 5, ignoring
    // the 4.
    itemCount = SeriesModel.columnNames.length;

    int columnNumber = itemCount;

    if (itemCount % 2 != 0) {
      columnNumber++;
    }

    checkBoxPanel.setLayout(new GridLayout(columnNumber / 4, 4));
    checkBoxes = new JCheckBox[itemCount];

    for (int i = 0; i < itemCount; i++) {
      checkBoxes[i] = new JCheckBox(SeriesModel.columnNames[i], true);
      checkBoxPanel.add(checkBoxes[i]);
    }
    // Default hidden columns, in SeriesModel's column order: expiry (1), bid5 (3), bid4 (4), ask4
    // (11), ask5 (12) and time (19); this needs at least 20 names.
    checkBoxes[12].setSelected(false);
    checkBoxes[11].setSelected(false);
    checkBoxes[3].setSelected(false);
    checkBoxes[4].setSelected(false);
    checkBoxes[19].setSelected(false);
    checkBoxes[1].setSelected(false);

    this.setLayout(new BorderLayout());
    this.add(hintLabel, BorderLayout.NORTH);
    this.add(checkBoxPanel);
    this.add(confirmButton, BorderLayout.SOUTH);
  }

  public final int[] getUnselectedIndices() {
    java.util.Vector indexVector = new java.util.Vector();

    for (int i = 0; i < checkBoxes.length; i++) {
      if (!checkBoxes[i].isSelected()) {
        indexVector.add(Integer.valueOf(i));
      }
    }
    int[] indices = new int[indexVector.size()];

    for (int i = 0; i < indexVector.size(); i++) {
      try {
        indices[i] = ( (Integer) indexVector.elementAt(i)).intValue();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return indices;
  }

  public final void setUnselectedIndices(int[] indices) {
    try {
      if (indices != null) {
        int i;

        // Every box is ticked first so that only the listed indices end up unticked.
        for (i = 0; i < checkBoxes.length; i++) {
          checkBoxes[i].setSelected(true);
        }
        // An index outside the box array ends this loop; the exception is swallowed, so entries
        // before it stay applied and later ones are skipped.
        for (i = 0; i < indices.length; i++) {
          checkBoxes[indices[i]].setSelected(false);
        }
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
  }

  public final void setLanguage(int language) {
    // 2 selects the Chinese labels
    if (language == 2) {
      confirmButton.setText(torsatia.ZhLabels.update);
      hintLabel.setText("請選取需顯示的資料");
    }
    else {
      confirmButton.setText(torsatia.EnLabels.update);
      hintLabel.setText("Please select required data");
    }
    try {
      // Relabels from whatever columnNames holds at this moment, so SeriesModel.setLanguage must
      // run first for these texts to match the chosen language.
      for (int i = 0; i < itemCount; i++) {
        checkBoxes[i].setText(SeriesModel.columnNames[i]);
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
  }

  @Override
  public void setFont(Font font) {
    // The JPanel constructor can call setFont before these fields are initialised, so the null
    // case is ignored.
    try {
      hintLabel.setFont(font);
      confirmButton.setFont(font);
    }
    catch (NullPointerException e) {}
  }

  private JCheckBox[] checkBoxes;
  private JPanel checkBoxPanel = new JPanel();
  public JButton confirmButton = new JButton(torsatia.ZhLabels.update);
  private JLabel hintLabel = new JLabel("請選取需顯示的資料");
  private int itemCount = 0;
}
