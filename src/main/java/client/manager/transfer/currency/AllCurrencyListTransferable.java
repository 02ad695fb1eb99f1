/*
 * Transferable wrapping an AllCurrencyList under one custom flavor whose representation class is
 * that list type, so handlers can recognize drags that come from the full currency list.
 */
package client.manager.transfer.currency;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import org.jetbrains.annotations.NotNull;

public class AllCurrencyListTransferable implements Transferable {
	public static final DataFlavor DATA_FLAVOR =
			new DataFlavor(AllCurrencyList.class, "java/AllCurrencyList");

	@NotNull private final AllCurrencyList currencyList;

	public AllCurrencyListTransferable(@NotNull AllCurrencyList currencyList) {
		this.currencyList = currencyList;
	}

	@NotNull
	@Override public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DATA_FLAVOR };
	}

	@Override public boolean isDataFlavorSupported(@NotNull DataFlavor flavor) {
		return flavor.equals(DATA_FLAVOR);
	}

	@NotNull
	@Override public Object getTransferData(DataFlavor flavor) {
		// The flavor argument is not checked, and the wrapped list itself is returned rather than
		// a copy.
		return currencyList;
	}
}
