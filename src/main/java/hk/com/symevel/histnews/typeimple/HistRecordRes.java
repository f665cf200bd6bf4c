package hk.com.symevel.histnews.typeimple;

import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.history.HistRecord;
import hk.com.symevel.histnews.history.HistRecordFactory;

import java.io.Serializable;

/**
 * 历史数据应答
 * 
 * 
 */
public class HistRecordRes implements Serializable {
    /**
     * 串行版本
     */
    static final long serialVersionUID = -7899960076390701127L;

    /**
     * 公司历史行情 访问类别
     */
    public static final int ACCESS_MODE_COMPANY_HISTORY = 1;
    /**
     * 公司代码无效 访问类别
     */
    public static final int ACCESS_MODE_NOT_EXIST = 2;
    /**
     * 请求操作类别无效 访问类别
     */
    public static final int ACCESS_MODE_NOT_VALID_OPERATION = 3;
    /**
     * 时间间隔 daily history
     */
    public static final int ACCESS_MODE_INTERDAY = 4;

    /**
     * 访问类别
     */
    private int accessMode = ACCESS_MODE_NOT_VALID_OPERATION;
    /**
     * 历史数据原始列表
     */
    private HistRaw[] histRaws = null;
    /**
     * 代码简称
     */
    private String sctyShortName = ""; 
    /**
     * 月份
     */
    private byte period = 0;
    /**
     * 过期日
     */
    private long expiryDate = 0;

    /**
     * 当月
     */
    public static byte PERIOD_CURR_MONTH = 0;
    /**
     * 下月
     */
    public static byte PERIOD_NEXT_MONTH = 1;
    /**
     * 季月
     */
    public static byte PERIOD_QUAT_MONTH = 2;

    /**
     * 
     * 设置历史行情
     * 
     * @param paramHistRaws
     *            原始历史行情数组
     */
    public void setHistRaw(HistRaw[] paramHistRaws) {
        // Mode 1 is ACCESS_MODE_COMPANY_HISTORY. Any mode set earlier, including
        // ACCESS_MODE_INTERDAY, is overwritten here, so setAccessMode must be called after this
        // method to get interday output.
        accessMode = 1;
        histRaws = paramHistRaws;
    }

    /**
     * 设置代码简称
     * 
     * @param paramName
     *            代码简称
     */
    public void setSctyShortName(String paramName) {
        sctyShortName = paramName;
    }

    /**
     * 取代码简称
     * 
     * @return String 代码简称
     */
    public String getSctyShortName() {
        return sctyShortName;
    }

    /**
     * 期权月 CURR_MONTH NEXT_MONTH QUAT_MONTH
     * 
     * @return byte 月份
     */
    public byte getPeriod() {
        return period;
    }

    /**
     * 设置月份
     * 
     * @param paramPeriod
     *            月份
     */
    public void setPeriod(byte paramPeriod) {
        period = paramPeriod;
    }

    /**
     * 到期日
     * 
     * @return long 到期日
     */
    public long getExpiryDate() {
        return expiryDate;
    }

    /**
     * 设置到期日
     * 
     * @param paramExpiryDate
     *            到期日
     */
    public void setExpiryDate(long paramExpiryDate) {
        expiryDate = paramExpiryDate;
    }

    /**
     * 如果为公司历史行情，创建日线历史记录；如果为TYPE_INTERDAY，创建时间间隔历史记录
     * 
     * @return HistRecord
     */
    public HistRecord getHistRecord() {
        HistRecord rHistRecord = null;
        // Returns null when no raws are set, or when the mode is neither company history nor
        // interday, for example after setNotExist.
        if (histRaws != null) {
            if (accessMode == ACCESS_MODE_COMPANY_HISTORY) {
                // Each call builds a new tree from the raw array; the result is not cached.
                rHistRecord = HistRecordFactory.getRootDailyHistRecord(histRaws);
            } else if (accessMode == ACCESS_MODE_INTERDAY) {
                rHistRecord = HistRecordFactory.getRootInterDailyHistRecord(histRaws);
            }
        }

        return rHistRecord;
    }

    /**
     * 返回原始历史行情
     * 
     * @return HistRaw[] 原始历史行情数组
     */

    public HistRaw[] getHistRaws() {
        // Returns the array itself, so changes made by the caller are seen by later getHistRecord
        // calls.
        return histRaws;
    }

    /**
     * 代码不存在
     */
    public void setNotExist() {
        accessMode = ACCESS_MODE_NOT_EXIST;
    }

    /**
     * 设置访问类型
     * 
     * @param paramMode
     *            访问类型
     */
    public void setAccessMode(int paramMode) {
        accessMode = paramMode;
    }

    /**
     * 取访问类型
     * 
     * @return int 访问类型
     */
    public int getAccessMode() {
        return accessMode;
    }

}
