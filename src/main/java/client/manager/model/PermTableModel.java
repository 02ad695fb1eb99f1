/*
 * Shows permissions for a Swing table as a checkbox for the granted flag, the permission index and
 * its name; only the checkbox can be edited. setData copies the flags out of AuthPermValue
 * entries, and the user changes them through setValueAt, invertSelection or checkAll. saveChanges
 * writes the flags back into a list by row position, so that list must be in the same order as the
 * one given to setData.
 */
package client.manager.model;

import client.manager.Env;

import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.AuthPermValue;

public class PermTableModel extends AbstractTableModel {
    private static final String[] columnNames = {
            Env.bundle.getString("PermTableModel.column.0"),
            Env.bundle.getString("PermTableModel.column.1"),
            Env.bundle.getString("PermTableModel.column.2")
    };
    private static final Class<?>[] columnClasses = {
            Boolean.class,
            Integer.class,
            String.class
    };
    /**
     * Each row is granted flag (Boolean), permission index and permission name.
     */
    @NotNull private Object[][] data = new Object[0][0];

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (value == null) return;
        if (columnIndex == 0) {
            // Non-Boolean values are ignored, so column 0 keeps a Boolean for the unboxing in
            // invertSelection.
            if (!(value instanceof Boolean)) return;
            updateData(rowIndex, columnIndex, value);
        }
    }

    private void updateData(int row, int col, Object newValue) {
        Object oldValue = data[row][col];
        // Fires an event only when the flag actually changes.
        if (!Objects.equals(oldValue, newValue)) {
            data[row][col] = newValue;
            fireTableCellUpdated(row, col);
        }
    }

    public void setData(@NotNull List<AuthPermValue> permList) {
        Object[][] buffer = new Object[permList.size()][columnNames.length];
        for (int i = 0; i < permList.size(); i++) {
            AuthPermValue element = permList.get(i);
            buffer[i][0] = element.isValue();
            buffer[i][1] = element.getPerm().getIndex();
            buffer[i][2] = element.getPerm().getName();
        }

        // This must be computed before data is replaced. When the row count is the same, only a
        // row-update event (none for an empty table) is sent instead of a full data change.
        boolean fullUpdate = data.length != buffer.length;
        if (permList.isEmpty()) {
            data = new Object[0][0];
        } else {
            data = buffer;
        }

        if (fullUpdate) {
            fireTableDataChanged();
        } else if (data.length > 0) {
            fireTableRowsUpdated(0, data.length - 1);
        }
    }

    public void saveChanges(@NotNull List<AuthPermValue> permList) {
        // Row i is written to permList entry i, so permList needs at least as many entries as
        // there are rows; entries past the row count are left untouched.
        for (int i = 0; i < data.length; i++) {
            permList.get(i).setValue((Boolean) data[i][0]);
        }
    }

    public void invertSelection(@NotNull int[] rows) {
        for (int row : rows) {
            // A row listed twice is flipped twice and ends as it began.
            data[row][0] = !(boolean) data[row][0];
            fireTableCellUpdated(row, 0);
        }
    }

    public void checkAll(boolean b) {
        // Sets every flag to b and fires one cell event per row.
        for (int row = 0; row < data.length; row++) {
            data[row][0] = b;
            fireTableCellUpdated(row, 0);
        }
    }

    public void clear() {
        // After clear, saveChanges writes nothing, because there are no rows.
        data = new Object[0][0];
        fireTableDataChanged();
    }
}
