/*
 * Marker list type for AgentOrg entries; its class is the representation class of
 * AllSalesAgentListTransferable's flavor, which separates it from OrgSalesAgentList drags.
 */
package client.manager.transfer.sales;

import java.util.ArrayList;
import java.util.Collection;

import server.protocol2.manager.AgentOrg;

public class AllSalesAgentList extends ArrayList<AgentOrg> {
    public AllSalesAgentList() {
    }

    public AllSalesAgentList(int initialCapacity) {
        super(initialCapacity);
    }

    public AllSalesAgentList(final Collection<? extends AgentOrg> c) {
        super(c);
    }
}
