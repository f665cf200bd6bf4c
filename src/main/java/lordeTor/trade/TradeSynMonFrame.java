/*
 * A trade-package subtype of SyncMonMonListFrame that adds no members.
 */
package lordeTor.trade;

import lordeTor.monList.SyncMonMonListFrame;

public class TradeSynMonFrame extends SyncMonMonListFrame
{
}
