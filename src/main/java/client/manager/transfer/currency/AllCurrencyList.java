/*
 * ArrayList of currencies given its own class, so that drags from the full currency list carry a
 * distinct type and data flavor.
 */
package client.manager.transfer.currency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;

import org.jetbrains.annotations.NotNull;

public class AllCurrencyList extends ArrayList<Currency> {
	public AllCurrencyList() {
		super();
	}

	public AllCurrencyList(int initialCapacity) {
		super(initialCapacity);
	}

	public AllCurrencyList(@NotNull Collection<? extends Currency> c) {
		super(c);
	}
}
