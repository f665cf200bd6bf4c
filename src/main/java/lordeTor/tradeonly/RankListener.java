/*
 * Declares five callbacks: data refresh and clear, connect, disconnect, and an auto-refresh
 * switch.
 */
package lordeTor.tradeonly;

public interface RankListener
{

	public void onDataRefresh();

	public void onDataClear();

	public void onConnected();

	public void onDisconnected();

	public void setAutoRefresh(boolean flag);
}
