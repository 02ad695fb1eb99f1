/*
 * List model of SubsActionObj items that grows by appending only unseen items and shrinks by
 * removing given items. It fires the matching list events so attached views stay in step.
 */
package client.manager.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.common.SubsActionObj;

public class SubsActionListModel extends AbstractListModel<SubsActionObj> {
	@NotNull private final List<SubsActionObj> data = new ArrayList<>();

	@Override public int getSize() { return data.size(); }

	@Override public SubsActionObj getElementAt(int index) { return data.get(index); }

	public void addActionList(@NotNull List<SubsActionObj> actionList) {
		int oldSize = data.size();
		for (SubsActionObj action : actionList) {
			// contains uses SubsActionObj equality, which is by id, and also sees items added
			// earlier in this loop, so repeats inside actionList are dropped too.
			if (!data.contains(action))
				data.add(action);
		}
		int lastIndex = data.size() - 1;
		// One event covers the whole appended range: old size 3 plus two new items fires 3..4, and
		// nothing new fires nothing.
		if (lastIndex >= oldSize)
			fireIntervalAdded(this, oldSize, lastIndex);
	}

	public void remove(@NotNull List<SubsActionObj> actionList) {
		// Walking from the end means removing row i leaves the indexes still to be visited
		// unchanged.
		for (int i = data.size() - 1; i >= 0; i--) {
			if (actionList.contains(data.get(i))) {
				data.remove(i);
				fireIntervalRemoved(this, i, i);
			}
		}
	}
}
