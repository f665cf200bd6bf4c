/*
 * Carries a serializable ranking reply: a Rank, a message string and an access mode taken from the
 * two ACCESS_MODE_ constants. The Rank and the message stay null until their setters run.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

public class RankRes implements Serializable {	 
	public static final int ACCESS_MODE_RANK = 1;
	public static final int ACCESS_MODE_MESSAGE = 2;
	
	static final long serialVersionUID = -9021833195827355874L;
	private int accessMode;
	private Rank rank;
	private String message;
	public Rank getRank() {
		return rank;
	}
	public void setRank(Rank rank) {
		this.rank = rank;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	public void setAccessMode(int accessMode) {
		this.accessMode = accessMode;
	}
	public int getAccessMode() {
		return accessMode;
	}
}
