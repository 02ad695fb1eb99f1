/*
 * A JComboBox that is not editable and whose getSelectedItem is typed as the element type,
 * possibly null.
 */
package client.component;

import javax.swing.JComboBox;

import org.jetbrains.annotations.Nullable;

public class NonEditableComboBox<E> extends JComboBox<E> {
    public NonEditableComboBox() {
        setEditable(false);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public E getSelectedItem() {
        return (E) super.getSelectedItem();
    }
}
