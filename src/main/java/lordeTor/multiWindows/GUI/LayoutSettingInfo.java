/*
 * Plain holder of two public strings, both starting empty.
 */
package lordeTor.multiWindows.GUI;

public class LayoutSettingInfo {
	public LayoutSettingInfo(){};

	public String name = "";
	public String resolutionName = "";
}
