/*
 * Carries the reply to a SctyReq: an access-mode code plus one field for each kind of payload
 * (dynamic or static root, short info and short-info map, static map, graph, text page,
 * page-number list, trade-only data). SctyReq stores these same constants, so a request and a
 * reply name a kind of data with the same number. Nothing ties the setters together: any number of
 * payload fields may be set at once, and fields never set stay null.
 */
package hk.com.symevel.quot.typeimple;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.SctyTradeOnly;

import java.io.Serializable;

public class SctyRes implements Serializable
{
  static final long serialVersionUID = -1150341425223606259L;
  /**
   * The codes run 1 to 13 without gaps. SctyReq's methods use 1, 2, 3, 4, 6, 8, 9, 10, 11 and 13;
   * 5, 7 and 12 are not among them.
   */
  public final static int ACCESS_MODE_SCTY_DYNAMI = 1;
  public final static int ACCESS_MODE_SCTY_STATIC = 2;
  public final static int ACCESS_MODE_SCTY_DYNAMI_STATIC = 3;
  public final static int ACCESS_MODE_SCTY_SHORT_INFO_MAP = 4;
  public final static int ACCESS_MODE_SCTY_SHORT_INFO_UPDATE = 5;
  public final static int ACCESS_MODE_PAGE = 6;
  public final static int ACCESS_MODE_PAGE_UPDATE = 7;
  public final static int ACCESS_MODE_ALL_PAGE_NO = 8;
  public final static int ACCESS_MODE_SCTY_DYNAMI_STATIC_GRAPH = 9;
  public final static int ACCESS_MODE_SCTY_GRAPH = 10;
  public final static int ACCESS_MODE_SCTY_ALL_STATIC = 11;
  public final static int ACCESS_MODE_NOT_EXIST = 12;
  // For trade only
  public final static int ACCESS_MODE_SCTY_TRADE_ONLY = 13;
  /**
   * This stays 0 until setAccessMode runs, and 0 is none of the constants above.
   */
  private int accessMode;
  private String[] allPageNumber;
  private TextPage textPage;
  private DynamiRoot dynamiRoot;
  private StaticRoot staticRoot;
  private SctyShortMap sctyShortMap;
  private PlotGraph plotGraph;
  private SctyStaticMap sctyStaticMap;
  private SctyShort sctyShort;
  /**
   * This is an untyped Object, so callers must cast what getAccessModeMsg returns. The string form
   * below is held separately, and nothing keeps the two in step.
   */
  private Object accessModeMsg;
  private String accessModeMsgStr;//message for accessing in string format
  private short classVer = 1;
  private SctyTradeOnly sctyTradeOnly;

  /**
   * Each setter stores the reference as passed, including null, with no check against accessMode.
   */
  public void setAccessModeMsg(Object obj)
  {
    accessModeMsg = obj;
  }

  public Object getAccessModeMsg()
  {
    return accessModeMsg;
  }



  public void setAccessModeMsgStr(String msg)
  {
    accessModeMsgStr = msg;
  }

  public String getAccessModeMsgStr()
  {
    return this.accessModeMsgStr;
  }

  public void setSctyStaticMap(SctyStaticMap map)
  {
    sctyStaticMap = map;
  }

  public SctyStaticMap getSctyStaticMap()
  {
    return sctyStaticMap;
  }

  public void setPlotGraph(PlotGraph graph)
  {
    plotGraph = graph;
  }

  public PlotGraph getPlotGraph()
  {
    return plotGraph;
  }

  public void setSctyShortMap(SctyShortMap shortMap)
  {
    sctyShortMap = shortMap;
  }

  public SctyShortMap getSctyShortMap()
  {
    return sctyShortMap;
  }

  public void setSctyShort(SctyShort asctyShort)
  {
    sctyShort = asctyShort;
  }

  public SctyShort getSctyShort()
  {
    return sctyShort;
  }

  /**
   * The accessor names add a Scty prefix that the field name lacks; the same applies to the static
   * root below.
   */
  public void setSctyDynamiRoot(DynamiRoot dynamiRoot)
  {
    this.dynamiRoot = dynamiRoot;
  }

  public DynamiRoot getSctyDynamiRoot()
  {
    return dynamiRoot;
  }

  public void setSctyStaticRoot(StaticRoot staticRoot)
  {
    this.staticRoot = staticRoot;
  }

  public StaticRoot getSctyStaticRoot()
  {
    return staticRoot;
  }

  public String[] getAllPageNumber()
  {
    return allPageNumber;
  }

  /**
   * The page-number list is kept as the String array passed in, not converted to ints.
   */
  public void setAllPageNumber(String[] is)
  {
    allPageNumber = is;
  }

  public void setTextPage(TextPage page)
  {
    textPage = page;
  }

  public TextPage getTextPage()
  {
    return textPage;
  }

  //set the sctyTradeOnly
  public void setSctyTradeOnly(SctyTradeOnly sctyTradeOnly){
	  this.sctyTradeOnly = sctyTradeOnly;
  }

  //get the sctyTradeOnly
  public SctyTradeOnly getSctyTradeOnly(){
	  return this.sctyTradeOnly;
  }

  public void setAccessMode(int i)
  {
    accessMode = i;
  }

  public int getAccessMode()
  {
    return accessMode;
  }
}
