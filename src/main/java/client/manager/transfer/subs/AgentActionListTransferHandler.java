/*
 * Swing transfer handler for a list of SubsActionObj entries that is only ever a copy source.
 * Dragging out wraps the selected entries in an AgentActionListTransferable. Drops are accepted
 * only when the component is enabled and FrontendActionListTransferable's flavor is offered, and
 * they change nothing here.
 */
package client.manager.transfer.subs;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.common.SubsActionObj;

public class AgentActionListTransferHandler extends TransferHandler {
    @Override
    public boolean canImport(@NotNull final TransferSupport support) {
        return support.getComponent().isEnabled()
                && support.isDataFlavorSupported(FrontendActionListTransferable.DATA_FLAVOR);
    }

    @Override
    public boolean importData(@NotNull final TransferSupport support) {
        // Nothing is added. Returning true marks the drop as accepted, so a Frontend-list source
        // then gets exportDone with MOVE and removes the entries it sent.
        return canImport(support);
    }

    @Override
    @Nullable
    protected Transferable createTransferable(final JComponent c) {
        Transferable t = null;
        if (c instanceof JList<?>) {
            //noinspection unchecked
            final JList<SubsActionObj> list = (JList<SubsActionObj>) c;

            final List<SubsActionObj> values = list.getSelectedValuesList();
            // Copies the selection into the marker list type that the drop targets recognise.
            final AgentActionList actionList = new AgentActionList(values);
            // An empty selection leaves t null, so no drag starts.
            if (!actionList.isEmpty()) {
                t = new AgentActionListTransferable(actionList);
            }
        }
        return t;
    }

    @Override
    public int getSourceActions(final JComponent c) {
        // COPY leaves the dragged actions in this list.
        return COPY;
    }
}
