/*
 * Declares what a quote table needs from its host: requests for short security records by a
 * Collection or a String array of codes, per-code SctyShort and MyCell lookups, messages, a stop
 * check and settings saved to a file.
 */
package zennevio.bss;

import hk.com.symevel.quot.ams.SctyShort;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public interface IfSctyShort
{
	public void sctyShortReq( Collection paramCollection, int paramInt1 );

	public void showMessage( String paramString, int paramInt1 );

	public TreeSet getStkList();

	public MyCell getCell( String paramString );

	public SctyShort getSS( String paramString );

	public boolean isStopped();

	public void sctyShortReq( String[] paramArrayOfString, int paramInt1 );

	public boolean saveSettingToFile(String filename, Object header, List<String> cmpCells, List<String> csCells);

	public void requestStaticRoot( String code );

	public void addStaticInfo( String code );

}
