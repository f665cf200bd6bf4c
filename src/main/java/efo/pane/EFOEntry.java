package efo.pane;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.trxobj.PassMessages;
import melrenex.object.client.FOOrder;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.RecurAction;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Entry of a program trade on an existing order: the order picked in the order monitor is the
 * trigger, and a recurring order on the opposite side at the reverse price is sent as a program
 * trade (msg 9004, answered by 9004 or the errors 9001/9002/9012); on a futures order as a futures
 * program trade (9504, answered by 9504 or 9501/9502).
 */
public class EFOEntry extends JPanel implements ActionListener {

  /**
   * Message types sent for a new program trade, securities and futures.
   */
  public static final int NEW_PROGRAM_TRADE = 9004;
  public static final int NEW_PROGRAM_TRADE_FO = 9504;

  private IfTRX trx;
  private DB db;
  private OrderMonitorMod order = null;
  private FOOrder foOrder = null;
  RecurAction recur;
  /**
   * 1 selects English for the button and the price messages; any other value gives Chinese.
   */
  private int lang = 2;
  JLabel orderLabel = new JLabel(" ");
  JLabel messageLabel = new JLabel(" ");
  JButton sendButton = new JButton("Send");

  public EFOEntry(IfTRX trx, DB db) {
    this.trx = trx;
    this.db = db;
    recur = new RecurAction(db, this);
    // the spinner and the price field's arrow keys step the reverse price; the count combo has
    // no keys of its own here
    recur.setKeyListener(recur);
    recur.setActionListener(this);
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    add(orderLabel);
    add(recur.recurPricePane);
    add(recur.recurLeftPane);
    JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
    south.add(sendButton);
    south.add(messageLabel);
    add(south);
    sendButton.addActionListener(this);
  }

  /**
   * The trigger order, a securities (OrderMonitorMod) or futures order (FOOrder); anything else clears it.
   */
  public final void setOrder(Object o) {
    // Both fields come from the one argument, so at most one is non-null. actionPerformed tests
    // the futures order first.
    order = o instanceof OrderMonitorMod ? (OrderMonitorMod) o : null;
    foOrder = o instanceof FOOrder ? (FOOrder) o : null;
    if (foOrder != null) {
      orderLabel.setText(foOrder.order_number + "  " + foOrder.client + "  " + foOrder.series_id + "  " + foOrder.bid_ask
          + "  " + foOrder.out_qty + " @ " + foOrder.premium);
      recur.setDefaultPrice(foOrder.series_id, foOrder.bid_ask, foOrder.premium);
      return;
    }
    if (order == null) {
      orderLabel.setText(" ");
      return;
    }
    orderLabel.setText(order.orderSeq + "  " + order.clientId + "  " + order.sctyCode + "  " + order.orderSide
        + "  " + order.orderOutQty + " @ " + order.orderPrice);
    // the stock's static data (its spread table) for the reverse price's steps
    db.addStaticInfo(order.sctyCode);
    recur.setDefaultPrice(order.sctyCode, order.orderSide, order.orderPrice);
  }

  public final void reset() {
    recur.reset();
    messageLabel.setText(" ");
  }

  public final void updateFont(Font f) {
    orderLabel.setFont(f);
    messageLabel.setFont(f);
    recur.updateFont(f);
  }

  public final void setLanguage(int lang) {
    this.lang = lang;
    recur.setLanguage(lang);
    sendButton.setText(lang == 1 ? "Send" : "送出");
  }

  /**
   * 'R' shows the message in red, any other type in black.
   */
  public final void showMessage(String msg, char type) {
    messageLabel.setForeground(type == 'R' ? Color.red : Color.black);
    messageLabel.setText(msg);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() != sendButton)
      return;
    if (foOrder != null) {                  // the futures order's reverse order on its series
      float price = recur.getRecurPrice();
      // A price of zero or below is taken as not entered.
      if (price <= 0) {
        showMessage("Enter the reverse price", 'R');
        return;
      }
      // the program trade's price rule (RecurAction.recurChecking): above a buy's price, below a sell's
      if (foOrder.bid_ask == 'B' && price <= foOrder.premium) {
        showMessage(lang == 1 ? Eng.RECURPRICE + " must be more than Buy Price" : Chi.RECURPRICE + "必須大於買入價", 'R');
        return;
      }
      // For futures 'A' is the sell side. A side other than 'B' or 'A' skips both price checks.
      if (foOrder.bid_ask == 'A' && price >= foOrder.premium) {
        showMessage(lang == 1 ? Eng.RECURPRICE + " must be less than Sell Price" : Chi.RECURPRICE + "必須少於沽出價", 'R');
        return;
      }
      // Appending "" turns the account type into the String that getPM takes.
      String ac = db.getACType(foOrder.client) + "";
      // The reverse order takes the opposite side ('B' becomes 'A', any other side becomes 'B')
      // for the outstanding quantity.
      PassMessages pm = UI.getPM(foOrder.client, ac, db.getUser(), foOrder.series_id, foOrder.bid_ask == 'B' ? 'A' : 'B',
                                 foOrder.out_qty, price, "E", trx.getTxPasswd());
      trx.send(NEW_PROGRAM_TRADE_FO, recur.getRecursiveEFO(foOrder.client, ac, db.getUser(), foOrder.order_number,
                                                          foOrder.series_id, recur.getRecurLeft(), pm), null);
      // The order is recorded as sent as soon as it is handed to trx, not when the reply comes.
      db.addSentEFO_FO(foOrder.order_number);
      showMessage("Sent " + foOrder.order_number, ' ');
      return;
    }
    if (order == null) {
      showMessage("No order selected", 'R');
      return;
    }
    // When recurChecking rejects the order, no message is set here.
    if (!recur.recurChecking(order.sctyCode, order.orderOutQty, order.orderPrice, order.orderSide,
                             String.valueOf(order.orderType)))
      return;
    HashMap map = recur.getRecurMap(order.clientId, trx.getTxPasswd(), order.orderSeq, order.sctyCode,
                                    order.orderSide);
    // A null map is read as a missing reverse price.
    if (map == null) {
      showMessage("Enter the reverse price", 'R');
      return;
    }
    trx.send(NEW_PROGRAM_TRADE, map, null);
    db.addSentEFO_OM(order.orderSeq);
    showMessage("Sent " + order.orderSeq, ' ');
  }
}
