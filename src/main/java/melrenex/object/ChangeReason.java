/*
 * Translates the numeric change reasons carried on order updates into text, in two forms:
 * description gives a human-readable message and name gives a fixed lowercase identifier. Both
 * methods switch over the same 26 reason numbers (1, 3–13, 15, 19, 21, 30, 31, 33–36, 41–43, 52,
 * 53), and both return null for anything else. A number therefore has both strings or neither, and
 * neither method keeps any state.
 */
package melrenex.object;

/**
 * The change reason from server.
 */
public class ChangeReason {
    /**
     * Returns the message for a reason, or null for an unlisted number such as 0, 2 or 14, so
     * callers must check for null before display. Several messages have two parts joined by a
     * blank line: a short headline, then detail text.
     */
    public static String description(final int reason) {
        final String description;
        switch (reason) {
            case 1: {
                description = "Order deleted";
                break;
            }
            case 3: {
                description = "Deal";
                break;
            }
            case 4: {
                description = "Order inactivated";
                break;
            }
            case 5: {
                description = "Order altered";
                break;
            }
            case 6: {
                description = "Order added or activated";
                break;
            }
            // The "\n\n" separates the headline from the detail; splitting on it gives "Market
            // order converted" as the first part.
            case 7: {
                description = "Market order converted\n\n"
                        + "Modified to EP during auction if an auction (market) order is modified during auction";
                break;
            }
            case 8: {
                description = "Order price changed\n\n"
                        + "Order with undefined price converted to limit price, match price if a Market-to-limit order is stored";
                break;
            }
            // Reasons 9 and 19 share this headline and differ only after the blank line, so use
            // the reason number or its name, not the first line, to tell them apart.
            case 9: {
                description = "Order deleted by central system\n\n"
                        + "Deleted by system if the order is deleted by the central system";
                break;
            }
            case 10: {
                description = "Order deleted by proxy\n\n"
                        + "Deleted by system if the order is deleted by proxy transaction";
                break;
            }
            case 11: {
                description = "Bait order recalculated";
                break;
            }
            case 12: {
                description = "Stop order activated";
                break;
            }
            case 13: {
                description = "Hidden volume order recalculated";
                break;
            }
            case 15: {
                description = "Order deleted due to change price limits\n\n"
                        + "Order deleted due to new price limits and the order premium is outside the new limits";
                break;
            }
            case 19: {
                description = "Order deleted by central system\n\n"
                        + "Order removed or changed by remove day or date orders flag";
                break;
            }
            case 21: {
                description = "Inactivated by system due to Instrument Session change.";
                break;
            }
            case 30: {
                description = "Order reload at normal system start";
                break;
            }
            case 31: {
                description = "Order reload at intraday Market Place restart";
                break;
            }
            case 33: {
                description = "Time validity specified in order had run out";
                break;
            }
            case 34: {
                description = "Market (Auction) order deleted during auction";
                break;
            }
            case 35: {
                description = "Order inactivated due to changed price limits\n\n"
                        + "Order inactivated due to new price limits and the order premium is outside the new limits";
                break;
            }
            case 36: {
                description = "Order activated due to changed price limits\n\n"
                        + "Order activated due to new price limits and the order premium is inside the new limits";
                break;
            }
            // Reasons 41 and 42 also share a headline; only the second part says which protection
            // limit was crossed.
            case 41: {
                description = "Order delete at market maker\n\n"
                        + "Delta Protection limit crossed.";
                break;
            }
            case 42: {
                description = "Order delete at market maker\n\n"
                        + "Quantity Protection limit crossed.";
                break;
            }
            case 43: {
                description = "Order delete at because trader is not allowed to trade with himself";
                break;
            }
            case 52: {
                // This message has no detail part, so splitting on "\n\n" gives one element.
                description = "Order Inactivated in T plus one";                
                break;
            }
            case 53: {
                description = "Order is activated after that it had been inactivated in T plus one";
                break;
            }    
            // An unlisted reason gives null rather than a placeholder string.
            default:
                description = null;
                break;
        }
        return description;
    }
    
    /**
     * Returns an identifier for the reason. Each one starts with change_reason_ and differs from
     * all the others, so unlike the descriptions, whose headlines can repeat, it works as a lookup
     * key. Returns null for the same unlisted numbers as description.
     */
    public static String name(final int reason) {
        final String name;
        switch (reason) {
            case 1: {
                name = "change_reason_delete";
                break;
            }
            case 3: {
                name = "change_reason_deal";
                break;
            }
            case 4: {
                name = "change_reason_inactive";
                break;
            }
            case 5: {
                name = "change_reason_change";
                break;
            }
            case 6: {
                name = "change_reason_add";
                break;
            }
            case 7: {
                name = "change_reason_mod_mkt";
                break;
            }
            case 8: {
                name = "change_reason_mod_price";
                break;
            }
            case 9: {
                name = "change_reason_system_delete";
                break;
            }
            case 10: {
                name = "change_reason_proxy_delete";
                break;
            }
            case 11: {
                name = "change_reason_recalculated";
                break;
            }
            case 12: {
                name = "change_reason_activated_stop";
                break;
            }
            case 13: {
                name = "change_reason_hv_recalc";
                break;
            }
            case 15: {
                name = "change_reason_limit_change_del";
                break;
            }
            // Distinct from reason 9's change_reason_system_delete, although both descriptions
            // share the headline "Order deleted by central system".
            case 19: {
                name = "change_reason_system_del_day";
                break;
            }
            case 21: {
                name = "change_reason_iss_inactivate";
                break;
            }
            case 30: {
                name = "change_reason_reload";
                break;
            }
            case 31: {
                name = "change_reason_reload_intraday";
                break;
            }
            case 33: {
                name = "change_reason_no_longer_valid";
                break;
            }
            case 34: {
                name = "change_reason_auction_delete";
                break;
            }
            case 35: {
                name = "change_reason_limit_change_inactivate";
                break;
            }
            case 36: {
                name = "change_reason_limit_change_activate";
                break;
            }
            case 41: {
                name = "change_reason_system_del_delta_protection";
                break;
            }
            case 42: {
                name = "change_reason_system_del_quantity_protection";
                break;
            }
            case 43: {
                name = "change_reason_internal_crossing_delete";
                break;
            }
            case 52: {
                name = "change_reason_t_plus_one_inactivate";
                break;
            }
            case 53: {
                name = "change_reason_t_plus_one_activate";
                break;
            }
            // The default is the last branch, so the missing break does not change the null that
            // is returned.
            default:
                name = null;
        }
        return name;
    }
}
