/*
 * Replaces JComboBox's key selection with a prefix search. Keys typed less than one second apart
 * build up a prefix, and each key selects the first item from the top whose converter text starts
 * with that prefix, ignoring case. The converter defaults to String.valueOf and can be replaced to
 * match what a custom renderer shows.
 */
package client.component.suggestion;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Non-editable combo box where typing selects the first item whose text starts with the typed
 * prefix, ignoring case.
 */
public class SuggestionComboBox<E> extends JComboBox<E> {
    private static final long PREFIX_TIMEOUT_MILLIS = 1000L;

    @NotNull
    private ElementToStringConverter<? super E> converter = element -> String.valueOf(element);

    public SuggestionComboBox() {
        setEditable(false);
        setKeySelectionManager(new PrefixKeySelectionManager());
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public E getSelectedItem() {
        return (E) super.getSelectedItem();
    }

    public void setElementToStringConverter(@NotNull ElementToStringConverter<? super E> converter) {
        this.converter = converter;
    }

    private class PrefixKeySelectionManager implements KeySelectionManager {
        private String prefix = "";
        private long lastKeyTime;

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public int selectionForKey(char key, ComboBoxModel model) {
            long now = System.currentTimeMillis();
            // For example, typing a then b 300 ms apart searches for ab; after a pause of a second
            // or more, the new key starts a fresh prefix.
            prefix = (now - lastKeyTime < PREFIX_TIMEOUT_MILLIS) ? prefix + key : String.valueOf(key);
            lastKeyTime = now;

            for (int i = 0; i < model.getSize(); i++) {
                String text = converter.stringValue((E) model.getElementAt(i));
                // A null text never matches.
                if (text != null && text.regionMatches(true, 0, prefix, 0, prefix.length()))
                    return i;
            }
            // -1 leaves the current selection as it is.
            return -1;
        }
    }
}
