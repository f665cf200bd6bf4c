/*
 * Holds one hotkey's order settings, keyed by name, as public fields that callers read and write
 * directly. setBuyDefaults and setSellDefaults reset the side-dependent fields, toStringArray
 * turns the settings into ten strings, and clone copies them.
 */
package zennevio.bss.tools;

import java.io.Serializable;

public class HotkeyObj implements Serializable,Cloneable{
	
	public HotkeyObj(String name){
		super();
		this.key = name;	
	}
	
	/**
	 * For residualPercent and trxAmount, -1 marks a value that does not apply, matching the limit
	 * checks in the confirm dialog.
	 */
	public final void setBuyDefaults(){
		this.side = 'B'; this.spread = 0; this.residualPercent = -1; this.trxAmount = 0L;
		this.marketPercent = 0;
	}
	
	public final void setSellDefaults(){
		this.side = 'A'; this.spread = 0; this.residualPercent = 100; this.trxAmount = -1L;
		this.marketPercent = 0;
	}
	
	public boolean active = false;
	public String key = null;
	public char side = ' ';
	public int priceType = -1;	// 0 best bid, 1 best ask, 2 nominal
	public int spread = 0, residualPercent = 0, marketPercent = 0;
	public boolean asOneHand = false;
	public long trxAmount = 0;
	public boolean special = false;

	/**
	 * The order is key, side, priceType, spread, residualPercent, marketPercent, trxAmount,
	 * asOneHand, special, active.
	 */
	public final String[] toStringArray(){
		try{
		return new String[]{key,""+side,""+priceType,""+spread,""+residualPercent,""+marketPercent,""+trxAmount,Boolean.toString(asOneHand),
				Boolean.toString(special),Boolean.toString(active)};
		}catch (Exception ex){ return null; }
	}
	
	/**
	 * Object.clone copies every field; all are primitives or Strings, so the copy shares no
	 * mutable state.
	 */
	public Object clone(){
		try{
			return super.clone();
		}catch (Exception e){
			System.out.println(e);
			return null;
		}
	}

}
