/*
 * Lists frontends for a Swing table, with a leading checkbox column the user ticks to pick rows,
 * followed by id, agent name, name and type name. setData loads a collection and resets every
 * checkbox to unticked. setValueAt, invertSelection and checkAll change only column 0, and each
 * change fires a cell update so the view repaints.
 */
package client.manager.model;

import client.manager.Env;

import java.util.Collection;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.FrontendObj;

public class NewsFrontendTableModel extends AbstractTableModel {
    private static final String[] columnNames = {
            Env.bundle.getString("NewsFrontendTableModel.column.0"),
            Env.bundle.getString("NewsFrontendTableModel.column.1"),
            Env.bundle.getString("NewsFrontendTableModel.column.2"),
            Env.bundle.getString("NewsFrontendTableModel.column.3"),
            Env.bundle.getString("NewsFrontendTableModel.column.4")
    };
    private static final Class<?>[] columnClasses = {
            Boolean.class,
            Long.class,
            String.class,
            String.class,
            String.class
    };
    /**
     * Each row is checkbox Boolean, id, agent name, name and type name, in the order of
     * columnClasses.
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
            // Non-Boolean values are ignored, so the cell always holds a Boolean that
            // invertSelection can unbox.
            if (!(value instanceof Boolean)) return;
            updateData(rowIndex, columnIndex, value);
        }
    }

    private void updateData(int row, int col, Object newValue) {
        Object oldValue = data[row][col];
        // Skips the event when the value is unchanged, for example when an already ticked box is
        // ticked again.
        if (!Objects.equals(oldValue, newValue)) {
            data[row][col] = newValue;
            fireTableCellUpdated(row, col);
        }
    }

    public void setData(@NotNull Collection<FrontendObj> frontendCollection) {
        Object[][] buffer = new Object[frontendCollection.size()][columnNames.length];
        // The collection has no index, so a counter tracks the buffer row in iteration order.
        int i = 0;
        for (FrontendObj element : frontendCollection) {
            // Every reload starts with no rows picked, whatever was ticked before.
            buffer[i][0] = Boolean.FALSE;
            buffer[i][1] = element.getId();
            buffer[i][2] = element.getAgentName();
            buffer[i][3] = element.getName();
            buffer[i][4] = element.getType().getName();
            i++;
        }

        if (frontendCollection.isEmpty()) {
            data = new Object[0][0];
        } else {
            data = buffer;
        }

        fireTableDataChanged();
    }

    public void invertSelection(@NotNull int[] rows) {
        for (int row : rows) {
            // Toggles each listed row; a row index listed twice is toggled back to its first
            // state.
            data[row][0] = !(boolean) data[row][0];
            fireTableCellUpdated(row, 0);
        }
    }

    public void checkAll(boolean b) {
        // Sets every checkbox to b and fires one cell event per row rather than a single table
        // event.
        for (int row = 0; row < data.length; row++) {
            data[row][0] = b;
            fireTableCellUpdated(row, 0);
        }
    }
}
