package zennevio.bss.tools;

import java.io.Serializable;

/**
 * Hotkey settings with public fields; clone copies them field by field, sharing the name string.
 */
public class HotkeyObj implements Serializable,Cloneable{
	
	public HotkeyObj(String name){
		super();
		this.name = name;	
	}
	
	/**
	 * For maxQty and timeout, -1 appears to mark no limit, matching the limit checks in the
	 * confirm dialog.
	 */
	public final void setBuyDefaults(){
		this.side = 'B'; this.minQty = 0; this.maxQty = -1; this.timeout = 0L;
		this.step = 0;
	}
	
	public final void setSellDefaults(){
		this.side = 'A'; this.minQty = 0; this.maxQty = 100; this.timeout = -1L;
		this.step = 0;
	}
	
	public boolean enabled = false;
	public String name = null;
	public char side = ' ';
	public int id = -1;
	public int minQty = 0, maxQty = 0, step = 0;
	public boolean hidden = false;
	public long timeout = 0;
	public boolean locked = false;

	/**
	 * Field order here is the serialised column order; readers must match it.
	 */
	public final String[] toStringArray(){
		try{
		return new String[]{name,""+side,""+id,""+minQty,""+maxQty,""+step,""+timeout,Boolean.toString(hidden),
				Boolean.toString(locked),Boolean.toString(enabled)};
		}catch (Exception ex){ return null; }
	}
	
	public Object clone(){
		try{
			return super.clone();
		}catch (Exception e){
			System.out.println(e);
			return null;
		}
	}

}
