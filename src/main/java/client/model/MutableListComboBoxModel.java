package client.model;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Combo box model over its own list. Adding items never selects one.
 */
public class MutableListComboBoxModel<E> extends ListComboBoxModel<E> {
    public MutableListComboBoxModel() {
        // Starts with its own empty list, so additions made through addAll fire events.
        super(new ArrayList<>());
    }

    public void addAll(@NotNull List<E> items) {
        // An empty list fires nothing, because the interval would end before it starts.
        if (items.isEmpty())
            return;
        int first = list.size();
        list.addAll(items);
        // Example: with 3 items held, adding 2 fires the interval 3..4.
        fireIntervalAdded(this, first, list.size() - 1);
    }
}
