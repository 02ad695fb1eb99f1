/*
 * Swing transfer handler for a list of AgentOrg entries that is only ever a copy source. Dragging
 * out wraps the selected entries in an AllSalesAgentListTransferable. Drops are accepted only when
 * the component is enabled and OrgSalesAgentListTransferable's flavor is offered, and they change
 * nothing here.
 */
package client.manager.transfer.sales;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.AgentOrg;

public class AllSalesAgentListTransferHandler extends TransferHandler {
    @Override
    public boolean canImport(@NotNull final TransferSupport support) {
        return support.getComponent().isEnabled()
                && support.isDataFlavorSupported(OrgSalesAgentListTransferable.DATA_FLAVOR);
    }

    @Override
    public boolean importData(@NotNull final TransferSupport support) {
        // Nothing is added. Returning true marks the drop as accepted, so an Org-list source then
        // gets exportDone with MOVE and removes the entries it sent.
        return canImport(support);
    }

    @Override
    @Nullable
    protected Transferable createTransferable(final JComponent c) {
        Transferable t = null;
        if (c instanceof JList<?>) {
            //noinspection unchecked
            final JList<AgentOrg> list = (JList<AgentOrg>) c;

            final List<AgentOrg> values = list.getSelectedValuesList();
            // Copies the selection into the marker list type that the drop targets recognise.
            final AllSalesAgentList agentList = new AllSalesAgentList(values);
            // An empty selection leaves t null, so no drag starts.
            if (!agentList.isEmpty()) {
                t = new AllSalesAgentListTransferable(agentList);
            }
        }
        return t;
    }

    @Override
    public int getSourceActions(final JComponent c) {
        // COPY leaves the dragged entries in this list.
        return COPY;
    }
}
