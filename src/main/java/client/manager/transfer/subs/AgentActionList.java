/*
 * Marker list type for SubsActionObj entries; its class is the representation class of
 * AgentActionListTransferable's flavor, which separates it from FrontendActionList drags.
 */
package client.manager.transfer.subs;

import java.util.ArrayList;
import java.util.Collection;

import server.protocol2.common.SubsActionObj;

public class AgentActionList extends ArrayList<SubsActionObj> {
    public AgentActionList() {
    }

    public AgentActionList(int initialCapacity) {
        super(initialCapacity);
    }

    public AgentActionList(final Collection<? extends SubsActionObj> c) {
        super(c);
    }
}
