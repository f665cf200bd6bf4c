/*
 * Hosts an FOQuoteReqPane in a styled frame. The pane gets the transaction object, the exchange
 * code and the frame itself, whose actionPerformed hides the frame. Font and language changes on
 * the frame are passed on to the pane.
 */
package zennevio.bss.strade;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.ae.FOQuoteReqPane;
import zennevio.bss.tools.StyledFrame;

public class FOQuoteReqFrame extends StyledFrame
        implements java.awt.event.ActionListener {

    private FOQuoteReqPane pane;

    public FOQuoteReqFrame(IfTRX trx, String exchange_code) {
        super();
        setHeaderVisible(true);
        setTitleColors(Chi.topT_QUOTEREQFO, UI.PLAIN, UI.HEADER2);
        reshape(170, 150, 580, 300);
        setHeaderHeight(16);
        pane = new FOQuoteReqPane(trx, exchange_code, this);
        setContentPane(pane);
        pack();
    }

    @Override
    public final void applyFont(java.awt.Font f) {
        setHeaderFont(f);
        pane.updateFont(f);
    }

    @Override
    public final void onIndexChanged(int i) {
        pane.setLanguage(i);
        // Index 1 selects the Eng title. Every other index, including 0 and 2, uses the Chi title.
        if (i == 1) {
            setTitleColors(Eng.topT_QUOTEREQFO, UI.PLAIN, UI.HEADER2);
        } else {
            setTitleColors(Chi.topT_QUOTEREQFO, UI.PLAIN, UI.HEADER2);
        }
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Only hides the frame. Nothing is disposed here, so the same pane stays attached for the
        // next show.
        setVisible(false);
    }

    /**
     * Only forwards the value. The frame keeps no copy of it.
     */
    public final void setDiff(long diff) {
        pane.setDiff(diff);
    }
}
