/*
 * Transfer handler for the selected-currencies list, backed by its list model. It accepts drops
 * from the full currency list and adds them to the model, and it exports its own selection as a
 * move. After a completed move, exportDone removes the dragged currencies from the model, which is
 * how dropping them onto the full list takes them out of the selection.
 */
package client.manager.transfer.currency;

import client.manager.model.CurrenciesListModel;

import java.awt.datatransfer.Transferable;
import java.util.Currency;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelCurrencyListTransferHandler extends TransferHandler {
	@NotNull private final CurrenciesListModel currenciesListModel;

	public SelCurrencyListTransferHandler(@NotNull CurrenciesListModel currenciesListModel) {
		this.currenciesListModel = currenciesListModel;
	}

	@Override public boolean canImport(@NotNull TransferSupport support) {
		return support.getComponent().isEnabled()
				&& support.isDataFlavorSupported(AllCurrencyListTransferable.DATA_FLAVOR);
	}

	@Override public boolean importData(@NotNull TransferSupport support) {
		if (!canImport(support))
			return false;
		try {
			// The flavor was checked in canImport, so the cast holds. Any failure while reading
			// the data reports the drop as refused.
			AllCurrencyList currencyList = (AllCurrencyList) support.getTransferable()
					.getTransferData(AllCurrencyListTransferable.DATA_FLAVOR);
			currenciesListModel.addCurrencyList(currencyList);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Nullable
	@Override protected Transferable createTransferable(JComponent c) {
		Transferable t = null;
		if (c instanceof JList) {
			JList<?> list = (JList<?>) c;
			List<Currency> values = (List<Currency>) list.getSelectedValuesList();
			SelCurrencyList currencyList = new SelCurrencyList(values);
			if (!currencyList.isEmpty())
				t = new SelCurrencyListTransferable(currencyList);
		}
		return t;
	}

	@Override public int getSourceActions(JComponent c) {
		// Move makes Swing call exportDone with MOVE after a successful drop, which triggers the
		// removal below.
		return MOVE;
	}

	@Override protected void exportDone(JComponent source, Transferable data, int action) {
		// Other actions, such as NONE for a cancelled or refused drop, leave the model unchanged.
		if (action != MOVE)
			return;
		try {
			SelCurrencyList currencyList = (SelCurrencyList) data
					.getTransferData(SelCurrencyListTransferable.DATA_FLAVOR);
			currenciesListModel.remove(currencyList);
		} catch (Exception ignored) { }
	}
}
