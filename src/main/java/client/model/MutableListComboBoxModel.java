package client.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.MutableComboBoxModel;

import org.jetbrains.annotations.NotNull;

/**
 * Combo box model over its own list. Adding items never selects one.
 */
public class MutableListComboBoxModel<E> extends ListComboBoxModel<E> implements MutableComboBoxModel<E> {
    public MutableListComboBoxModel() {
        super(new ArrayList<>());
    }

    public void addAll(@NotNull List<E> items) {
        if (items.isEmpty())
            return;
        int first = list.size();
        list.addAll(items);
        fireIntervalAdded(this, first, list.size() - 1);
    }

    @Override
    public void addElement(E item) {
        insertElementAt(item, list.size());
    }

    @Override
    public void insertElementAt(E item, int index) {
        list.add(index, item);
        fireIntervalAdded(this, index, index);
    }

    @Override
    public void removeElement(Object item) {
        int index = list.indexOf(item);
        if (index >= 0)
            removeElementAt(index);
    }

    @Override
    public void removeElementAt(int index) {
        E item = list.get(index);
        if (item != null && item.equals(getSelectedItem()))
            setSelectedItem(null);
        list.remove(index);
        fireIntervalRemoved(this, index, index);
    }
}
