/*
 * Swing list model over a private list of promo action events. setData replaces all contents,
 * firing one removal event for the old range and one addition event for the new range, and fires
 * nothing for a side that is empty.
 */
package client.manager.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.PromoActionEvent;

public class PromoEventListModel extends AbstractListModel<PromoActionEvent> {
	@NotNull private final List<PromoActionEvent> actionEventList = new ArrayList<>();
	@Override public int getSize() { return actionEventList.size(); }
	@Override public PromoActionEvent getElementAt(int index) { return actionEventList.get(index); }
	public void setData(@NotNull List<PromoActionEvent> actionEventList) {
		clear();
		this.actionEventList.addAll(actionEventList);
		int lastIndex = getSize() - 1;
		if (lastIndex >= 0) {
			fireIntervalAdded(this, 0, lastIndex);
		}
	}
	public void clear() {
		// The size is captured before clearing so that the removal event covers the indices the
		// view still holds.
		int lastIndex = getSize() - 1;
		actionEventList.clear();
		if (lastIndex >= 0) {
			fireIntervalRemoved(this, 0, lastIndex);
		}
	}
}
