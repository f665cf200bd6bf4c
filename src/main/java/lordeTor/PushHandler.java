/*
 * Receives MsgRes messages, SctyShortMap and SctyShort objects, and argument-free update and reset
 * notifications; each implementer decides what every call does.
 */
package lordeTor;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SctyShortMap;

import omni.obj.client.MsgRes;

public interface PushHandler {

    public void onMessage(MsgRes msg);

    public void onSctyShortMap(SctyShortMap wrapper);
    
    public void onSctyShort(SctyShort wrapper);
    
    public void onUpdate();

    public void onReset();

}
