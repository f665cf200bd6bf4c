/*
 * Builds a cancel-confirmation dialog for a program order described by a nested HashMap, and
 * provides a fixed-width string padding helper. The constructor stores the order data, window,
 * style, language and font, and pushes the language into the shared OrderFormatter. initCancel
 * reads the order's PTTYPE to pick the dialog layout and formats the first condition through that
 * formatter. It then calls setOrder to place the first action into a numbered order slot of the
 * confirm field, so setOrder depends on initCancel having assigned confirm first.
 */
package hk.com.symevel.feed.toolkit;

import efo.futures.EFOConfirmFO;
import efo.futures.OrderFormatter;
import efo.tools.ChiText;
import efo.tools.EFOConfirm;
import efo.tools.EngText;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.JFrame;

public class EFOCancel {

    public EFOCancel() {}

    public static final String LR = System.getProperty("line.separator");
    /**
     * Dialog built by initCancel and filled by setOrder; it is kept as a field so setOrder can
     * reach it.
     */
    private EFOConfirmFO confirm;
    /**
     * Order description read by initCancel with keys CONDITIONS, ACTIONS, ACCNO, PTTYPE and PTID;
     * CONDITIONS and ACTIONS are maps keyed by "1", "2" and so on.
     */
    private HashMap orderData;
    private JFrame frame;
    private int confirmStyle;
    // 2 = Chinese, anything else = English
    private int language;
    private Font font;
    private OrderFormatter orderFormatter;


    /**
     * Fits str into exactly |len| characters using spaces. A positive len right-justifies, padding
     * or cutting on the left, and a negative len left-justifies, padding or cutting on the right.
     * fill only replaces a null str and is never used as padding. For example, with "how", len 5
     * gives "  how", -5 gives "how  ", 2 gives "ow" and -2 gives "ho".
     */
    public static String pad(String str, int len, String fill) {
        if(str == null)
            str = fill;

        StringBuffer sb = new StringBuffer(str);
        int right = 1;
        // The sign of len only chooses the side; from here on, len is the target width.
        if (len < 0) {
            len = -len;
            right = 0;
        }
        // Equal length falls here with l = 0, so the string comes back unchanged.
        if(str.length()<=len){
                int l = len - str.length();
                if (right == 1) {
                    for (int a = 0; a < l; a++)
                        sb.insert(0, " ");
                } else {
                    for (int a = 0; a < l; a++)
                        sb.append(" ");
                }
        }else{
                int l = str.length() - len;
                if (right == 1) { // cut left if right justify.
                    for (int a = 0; a < l; a++) {
                        sb = sb.deleteCharAt(0);
                    }
                }else{ // cut right if left justify.
                    for (int a = 0; a < l; a++) {
                        sb = sb.deleteCharAt(sb.length()-1);
                    }

                }
        }
        return sb.toString();
    }

    /**
     * Prints each pad result in brackets, including null input, for widths 0 to 5 and then 0 to
     * -5, so the padding and cutting sides can be checked by eye.
     */
    public static void main(String[] args){
        String fix = "how";
        System.out.println("["+pad(null, 0, "NUL")+"]");
        System.out.println("["+pad(fix, 0, "NUL")+"]");
        System.out.println("["+pad(fix, 1, "NUL")+"]");
        System.out.println("["+pad(fix, 2, "NUL")+"]");
        System.out.println("["+pad(fix, 3, "NUL")+"]");
        System.out.println("["+pad(null, 3, "NUL")+"]"+"len="+pad(null, 3, "NUL").length());
        System.out.println("["+pad(fix, 4, "NUL")+"]");
        System.out.println("["+pad(fix, 5, "NUL")+"]");

        System.out.println("["+pad(null, 0, "NUL")+"]");
        System.out.println("["+pad(fix, 0, "NUL")+"]");
        System.out.println("["+pad(fix, -1, "NUL")+"]");
        System.out.println("["+pad(fix, -2, "NUL")+"]");
        System.out.println("["+pad(fix, -3, "NUL")+"]");
        System.out.println("["+pad(null, -3, "NUL")+"]"+"len="+pad(null, -3, "NUL").length());
        System.out.println("["+pad(fix, -4, "NUL")+"]");
        System.out.println("["+pad(fix, -5, "NUL")+"]");
    }

    public EFOCancel(HashMap orderData, JFrame frame, int confirmStyle,
                     int language, Font font, OrderFormatter orderFormatter) {

        this.orderData = orderData;
        this.frame = frame;
        this.confirmStyle = confirmStyle;
        this.language = language;
        this.font = font;
        this.orderFormatter = orderFormatter;

        // Overwrites the language on the formatter instance passed in, so every later format call
        // on that object uses this language; a null orderFormatter throws here.
        this.orderFormatter.language = this.language;
    }


    public EFOConfirmFO initCancel() {
        try {
            // Any missing part of the order data makes the method return null instead of a dialog.
            if (orderData == null)
                return null;
            HashMap conditionSet = (HashMap) orderData.get("CONDITIONS");
            HashMap actionSet = (HashMap) orderData.get("ACTIONS");
            if(conditionSet == null || actionSet == null)
                return null;
            // Entries are looked up by the keys "1" to n, where n is the map size, so condition[0]
            // and action[0] hold the entries keyed "1"; keys that skip a number leave null slots.
            HashMap[] condition = new HashMap[conditionSet.size()];
            HashMap[] action = new HashMap[actionSet.size()];
            for(int i=0;i<conditionSet.size();i++){
                condition[i] = (HashMap)conditionSet.get(String.valueOf(i+1));
            }
            for(int i=0;i<actionSet.size();i++){
                action[i] = (HashMap)actionSet.get(String.valueOf(i+1));
            }
            String acc = (String) orderData.get("ACCNO");
            String ptTITLE;
            String ptMAIN;
            String ptSUB;
            // Language 2 selects Chinese labels; any other value selects English.
            if (language == 2) {
                ptTITLE = "取消確認";
                ptMAIN = Chi.ptMONITOR;
                ptSUB = Chi.ptACTION;
            }
            else {
                ptTITLE = "Cancel Confirm";
                ptMAIN = Eng.ptMONITOR;
                ptSUB = Eng.ptACTION;
            }
            // PTTYPE is a numeric string; a missing or non-numeric value throws and is caught
            // below, which returns null. Only types 1, 2, 5 and 6 create a new dialog.
            int type = Integer.parseInt( (String) orderData.get("PTTYPE"));
            switch(type){
            case 1:
                confirm = new EFOConfirmFO(ptTITLE, frame, EFOConfirm.CANCEL_TYPE,
                                           confirmStyle, conditionSet.size(),
                                           actionSet.size());
                String ptTRIGGERED;
                if(language == 2)
                    ptTRIGGERED = Chi.ptTRIGGERED;
                else
                    ptTRIGGERED = EngText.ptTRIGGERED;
                confirm.setTypeLabel(ptTRIGGERED);

                confirm.setCondition(orderFormatter.formatTriggerCondition(condition[0]));
                setOrder(action[0],1,"");

                break;
            case 2:
                // This layout sizes the dialog for one condition and one order, whatever the map
                // sizes.
                confirm = new EFOConfirmFO(ptTITLE, frame, EFOConfirm.CANCEL_TYPE,
                                           confirmStyle, 1,
                                           1);
                String ptRELATED;
                if(language == 2){
                    ptRELATED = Chi.ptRELATED;
                }else{
                    ptRELATED = Eng.ptRELATED;
                }
                confirm.setTypeLabel(ptRELATED);

                confirm.setCondition(orderFormatter.formatRelatedCondition(condition[0]));
                setOrder(action[0],1,"");

                break;
            case 5:
                confirm = new EFOConfirmFO(ptTITLE, frame, EFOConfirm.CANCEL_TYPE,
                                           confirmStyle, conditionSet.size(),
                                           actionSet.size());
                String ptTIME;
                if(language == 2){
                    ptTIME = Chi.ptTIME;
                }else{
                    ptTIME = Eng.ptTIME;
                }
                confirm.setTypeLabel(ptTIME);

                confirm.setCondition(orderFormatter.formatTimeCondition(condition[0]));
                setOrder(action[0], 1, "");
                break;
            case 6:
                // The extra argument 2 is passed only for this type, which also shows two
                // condition lines.
                confirm = new EFOConfirmFO(ptTITLE, frame, EFOConfirm.CANCEL_TYPE,
                                           confirmStyle, conditionSet.size(),
                                           actionSet.size(), 2);
                String ptPERFORM;
                if(language == 2){
                    ptPERFORM = ChiText.ptPERFORM;
                }else{
                    ptPERFORM = EngText.ptPERFORM;
                }
                confirm.setTypeLabel(ptPERFORM);

                // Both condition lines are formatted from the same first condition, related form
                // first and trigger form second, each prefixed with the monitor label.
                confirm.setCondition(ptMAIN + ": " +orderFormatter.formatRelatedCondition(condition[0]));
                confirm.setSecondCondition(ptMAIN + ": " +orderFormatter.formatTriggerCondition(condition[0]));
                // The order goes in the second slot with the action label as prefix, while the
                // other types put it in the first slot with no prefix.
                setOrder(action[0], 2, ptSUB + ": ");
                break;
            default:
                break;
            }
            // PTID must be stored as an Integer or the cast throws; concatenating with "" turns it
            // into text, giving "null" when the key is absent.
            confirm.setProgramId( ("" + (Integer) orderData.get("PTID")));
            confirm.setAccount(acc);
            confirm.applyLanguage(language, font);

        }
        catch (Exception ex) {
            // Every failure while building the dialog, including bad casts and parsing, is logged
            // and reported to the caller as null.
            UI.printIt("EFOCancel.initCancel.e: " + ex);
            return null;
        }

        return confirm;
    }

    // type: 1 single confirmation; 2 dual confirmation; 3 tri confirmation
    private void setOrder(HashMap order,int type, String s){
        try{
            // With no order, or before initCancel has created the dialog, nothing is added.
            if (order == null || confirm == null)
                return;

            // only orders with status 'A' are shown
            char status = ((String)order.get("STATUS")).charAt(0);
            // A missing or empty STATUS has already thrown above and ends in the catch, so that
            // order is skipped.
            if(status!='A'){
                return;
            }
            String order_info = orderFormatter.formatOrder(
                (String) order.get("StockCode"),
                (String) order.get("OrderSide"),
                (String) order.get("OrderQuantity"),
                (String) order.get("OrderPrice"));


            // The first character of OrderSide is handed to the dialog together with the formatted
            // text.
            char bs = ((String) order.get("OrderSide")).charAt(0);
            // s is prepended to the formatted order text; any type outside 1 to 3 adds nothing.
            switch(type){
            case 1:confirm.setFirstOrder(s+order_info,bs);break;
            case 2:confirm.setSecondOrder(s+order_info,bs);break;
            case 3:confirm.setThirdOrder(s+order_info,bs);break;
            default:return;
            }
        }catch(Exception e){
            // Errors are only logged, so initCancel still returns the dialog without this order.
            UI.printIt("EFOCancel.setOrder.e: " + e);
        }
    }
}
