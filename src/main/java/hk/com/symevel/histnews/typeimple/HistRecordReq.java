package hk.com.symevel.histnews.typeimple;

import hk.com.symevel.quot.typeimple.QuotRequest;

import java.io.Serializable;

/**
 * 历史行情请求
 * 
 * 
 */
public class HistRecordReq implements QuotRequest, Serializable {
    /**
     * 串行版本
     */
    static final long serialVersionUID = -6284026549014737684L;

    /**
     * 访问类别
     */
    private int accessMode;
    /**
     * 请求公司代码
     */
    private String companyCode = "0";
    /**
     * 月份
     */
    private byte period = 0;

    /**
     * 获得公司历史行情
     * 
     * @param paramCompanyCode
     *            公司代码
     */
    public void reqCompanyHistory(String paramCompanyCode) {
        // Mode 1 is the value HistRecordRes names ACCESS_MODE_COMPANY_HISTORY.
        accessMode = 1;
        companyCode = paramCompanyCode;
    }

    /**
     * 获得公司历史行情
     * 
     * @param paramCompanyCode
     *            请求公司代码
     * @param paramPeriod
     *            月份
     */
    public void reqCompanyHistory(String paramCompanyCode, byte paramPeriod) {
        // Period keeps its previous value when the one-argument overload is used; it is only set
        // here.
        accessMode = 1;
        companyCode = paramCompanyCode;
        period = paramPeriod;
    }

    /**
     * 取公司代码
     * 
     * @return String
     */
    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * 取月份
     * 
     * @return byte
     */
    public byte getPeriod() {
        return period;
    }

    /**
     * 设置访问类型
     * 
     * @param paramMode
     *            访问类型
     */
    public void setAccessMode(int paramMode) {
        // The mode is stored as given, with no check against the known modes.
        accessMode = paramMode;
    }

    /**
     * 取访问类型
     * 
     * @return int
     */
    public int getAccessMode() {
        return accessMode;
    }
}
