/*
 * Carries a news query and its result: the filter arrays, limit, date floor, company codes and a
 * paging cursor travel with every message, and the matching EvteBex list also travels when the
 * inherited flow field is 2. writeExternal and readExternal must keep exactly the same field
 * order, because the stream has no field markers. The cursor is lastNewsId together with the
 * isLargerThan byte, and setNewsId and setLastNewsId always set both. The array setters replace
 * null with an empty array, so arrays assigned through them stay non-null for serialization and
 * toString.
 */
package hk.com.symevel.evtebex.dto.access;

import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.socketagent.AccessModeType;
import hk.com.symevel.socketagent.CancelConfirmFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class AccessEvteBex extends AccessModeType {

    private static final long serialVersionUID = -994680713518825054L;

    /**
     * Starts at Integer.MAX_VALUE and is written on every send, whichever flow applies.
     */
    private int lastNewsId = Integer.MAX_VALUE;
    
	private int[] frontendCategoryIds = new int[0];
	
    private int[] backendCategoryIds = new int[0];
    
    private byte[] languageIds = new byte[0];

	private byte[] sourceIds = new byte[0];
	
	private String[] companyCodes = new String[0];

	/**
	 * Result size used when setLimit is never called; no bounds are checked.
	 */
	private int limit = 10;

	/**
	 * Epoch milliseconds; the default 0 reads back from getDateLimit as the epoch instant.
	 */
	private long dateLimit = 0;

    private Collection evteBexList = new ArrayList();

    @Override
    public AccessEvteBex create() {
        return new AccessEvteBex();
    }
    
    /**
     * Three-state cursor mode: setLastNewsId(id, true) sets 1, setLastNewsId(id, false) sets 0,
     * and setNewsId sets -1. isLargerThan() is true only for 1, and getNewsId returns the id only
     * for -1.
     */
    private byte isLargerThan = 0;
    
    private boolean isRejectFullText = false;

	public boolean isIsRejectFullText() {
		return isRejectFullText;
	}

	public void setIsRejectFullText(boolean isRejectFullText) {
		this.isRejectFullText = isRejectFullText;
	}

	public String[] getCompanyCodes() {
		return companyCodes;
	}

	public void setCompanyCodes(String[] companyCodes) {
		if(companyCodes==null)
			companyCodes = new String[0];
		this.companyCodes = companyCodes;
	}

	public void setBackendCategoryIds(int[] backendCategoryIds) {
		if(backendCategoryIds==null)
			backendCategoryIds = new int[0];
		this.backendCategoryIds = backendCategoryIds;
	}

	public int[] getBackendCategoryIds() {
		return backendCategoryIds;
	}

	public void setFrontendCategoryIds(int[] productIds) {
		if(productIds==null)
			productIds = new int[0];
		this.frontendCategoryIds = productIds;
	}


    // 输入参数，语种
    public void setLanguageIds(byte[] languageIds) {
        if(languageIds==null)
        	languageIds = new byte[0];
        this.languageIds = languageIds;
    }

    // 输入参数，原始单据来源，见 EvteBex.SOURCEID_*
    public void setSourceIds(byte[] sourceIds) {
        if(sourceIds==null)
        	sourceIds = new byte[0];
        this.sourceIds = sourceIds;
    }

    // 输入参数，过去的时间date
    public void setDateLimit(Date dateLimit) {
        // Stores epoch milliseconds; a null date throws NullPointerException from getTime.
        this.dateLimit = dateLimit.getTime();
    }
    
    public Date getDateLimit() {
        return new Date(dateLimit);
    }

    // 输入参数，结果集多少条记录的限制N
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int[] getFrontendCategoryIds() {
        return frontendCategoryIds;
    }

    public byte[] getLanguageId() {
        return languageIds;
    }

    public byte[] getSourceId() {
        return sourceIds;
    }

    public int getLimit() {
        return limit;
    }
    public boolean isLargerThan(){
    	if(isLargerThan>0)
    		return true;
    	return false;
    }
    
    /**
     * Returns the stored id only in the exact-id mode set by setNewsId; for example, after
     * setLastNewsId(500, true), getNewsId() returns -1 while getLastNewsId() returns 500.
     */
    public int getNewsId(){
    	if(isLargerThan==-1)
    		return lastNewsId;
    	return -1;
    }
    
    public void setNewsId(int newsId) {
        this.lastNewsId = newsId;
        this.isLargerThan=-1;
    }
    
    public int getLastNewsId() {
        return lastNewsId;
    }
    public void setLastNewsId(int lastNewsId,boolean larger) {
        this.lastNewsId = lastNewsId;
        if(larger)
        	this.isLargerThan=1;
        else
        	this.isLargerThan=0;
    }
    public Collection getEvteBexList() {
        return evteBexList;
    }

    // read write
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeObject(frontendCategoryIds);
        out.writeObject(backendCategoryIds);
        out.writeObject(languageIds);
        out.writeObject(sourceIds);
        out.writeInt(limit);
        out.writeByte(isLargerThan);
        out.writeBoolean(isRejectFullText);
        out.writeLong(dateLimit);
        out.writeObject(companyCodes);
        // On flow 2 with a non-empty list, the cursor sent is the id of the list's last item, so
        // the receiver's lastNewsId marks where the next page continues; for example, items 900,
        // 850, 812 send 812. With an empty list the current cursor is sent unchanged. The
        // LinkedList copy exists only to reach the last element in iteration order.
        if(flow==2){
        	if(evteBexList.size()>0){
        		LinkedList ns=new LinkedList(evteBexList);
        		out.writeInt((int)((EvteBex)ns.getLast()).getNewsId());
        	}else
        		out.writeInt(this.lastNewsId);
			out.writeObject(evteBexList);
        }else{
        	out.writeInt(this.lastNewsId);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
        frontendCategoryIds = (int[]) in.readObject();
        backendCategoryIds = (int[]) in.readObject();
        languageIds = (byte[]) in.readObject();
        sourceIds = (byte[]) in.readObject();
        limit = in.readInt();
        isLargerThan = in.readByte();
        isRejectFullText = in.readBoolean();
        dateLimit = in.readLong();
        companyCodes = (String[]) in.readObject();
        // Read on every flow, because both branches of writeExternal emit this int before the
        // optional list.
        this.lastNewsId = in.readInt(); 
        if (flow == 2) {
            evteBexList = (ArrayList) in.readObject();
        }
    }
    
	private boolean printDetailInfo=false;
	
	public void printDetailInfo(boolean _printDetailInfo){
		printDetailInfo = _printDetailInfo;
	}

    /**
     * A null or empty array prints as "null", so the output does not tell them apart; otherwise
     * values are comma-joined, for example {1,3} prints 1,3.
     */
    private String printArray(byte[] values){
    	StringBuffer sb = new StringBuffer();
    	if(values==null||values.length==0)
    		sb.append("null");
    	for(int i=0;values!=null&&i<values.length;i++){
    		if(i>0)
    			sb.append(",");
    		sb.append(values[i]);
    	}
    	return sb.toString();
    }
    private String printArray(int[] values){
    	StringBuffer sb = new StringBuffer();
    	if(values==null||values.length==0)
    		sb.append("null");
    	for(int i=0;values!=null&&i<values.length;i++){
    		if(i>0)
    			sb.append(",");
    		sb.append(values[i]);
    	}
    	return sb.toString();
    }
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString() + ", [AccessEvteBex]");
    	sb.append("lastNewsId=" + this.lastNewsId);
        sb.append(", frontendCategoryId=" + printArray(this.frontendCategoryIds));
        sb.append(", backendCategoryId=" + printArray(this.backendCategoryIds));
        sb.append(", languageId=" + printArray(this.languageIds));
        sb.append(", sourceIds=" + printArray(this.sourceIds));
        sb.append(", companyCodes=" + Arrays.asList(companyCodes));
        sb.append(", limit=" + limit);
        sb.append(", isLargerThan=" + isLargerThan);
        sb.append(", isRejectFullText=" + isRejectFullText);
        // A dateLimit of 0 prints as the epoch instant in the JVM's default time zone.
        sb.append(", dateLimit=" + new Timestamp(dateLimit));
        if (flow == 2) {
            Iterator iterator = this.getEvteBexList().iterator();
            int s = 0;
            while (iterator.hasNext()) {
                sb.append(CancelConfirmFactory.LR);
                EvteBex news = (EvteBex) iterator.next();
                // Pushes this request's detail flag onto each item before printing it, and the
                // flag stays set on those items afterwards.
                news.printDetailInfo(printDetailInfo);
                sb.append("[" + s + "]" + news);
                s++;
            }
        }
        return sb.toString();
    }
}
