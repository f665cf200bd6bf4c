/*
 * Builds a serializable ranking request: pullRank, pushRank and unpushRank each set the ranking
 * type together with a listen mode of 3, 1 or 2. The TYPE_ constants have the same values as
 * Rank's.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

public class RankReq implements DayRange, Serializable {
	private int listenMode;
	private int type = 0;
	public static final int TYPE_PERCENT_GAIN = 1;
    public static final int TYPE_PERCENT_LOSS = 2;
    public static final int TYPE_SHARE_TRADE = 3;
    public static final int TYPE_TURNOVER = 4;
	static final long serialVersionUID = -308423527876547235L;
	
	public void pullRank(int type)
	{
		this.type = type;
		listenMode = 3;
	}
	public void pushRank(int type)
	{
		this.type = type;
		listenMode = 1;
	}
	public void unpushRank(int type)
	{
		this.type = type;
		listenMode = 2;		
	}
	
	public int getListenMode() 
	{
		return listenMode;
	}
	public int getType() {
		return type;
	}

}
