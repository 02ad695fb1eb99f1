package client.component;

import client.component.changes.ChComboBox;

import org.jetbrains.annotations.NotNull;

public class OperationComboBox<E> extends ChComboBox<E> {
    /**
     * Inserts the item at index 0; it is selected only when {@code select} is true, even in an
     * empty box.
     */
    public void addFirst(@NotNull E item, boolean select) {
        // insertItemAt, unlike addItem, never selects the first item put into an empty box.
        insertItemAt(item, 0);
        if (select)
            setSelectedItem(item);
    }
}
