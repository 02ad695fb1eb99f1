/*
 * Converts a table's selected rows from view indexes, which sorting and filtering reorder, into
 * indexes of the underlying model.
 */
package client.utils;

import javax.swing.JTable;

import org.jetbrains.annotations.NotNull;

public final class TableUtils {
    private TableUtils() {
    }

    /**
     * The selected view rows as model rows.
     */
    @NotNull
    public static int[] getSelectedModelRows(@NotNull JTable table) {
        int[] rows = table.getSelectedRows();
        int[] modelRows = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
            modelRows[i] = table.convertRowIndexToModel(rows[i]);
        return modelRows;
    }
}
