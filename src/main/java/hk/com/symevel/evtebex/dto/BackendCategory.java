/*
 * Serializable record of a backend category's id, name and condition text, which toString prints
 * as one tagged line for logs.
 */
package hk.com.symevel.evtebex.dto;

import java.io.Serializable;

public class BackendCategory implements Serializable {

	private static final long serialVersionUID = -4711551077302805738L;

	public int categoryId;
	public String category;
	public String condition;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[BACK_CAT]categoryId=" + categoryId);
		sb.append(", category=" + category);
		sb.append(", condition=" + condition);
		return sb.toString();
	}
}
