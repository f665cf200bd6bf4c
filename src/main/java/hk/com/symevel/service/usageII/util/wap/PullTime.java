/*
 * Serializable holder of a sequence number and two long values, pullAt and pullComplete, all zero
 * until set. The setters overwrite them without checks, and nothing here relates the two values.
 */
package hk.com.symevel.service.usageII.util.wap;

public class PullTime implements java.io.Serializable {

	
	public PullTime() {
		
	}
	
	public String getClassVersion() {      
   return "$Id: PullTime.java,v 1.1.1.1 2003/06/02 08:40:18 devuser Exp $";
  }
  
  public long getPullAt() {
  	return pullAt;
  }
  
  public long getPullComplete() {
  	return pullComplete;
  }
  
  public int getSeqNum() {
  	return seqNum;
  }
  
  public void setPullAt(long p) {
  	pullAt=p;
  }
  
  public void setPullComplete(long p) {
  	pullComplete=p;
  }
  
  public void setSeqNum(int p) {
  	seqNum=p;
  }

	private int seqNum=0;
  private long pullAt=0;
  private long pullComplete=0;
}
