/*
 * Marker list type for SubsActionObj entries; its class is the representation class of
 * FrontendActionListTransferable's flavor, which separates it from AgentActionList drags.
 */
package client.manager.transfer.subs;

import java.util.ArrayList;
import java.util.Collection;

import server.protocol2.common.SubsActionObj;

public class FrontendActionList extends ArrayList<SubsActionObj> {
    public FrontendActionList() {
    }

    public FrontendActionList(int initialCapacity) {
        super(initialCapacity);
    }

    public FrontendActionList(final Collection<? extends SubsActionObj> c) {
        super(c);
    }
}
