/*
 * Table model for a watch list of codes. Each row is a SyncmonCode from the inherited codes list,
 * and its cells are read live from a security snapshot in sctyShortMap or from an exchange index
 * record from getExchIndex. Editing column 0 adds or replaces a code, reports it to the row
 * listener, then clears the notifier and fires a full table refresh. getValueAt returns numbers or
 * placeholder strings, so number-aware renderers can format and colour the numeric cells while
 * text is shown as it is.
 */
package lordeTor.syncmon;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.world.bridge.ExchIndex;

import lordeTor.multiWindows.GUI.LanguageControl;

public class WatchModel extends BaseModel {

    /**
     * Both header arrays and getValueAt's column switch share this column order, so the two arrays
     * must keep the same length and order; getColumnCount counts only this one.
     */
    private static final String[] columnNames = new String[]{"Code", "Nominal", "Bid", "Ask", "$", "%", "High", "Low", "Volume", "Turnover"};

    private static final String[] chineseColumnNames = new String[]{"股票", "現價", "買入", "賣出", "$", "%", "最高", "最低", "成交量", "成交額"};

    public String getColumnName(int column) {
        // language id 1 selects the English headers
        if (LanguageControl.getLanguageID() == 1)
            return columnNames[column];
        // Any language id other than 1 falls back to the Chinese headers.
        return chineseColumnNames[column];
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Edits to any column but 0 leave updated false and change nothing. For a row at or past the
     * end of the list the code is appended; otherwise the new code is inserted at the row, which
     * pushes the old one down, and the old one is then removed, so the net effect is a
     * replacement.
     */
    public void setValueAt(Object value, int row, int column) {
        boolean updated = false;

        SyncmonUtil.SyncmonCode oldItem = (codes.size() > row) ? codes.get(row) : null;

        switch (column) {
            case 0:
                if (oldItem == null) {
                    if (updated = addCode(value)) {
                        // Listener exceptions are swallowed so that a failing listener cannot
                        // block the model change.
                        try {
                            listener.rowAdded(SyncmonUtil.toSyncmonCode(value));
                        } catch (Exception e) {
                        }
                    }
                } else if (updated = insertCode(row, value)) {
                    try {
                        listener.rowAdded(SyncmonUtil.toSyncmonCode(value));
                    } catch (Exception e) {
                    }

                    // Removal takes the old object rather than a row index, because the insert has
                    // already shifted it to row + 1.
                    removeCode(oldItem);
                    try {
                        listener.rowRemoved(oldItem);
                    } catch (Exception e) {
                    }
                }
        }

        // When addCode or insertCode returns false, nothing is cleared or fired.
        if (updated) {
            notifier.clear();
            fireTableDataChanged();
        }
    }

    public Object getValueAt(int row, int column) {
        if (row < 0)
            return "";

        try {
            SyncmonUtil.SyncmonCode item = (codes.size() > row) ? codes.get(row) : null;
            // Column -1 returns the raw SyncmonCode, or null for a row past the end, instead of a
            // display value.
            if (column == -1)
                return item;
            else if (item == null)
                return "";
            else if (column == 0)
                return SyncmonUtil.normalizeCode(item.getCode());

            SctyShort sctyShort = null;
            ExchIndex exchIndex = null;
            boolean stockIndex = false;
            int codeType = 0;

            // STOCK_INDEX has no break, so it sets stockIndex and then runs the STOCK snapshot
            // lookup; every other type reads an exchange record and a codeType.
            switch (item.getType()) {
                case STOCK_INDEX:
                    stockIndex = true;
                case STOCK:
                    sctyShort = sctyShortMap.get(item.getCode());
                    break;
                default:
                    exchIndex = getExchIndex(item.getCode());
                    codeType = SyncmonUtil.classifyCode(item.getCode());
            }

            switch (column) {
                case 1:
                    if (sctyShort != null) {
                        // nominalPrice_d3 holds the price times 1000, so 12345 gives 12.345, or 12
                        // for an index. The (Object) cast keeps the rounded int as an Integer;
                        // without it the ternary would promote it to float and show 12.0.
                        return stockIndex ? (Object) Math.round(sctyShort.nominalPrice_d3 / 1000f) : sctyShort.nominalPrice_d3 / 1000f;
                    } else if (exchIndex != null) {
                        return (codeType == 2) ? " - " : Math.round(Float.parseFloat(exchIndex.last));
                    } else
                        return "";
                case 2:
                    if (sctyShort != null) {
                        if (stockIndex) {
                            // For an index, the 9999999 value shows as "A.O." and 0 shows as " -
                            // "; any other price is rounded. Ordinary stocks return the raw float.
                            if (sctyShort.bestBidPrice == 9999999f) {
                                return "A.O.";
                            } else if (sctyShort.bestBidPrice == 0f) {
                                return " - ";
                            } else {
                                return Math.round(sctyShort.bestBidPrice);
                            }
                        } else {
                            return sctyShort.bestBidPrice;
                        }
                    } else if (exchIndex != null) {
                        // Exchange rows show bid and ask only for codeType 2, which is the reverse
                        // of the nominal column.
                        return (codeType != 2) ? " - " : exchIndex.bid;
                    } else
                        return "";
                case 3:
                    if (sctyShort != null) {
                        if (stockIndex) {
                            if (sctyShort.bestAskPrice == 9999999f) {
                                return "A.O.";
                            } else if (sctyShort.bestAskPrice == 0f) {
                                return " - ";
                            } else {
                                return Math.round(sctyShort.bestAskPrice);
                            }
                        } else {
                            return sctyShort.bestAskPrice;
                        }
                    } else if (exchIndex != null) {
                        return (codeType != 2) ? " - " : exchIndex.ask;
                    } else
                        return "";
                case 4:
                case 5:
                    // A previous close of 0 or below skips this branch, and because snapshot rows
                    // have no exchIndex they then show an empty cell. Example: nominalPrice_d3
                    // 10500 with a previous close of 10 gives a change of 0.5 and 5 percent.
                    if (sctyShort != null && sctyShort.prevClosingPrice > 0) {
                        float $ = sctyShort.nominalPrice_d3 / 1000f - sctyShort.prevClosingPrice;
                        if (column == 5) {
                            return $ / sctyShort.prevClosingPrice * 100;
                        } else {
                            return stockIndex ? (Object) Math.round($) : $;
                        }
                    } else if (exchIndex == null) {
                        return "";
                    } else {
                        if (codeType == 2) {
                            return " - ";
                        } else {
                            float $ = 0;
                            try {
                                // codeType 4 uses netChange, but when that is 0 and lastPrice is
                                // positive it uses last minus lastPrice; codeType 3 uses
                                // netChange, and any other type keeps 0.
                                if (codeType == 4) {
                                    $ = Float.parseFloat(exchIndex.netChange);
                                    float referenceIndex = Float.parseFloat(exchIndex.lastPrice);
                                    if ($ == 0 && referenceIndex > 0)
                                        $ = Float.parseFloat(exchIndex.last) - referenceIndex;
                                } else if (codeType == 3)
                                    $ = Float.parseFloat(exchIndex.netChange);

                                if (column == 5) {
                                    // If prevDayClose and lastPrice are both 0, the float division
                                    // gives infinity, or NaN for a zero change, instead of
                                    // throwing.
                                    float prevClose = Float.parseFloat(exchIndex.prevDayClose);
                                    if (prevClose == 0)
                                        prevClose = Float.parseFloat(exchIndex.lastPrice);
                                    return $ / prevClose * 100;
                                } else {
                                    return Math.round($);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                                return "";
                            }
                        }
                    }
                // Every path in columns 4 and 5 returns, so control never falls through into this
                // case.
                case 6:
                    // Snapshot highs and lows stay unrounded even for indexes.
                    if (sctyShort != null)
                        return sctyShort.highestTradePrice;
                    else if (exchIndex != null) {
                        return (codeType == 2) ? (Object) Float.parseFloat(exchIndex.high) : Math.round(Float.parseFloat(exchIndex.high));
                    } else
                        return "";
                case 7:
                    if (sctyShort != null) {
                        return sctyShort.lowestTradePrice;
                    } else if (exchIndex != null) {
                        return (codeType == 2) ? (Object) Float.parseFloat(exchIndex.low) : Math.round(Float.parseFloat(exchIndex.low));
                    } else
                        return "";
                case 8:
                    if (sctyShort != null) {
                        return stockIndex ? (Object) (int) sctyShort.sharesTraded : sctyShort.sharesTraded;
                    } else {
                        // Exchange rows have no volume or turnover and show " - ".
                        return (exchIndex != null) ? " - " : "";
                    }
                case 9:
                    if (sctyShort != null) {
                        return sctyShort.turnover;
                    } else {
                        return (exchIndex != null) ? " - " : "";
                    }
            }
        } catch (Exception ex) {
            // Parse errors from exchange strings in columns 1, 6 and 7 land here, and the cell
            // falls back to an empty string, as does any column above 9.
            ex.printStackTrace();
        }

        return "";
    }
}
