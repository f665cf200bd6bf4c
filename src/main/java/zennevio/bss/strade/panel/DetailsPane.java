/*
 * Shows three label and value rows (alert, grade, group) in a two-column grid. The labels are
 * Chinese until setLanguage(1) switches them to English. Each setter fills one value, clear blanks
 * them all, and the alert value is drawn in red.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.Commander;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Client details under the order entry: alert, grade and group of the current client.
 */
public class DetailsPane extends JPanel {

  private static final String[] ENG = {"Alert", "Grade", "Group"};
  private static final String[] CHI = {"提示", "等級", "組別"};

  /**
   * Index 0 is alert, 1 grade and 2 group, so ENG and CHI must keep this order and length.
   */
  JLabel[] names = new JLabel[3];
  JLabel[] values = new JLabel[3];

  public DetailsPane(Commander commander) {
    // With 0 rows and 2 columns, each name added and then its value fill one row.
    setLayout(new GridLayout(0, 2, 4, 0));
    for (int i = 0; i < names.length; i++) {
      names[i] = new JLabel(CHI[i]);
      values[i] = new JLabel("");
      add(names[i]);
      add(values[i]);
    }
    values[0].setForeground(Color.red);
  }

  public final void applyFont(Font f) {
    for (int i = 0; i < names.length; i++) {
      names[i].setFont(f);
      values[i].setFont(f);
    }
  }

  public final void setLanguage(int language) {
    // Any language other than 1 gives the Chinese labels.
    String[] text = language == 1 ? ENG : CHI;
    for (int i = 0; i < names.length; i++)
      names[i].setText(text[i]);
  }

  public final void clear() {
    for (int i = 0; i < values.length; i++)
      values[i].setText("");
  }

  public final void setAlert(String s) {
    values[0].setText(s);
  }

  public final void setGrade(String s) {
    values[1].setText(s);
  }

  public final void setGroup(String s) {
    values[2].setText(s);
  }
}
