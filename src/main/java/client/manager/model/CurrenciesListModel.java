/*
 * Holds an ordered currency list behind a Swing list and fires an interval event for each change.
 * setData replaces the contents, addCurrencyList appends only absent currencies, and
 * getCurrencyList returns a copy.
 */
package client.manager.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import javax.swing.AbstractListModel;

import org.jetbrains.annotations.NotNull;

public class CurrenciesListModel extends AbstractListModel<Currency> {

    @NotNull private final List<Currency> data = new ArrayList<Currency>();

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public Currency getElementAt(int index) {
        return data.get(index);
    }

    public void setData(@NotNull List<Currency> currencyList) {
        // Clearing first fires a removal event for the old rows, then the new rows are reported as
        // one added interval; duplicates within currencyList are kept.
        clear();
        data.addAll(currencyList);
        final int index1 = data.size() - 1;
        if (index1 >= 0) {
            fireIntervalAdded(this, 0, index1);
        }
    }

    public void addCurrencyList(@NotNull List<Currency> currencyList) {
        int index0 = data.size();
        for (Currency currency : currencyList) {
            // Repeats within currencyList are also skipped, since contains sees earlier additions.
            // With 3 rows and 2 new currencies the event covers 3..4; with none new, no event
            // fires.
            if (!data.contains(currency)) {
                data.add(currency);
            }
        }
        final int index1 = data.size() - 1;
        if (index1 >= index0) {
            fireIntervalAdded(this, index0, index1);
        }
    }

    public void remove(@NotNull int[] indices) {
        // remove from the highest index down so the remaining indices stay valid
        Arrays.sort(indices);
        for (int i = indices.length - 1; i >= 0; i--) {
            int index = indices[i];
            data.remove(index);
            fireIntervalRemoved(this, index, index);
        }
    }

    public void remove(@NotNull List<Currency> currencyList) {
        // Walking backwards keeps the unchecked indices stable; break leaves the inner loop once
        // element i is gone.
        for (int i = data.size() - 1; i >= 0; i--) {
            Currency element = data.get(i);
            for (Currency currency : currencyList) {
                if (element.equals(currency)) {
                    data.remove(i);
                    fireIntervalRemoved(this, i, i);
                    break;
                }
            }
        }
    }

    public void clear() {
        int index1 = data.size() - 1;
        data.clear();
        if (index1 >= 0) {
            fireIntervalRemoved(this, 0, index1);
        }
    }

    @NotNull
    public List<Currency> getCurrencyList() {
        return new ArrayList<Currency>(data);
    }

}
