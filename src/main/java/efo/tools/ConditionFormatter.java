/*
 * Produces one-line texts for conditions and orders. The price, related and time variants all go
 * through formatCondition, which lists the map's fields sorted by key. formatOrder builds a
 * labelled order line whose words follow the public language field.
 */
package efo.tools;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * One-line texts of program trade conditions and orders; language 2 is Chinese.
 */
public class ConditionFormatter {
    /**
     * 2 picks the Chinese labels in formatOrder and any other value the English ones; set it
     * before formatting.
     */
    public int language = 2;

    public String formatPriceCondition(HashMap condition) {
        return formatCondition(condition);
    }

    public String formatRelatedCondition(HashMap condition) {
        return formatCondition(condition);
    }

    public String formatTimeCondition(HashMap condition) {
        return formatCondition(condition);
    }

    /** The condition's fields as "KEY=value", in key order. */
    public String formatCondition(HashMap condition) {
        if (condition == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Keys are turned into strings so that mixed key types can sort; {QTY=400, PRICE=62.5}
        // gives "PRICE=62.5, QTY=400". Two keys with the same string form keep only the later one
        // visited.
        TreeMap sorted = new TreeMap();
        for (Iterator it = condition.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            sorted.put(String.valueOf(key), condition.get(key));
        }
        for (Iterator it = sorted.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(sorted.get(key));
        }
        return sb.toString();
    }

    /** e.g. "Buy 0005 Qty 400 Price 62.5"; side B buys, any other side sells. */
    public String formatOrder(String stockCode, String side, String quantity, String price) {
        // A null side, or one not starting with "B", is formatted as a sell.
        boolean buy = side != null && side.startsWith("B");
        if (language == 2) {
            return (buy ? Chi.BUY : Chi.SELL) + " " + stockCode + " " + Chi.QTY + " " + quantity + " " + Chi.PRICE + " " + price;
        }
        return (buy ? Eng.BUY : Eng.SELL) + " " + stockCode + " " + Eng.QTY + " " + quantity + " " + Eng.PRICE + " " + price;
    }
}
