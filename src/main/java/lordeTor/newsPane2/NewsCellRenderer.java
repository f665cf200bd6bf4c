/*
 * Renders one row of a news list. The default renderer styles the label for selection and focus,
 * and the list's font is applied. A news header is shown as its release time cut to day/month
 * hour:minute, then two spaces and the headline. Other values keep the default text.
 */
package lordeTor.newsPane2;

import hk.com.symevel.quot.typeimple.NewsHeader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a news header as "dd/MM HH:mm  headline"; releaseTime is a yyyyMMddHHmmss number.
 */
public class NewsCellRenderer extends DefaultListCellRenderer {

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    setFont(list.getFont());
    if (value instanceof NewsHeader) {
      NewsHeader header = (NewsHeader) value;
      String time = String.valueOf(header.releaseTime);
      // A release time of fewer than 12 digits is shown as the raw number.
      if (time.length() >= 12) {
        time = time.substring(6, 8) + "/" + time.substring(4, 6) + " "
            + time.substring(8, 10) + ":" + time.substring(10, 12);
      }
      setText(time + "  " + header.newsHeader);
    }
    return this;
  }
}
