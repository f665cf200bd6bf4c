package torsatia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import hk.com.symevel.queue.Clock;
import torsatia.history.FutureDealHis;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The futures quick order screens as the menu opens them in a client's session with the futures
 * quote, against the stand-in: their orders (12001, TMC 12012) show in the futures monitor.
 */
class OrderFramesTest extends DBHarness.SessionTest {

    /**
     * The futures monitor's model, taken from the logged-in session. Orders sent by each test are
     * looked for in it.
     */
    TableModel monitor;

    @BeforeEach
    void login() throws Exception {
        t = new DBHarness.Trading(2, 0, true, "1000001", "client01", "111111", null);
        monitor = t.session.getDB().fmFrame.getTableModel();
    }

    /** Turbo buys at the offer (HSIZ6 17713 in series.txt), Diming bids at the bid (17711). */
    @Test
    void turboAndDimingBuyAtTheQuote() throws Exception {
        // The two frames name their quantity and password fields differently. The price is the
        // side each buys at.
        buy(t.open(Commander.TURBO, TurboFrame.class), "quantityField", "passwordField", "17713");
        buy(t.open(Commander.DIMMING, DimingFrame.class), "lotField", "pinField", "17711");
    }

    /**
     * A Turbo fill is listed in Display > Futures Deal History for the minutes (exchange time) it
     * was made in, on a machine of another zone too.
     */
    @Test
    void fillListedInDealHistoryPeriod() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Without a zone differing from GMT+8, local and exchange minutes would coincide and the
        // test would prove nothing.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            SimpleDateFormat hhmm = new SimpleDateFormat("HHmm");
            // The period is formatted in Clock's zone, the exchange time the deal history queries
            // in.
            hhmm.setTimeZone(Clock.getTimezone());
            // Taken before the order, with to taken after it, so the fill's minute lies within
            // from..to even across a minute boundary.
            String from = hhmm.format(new Date());
            buy(t.open(Commander.TURBO, TurboFrame.class), "quantityField", "passwordField", "17713");
            String to = hhmm.format(new Date());
            DBHarness.onEdt(() -> t.session.go(Commander.COMMANDS[Commander.FDHIS]));
            FutureDealHis his = (FutureDealHis) DBHarness.waitFor(() -> DBHarness.shownWindow(FutureDealHis.class));
            List<JTextField> fields = DBHarness.findAll(his.getContentPane(), JTextField.class);
            AbstractButton send = (AbstractButton) DBHarness.find(his.getContentPane(), AbstractButton.class, "查詢");
            JTable deals = (JTable) DBHarness.find(his.getContentPane(), JTable.class, null);
            DBHarness.onEdt(() -> {
                fields.get(0).setText(from);
                fields.get(1).setText(to);
                send.doClick();
            });
            // The deal history shows the price formatted, so 17713 appears as "$17,713".
            DBHarness.waitUntil(() -> DBHarness.column(deals.getModel(), 4).contains("$17,713"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A TMC combination of two legs goes out as one order per leg. */
    @Test
    void tmcLegsBecomeFuturesOrders() throws Exception {
        DBHarness.onEdt(() -> t.session.go(Commander.COMMANDS[Commander.TMC]));
        TMCFrame tmc = (TMCFrame) DBHarness.waitFor(() -> DBHarness.shownWindow(TMCFrame.class));
        DBHarness.onEdt(() -> {
            try {
                String[][] legs = { { "HSIZ6", "divideButton" }, { "HSIH7", "multiplyButton" } };
                for (String[] leg : legs) {
                    ((JTextField) DBHarness.field(tmc, "idField")).setText(leg[0]);
                    ((JTextField) DBHarness.field(tmc, "relField")).setText("1");
                    ((AbstractButton) DBHarness.field(tmc, leg[1])).doClick();
                    // a click on the header keeps the legs in the order they were added
                    tmc.table.getTableHeader().dispatchEvent(new MouseEvent(tmc.table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                }
                // Checks the legs kept their order before the combination is sent.
                assertEquals("HSIZ6", tmc.table.getValueAt(0, 1));
                ((JTextField) DBHarness.field(tmc, "qtyField")).setText("2");
                ((JTextField) DBHarness.field(tmc, "priceField")).setText("35");
                ((AbstractButton) DBHarness.field(tmc, "sendButton")).doClick();
            } catch (Exception e) {
                // field() throws checked exceptions, which a Runnable cannot pass on.
                throw new IllegalStateException(e);
            }
        });
        // the buy leg at the offer, the sell leg at the bid
        DBHarness.waitUntil(() -> listed("HSIZ6", "17713") && listed("HSIH7", "17688"));
    }

    /** Types the series (Enter asks its quote), 1 lot and the trading password; buys once the quote shows and confirms. */
    void buy(Object frame, String qty, String pwd, String price) throws Exception {
        Object panel = DBHarness.field(frame, "panel");
        JTextField series = (JTextField) DBHarness.field(panel, "seriesField");
        AbstractButton bid = (AbstractButton) DBHarness.field(panel, "bidButton");
        DBHarness.onEdt(() -> {
            try {
                series.setText("HSIZ6");
                // The key release of Enter is what asks for the quote. Setting the text alone does
                // not.
                series.dispatchEvent(new KeyEvent(series, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                ((JTextField) DBHarness.field(panel, qty)).setText("1");
                ((JTextField) DBHarness.field(panel, pwd)).setText("111111");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The bid button shows the price only after the quote has arrived. Clicking earlier would
        // buy without it.
        DBHarness.waitUntil(() -> bid.getText().contains(price));
        // The click opens a modal confirmation, so it runs on another thread while the
        // confirmation is answered.
        DBHarness.confirm(() -> DBHarness.onEdt(bid::doClick));
        DBHarness.waitUntil(() -> listed("HSIZ6", price));
    }

    /** Whether a row of the futures monitor shows the series at the price (its column 8, thousands separators left out). */
    boolean listed(String series, String price) {
        // A series and price listed in different rows does not count as a match.
        for (int r = 0; r < monitor.getRowCount(); r++)
            if (DBHarness.rowHas(monitor, r, series) && DBHarness.column(monitor, 8).get(r).toString().replace(",", "").equals(price))
                return true;
        return false;
    }
}
