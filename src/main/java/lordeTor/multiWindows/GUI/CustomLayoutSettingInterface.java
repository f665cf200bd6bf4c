/*
 * Lets a component export and restore its layout as a raw map.
 */
package lordeTor.multiWindows.GUI;

import java.util.Map;

public interface CustomLayoutSettingInterface {

    public void setCustomLayoutSetting(Map layoutSetting);

    public Map getCustomLayoutSetting();
}
