/*
 * Wraps an AllSalesAgentList for drag and drop and offers it under one flavor. That flavor's
 * representation class is AllSalesAgentList itself.
 */
package client.manager.transfer.sales;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import org.jetbrains.annotations.NotNull;

public class AllSalesAgentListTransferable implements Transferable {
    /**
     * DataFlavor equality compares MIME type and representation class, so this never equals
     * OrgSalesAgentListTransferable's flavor.
     */
    public static final DataFlavor DATA_FLAVOR = new DataFlavor(AllSalesAgentList.class, "java/AllSalesAgentList");
    @NotNull
    private final AllSalesAgentList agentList;

    public AllSalesAgentListTransferable(@NotNull final AllSalesAgentList agentList) {
        this.agentList = agentList;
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
        // The flavor argument is not checked. The stored list object itself is returned, not a
        // copy.
        return agentList;
    }
}
