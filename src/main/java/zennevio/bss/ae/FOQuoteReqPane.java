/*
 * Form for a futures quote request. When Send is pressed it reads the series, side and quantity,
 * packs them into a QuoteRequest for the pane's gateway and sends it through the IfTRX link. The
 * status label then shows the send time, shifted by setDiff, followed by the series. Close is
 * wired only to the listener given to the constructor.
 */
package zennevio.bss.ae;

import melrenex.object.MSGID;
import melrenex.object.client.QuoteRequest;

import zennevio.bss.IfTRX;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zennevio.bss.tools.PosQuantityTextField;

/**
 * Futures/options quote request: series, side and quantity go to the exchange as a QuoteRequest
 * (MSGID.QUOTE_REQUEST). Close hands the event to the frame.
 */
public class FOQuoteReqPane extends JPanel implements ActionListener {

  private IfTRX trx;
  private String exchange;
  private long diff = 0;
  /**
   * Starts at 2, so the status text is Chinese until setLanguage is called, even though the field
   * labels start in English.
   */
  private int language = 2;
  JTextField seriesField = new JTextField(12);
  /**
   * "-" is the first choice and is sent as the character '-' when no side is picked.
   */
  JComboBox sideBox = new JComboBox(new String[] {"-", "B", "S"});
  PosQuantityTextField qtyField = new PosQuantityTextField(8);
  JButton sendButton = new JButton("Send");
  JButton closeButton = new JButton("Close");
  JLabel statusLabel = new JLabel(" ");
  private JLabel[] labels = {new JLabel("Series"), new JLabel("Bid/Ask"), new JLabel("Qty")};

  public FOQuoteReqPane(IfTRX trx, String exchange, ActionListener closer) {
    this.trx = trx;
    this.exchange = exchange;
    setLayout(new BorderLayout());
    JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
    form.add(labels[0]);
    form.add(seriesField);
    form.add(labels[1]);
    form.add(sideBox);
    form.add(labels[2]);
    form.add(qtyField);
    add(form, BorderLayout.CENTER);
    JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
    south.add(sendButton);
    south.add(closeButton);
    south.add(statusLabel);
    add(south, BorderLayout.SOUTH);
    sendButton.addActionListener(this);
    // With a null closer the Close button does nothing.
    if (closer != null)
      closeButton.addActionListener(closer);
  }

  public final void updateFont(Font f) {
    for (int i = 0; i < labels.length; i++)
      labels[i].setFont(f);
    statusLabel.setFont(f);
  }

  public final void setLanguage(int lang) {
    language = lang;
    String[] text = lang == 1 ? new String[] {"Series", "Bid/Ask", "Qty"} : new String[] {"系列", "買賣", "數量"};
    for (int i = 0; i < labels.length; i++)
      labels[i].setText(text[i]);
  }

  /** Difference between server and local clock, used for the time shown after a request. */
  public final void setDiff(long diff) {
    this.diff = diff;
  }

  public void actionPerformed(ActionEvent e) {
    // Trimmed and upper-cased, so " ab1 " is sent as "AB1"; a blank field stops here with a prompt
    // and sends nothing.
    String series = seriesField.getText().trim().toUpperCase();
    if (series.length() == 0) {
      statusLabel.setText(language == 1 ? "Enter a series" : "請輸入系列");
      return;
    }
    QuoteRequest req = new QuoteRequest();
    req.series_id = series;
    req.gateway = exchange;
    // The first character of the choice: 'B', 'S' or '-'.
    req.bid_ask = ((String) sideBox.getSelectedItem()).charAt(0);
    req.qty = qtyField.getValue();
    trx.send(MSGID.QUOTE_REQUEST, req, null);
    // The time shown is local time minus diff: with diff 2000 the label reads two seconds earlier
    // than the local clock.
    statusLabel.setText(new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() - diff)) + " " + series);
  }
}
