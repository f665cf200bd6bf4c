/*
 * Builds a three-tier tree of price records for one company, where each node keeps open, close,
 * high, low, turnover and date as a summary of what was added to it. A LEVEL_ROOT record holds
 * daily LEVEL_UNIT records. getTypeHistRecord walks that list and returns a LEVEL_TYPE record
 * whose children are LEVEL_POINT buckets. Each bucket is filled through addHistRecord until it
 * reports full or asks for a retry. Each day is also copied into a date-keyed map so
 * getPointLevelIndex(year, month, day) can return the index of the bucket holding that day.
 */
package hk.com.symevel.histnews.history;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 历史行情记录
 * 
 */
public class HistRecord implements Serializable {
    /**
     * 序列化版本
     */
    static final long serialVersionUID = -1609752280599431232L;

    /**
     * 「天」类型
     */
    public static final int TYPE_DAY = 1;
    /**
     * 「周」类型
     */
    public static final int TYPE_WEEK = 2;
    /**
     * 「月」类型
     */
    public static final int TYPE_MONTH = 3;
    /**
     * 时间间隔 daily history
     */
    public static final int TYPE_INTERDAY = 8;

    /**
     * 历史数据树的根节点层次
     */
    public static final int LEVEL_ROOT = 4;
    /**
     * 历史数据树的之「时间类型」层次
     */
    public static final int LEVEL_TYPE = 5;
    /**
     * 历史数据树的之「单位」层次
     */
    public static final int LEVEL_POINT = 6;
    /**
     * ADD 操作之最底层实体
     */
    public static final int LEVEL_UNIT = 7;

    /**
     * ADD 返回值，不支持的操作类型
     */
    public static final int ADD_UNSUPPORT = -2;
    /**
     * ADD 返回值，已满
     */
    public static final int ADD_FULL = -1;
    /**
     * ADD 返回值，需重新加入到下一个点
     */
    public static final int ADD_RETRY = 0;
    /**
     * ADD 返回值，加入成功
     */
    public static final int ADD_SUCCESS = 1;

    /**
     * 时间格式 yyyy/MM/dd HH:mm:ss
     */
    public static SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss");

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
     * 层次类型，「天」、「周」、「月」
     */
    private int type = TYPE_DAY;
    /**
     * 层次
     */
    private int level = LEVEL_UNIT;

    /**
     * 历史记录队列
     */
    private ArrayList histRecordList = null;

    /**
     * 历史记录「天」快速索引
     */
    private HashMap daysHashMap = null;
    /**
     * 所在层次的索引
     */
    private int pointLevelIndex = -1;
    /**
     * 点的数量,默认1
     */
    private int amount = 1;
    /**
     * 时间区间 TYPE_INTERDAY 使用
     */
    private DayRange interRange = null;

    /**
     * 默认构造函数
     */
    private HistRecord() {
    }

    /**
     * HistRecord 构造函数
     * 
     * @param paramCompanyCode
     *            代码
     */
    public HistRecord(String paramCompanyCode) {
        companyCode = paramCompanyCode;
    }

    /**
     * 构造函数
     * 
     * @param paramCompanyCode
     *            代码
     * @param paramLevel
     *            HistRecord 之 level
     */
    public HistRecord(String paramCompanyCode, int paramLevel) {
        // Level decides which children addHistRecord accepts; the single-argument constructor
        // leaves it at LEVEL_UNIT.
        companyCode = paramCompanyCode;
        level = paramLevel;
    }

    /**
     * 是否无效天
     * 
     * @return 开市和收市均为0时返回true,否则false
     */
    public boolean isInValidDay() {
        // Only open and close are checked, so a record with both exactly 0 counts as invalid even
        // if high, low or turnover are set.
        if (open == 0 && close == 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置所在层次的索引
     * 
     * @param paramIndex
     *            层次的索引
     */
    private void setPointLevelIndex(int paramIndex) {
        pointLevelIndex = paramIndex;
    }

    /**
     * 得到所在层次的索引
     * 
     * @return 所在层次的索引
     */
    public int getPointLevelIndex() {
        return pointLevelIndex;
    }

    /**
     * 设置HistRecord类型
     * 
     * @param paramType
     *            类型
     */
    public void setType(int paramType) {
        type = paramType;
    }

    /**
     * 设置level
     * 
     * @param paramLevel
     *            层次
     */
    private void setLevel(int paramLevel) {
        level = paramLevel;
    }

    /**
     * 得到HistRecord类型
     * 
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 得到HistRecord层次
     * 
     * @return level 层次
     */
    public int getLevel() {
        return level;
    }

    /**
     * 取得时间
     * 
     * @param paramTime
     *            指定时间
     * @return 本地时间
     */
    public static Calendar getCalendar(long paramTime) {
        // Converts epoch milliseconds to a Calendar in the default time zone and locale, which the
        // month comparison in addHistRecord relies on.
        Calendar cal = Calendar.getInstance();
        Date tempDate = new Date(paramTime);
        cal.setTime(tempDate);
        return cal;
    }

    /**
     * 得到历史记录队列第一个节点
     * 
     * @return 第一个元素，若队列为null返回null
     */
    public HistRecord getBeginHistRecord() {
        if (histRecordList == null) {
            return null;
        }
        // A list that exists but is empty makes get(0) throw IndexOutOfBoundsException, whereas
        // getLastHistRecord returns null in that case.
        return (HistRecord) histRecordList.get(0);
    }

    /**
     * 得到历史记录队列最后一个节点
     * 
     * @return 最后一个元素，若队列为null或为空返回null
     */
    public HistRecord getLastHistRecord() {
        if (histRecordList == null) {
            return null;
        }

        int pos = histRecordList.size() - 1;
        if (pos >= 0) {
            return (HistRecord) histRecordList.get(pos);
        } else {
            return null;
        }
    }

    /**
     * 重组一个区间的历史行情，取区间内所有元素的最高价、最低价和最大成交额
     * 
     * @param beginIndex
     *            开始数据索引 >= 0
     * @param endIndex
     *            结束数据索引 < histRaws.length && >= beginIndex
     * @param histRaws
     *            历史记录数组
     * @return 区间的历史记录
     */
    public static HistRecord createMaxHistRecord(int beginIndex, int endIndex,
            HistRecord[] histRaws) {
        // Company code and level come from histRaws[0] whatever beginIndex is; open, close and
        // date stay 0, and only high, low and maxTurnover are filled.
        HistRecord rHistRecord = new HistRecord(histRaws[0].companyCode,
                histRaws[0].level);

        for (int i = beginIndex; i <= endIndex; i++) {
            if (histRaws[i].high > rHistRecord.high) {
                rHistRecord.high = histRaws[i].high;
            }
            // A low of 0 on the result means unset, so while it is 0 any low is taken, even 0; for
            // example lows 0, 5, 3 give 0, then 5, then 3.
            if (histRaws[i].low < rHistRecord.low && histRaws[i].low != 0
                    || rHistRecord.low == 0) {
                rHistRecord.low = histRaws[i].low;
            }
            // Open and close also widen the range, so high ends as the largest of high, open and
            // close across the range.
            if (histRaws[i].open > rHistRecord.high) {
                rHistRecord.high = histRaws[i].open;
            }
            if (histRaws[i].close > rHistRecord.high) {
                rHistRecord.high = histRaws[i].close;
            }
            // Zero open or close prices never lower low, and because this test lacks the unset
            // clause they only lower a low that is already set.
            if (histRaws[i].open < rHistRecord.low && histRaws[i].open != 0) {
                rHistRecord.low = histRaws[i].open;
            }
            if (histRaws[i].close < rHistRecord.low && histRaws[i].close != 0) {
                rHistRecord.low = histRaws[i].close;
            }
            // Turnover is the largest single value in the range, not a sum.
            if (histRaws[i].maxTurnover > rHistRecord.maxTurnover) {
                rHistRecord.maxTurnover = histRaws[i].maxTurnover;
            }

        }

        return rHistRecord;
    }

    /**
     * 得到历史数据集合
     * 
     * @return Collection 历史数据集合
     */
    private Collection getHistRecords() {
        return histRecordList;
    }

    /**
     * 得到数组
     * 
     * @return 历史记录数组
     */
    public HistRecord[] toArray() {
        // Throws NullPointerException if nothing has been added yet, because the list is only
        // created in addHistRecord.
        HistRecord[] rArray = (HistRecord[]) histRecordList.toArray(new HistRecord[0]);

        return rArray;
    }

    /**
     * 得到列表
     * 
     * @return 历史记录列表
     */
    public ArrayList getList() {
        // Returns the live list, so changes made by the caller alter this record's children; it is
        // null before the first add.
        return histRecordList;
    }

    /**
     * 克隆类
     */
    @Override
    public Object clone() {

        // Only the price, turnover and date fields are copied; the child list, day map, point
        // index, amount and range are not, so getTypeHistRecord sets type, level and index on the
        // copy itself.
        HistRecord rHist = new HistRecord(companyCode, type);
        rHist.date = date;
        rHist.close = close;
        rHist.open = open;
        rHist.high = high;
        rHist.low = low;
        rHist.maxTurnover = maxTurnover;
        return rHist;
    }

    /**
     * 设置数量，必须大于零
     * 
     * @param paramAmount
     *            数量
     */
    private void setAmount(int paramAmount) {
        // Zero or negative amounts are ignored and the amount keeps its default of 1.
        if (paramAmount > 0) {
            amount = paramAmount;
        }
    }

    /**
     * 下一层次，由天转成周、月类型 为一整体结构时使用
     * 
     * @param paramType
     *            时间类型
     * @param paramAmount
     *            数量
     * @return 类型层次的历史记录
     */
    public HistRecord getTypeHistRecord(int paramType, int paramAmount) {
        // Requires histRecordList to be non-null; days are grouped in list order.
        Iterator iter = histRecordList.iterator();
        HistRecord rHistRecord = new HistRecord(companyCode, LEVEL_TYPE);
        rHistRecord.setType(paramType);
        rHistRecord.setAmount(paramAmount);

        HistRecord aPoint = null;
        HistRecord itHist = null;
        // Starting at ADD_FULL makes the first day open the first bucket.
        int addResult = ADD_FULL;
        int maxIndex = 0;
        // The extra ADD_RETRY test lets a day rejected by the last bucket open a new one even
        // after the iterator is exhausted.
        while (iter.hasNext() || addResult == ADD_RETRY) {
            // On ADD_RETRY the iterator is not advanced, so the rejected day is offered again to a
            // fresh bucket.
            if (addResult != ADD_RETRY) {
                itHist = (HistRecord) iter.next();
            }
            if (addResult == ADD_FULL || addResult == ADD_RETRY) {
                // Each new bucket starts as a copy of the day that opens it; turnover is zeroed
                // because week, month and interday buckets add each day's turnover, and that day
                // would otherwise count twice.
                aPoint = (HistRecord) itHist.clone();
                aPoint.maxTurnover = 0;
                // Buckets are numbered 0, 1, 2 in creation order, matching their position in the
                // returned record's list.
                aPoint.setPointLevelIndex(maxIndex++);
                aPoint.setType(paramType);
                aPoint.setLevel(LEVEL_POINT);
                aPoint.setAmount(paramAmount);
                rHistRecord.addHistRecord(aPoint);
            }
            // The day takes the bucket's index before it is indexed by date, so a retried day is
            // put twice under the same date and the second put, with the new bucket's index, wins.
            // For TYPE_WEEK with amount 1 and seven days, days one to five get index 0, the fifth
            // add returns ADD_FULL, and days six and seven get index 1.
            itHist.setPointLevelIndex(aPoint.getPointLevelIndex());
            addResult = aPoint.addHistRecord(itHist);
            rHistRecord.addDayIndex(itHist);
        }
        return rHistRecord;
    }

    /**
     * 根据日期索引所在的点，如果不存在返回 -1
     * 
     * @param year
     *            年
     * @param month
     *            月
     * @param day
     *            天
     * @return 所在的点的索引
     */
    public int getPointLevelIndex(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        Date tempDate = new Date(0);
        cal.setTime(tempDate);

        // Month is 1-based here and converted to Calendar's 0-based month; the Calendar was set
        // from epoch 0, so milliseconds are zero and the key is local midnight of that day.
        cal.set(year, month - 1, day, 0, 0, 0);

        int tIndex = -1;
        // Only a LEVEL_TYPE record has the day map; any other level, or a day whose stored date is
        // not exactly that midnight, yields -1.
        if (level == LEVEL_TYPE) {
            // 天的时间
            long dayLTime = cal.getTime().getTime();
            HistRecord rHist = (HistRecord) daysHashMap
                    .get(new Long(dayLTime));
            if (rHist != null) {
                tIndex = rHist.getPointLevelIndex();
            }
        }
        return tIndex;
    }

    /**
     * 加入日索引
     * 
     * @param paramHist
     *            HistRecord
     */
    private void addDayIndex(HistRecord paramHist) {
        // Only LEVEL_TYPE records keep the map, and it is created on first use.
        if (level == LEVEL_TYPE) {
            if (daysHashMap == null) {
                daysHashMap = new HashMap(701);
            }
            // A copy is stored with the point index copied explicitly, since clone does not carry
            // it; a repeated date replaces the earlier entry.
            HistRecord dayIndex = (HistRecord) paramHist.clone();
            dayIndex.setPointLevelIndex(paramHist.getPointLevelIndex());
            daysHashMap.put(paramHist.date, dayIndex);
        }
    }

    /**
     * 加入历史记录到列表
     * 
     * @param paramHist
     *            HistRecord
     * @return ADD_FULL 已加入且已满或不能加入， ADD_SUCCESS 加入成功， ADD_RETRY 未加入，需加入到下一个点，
     *         ADD_UNSUPPORT 不支持的操作类型
     */
    public int addHistRecord(HistRecord paramHist) {
        // The list is created on the first call whatever the outcome.
        if (histRecordList == null) {
            histRecordList = new ArrayList();
        }

        boolean isFull = false;
        boolean unSupport = false;

        // A root takes only TYPE_DAY, LEVEL_UNIT records and a type record only LEVEL_POINT
        // records, both with no capacity limit; anything else is reported as unsupported.
        if (level == LEVEL_ROOT) {
            if (paramHist.type == TYPE_DAY && paramHist.level == LEVEL_UNIT) {
                histRecordList.add(paramHist);
            } else {
                unSupport = true;
            }
        } else if (level == LEVEL_TYPE) {
            if (paramHist.level == LEVEL_POINT) {
                histRecordList.add(paramHist);
            } else {
                unSupport = true;
            }

        } else if (level == LEVEL_POINT) {
            // A bucket takes only TYPE_DAY records, and its own type and amount set its capacity.
            if (paramHist.type == TYPE_DAY) {
                if (type == TYPE_DAY) {
                    // A day bucket holds amount days; once full, a further day is refused before
                    // any aggregate changes.
                    if (histRecordList.size() >= 1 * amount) {
                        return ADD_FULL;
                    }
                    histRecordList.add(paramHist);
                    if (histRecordList.size() >= 1 * amount) {
                        isFull = true;
                    }
                } else if (type == TYPE_WEEK) {
                    // A week bucket holds 5 times amount entries, counting records rather than
                    // calendar weeks; for amount 2 the tenth add returns ADD_FULL and an eleventh
                    // is refused.
                    if (histRecordList.size() >= 5 * amount) {
                        return ADD_FULL;
                    }

                    // Week, month and interday buckets sum turnover, and the later max check keeps
                    // that sum unless a single day's turnover exceeds it.
                    maxTurnover += paramHist.maxTurnover;

                    histRecordList.add(paramHist);
                    if (histRecordList.size() >= 5 * amount) {
                        isFull = true;
                    }

                } else if (type == TYPE_MONTH) {
                    // A month bucket has no count limit and never reports full; it accepts days in
                    // the same calendar year and month as its first day and returns ADD_RETRY for
                    // a day of another month.
                    if (histRecordList.size() == 0) {
                        maxTurnover += paramHist.maxTurnover;
                        histRecordList.add(paramHist);
                    } else {
                        HistRecord beforeDay = (HistRecord) histRecordList
                                .get(0);

                        Calendar aCal = getCalendar(beforeDay.date);

                        Calendar bCal = getCalendar(paramHist.date);

                        if (aCal.get(Calendar.YEAR) == bCal.get(Calendar.YEAR)
                                && aCal.get(Calendar.MONTH) == bCal
                                        .get(Calendar.MONTH)) {
                            maxTurnover += paramHist.maxTurnover;
                            histRecordList.add(paramHist);
                        } else {
                            return ADD_RETRY;
                        }
                    }
                } else if (type == TYPE_INTERDAY) {
                    int len = histRecordList.size();
                    // With amount 1 an interday bucket holds exactly one record.
                    if (amount == 1 && len > 0) {
                        return ADD_FULL;
                    }

                    // Later records are summed if interRange accepts their date and are otherwise
                    // sent back with ADD_RETRY; the first record is not summed here, and its
                    // turnover arrives through the max check below.
                    if (len > 0) {
                        Calendar aCal = getCalendar(paramHist.date);
                        // 不在区间内的记录属于下一个点
                        if (interRange.isInRange(aCal)) {
                            maxTurnover += paramHist.maxTurnover;
                        } else {
                            return ADD_RETRY;
                        }
                    } else if (amount > 1) {
                        // With amount above 1 the first record's date starts a DayRange of that
                        // amount, which later records are checked against.
                        interRange = new DayRange(amount);
                        Calendar aCal = Calendar.getInstance();
                        aCal.setTime(new Date(paramHist.date));
                        interRange.setTime(aCal);
                    }
                    histRecordList.add(paramHist);
                    len++;
                    if (amount == 1 && len > 0) {
                        isFull = true;
                    }

                } else {
                    unSupport = true;
                }
            } else {
                unSupport = true;
            }
        }

        // Unsupported adds are printed to standard output and return before any aggregate is
        // touched.
        if (unSupport) {
            System.out.println("HistRecord unsupport operation " + "type "
                    + type + " level : " + level);
            return ADD_UNSUPPORT;
        }

        // Open comes from the first child with a nonzero open, while close follows the last child
        // with a positive close.
        if (open == 0) {
            open = paramHist.open;
        }

        if (paramHist.close > 0) {
            close = paramHist.close;
        }

        // With a range the date is the range's end time, otherwise the latest child's date.
        if (interRange != null) {
            date = interRange.endTime.getTimeInMillis();
        } else {
            date = paramHist.date;
        }

        if (paramHist.high > high) {
            high = paramHist.high;
        }

        // Low ignores non-positive values and treats 0 as unset: child lows 0, 12, 0, 10 leave low
        // at 0, 12, 12, then 10.
        if ((paramHist.low < low || low <= 0) && paramHist.low > 0) {
            low = paramHist.low;
        }

        if (paramHist.maxTurnover > maxTurnover) {
            maxTurnover = paramHist.maxTurnover;
        }

        // ADD_FULL here means the record was stored and filled the bucket, unlike the early
        // refusals that also return ADD_FULL.
        if (isFull) {
            return ADD_FULL;
        } else {
            return ADD_SUCCESS;
        }
    }

    /**
     * 设置时间格式
     * 
     * @param paramFormat
     *            时间格式
     */
    public static void setDataTimeFormat(String paramFormat) {
        // Replaces the shared static formatter, changing the output of toDateTimeString and
        // toString for every instance.
        dateTimeFormatter = new SimpleDateFormat(paramFormat);
    }

    /**
     * 标准化时间格式
     * 
     * @return String
     */
    public String toDateTimeString() {
        return dateTimeFormatter.format(new Date(date));
    }

    /**
     * 把历史记录数据转成字符串
     */
    @Override
    public String toString() {
        String timeString = toDateTimeString();
        String rString = "companyCode = " + companyCode + " open = " + open
                + " close = " + close + " high = " + high + " low = " + low
                + " maxTurnover = " + maxTurnover + " date = " + timeString;
        // Unlike HistRaw's text, type and point index are included, so bucket records show which
        // bucket they are.
        rString += " type = " + type + " pointLevelIndex = " + pointLevelIndex;
        return rString;

    }

}
