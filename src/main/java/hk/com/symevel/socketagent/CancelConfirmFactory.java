/*
 * Builds a cancel-confirmation dialog for one order record held in a HashMap. The constructor
 * stores the record, owner frame, window id, language and font, and prepares a ConditionFormatter
 * in the same language. initCancel then reads the CONDITIONS and ACTIONS sub-maps, picks a layout
 * from the PTTYPE code, creates the EFOConfirm and fills its type label, condition lines and order
 * lines. Order lines go through setOrder, which writes into the confirm field that initCancel has
 * just assigned, so it only has an effect after that assignment. pad is a standalone helper that
 * left-pads or front-trims a string to a fixed width.
 */
package hk.com.symevel.socketagent;

import efo.tools.ChiLabel;
import efo.tools.ConditionFormatter;
import efo.tools.EFOConfirm;
import efo.tools.EngLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.JFrame;

public class CancelConfirmFactory {
  private HashMap orderData = null;
  private JFrame frame = null;
  private int windowId = -1;
  /**
   * Dialog being built by initCancel; setOrder writes into it, so it must be assigned before any
   * setOrder call, and it keeps its value between initCancel calls.
   */
  private EFOConfirm confirm;
  // 2 = Chinese, anything else = English
  private int language = 2;
  private Font font = null;
  private ConditionFormatter formatter = null;
  public static final String LR = System.getProperty("line.separator");

  /**
   * Leaves orderData null and formatter unset, so initCancel on an instance built this way returns
   * null at its first check.
   */
  public CancelConfirmFactory() {}

  public CancelConfirmFactory(HashMap orderData, JFrame frame, int windowId, int language, Font font) {
    this.orderData = orderData;
    this.frame = frame;
    this.windowId = windowId;
    this.language = language;
    this.font = font;
    // The formatter gets the same language code so its condition and order text matches the
    // dialog's labels.
    formatter = new ConditionFormatter();
    formatter.language = language;
  }

  /**
   * Returns the filled dialog, or null when orderData is null, when either sub-map is missing, or
   * when any step throws, for example on a PTTYPE that is not an integer string.
   */
  public EFOConfirm initCancel() {
    try {
      if (orderData == null) {
        return null;
      }

      HashMap hPtPrices = (HashMap) orderData.get("CONDITIONS");
      HashMap hPtOrders = (HashMap) orderData.get("ACTIONS");
      if (hPtPrices == null || hPtOrders == null) {
        return null;
      }
      // Both sub-maps are keyed by 1-based decimal strings, so entry "1" lands in index 0; with
      // two conditions, conditions[0] = get("1") and conditions[1] = get("2"), and a missing key
      // leaves a null slot.
      HashMap[] conditions = new HashMap[hPtPrices.size()];
      HashMap[] actions = new HashMap[hPtOrders.size()];
      for (int i = 0; i < hPtPrices.size(); i++) {
        conditions[i] = (HashMap) hPtPrices.get(String.valueOf(i + 1));
      }

      for (int i = 0; i < hPtOrders.size(); i++) {
        actions[i] = (HashMap) hPtOrders.get(String.valueOf(i + 1));
      }

      String currentAccNo = (String) orderData.get("ACCNO");
      String title = null;
      String monitor = null;
      String action = null;
      // The title and the monitor and action prefixes used by types 6 and 7 are chosen once here;
      // the Chinese title is a Unicode-escaped literal.
      if (language == 2) {
        title = "\u53d6\u6d88\u78ba\u8a8d";
        monitor = Chi.ptMONITOR;
        action = Chi.ptACTION;
      }
      else {
        title = "Cancel Confirm";
        monitor = Eng.ptMONITOR;
        action = Eng.ptACTION;
      }
      // Each case builds the dialog with its own condition and order counts and fills the slots it
      // uses; a code with no case here goes straight to the shared tail with confirm as it stood
      // before this call.
      switch (Integer.parseInt( (String) orderData.get("PTTYPE"))) {
        case 1: {
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL, windowId, conditions.length, actions.length);
          String label;
          label = (language == 2) ?
              Chi.ptTRIGGERED
              :
              EngLabel.ptTRIGGERED;
          confirm.setTypeLabel(label);
          confirm.setCondition1(formatter.formatPriceCondition(conditions[0]));
          setOrder(actions[0], 1, "");
          break;
        }
        case 2:
        { //Pt Related
          // The related type shows exactly one condition and one order slot, whatever the map
          // sizes.
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL, windowId, 1,
                                   1);
          String label;
          label = (language == 2) ? Chi.ptRELATED : Eng.ptRELATED;
          confirm.setTypeLabel(label);
          confirm.setCondition1(formatter.formatRelatedCondition(conditions[0]));
          setOrder(actions[0], 1, "");
          break;
        }
        case 3: { //PT stoploss
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL, windowId, conditions.length,
                                   actions.length);

          String conditionName;
          conditionName = (language == 2) ? Chi.ptSTOPLOSS : EngLabel.ptSTOPLOSS;
          confirm.setTypeLabel(conditionName);
          confirm.setCondition1(formatter.formatPriceCondition(conditions[0]));
          setOrder(actions[0], 1, "");
          break;
        }
        case 5: { //PT time
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL, windowId, conditions.length,
                                   actions.length);
          String label;
          label = (language == 2) ? Chi.ptTIME : Eng.ptTIME;
          confirm.setTypeLabel(label);
          confirm.setCondition1(formatter.formatTimeCondition(conditions[0]));
          setOrder(actions[0], 1, "");
          break;
        }
        case 6: {
          // Shows conditions[0] twice, once formatted as a related condition and once as a price
          // condition, each prefixed with the monitor label; the single order goes to slot 2 with
          // the action prefix.
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL, windowId, conditions.length,
                                   actions.length, 2);

          String related =
              (language == 2) ? ChiLabel.ptDUAL :
              EngLabel.ptDUAL;
          confirm.setTypeLabel(related);
          confirm.setCondition1(monitor + ": " + formatter.formatRelatedCondition(conditions[0]));
          confirm.setCondition2(monitor + ": " + formatter.formatPriceCondition(conditions[0]));
          setOrder(actions[0], 2, action + ": ");
          break;
        }
        case 7: {
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL, windowId,
                                   conditions.length, actions.length, 1);

          String priority =
              (language == 2) ? ChiLabel.ptPRIORITY :
              EngLabel.ptPRIORITY;
          confirm.setTypeLabel(priority);
          // The two conditions are numbered (1) and (2), so CONDITIONS needs both keys "1" and "2"
          // here.
          confirm.setCondition1(monitor + "(1): " + formatter.formatCondition(conditions[0]));
          confirm.setCondition2(monitor + "(2): " + formatter.formatCondition(conditions[1]));
          // Each action goes to slot i+1 with a numbered prefix; setOrder ignores slots past 3, so
          // a fourth action is not shown.
          for (int i = 0; i < actions.length; i++) {
            setOrder(actions[i], i + 1,
                     action + "(" + (i + 1) + "): ");
          }
          break;
        }
        case 8: {
          // The multi-stock type shows one condition line but every action, numbered (1), (2) and
          // so on.
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL,
                                   windowId, 1, actions.length);
          String condFrm = "";
          if (language == 2) {
            condFrm = ChiLabel.ptMULTISTOCK;
          }
          else {
            condFrm = EngLabel.ptMULTISTOCK;
          }
          confirm.setTypeLabel(condFrm);
          confirm.setCondition1(formatter.formatRelatedCondition(conditions[0]));
          for (int i = 0; i < actions.length; i++) {
            setOrder(actions[i], i + 1,
                     "(" + (i + 1) + ") ");
          }
          break;
        }
        case 9: {
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL,
                                   windowId, conditions.length, actions.length);

          String multiCond = "";
          if (language == 2) {
            multiCond = ChiLabel.ptMULTICOND;
          }
          else {
            multiCond = EngLabel.ptMULTICOND;
          }
          confirm.setTypeLabel(multiCond);
          // Joiner placed before conditions 2 and 3: "Y" gives And or its Chinese counterpart, any
          // other value gives Or, and an absent key leaves it empty. For example, English with "Y"
          // and two conditions gives "(1) ..." then "And (2) ...".
          String andor = "";
          if (orderData.containsKey("MULTICONDAND")) {
            if ( ( (String) orderData.get("MULTICONDAND")).equals("Y")) {
              if (language == 2) {
                andor += "\u53ca ";
              }
              else {
                andor += "And ";
              }
            }
            else {
              if (language == 2) {
                andor += "\u6216 ";
              }
              else {
                andor += "Or ";
              }
            }
          }
          // Only the first three conditions have dialog slots; the inner switch skips any beyond
          // that.
          for (int i = 0; i < conditions.length; i++) {
            switch (i + 1) {
              case 1:
                confirm.setCondition1("(" + (i + 1) + ") " + formatter.formatCondition(conditions[i]));
                break;
              case 2:
                confirm.setCondition2(andor + "(" + (i + 1) + ") " + formatter.formatCondition(conditions[i]));
                break;
              case 3:
                confirm.setCondition3(andor + "(" + (i + 1) + ") " + formatter.formatCondition(conditions[i]));
                break;
            }
          }
          for (int i = 0; i < actions.length; i++) {
            setOrder(actions[i], i + 1,
                     "(" + (i + 1) + ") ");
          }
          break;
        }
        case 10: {
          confirm = new EFOConfirm(title, frame, EFOConfirm.CANCEL,
                                   windowId, 1, 1);
          String tbc = "";
          if (language == 2) {
            tbc = ChiLabel.RECUR;
          }
          else {
            tbc = EngLabel.RECUR;
          }
          confirm.setTypeLabel(tbc);

          // The recurring type shows only the last entry of each map; with three actions,
          // actions[2] fills order slot 1.
          confirm.setCondition1(formatter.formatRelatedCondition(conditions[conditions.length - 1]));
          setOrder(actions[actions.length - 1], 1, "");
          break;
        }
      }
      // PTID must be stored as an Integer; concatenating with "" turns it into text, and any other
      // stored type throws ClassCastException, which the catch below handles.
      confirm.setPtId("" + (Integer) orderData.get("PTID"));
      confirm.setAccNo(currentAccNo);
      confirm.setLanguage(language, font);
      return confirm;
    }
    catch (Exception e) {
      // Any exception is logged through UI.printIt, and the method falls through to return null.
      UI.printIt("EFOCancel.initCancel.e: " + e);
    }
    return null;
  }

  /**
   * Formats one order map into a dialog slot: orderType picks slot 1 to 3, and body is prefixed to
   * the text. A null map or a null confirm leaves the slot untouched.
   */
  private void setOrder(HashMap hOrder, int orderType, String body) {
    try {
      if (hOrder == null || confirm == null) {
        return;
      }
      // Only orders whose STATUS starts with 'A' are shown; a missing or empty STATUS throws here
      // and is logged by the catch below.
      char orderStatus = ( (String) hOrder.get("STATUS")).charAt(0);
      if (orderStatus != 'A') {
        return;
      }

      String code = formatter.formatOrder( (String) hOrder.get("StockCode"), (String) hOrder.get("OrderSide"), (String) hOrder.get("OrderQuantity"), (String) hOrder.get("OrderPrice"));
      // The first character of OrderSide is passed separately from the formatted text.
      char side = ( (String) hOrder.get("OrderSide")).charAt(0);
      switch (orderType) {
        case 1:
          confirm.setOrder1(body + code, side);
          break;
        case 2:
          confirm.setOrder2(body + code, side);
          break;
        case 3:
          confirm.setOrder3(body + code, side);
          break;
        default:
          break;
      }
      return;
    }
    catch (Exception e) {
      UI.printIt("EFOCancel.setOrder.e: " + e);
    }
    return;
  }

  /**
   * Fits s to exactly length characters: shorter input gets leading spaces, longer input loses
   * characters from the front, and null uses s1 instead, so s1 must be non-null then. For example,
   * pad("how", 5, x) gives "  how", pad("how", 1, x) gives "w", and pad(null, 3, "NUL") gives
   * "NUL".
   */
  public static String pad(String s, int length, String s1) {
    if(s == null){
      s = s1;
    }
    StringBuffer tempOutputString = new StringBuffer(s);

    if (s.length() <= length) {
      int difference = length - s.length();
      for (int i = 0; i < difference; i++) {
        tempOutputString.insert(0, " ");
      }
    }
    else {
      int difference = s.length() - length;
      for (int i = 0; i < difference; i++) {
         tempOutputString = tempOutputString.deleteCharAt(0);
      }
    }
    return tempOutputString.toString();
  }

  /**
   * Prints pad results in brackets for widths 0 to 5, including the null fallback, so padding and
   * trimming are visible; width 0 trims "how" to an empty string.
   */
  public static void main(String[] args){
    String S1 = "how";
    System.out.println("[" + pad(null, 0, "NUL") + "]");
    System.out.println("[" + pad(S1, 0, "NUL") + "]");
    System.out.println("[" + pad(S1, 1, "NUL") + "]");
    System.out.println("[" + pad(S1, 2, "NUL") + "]");
    System.out.println("[" + pad(S1, 3, "NUL") + "]");
    System.out.println("[" + pad(null, 3, "NUL") + "]" + "len=" + pad(null, 3, "NUL").length() );
    System.out.println("[" + pad(S1, 4, "NUL") + "]");
    System.out.println("[" + pad(S1, 5, "NUL") + "]");
  }
}
