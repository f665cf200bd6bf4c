/*
 * Reuses the TopTabFrame window for rankings titled Volume and Turnover: both tabs get
 * VolumeTopTableModel, rank types 3 or 7 go to the first tab, 4 or 8 to the second, and all other
 * types are dropped.
 */
package lordeTor;

import hk.com.symevel.quot.typeimple.RankRes;

import java.util.HashMap;
import java.util.Map;

import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;

public class TopVolumeTabFrame extends TopTabFrame implements CustomLayoutSettingInterface{
	
	public TopVolumeTabFrame(){
		riseTitle="成交量";

	    gainersTitle="Volume";
	    
	    fallTitle="成交額";
	    losersTitle="Turnover";
	}
	
	
	@Override
	protected final void createModels() {
		gainersModel=new VolumeTopTableModel();
		losersModel=new VolumeTopTableModel();
	}
	
	@Override
	public final void updateRank(RankRes res){
		switch(res.getRank().type){
		case 1:
		case 5:
		case 2:
		case 6:
		default:
			return;
		case 3:
		case 7:
			gainersModel.setRank(res.getRank());
			break;
		case 4:
		case 8:
			losersModel.setRank(res.getRank());
			break;
		}
	}
	
	/**
	 * Replaces the parent's visibility entry with a single fixed key.
	 */
	public Map getCustomLayoutSetting(){
		Map request=new HashMap();
		request.put("TopVolumeTabFrame", 0);
		return request;
	}

}
