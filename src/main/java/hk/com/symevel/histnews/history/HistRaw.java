/*
 * Holds one company's raw price record: open, close, high and low prices, turnover and a date in
 * epoch milliseconds, with toString rendering it through a date formatter shared by all instances.
 */
package hk.com.symevel.histnews.history;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史行情原始数据
 * 
 */
public class HistRaw implements Serializable {
    /**
     * 序列化版本
     */
    static final long serialVersionUID = -3514954979879858217L;
    /**
     * 代码
     */
    public String companyCode = "";
    /**
     * 开盘
     */
    public float open = 0;
    /**
     * 收盘
     */
    public float close = 0;
    /**
     * 最高价
     */
    public float high = 0;
    /**
     * 最低价
     */
    public float low = 0;
    /**
     * 累计成交额
     */
    public long maxTurnover = 0;
    /**
     * 日期 Calendar 毫秒时间 calendar.getTimeInMillis()
     */
    public long date = 0;
    /**
     * 时间格式
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss");

    /**
     * 默认构造函数
     */
    private HistRaw() {
    }

    /**
     * 构造函数
     * 
     * @param paramCompanyCode
     *            代码
     */
    public HistRaw(String paramCompanyCode) {
        // The code is the only value set here; prices, turnover and date stay 0 until assigned
        // directly.
        companyCode = paramCompanyCode;
    }

    /**
     * 得到String
     * 
     * @return 内容字符串
     */
    public String toString() {
        // The millisecond date is formatted in the default time zone as year/month/day with
        // 24-hour time, so a date of 0 prints the epoch instant.
        Date dtTest = new Date(date);
        String timeString = dateFormat.format(dtTest);
        String rString = "companyCode=" + companyCode + ", open=" + open
                + ", close=" + close + ", high=" + high + ", low=" + low
                + ", maxTurnover=" + maxTurnover + ", date=" + timeString;

        return rString;
    }
}
