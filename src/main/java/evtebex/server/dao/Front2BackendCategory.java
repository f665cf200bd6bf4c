/*
 * Pairs one frontend category, whose id the constructor sets, with the backend categories mapped
 * to it, keyed by integer id.
 */
package evtebex.server.dao;

import hk.com.symevel.evtebex.dto.BackendCategory;
import hk.com.symevel.evtebex.dto.FrontendCategory;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Backend category by frontend category mapping
 */
public class Front2BackendCategory implements Serializable {

	public FrontendCategory frontedCategory = new FrontendCategory();
	public TreeMap<Integer, BackendCategory> backendCategoryMap = new TreeMap<Integer, BackendCategory>();

	public Front2BackendCategory(int categoryId) {
		frontedCategory.categoryId = categoryId;
	}

	/**
	 * TreeMap keys iterate in ascending order, so keys 7, 2, 5 give [2, 5, 7], and an empty map
	 * gives an empty array.
	 */
	public int[] getBackendCategorys() {
		int[] intArray = new int[backendCategoryMap.size()];
		Iterator<Integer> itr = backendCategoryMap.keySet().iterator();
		int count = 0;
		while (itr.hasNext()) {
			intArray[count] = (Integer) itr.next();
			count++;
		}
		return intArray;
	}
}
