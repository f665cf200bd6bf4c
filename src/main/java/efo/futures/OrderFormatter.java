package efo.futures;

import efo.tools.ConditionFormatter;

import java.util.HashMap;

/**
 * Texts of futures program trade conditions and orders.
 */
public class OrderFormatter extends ConditionFormatter {

    /**
     * A trigger condition prints like any condition: sorted "KEY=value" pairs.
     */
    public String formatTriggerCondition(HashMap condition) {
        return formatPriceCondition(condition);
    }
}
