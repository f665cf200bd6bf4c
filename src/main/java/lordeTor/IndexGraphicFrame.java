/*
 * Supplies the fixed key, name, short name and colour (a palette Color plus a hex string) for the
 * primary and secondary series a BaseGraphFrame charts, and registers each new frame as the shared
 * MultiWindowsControl's service item receiver.
 */
package lordeTor;

import java.awt.Color;

import lordeTor.multiWindows.MultiWindowsControl;

public class IndexGraphicFrame extends BaseGraphFrame{
  
  
  public IndexGraphicFrame(){
    super();
    MultiWindowsControl.getInstance().setServiceItemReceiver(this);
  }
  

  @Override
  public final String getTypeLabel(){
    // The push-future check runs on every call, so the label switches between one and two entries
    // as that mode changes.
    if(MultiWindowsControl.getInstance().isPushFuture())
      return "CEI / HHIC";
    
    return "CEI";
  }
  @Override
  public final String getPrimaryKey(){
    return "HSI";
  }
  @Override
  public final String getPrimaryName(){
    return "HSI";
  }
  
  @Override
  public final String getPrimaryShortName(){
    return "HSI";
  }
  
  @Override
  public final Color getPrimaryColor(){
    return QuotePalette.paletteColor45;
  }
  
  @Override
  public final String getPrimaryColorHex(){
    return "005000";
  }
  
  @Override
  public final String getSecondaryKey(){
    return "HSFC";
  }
  
  @Override
  public final String getSecondaryName(){
    return "HSFC";
  }
  
  @Override
  public final String getSecondaryShortName(){
    return "HSF";
  }
  
  @Override
  public final Color getSecondaryColor(){
    return QuotePalette.paletteColor46;
  }
  
  @Override
  public final String getSecondaryColorHex(){
    return "990000";
  }

}
