/*
 * Holds one security's change figures: chg has four slots indexed by CH_NOM through CH_VOL, beside
 * numeric and text forms whose strings start as "-".
 */
package zennevio.bss;

public class MyCell
{
	public int[] chg;
	public float change;
	public String chgVAL;
	public String chgPTG;
  public float percent;
  
  public MyCell()
  {
  	this.chg = new int[]{ 0, 0, 0, 0 };
  	this.change = 0.0F;
  	this.chgVAL = "-";
  	this.chgPTG = "-";
  	this.percent = 0.0F;
  }
  
  public static final int CH_NOM = 0;
  public static final int CH_BID = 1;
  public static final int CH_ASK = 2;
  public static final int CH_VOL = 3;
	
}
