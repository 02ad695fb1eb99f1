/*
 * Transfer handler for the list of all currencies. Dragging exports the selected currencies as a
 * copy, and a drop is accepted only when the list is enabled and the data has the selected-list
 * flavor.
 */
package client.manager.transfer.currency;

import java.awt.datatransfer.Transferable;
import java.util.Currency;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AllCurrencyListTransferHandler extends TransferHandler {
	@Override public boolean canImport(@NotNull TransferSupport support) {
		return support.getComponent().isEnabled()
				&& support.isDataFlavorSupported(SelCurrencyListTransferable.DATA_FLAVOR);
	}

	@Override public boolean importData(@NotNull TransferSupport support) {
		// A drop from the selected list changes nothing here. Reporting success lets the source
		// handler's move export remove those currencies from the selection.
		return canImport(support);
	}

	@Nullable
	@Override protected Transferable createTransferable(JComponent c) {
		Transferable t = null;
		if (c instanceof JList) {
			JList<?> list = (JList<?>) c;
			List<Currency> values = (List<Currency>) list.getSelectedValuesList();
			AllCurrencyList currencyList = new AllCurrencyList(values);
			// An empty selection yields null, so no drag starts.
			if (!currencyList.isEmpty())
				t = new AllCurrencyListTransferable(currencyList);
		}
		return t;
	}

	@Override public int getSourceActions(JComponent c) {
		return COPY;
	}
}
