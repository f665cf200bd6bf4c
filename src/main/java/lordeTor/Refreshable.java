/*
 * Declares one no-argument refresh callback for implementing classes.
 */
package lordeTor;

public abstract interface Refreshable
{
  public abstract void refresh();
}
