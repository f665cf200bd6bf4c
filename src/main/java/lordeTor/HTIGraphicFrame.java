/*
 * Supplies the fixed key, name, short name and colour (a palette Color plus a hex string) for the
 * two series a BaseGraphFrame charts, and registers each new frame as the shared
 * MultiWindowsControl's service item receiver.
 */
package lordeTor;

import java.awt.Color;

import lordeTor.multiWindows.MultiWindowsControl;

/**
 * Frame for set service item
 */
public class HTIGraphicFrame extends BaseGraphFrame{
  public HTIGraphicFrame(){
    super();
    
    MultiWindowsControl.getInstance().setServiceItemReceiver(this);
  }
  
 
  @Override
  public final String getTypeLabel(){
    // In push-future mode the label names two series instead of one; the mode is checked on each
    // call, so the label follows later switches.
    if(MultiWindowsControl.getInstance().isPushFuture())
      return "HSI / HSF";
    
    return "HSI";
  }
  @Override
  public final String getPrimaryKey(){
    return "0208300";
  }
  
  @Override
  public final String getPrimaryName(){
    return "HTI";
  }
  
  @Override
  public final String getPrimaryShortName(){
    return "HTI";
  }
  
  @Override
  public final Color getPrimaryColor(){
    return QuotePalette.paletteColor49;
  }
  
  @Override
  public final String getPrimaryColorHex(){
    return "858500";
  }
  
  @Override
  public final String getSecondaryKey(){
    return "HTIF_C";
  }
  
  @Override
  public final String getSecondaryName(){
    return "HTIC";
  }
  
  @Override
  public final String getSecondaryShortName(){
    return "HTIC";
  }
  
  @Override
  public final Color getSecondaryColor(){
    return QuotePalette.paletteColor50;
  }
  
  @Override
  public final String getSecondaryColorHex(){
    return "00A37A";
  }
}
