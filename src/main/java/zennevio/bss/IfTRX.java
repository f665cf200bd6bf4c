/*
 * Declares the services a trading front end expects from its host. These cover order entry,
 * amendment and rejection for securities, with a parallel set for futures. They also cover checks
 * on stock codes, lots, prices and spreads, client account requests, charge calculation,
 * transaction password handling, automatic price stepping, hotkeys and odd-lot data. Many
 * operations come as a securities and futures pair, such as modeNew and modeNewFuture, reset and
 * resetFuture, or showOrderEntry and showFutureEntry. Quantities are passed as long and prices as
 * float.
 */
package zennevio.bss;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.tools.OrderEntrySettingPanel;
import zennevio.bytes.ByteArrayInput;

import java.awt.Font;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Hashtable;

import melrenex.object.client.FODeal;
import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

import trade.StaticInfo;

public interface IfTRX
{
	public void setXY();
	
	public void setACXY();
	
	public void setACXYFuture();
	
	public void updateFont(Font paramFont);
	
	public void setLanguage( int paramInt);
	
	public void getMainFocus();
	
	public Frame getMainFrame();
	
	public void modeNew();
	
	public void modeNewFuture();
	
	public int getTradeMode();
	
	public int getTradeModeFO();
	
	/**
	 * Both Object arguments accept any reference, so a wrong payload type compiles and can only
	 * surface inside the implementation at run time.
	 */
	public void send( int paramInt, Object paramObject1, Object paramObject2 );
	
	public void manual(String paramString1, String paramString2, char paramChar1, float paramFloat, long paramInt1, char paramChar2, char paramChar3, String paramString3);
	
	public void chgClass(TradeOrderMod paramOrderMod, char paramChar1, char paramChar2, char paramChar3);
	
	public void chgFutureClass(FODeal paramFODeal, char paramChar1, char paramChar2, char paramChar3);
	
	public void reject(TradeOrderMod paramOrderMod);
	
	/**
	 * Unrelated to Commander.go(String): IfTRX does not extend Commander, so a class implementing
	 * both carries the two as overloads. isLimitPrice is an int, not a boolean like
	 * isNormalFunction beside it, so passing true there does not compile.
	 */
	public boolean go(String paramString1, int paramInt1, String paramString2, char paramChar1, float paramFloat, long paramInt2, char paramChar2, boolean isNormalFunction, int isLimitPrice, Frame paramFrame, String paramString3);
	
	/**
	 * Takes the same arguments as go with one extra String in front, and also returns a boolean.
	 */
	public boolean sendOrderClt(String paramString1, String paramString2, int paramInt1, String paramString3, char paramChar1, float paramFloat, long paramInt2, char paramChar2, boolean isNormalFunction, int isLimitPrice, Frame paramFrame, String paramString4);
	
	/**
	 * Uses go's argument list minus the boolean isNormalFunction and the trailing String, and
	 * returns nothing.
	 */
	public void sendMktOrder(String paramString1, int paramInt1, String paramString2, char paramChar1, float paramFloat, long paramInt2, char paramChar2, int isLimitPrice, Frame paramFrame);
	
	public boolean isTxPasswdSet();
	
	public boolean isSaveTxPasswd();
	
	public boolean isSaveTxPasswdF();
	
	public String getTxPasswd();
	
	public void setTxPasswd(String paramString);
	
	public void setTxPasswdEntry(String paramString);
	
	public void showMessage(String paramString, int paramInt);
	
	public void showDialog(String paramString, int paramInt, Object paramObject);
	
	public void reset();
	
	public void resetFuture();
	
	public void myEscape();
	
	public void myEscapeFuture();
	
	public void setClient(String paramString);
	
	public void setSeriesID(String paramString);
	
	public void setFutureSide(char paramChar);
	
	public void setPrice(String paramString);
	
	public boolean showWarning(String paramString1, String paramString2);
	
	public boolean showWarningHighlight(String paramString1, String paramString2);
	
	public boolean isStopped();
	
	public boolean isStockValid(String paramString);
	
	/**
	 * Quantity is a long, and an int argument widens to it automatically; the three-argument
	 * overload below is chosen only when the trailing char is supplied.
	 */
	public boolean isLotValid(String paramString, long paramInt);
	
	public boolean isLotValid(String paramString, long paramInt, char paramChar);
	
	/**
	 * Three overloads share this name: one takes a PassMessages with a String and a float, and the
	 * two String forms differ only by the trailing boolean.
	 */
	public boolean isPriceValid(PassMessages paramPassMessages, String paramString, float paramFloat);
	
	public boolean isPriceValid(String paramString, float paramFloat1, float paramFloat2);
	
	public boolean isPriceValid(String paramString, float paramFloat1, float paramFloat2, boolean paramBoolean);
	
	public boolean isSpreadValid(String paramString, float paramFloat);
	
	public boolean futureChecker(OrderReq paramOrderReq, SeriesData paramSeriesData);
	
	public boolean isLotSizeValid(PassMessages paramPassMessages);
	
	public boolean isLotSizeValid(String paramString, long paramInt);
	
	public boolean RollOrderCheck(OrderReq paramOrderReq);
	
	public void setDB( DB paramDB);
	
	public DB getDB();
	
	public void clearAC();
	
	public void setCurrentRequestClient( String paramString);
	
	public void updateMKT(String paramString);
	
	public void setAC(int paramInt, String paramString);
	
	public void setGroup( String paramString);

	public void setFutureGroup( String paramString );

	public void setGrade( String paramString);
	
	public void setCommentHeadline( String paramString);
	
	public int getAC( String paramString);
	
	public String getUser();
	
	public int getGroup();
	
	public long getLot( String paramString);
	
	public long getOnHandQTY( String paramString1, String paramString2);
	
	/**
	 * Four client requests return a boolean: a securities pair and a futures pair, each with an
	 * Only form.
	 */
	public boolean requestClientInfo( String paramString);
	
	public boolean requestClientInfoOnly( String paramString);
	
	public boolean requestFutureClientInfo( String paramString);
	
	public boolean requestFutureClientInfoOnly( String paramString);
	
	public float calculateCharge(String paramString1, String paramString2, float paramFloat);

	/**
	 * Takes the same two Strings and float as calculateCharge, with an int inserted before the
	 * float and a char after it.
	 */
	public float calculateChargeCCOG(String paramString1, String paramString2, int paramInt, float paramFloat, char paramChar);
	
	public void setCrossMoreOrder(boolean isNormalFunction, String paramString1, String paramString2);
	
	public void setCrossMoreTrade(boolean isNormalFunction, String paramString1, String paramString2, char paramChar, String paramString3);
	
	/**
	 * ByteArrayInput reads straight from the caller's array without copying it, so bytes changed
	 * in that array after this call are seen by any read not yet made.
	 */
	public void setDF(ByteArrayInput paramByteArrayInput);
	
	public void nextSTK();
	
	public void preSTK();
	
	public void requestStock(String paramString);
	
	public void setAutoStk(float paramFloat, String paramString, boolean paramBoolean);
	
	public void setAutoMax(float paramFloat);
	
	public float getAutoNext();
	
	public float getAutoBack();
	
	public void setAutoSpreadUnit();
	
	public StaticInfo getStaticInfo(String paramString);
	
	public void updateLast();
	
	public void getFutureSD(SeriesData paramSeriesData);

	public String setDescribeID(String paramString);
	
	public SeriesData getSeriesData(String paramString);
	
	public int getACType(String paramString);
	
	public void newQuoteWin(String paramString);

	public void showOrderEntry();

	public void showFutureEntry();
	
	public void updateTime(String paramString);
	
	public void setEntrySelectedPane(int paramInt);
	
	public void setACSelectedPane(int paramInt);
	
	public void seriesRequested(String paramString);

	public void showQuoteReqFO();
	
	public void showOrderMon();

	public void showFutureMon();

	public DynamiRoot getDynamiRoot( String code);
	
	public long getTimeDiff();
	
	public void addStaticInfo(StaticInfo mc1);
	
	public void setOrderInfo(String paramString, char paramChar, float paramFloat);
	
	public void requestStockOnly( String paramString);
	
	public void setSelection(String paramString, char paramChar);
	
	public void resultTxPwd(String paramString);
	
	public String checkTxPwd(String paramString);
	
	public String[] getSctyName( String code);
	
	/**
	 * Both overloads return a float array; the second adds a trailing int to the same three
	 * arguments.
	 */
	public float[] getPriceRange( String paramString, float paramFloat, boolean isNormalFunction);
	
	public float[] getPriceRange( String paramString, float paramFloat, boolean isNormalFunction, int paramInt);
	
	public void oddLotNewData(Object paramObject);
	
	public void oddLotStk(String paramString);
	
	public void oddLotAdd(Object paramObject);
	
	public void oddLotDelete(Object paramObject);
	
	public void unpushOddLot(int paramInt);
	
	/**
	 * Hashtable here and HashMap in the hotkey methods are raw types, so keys and values go
	 * unchecked at compile time and readers must cast them.
	 */
	public void setTrxLmt( Hashtable paramHashtable);
	
	public OrderEntrySettingPanel getEntrySettingObj();
	
	public void setEntrySettingObj( OrderEntrySettingPanel paramOrderEntrySettingPanel );
	
	public void setHotkeyList(HashMap paramHashMap);
	
	public HashMap getHotkeyList();
	
	public void saveHotkeyList();
	
	public void pressHotkey(char paramChar, String paramString);
	
	/**
	 * The last three arguments are all float, so swapping any two still compiles; their order has
	 * to be matched by hand against the implementation.
	 */
	public boolean passWarningPrice(float paramFloat1, char paramChar, float paramFloat2, float paramFloat3, float paramFloat4);
	
	public void setRecurLeft(int paramInt);
	
	public String getCltLevel();
}
