/*
 * Swing transfer handler for a list backed by a SalesAgentListModel, which acts as both a move
 * source and a drop target. A dropped AllSalesAgentList is added to the model through importData.
 * Selected entries dragged out go as an OrgSalesAgentList with MOVE, and exportDone removes them
 * from the same model once a drop succeeds. Drops are accepted only when the component is enabled
 * and AllSalesAgentListTransferable's flavor is offered.
 */
package client.manager.transfer.sales;

import client.manager.model.SalesAgentListModel;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.AgentOrg;

public class OrgSalesAgentListTransferHandler extends TransferHandler {
    /**
     * The one model that both importData and exportDone change.
     */
    @NotNull
    private final SalesAgentListModel salesAgentListModel;

    public OrgSalesAgentListTransferHandler(@NotNull final SalesAgentListModel salesAgentListModel) {
        this.salesAgentListModel = salesAgentListModel;
    }

    @Override
    public boolean canImport(@NotNull final TransferSupport support) {
        return support.getComponent().isEnabled()
                && support.isDataFlavorSupported(AllSalesAgentListTransferable.DATA_FLAVOR);
    }

    @Override
    public boolean importData(@NotNull final TransferSupport support) {
        // Rejects a disabled target or an unsupported flavor before any data is read.
        if (!canImport(support)) {
            return false;
        }

        try {
            final AllSalesAgentList agentList = (AllSalesAgentList) support.getTransferable()
                    .getTransferData(AllSalesAgentListTransferable.DATA_FLAVOR);

            // Hands the whole dropped list to the model in a single call.
            salesAgentListModel.addSalesAgentList(agentList);
            return true;
        } catch (final Exception ignored) {
            return false;
        }
    }

    @Override
    @Nullable
    protected Transferable createTransferable(final JComponent c) {
        Transferable t = null;
        if (c instanceof JList<?>) {
            //noinspection unchecked
            final JList<AgentOrg> list = (JList<AgentOrg>) c;

            final List<AgentOrg> values = list.getSelectedValuesList();
            final OrgSalesAgentList agentList = new OrgSalesAgentList(values);
            // An empty selection returns null, so no drag starts.
            if (!agentList.isEmpty()) {
                t = new OrgSalesAgentListTransferable(agentList);
            }
        }
        return t;
    }

    @Override
    public int getSourceActions(final JComponent c) {
        // With MOVE, a successful drop elsewhere reaches exportDone with MOVE, and the entries are
        // then taken out of this model.
        return MOVE;
    }

    @Override
    protected void exportDone(final JComponent source, final Transferable data, final int action) {
        // Swing passes NONE for a cancelled or rejected drop, so the model keeps its entries.
        if (action != MOVE) {
            return;
        }
        try {
            // Reads back the same list object built in createTransferable.
            final OrgSalesAgentList agentList = (OrgSalesAgentList) data.getTransferData(OrgSalesAgentListTransferable.DATA_FLAVOR);
            // Removes exactly the dragged entries. Any exception is ignored and the model is left
            // as it was.
            salesAgentListModel.remove(agentList);

        } catch (final Exception ignored) {
        }
    }
}
