/*
 * Option quote frame bound to HUI.seqOptNext that saves its visibility as the layout setting
 * "visible" and, when a restored setting says visible, asks its series controller to load. A
 * missing or non-Boolean value throws inside the catch and is ignored; the frame's own visibility
 * is not set here.
 */
package torsatia;

import torsatia.series.SeriesListener;

import java.util.HashMap;
import java.util.Map;

import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;

public class OptionNextFrame extends OptionQuoteFrame implements CustomLayoutSettingInterface
{
	private SeriesListener seriesController;

	public OptionNextFrame(int seq, SeriesListener controller)
	{
		super(HUI.seqOptNext);

		seriesController = controller;
		setSeries(controller);
	}

	public void setCustomLayoutSetting(Map settings)
	{
		try {
			if (settings != null) {
				boolean visible = (Boolean)settings.get("visible");
				if (visible) {
					if (seriesController != null) {
						seriesController.load();
					}
				}
			}
		} catch (Exception e) {}
	}

	public Map getCustomLayoutSetting()
	{
		Map map = new HashMap();
		map.put("visible", isVisible());
		return map;
	}
}
