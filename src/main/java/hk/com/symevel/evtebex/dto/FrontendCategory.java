/*
 * Serializable record of a frontend category's id and name, which toString prints as one tagged
 * line for logs.
 */
package hk.com.symevel.evtebex.dto;

import java.io.Serializable;

public class FrontendCategory implements Serializable {

	private static final long serialVersionUID = -5269717004545746822L;

	public int categoryId;
	public String category;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[FRON_CAT]categoryId=" + categoryId);
		sb.append(", category=" + category);
		return sb.toString();
	}
}
