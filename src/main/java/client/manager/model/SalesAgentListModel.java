/*
 * Swing list model of agent organizations. setData loads a list sorted by descending id, while
 * addSalesAgentList appends only agents not already present (by equals) to the end, without
 * resorting. Removal works either by view indices or by matching agent objects.
 */
package client.manager.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.AgentOrg;

public class SalesAgentListModel extends AbstractListModel<AgentOrg> {
	/**
	 * Orders agents by id, largest first; for example, ids 3, 10, 7 become 10, 7, 3.
	 */
	public static final Comparator<AgentOrg> REVERSE_AGENT_BY_ID =
			Comparator.comparingLong(AgentOrg::getId).reversed();

	@NotNull private final List<AgentOrg> data = new ArrayList<>();

	@Override public int getSize() { return data.size(); }
	@Override public AgentOrg getElementAt(int index) { return data.get(index); }

	public void setData(@NotNull List<AgentOrg> salesAgentList) {
		clear();
		data.addAll(salesAgentList);
		data.sort(REVERSE_AGENT_BY_ID);
		int lastIndex = data.size() - 1;
		if (lastIndex >= 0)
			fireIntervalAdded(this, 0, lastIndex);
	}

	public void addSalesAgentList(@NotNull List<AgentOrg> salesAgentList) {
		int oldSize = data.size();
		for (AgentOrg salesAgent : salesAgentList) {
			if (!data.contains(salesAgent))
				data.add(salesAgent);
		}
		int lastIndex = data.size() - 1;
		// Fires only when at least one agent was new, and covers just the appended tail.
		if (lastIndex >= oldSize)
			fireIntervalAdded(this, oldSize, lastIndex);
	}

	public void remove(@NotNull int[] indices) {
		// Sorts the caller's array in place, then removes from the highest index down so that
		// earlier indices stay valid.
		Arrays.sort(indices);
		for (int i = indices.length - 1; i >= 0; i--) {
			int index = indices[i];
			data.remove(index);
			fireIntervalRemoved(this, index, index);
		}
	}

	public void remove(@NotNull List<AgentOrg> salesAgentList) {
		// Walks from the end so that removing index i does not shift the indices still to be
		// visited. The break stops after the first match for each element.
		for (int i = data.size() - 1; i >= 0; i--) {
			AgentOrg element = data.get(i);
			for (AgentOrg salesAgent : salesAgentList) {
				if (element.equals(salesAgent)) {
					data.remove(i);
					fireIntervalRemoved(this, i, i);
					break;
				}
			}
		}
	}

	public void clear() {
		int lastIndex = data.size() - 1;
		data.clear();
		if (lastIndex >= 0)
			fireIntervalRemoved(this, 0, lastIndex);
	}

	@NotNull
	public List<AgentOrg> getSalesAgentList() {
		return new ArrayList<>(data);
	}
}
