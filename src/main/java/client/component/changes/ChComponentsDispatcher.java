/*
 * Attaches one shared listener of each kind to text documents, buttons, combo boxes and table
 * models. Every event goes to fireChanged, which sets a changed flag and runs the optional
 * callback. The flag is never reset here, so it reports whether any edit has happened since the
 * dispatcher was made. Text listening is tied to the document present at the time of the call, so
 * a document swapped in later fires nothing.
 */
package client.component.changes;

import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Records whether any listened component was edited: document edits, button and combo box item
 * changes, table model events.
 */
public class ChComponentsDispatcher {
    @Nullable
    private final Runnable changeListener;
    private boolean changed;

    /**
     * Only inserts and removals count; changedUpdate reports attribute changes, which are ignored.
     */
    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) {
            fireChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            fireChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }
    };
    /**
     * Switching a combo box from one item to another fires a deselect and then a select event, so
     * the callback runs twice.
     */
    private final ItemListener itemListener = e -> fireChanged();
    /**
     * Any table model event counts, including a full data reload.
     */
    private final TableModelListener tableModelListener = e -> fireChanged();

    public ChComponentsDispatcher() {
        this(null);
    }

    /**
     * @param changeListener called after each edit in a listened component
     */
    public ChComponentsDispatcher(@Nullable Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public void listenChanges(@NotNull JTextComponent component) {
        component.getDocument().addDocumentListener(documentListener);
    }

    public void listenChanges(@NotNull AbstractButton button) {
        button.addItemListener(itemListener);
    }

    public void listenChanges(@NotNull TableModel model) {
        model.addTableModelListener(tableModelListener);
    }

    public void listenChanges(@NotNull JComboBox<?> comboBox) {
        comboBox.addItemListener(itemListener);
    }

    /**
     * Removing works because the same listener instance that was added is passed back.
     */
    public void cancelListenChanges(@NotNull JTextComponent component) {
        component.getDocument().removeDocumentListener(documentListener);
    }

    public void cancelListenChanges(@NotNull AbstractButton button) {
        button.removeItemListener(itemListener);
    }

    public boolean isChanged() {
        return changed;
    }

    private void fireChanged() {
        changed = true;
        if (changeListener != null)
            changeListener.run();
    }
}
