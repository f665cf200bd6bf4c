/*
 * A modal dialog titled Trade Classification whose content is a TradeClass built from the Marker.
 * resetClassification forwards to its reset.
 */
package zennevio.bss.strade;

import zennevio.bss.IFTC;
import zennevio.bss.Marker;
import zennevio.bss.ae.TradeClass;

import java.awt.Frame;

import javax.swing.JDialog;

public class TradeC extends JDialog
{
  private TradeClass tradeClass;
  public TradeC(Frame frame, Marker dm)
  {
    super(frame, "Trade Classification", true);
    // The cast throws ClassCastException unless dm also implements IFTC.
    tradeClass = new TradeClass((IFTC)dm);
    setContentPane(tradeClass);
    pack();
  }

  public final void resetClassification()
  {
      tradeClass.reset();
  }
    
}
