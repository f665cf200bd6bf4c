package lordeTor.industry;

import hk.com.symevel.quot.typeimple.industry.IndListItem;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractListModel;

/**
 * Industry entries, held both in display order and by category id. Updates keep existing objects
 * and update them in place.
 */
public class IndListModel extends AbstractListModel {
	
	private final Map<Integer, IndListItem> itemsByCatId = new HashMap<Integer, IndListItem>();
	
	private IndListItem[] items = new IndListItem[0];

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public Object getElementAt(int index) {
		return items[index];
	}

	public final void setItems(IndListItem[] items) {
		this.items = items;
		itemsByCatId.clear();
		for (IndListItem item : items) {
			itemsByCatId.put(item.getCatId(), item);
		}
		fireContentsChanged(this, 0, items.length -1);
	}
	
	/**
	 * Any new id rebuilds the array sorted by category id, merged with all current entries.
	 * Without new ids the existing order stays.
	 */
	public final void updateItems(IndListItem[] items) {
		// collect new items in a sorted map
		final Map<Integer, IndListItem> newItems = new TreeMap<Integer, IndListItem>();	
		for (final IndListItem item: items) {
			IndListItem currentItem = itemsByCatId.get(item.getCatId());
			// this entry does not exist, add to map
			if (currentItem == null) {
				newItems.put(item.getCatId(), item);
			}
			// update the current entry if it is found
			else {
				currentItem.update(item);
			}
		}
		if (newItems.size() > 0) {
			// add the current items to the map
			newItems.putAll(itemsByCatId);					
			this.items = newItems.values().toArray(new IndListItem[0]);
			itemsByCatId.clear();
			itemsByCatId.putAll(newItems);
		}
		// Always reports a contents change over the whole list, even when its size grew.
		fireContentsChanged(this, 0, this.items.length -1);
	}
	
	public final IndListItem getItem(int catId) {
		return itemsByCatId.get(catId);
	}

	
	
}
