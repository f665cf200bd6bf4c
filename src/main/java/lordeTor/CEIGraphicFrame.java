/*
 * Supplies the fixed key, name, short name and colour (a palette Color plus a hex string) for the
 * primary and secondary series a BaseGraphFrame charts, and registers each new frame as the
 * service item receiver of the shared MultiWindowsControl.
 */
package lordeTor;

import java.awt.Color;

import lordeTor.multiWindows.MultiWindowsControl;

public class CEIGraphicFrame
    extends BaseGraphFrame{

  public CEIGraphicFrame(){
    super();

    MultiWindowsControl.getInstance().setServiceItemReceiver(this);
  }


  @Override
  public final String getTypeLabel(){
    // The label grows to two entries only while the shared control reports push-future mode; the
    // mode is read on every call, so the label follows later switches.
    if(MultiWindowsControl.getInstance().isPushFuture())
      return "HTI / HTIC";

    return "HTI";
  }
  @Override
  public final String getPrimaryKey(){
    return "HSCEI";
  }

  @Override
  public final String getPrimaryName(){
    return "CEI";
  }

  @Override
  public final String getPrimaryShortName(){
    return "CEI";
  }

  @Override
  public final Color getPrimaryColor(){
    return QuotePalette.paletteColor47;
  }

  @Override
  public final String getPrimaryColorHex(){
    return "0786ff";
  }

  @Override
  public final String getSecondaryKey(){
    return "HHI_C";
  }

  @Override
  public final String getSecondaryName(){
    return "HHIC";
  }

  @Override
  public final String getSecondaryShortName(){
    return "HHI";
  }

  @Override
  public final Color getSecondaryColor(){
    return QuotePalette.paletteColor48;
  }

  @Override
  public final String getSecondaryColorHex(){
    return "a800ab";
  }
}
