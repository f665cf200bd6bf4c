/*
 * Builds a short date label from a string, taking characters 4–6 as the month and 6–8 as the day.
 */
package lordeTor.newsPane;

public final class DateLabel {

  public final String toString() {
    String fullLabel = "0";
    fullLabel.substring(2, 4);
    String mm = fullLabel.substring(4, 6);
    String dd = fullLabel.substring(6, 8);
    // shown as day-month
    StringBuffer buffer = new StringBuffer();
    buffer.append(dd).append("-").append(mm).append(" ");
    return buffer.toString();
  }
}
