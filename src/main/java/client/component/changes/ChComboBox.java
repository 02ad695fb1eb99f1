/*
 * A suggestion combo box that watches other components through a ChComponentsDispatcher and turns
 * red when one of them is edited while an item is selected. The selection can move through
 * setSelectedItem, contentsChanged and intervalAdded, and each of these runs inside
 * changeSelection. It counts nesting so that edits fired meanwhile are ignored, and it clears the
 * mark when the selected object changes.
 */
package client.component.changes;

import client.component.suggestion.SuggestionComboBox;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Marks itself with a red border when a listened component is edited while an item is selected.
 * Selecting another item clears the mark; edits made while the selection is changing (the caller
 * loading the new item in an ItemListener or ActionListener) are ignored.
 */
public class ChComboBox<E> extends SuggestionComboBox<E> {
    private static final Border CHANGED_BORDER = BorderFactory.createLineBorder(Color.RED);

    private final ChComponentsDispatcher dispatcher = new ChComponentsDispatcher(this::componentChanged);
    private boolean changed;
    /**
     * The border in place when the mark was set, restored when the mark is cleared.
     */
    private Border normalBorder;
    /**
     * A depth count rather than a flag, so a selection change nested inside another keeps edits
     * ignored until the outer one ends.
     */
    private int selectionChanging;

    public void listenChanges(@NotNull JTextComponent component) {
        dispatcher.listenChanges(component);
    }

    public void listenChanges(@NotNull AbstractButton button) {
        dispatcher.listenChanges(button);
    }

    public void listenChanges(@NotNull TableModel model) {
        dispatcher.listenChanges(model);
    }

    public void listenChanges(@NotNull JComboBox<?> comboBox) {
        dispatcher.listenChanges(comboBox);
    }

    public void cancelListenChanges(@NotNull JTextComponent component) {
        dispatcher.cancelListenChanges(component);
    }

    public void cancelListenChanges(@NotNull AbstractButton button) {
        dispatcher.cancelListenChanges(button);
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public void setSelectedItem(Object item) {
        changeSelection(() -> super.setSelectedItem(item));
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        changeSelection(() -> super.contentsChanged(e));
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        changeSelection(() -> super.intervalAdded(e));
    }

    private void changeSelection(@NotNull Runnable action) {
        // selectedItemReminder is JComboBox's record of the current selection; it is compared by
        // identity, so an equal but distinct object also clears the mark.
        Object oldSelection = selectedItemReminder;
        selectionChanging++;
        try {
            action.run();
        } finally {
            // The finally block keeps the count correct even if a listener throws.
            selectionChanging--;
        }
        // Reselecting the same object leaves any mark in place.
        if (selectedItemReminder != oldSelection)
            setChanged(false);
    }

    private void componentChanged() {
        // Edits made while nothing is selected leave the flag unset.
        if (selectionChanging == 0 && getSelectedItem() != null)
            setChanged(true);
    }

    private void setChanged(boolean changed) {
        // Returning early keeps normalBorder from being overwritten with the red border when the
        // mark is set twice.
        if (this.changed == changed)
            return;
        this.changed = changed;
        if (changed) {
            normalBorder = getBorder();
            setBorder(CHANGED_BORDER);
        } else {
            setBorder(normalBorder);
        }
    }
}
