/*
 * Marker list type for AgentOrg entries; its class is the representation class of
 * OrgSalesAgentListTransferable's flavor, which separates it from AllSalesAgentList drags.
 */
package client.manager.transfer.sales;

import java.util.ArrayList;
import java.util.Collection;

import server.protocol2.manager.AgentOrg;

public class OrgSalesAgentList extends ArrayList<AgentOrg> {
    public OrgSalesAgentList() {
    }

    public OrgSalesAgentList(int initialCapacity) {
        super(initialCapacity);
    }

    public OrgSalesAgentList(final Collection<? extends AgentOrg> c) {
        super(c);
    }
}
