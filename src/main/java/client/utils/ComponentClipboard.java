/*
 * Clipboard helper that makes a JList copy its selection as text from a caller's converter instead
 * of through the list's transfer handler.
 */
package client.utils;

import client.component.suggestion.ElementToStringConverter;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.jetbrains.annotations.NotNull;

public final class ComponentClipboard {
    private ComponentClipboard() {
    }

    /**
     * Replaces the list's copy action (Ctrl+C): the selected items' texts, one a line, go to the
     * system clipboard.
     */
    public static <E> void setJListCopyAction(@NotNull JList<E> list, @NotNull ElementToStringConverter<? super E> converter) {
        // The entry is keyed by the copy action's name, the same key the list's key bindings look
        // up for Ctrl+C, so it replaces the default copy for this list only.
        list.getActionMap().put(TransferHandler.getCopyAction().getValue(Action.NAME), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<E> selected = list.getSelectedValuesList();
                // With nothing selected, the clipboard keeps its previous contents.
                if (selected.isEmpty())
                    return;
                List<String> lines = new ArrayList<>(selected.size());
                for (E element : selected)
                    lines.add(converter.stringValue(element));
                // Texts "[1] A" and "[2] B" are joined by one newline with no trailing newline; a
                // null owner means no notice when the contents are later replaced.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(String.join("\n", lines)), null);
            }
        });
    }
}
