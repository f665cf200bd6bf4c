/*
 * Holds one security's trading status record (session type, status code and description, start and
 * end times and dates, instrument type and phase code) with default Java serialization and a text
 * form.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

public class Xu implements Serializable {

    static final long serialVersionUID = 5059284321245808390L;

    public int sctyCode;

    public char sessionType;

    public String tradingStatus;

    public int tradingStatusStartTime;

    public int tradingStatusEndTime;

    public String tradingStatusDesc;

    public int tradingStatusStartDate;

    public int tradingStatusEndDate;

    public String instrumentType;

    public String sctyCodeStr;

    public String tradingPhaseCode;

    /**
     * tradingStatusStartDate and tradingStatusEndDate are not set here, so they start at zero.
     * Three String fields start as a single space, while sctyCodeStr and tradingPhaseCode start
     * empty.
     */
    public Xu() {

        sessionType = ' ';
        tradingStatus = " ";
        sctyCode = 0;
        tradingStatusStartTime = 0;
        tradingStatusEndTime = 0;
        tradingStatusDesc = " ";
        instrumentType = " ";
        sctyCodeStr = "";
        tradingPhaseCode = "";
    }

    public String toString() {

        return "sctyCode=" + sctyCode + ", sessionType=" + sessionType + ", tradingStatus=" + tradingStatus + ", tradingStatusDesc="
                + tradingStatusDesc + ", tradingStatusStartTime=" + tradingStatusStartTime + ", tradingStatusEndTime="
                + tradingStatusEndTime + ", instrumentType=" + instrumentType + ", tradingStatusStartDate=" + tradingStatusStartDate
                + ", tradingStatusEndDate=" + tradingStatusEndDate + ", tradingPhaseCode=" + tradingPhaseCode;
    }
}
