package lordeTor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hk.com.symevel.quot.mdf.In;
import hk.com.symevel.quot.mdf.InIndex;
import hk.com.symevel.quot.mdf.InMarket;
import hk.com.symevel.quot.typeimple.MarketRes;

import java.awt.Container;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The index frame fed from a market message, as the quote manager feeds it. */
class NewIndexFrameTest {

    static InIndex index(String code, String value, float prevClose) {
        InIndex i = new InIndex();
        i.indexCode = code;
        i.indexValue = value;
        i.prevClosingPrice = prevClose;
        return i;
    }

    static JTable table(Container c) {
        return zennevio.bss.DBHarness.findAll(c, JTable.class).get(0);
    }

    @Test
    void showsHsiCeiHtiWithChangeAndTurnover() {
        NewIndexFrame frame = new NewIndexFrame();
        In in = new In();
        in.put(index("HSI", "18000.6", 17900F));
        in.put(index("HSCEI", "6400", 6450F));
        in.put(index("0208300", "4000", 4000F));
        InMarket main = new InMarket();
        main.marketCode = "MAIN";
        main.turnover = "85000000000";
        in.put(main);
        MarketRes res = new MarketRes();
        res.setIn(in);
        frame.updateMarket(res);

        JTable t = table(frame.getContentPane());
        assertEquals("18,001", t.getValueAt(0, 1));
        assertEquals("+100", t.getValueAt(0, 2));
        assertEquals("6,400", t.getValueAt(1, 1));
        assertEquals("-50", t.getValueAt(1, 2));
        assertEquals("4,000", t.getValueAt(2, 1));
        // turnover column, in 億 while the frame is in Chinese
        assertEquals("850.0億", t.getValueAt(0, 13));
    }
}
