/*
 * Swing list model that shows promo actions first and then promo action events as one flat
 * sequence of scopes, backed by two separate lists. An index below the action count maps into the
 * action list, and larger indices map into the event list shifted by that count. addData merges
 * new scopes: it skips duplicates, keeps out events whose action is already listed, and removes
 * listed events when their action arrives. The getters hand out copies of either list.
 */
package client.manager.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.PromoAction;
import server.protocol2.manager.PromoActionEvent;
import server.protocol2.manager.PromoScope;

public class PromoScopeListModel extends AbstractListModel<PromoScope> {

	@NotNull private final List<PromoAction> actionList = new ArrayList<>();
	@NotNull private final List<PromoActionEvent> actionEventList = new ArrayList<>();

	@Override public int getSize() { return actionList.size() + actionEventList.size(); }

	@Override public PromoScope getElementAt(int index) {
		// Example: with 2 actions and 3 events, index 3 returns event 1, the second event.
		return index < actionList.size() ? actionList.get(index)
				: actionEventList.get(index - actionList.size());
	}

	public void setData(@NotNull List<PromoAction> actionList,
		@NotNull List<PromoActionEvent> actionEventList) {
		clear();
		this.actionList.addAll(actionList);
		this.actionEventList.addAll(actionEventList);
		int lastIndex = getSize() - 1;
		if (lastIndex >= 0)
			fireIntervalAdded(this, 0, lastIndex);
	}

	public void addData(@NotNull List<? extends PromoScope> dataList) {
		boolean removes = false;
		// This is the old size, used as the start of the appended range when nothing was removed.
		int firstIndex = getSize();
		for (PromoScope scope : dataList)
			if (scope instanceof PromoAction) {
				if (!actionList.contains(scope)) {
					actionList.add((PromoAction) scope);
					// a whole action replaces any of its events already listed
					if (removeEvents(scope.getId()))
						removes = true;
				}
			} else if (scope instanceof PromoActionEvent) {
				if (!actionEventList.contains(scope)
						&& !containsAction(((PromoActionEvent) scope).getActionId()))
					actionEventList.add((PromoActionEvent) scope);
			} else {
				throw new IllegalStateException();
			}
		int lastIndex = getSize() - 1;
		// Removing events shifts positions inside the list, so one appended range cannot describe
		// the change. Instead the whole old range is reported removed and the whole new range
		// added.
		if (removes) {
			if (firstIndex > 0)
				fireIntervalRemoved(this, 0, firstIndex - 1);
			fireIntervalAdded(this, 0, lastIndex);
		} else if (lastIndex >= firstIndex)
			fireIntervalAdded(this, firstIndex, lastIndex);
	}

	private boolean removeEvents(long actionId) {
		boolean result = false;
		for (Iterator<PromoActionEvent> iterator = actionEventList.iterator();
				iterator.hasNext(); ) {
			PromoActionEvent actionEvent = iterator.next();
			if (actionEvent.getActionId() == actionId) {
				iterator.remove();
				result = true;
			}
		}
		return result;
	}

	private boolean containsAction(long actionId) {
		for (PromoAction action : actionList)
			if (action.getId() == actionId)
				return true;
		return false;
	}

	public void remove(@NotNull int[] indices) {
		Arrays.sort(indices);
		// Indices are sorted and removed from highest to lowest so that each removal leaves the
		// smaller indices still valid. Each one is fired as its own single-index removal.
		for (int i = indices.length - 1; i >= 0; i--) {
			int index = indices[i];
			if (index < actionList.size())
				actionList.remove(index);
			else
				actionEventList.remove(index - actionList.size());
			fireIntervalRemoved(this, index, index);
		}
	}

	public void clear() {
		int lastIndex = getSize() - 1;
		actionList.clear();
		actionEventList.clear();
		if (lastIndex >= 0)
			fireIntervalRemoved(this, 0, lastIndex);
	}

	@NotNull
	public List<PromoAction> getActionList() {
		return new ArrayList<>(actionList);
	}

	@NotNull
	public List<PromoActionEvent> getActionEventList() {
		return new ArrayList<>(actionEventList);
	}
}
