/*
 * Wraps a FrontendActionList for drag and drop and offers it under one flavor. That flavor's
 * representation class is FrontendActionList itself.
 */
package client.manager.transfer.subs;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import org.jetbrains.annotations.NotNull;

public class FrontendActionListTransferable implements Transferable {
    /**
     * DataFlavor equality compares MIME type and representation class, so this never equals
     * AgentActionListTransferable's flavor.
     */
    public static final DataFlavor DATA_FLAVOR = new DataFlavor(FrontendActionList.class, "java/FrontendActionList");
    @NotNull
    private final FrontendActionList actionList;

    public FrontendActionListTransferable(@NotNull final FrontendActionList actionList) {
        this.actionList = actionList;
    }

    @Override
    @NotNull
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(@NotNull final DataFlavor flavor) {
        return flavor.equals(DATA_FLAVOR);
    }

    @Override
    @NotNull
    public Object getTransferData(final DataFlavor flavor) {
        // The flavor argument is not checked. The stored list object itself is returned, so
        // exportDone can hand that same list to the model.
        return actionList;
    }
}
