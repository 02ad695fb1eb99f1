/*
 * Combo box model that reads items straight from the caller's list and keeps its own selection,
 * which need not be one of the items.
 */
package client.model;

import java.util.List;
import java.util.Objects;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Combo box model over the given list (not copied).
 */
public class ListComboBoxModel<E> extends AbstractListModel<E> implements ComboBoxModel<E> {
    @NotNull
    protected final List<E> list;
    @Nullable
    private Object selectedItem;

    public ListComboBoxModel(@NotNull List<E> list) {
        // Changes made directly to this list fire no events from this class, so views are not told
        // of them.
        this.list = list;
    }

    @Override
    public int getSize() {
        return list.size();
    }

    @Override
    public E getElementAt(int index) {
        return list.get(index);
    }

    @Nullable
    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void setSelectedItem(@Nullable Object item) {
        // Setting an item equal to the current one fires nothing.
        if (Objects.equals(selectedItem, item))
            return;
        selectedItem = item;
        // The -1, -1 range is the Swing signal for a selection change rather than an item change.
        fireContentsChanged(this, -1, -1);
    }
}
