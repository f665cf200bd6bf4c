/*
 * Callback contract for monitor-list row selection, selection clearing and stock-code selection.
 */
package lordeTor.monList;

public interface MonListListener {
  public abstract void selectRow(int level);

  public abstract void clearSelection();

  public abstract void selectCode(String stockCode);
}
