/*
 * Swing transfer handler for a list backed by a SubsActionListModel, which acts as both a move
 * source and a drop target. A dropped AgentActionList is added to the model through importData.
 * Selected actions dragged out go as a FrontendActionList with MOVE, and exportDone removes them
 * from the same model once a drop succeeds. Drops are accepted only when the component is enabled
 * and AgentActionListTransferable's flavor is offered.
 */
package client.manager.transfer.subs;

import client.manager.model.SubsActionListModel;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.common.SubsActionObj;

public class FrontendActionListTransferHandler extends TransferHandler {
    /**
     * The one model that both importData and exportDone change.
     */
    @NotNull
    private final SubsActionListModel subsActionListModel;

    public FrontendActionListTransferHandler(@NotNull final SubsActionListModel subsActionListModel) {
        this.subsActionListModel = subsActionListModel;
    }

    @Override
    public boolean canImport(@NotNull final TransferSupport support) {
        return support.getComponent().isEnabled()
                && support.isDataFlavorSupported(AgentActionListTransferable.DATA_FLAVOR);
    }

    @Override
    public boolean importData(@NotNull final TransferSupport support) {
        // Rejects a disabled target or an unsupported flavor before any data is read.
        if (!canImport(support)) {
            return false;
        }

        try {
            final AgentActionList actionList = (AgentActionList) support.getTransferable()
                    .getTransferData(AgentActionListTransferable.DATA_FLAVOR);
            // Hands the whole dropped list to the model in a single call.
            subsActionListModel.addActionList(actionList);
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
            final JList<SubsActionObj> list = (JList<SubsActionObj>) c;

            final List<SubsActionObj> values = list.getSelectedValuesList();
            final FrontendActionList actionList = new FrontendActionList(values);
            // An empty selection returns null, so no drag starts.
            if (!actionList.isEmpty()) {
                t = new FrontendActionListTransferable(actionList);
            }
        }
        return t;
    }

    @Override
    public int getSourceActions(final JComponent c) {
        // With MOVE, a successful drop elsewhere reaches exportDone with MOVE, and the actions are
        // then taken out of this model.
        return MOVE;
    }

    @Override
    protected void exportDone(final JComponent source, final Transferable data, final int action) {
        // Swing passes NONE for a cancelled or rejected drop, so the model keeps its actions.
        if (action != MOVE) {
            return;
        }
        try {
            // Reads back the same list object built in createTransferable.
            final FrontendActionList subsActionList = (FrontendActionList) data.getTransferData(FrontendActionListTransferable.DATA_FLAVOR);
            // Removes exactly the dragged actions. Any exception is ignored and the model is left
            // as it was.
            subsActionListModel.remove(subsActionList);

        } catch (final Exception ignored) {
        }
    }
}
