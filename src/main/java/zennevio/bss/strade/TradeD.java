/*
 * Frame for a DeficitPane built on a DB. It forwards font, language, selection, data and init
 * callbacks from the frame to the pane.
 */
package zennevio.bss.strade;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.ae.DeficitPane;
import zennevio.bss.tools.StyledFrame;

public class TradeD extends StyledFrame
{
  private DeficitPane deficitPane;
  public TradeD(DB db) {
    super();
    setCloseable(true);
    setHeaderVisible(true);
    setResizable(true);
    setTitleColors(Chi.topT_DEFICITMON, UI.PLAIN, UI.HEADER2);
    reshape(0, 300, 800, 220);
    deficitPane = new DeficitPane(db);
    setContentPane(deficitPane);
    setHeaderHeight(16);
  }

  @Override
  public final void applyFont(java.awt.Font f){
    setHeaderFont(f);
    deficitPane.updateFont(f);
  }

  @Override
  public final void onIndexChanged(int i){
    // Index 1 sets the Eng title and 2 the Chi title. Any other index keeps the current title, yet
    // the pane still receives it.
    switch(i){
      case 1:
        setTitleText(Eng.topT_DEFICITMON);
        break;
      case 2:
        setTitleText(Chi.topT_DEFICITMON);
        break;
    }
    deficitPane.setLanguage(i);
  }

  /**
   * Selection events go to update1 and data events to update2. onInit calls the pane's no-argument
   * update.
   */
  @Override
  public final void onSelectionChanged(Object o){
    deficitPane.update1(o);
  }

  @Override
  public final void onDataChanged(Object obj){
    deficitPane.update2(obj);
  }

  @Override
  public final void onInit(){
    deficitPane.update();
  }
}
