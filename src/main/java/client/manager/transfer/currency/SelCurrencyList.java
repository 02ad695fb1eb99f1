/*
 * ArrayList of currencies given its own class, so that drags from the selected currency list carry
 * a distinct type and data flavor.
 */
package client.manager.transfer.currency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;

import org.jetbrains.annotations.NotNull;

public class SelCurrencyList extends ArrayList<Currency> {
	public SelCurrencyList() {
		super();
	}

	public SelCurrencyList(int initialCapacity) {
		super(initialCapacity);
	}

	public SelCurrencyList(@NotNull Collection<? extends Currency> c) {
		super(c);
	}
}
