/*
 * Applies one MonListRes4 to the panel's model: list type 1 replaces the items and type 2 updates
 * them; then it hides the reference labels and clears the selection when the handler reports the
 * panel as not shown.
 */
package lordeTor.monList;

import hk.com.symevel.quot.typeimple.monlist.MonListRes4;

final class MonListUpdater implements Runnable{
	
	private MonListRes4 res;
	private MonListPanel panel;
	
	MonListUpdater(MonListPanel panel, MonListRes4 res){
		this.panel = panel;
		this.res = res;
	}
	
	public final void run() {
		switch (res.getListType()) {
			case 1:
				panel.model.setItems(res.getMonListId(), res.getMonList());
				break;
			case 2:
				panel.model.updateItems(res.getMonListId(), res.getMonList());
				break;
			default:
				break;
		}

		MonListPanel.hideRefLabels(panel);
		
		try {
			if (!panel.handler.isShown()) {
				panel.notifyHidden();
			}
		} catch (Exception e1) {
		}
	}
}
