/*
 * One market status row: market code, session type character, status code, description, and start
 * and end times. MtMap.putSm files it under Mt, MtSession and MtStatus. Only the code, session
 * type, status and start time carry over; the description and end time are dropped.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * 市场状态内存表格的实体对象.
 * ClassName: Sm <br/>
 */
public class Sm  implements Serializable{
    
    
    static final long serialVersionUID = -8587587670405261436L;
    
    /**
     * putTagConfig fills four fields and leaves the description empty and the end time zero.
     */
    public Sm(){
        marketCode = "";
        sessionType = ' ';
        tradingStatus = "";
        tradingStatusDescription = "";
        tradingStatusStartTime = 0;
        tradingStatusEndTime = 0;
    }
    
    public String marketCode;
    
    public char sessionType;
    
    public String tradingStatus;
    
    public String tradingStatusDescription;
    
    public int tradingStatusStartTime;
    
    public int tradingStatusEndTime;
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("marketCode=").append(marketCode)
        .append(" sessionType=").append(sessionType)
        .append(" tradingStatus=").append(tradingStatus)
        .append(" tradingStatusDescription=").append(tradingStatusDescription)
        .append(" tradingStatusStartTime=").append(tradingStatusStartTime)
        .append(" tradingStatusEndTime=").append(tradingStatusEndTime);
        
        return builder.toString();
    }
}
