/*
 * Table model for picking event types: each row holds a Boolean selected flag, the type id and its
 * name, and only the flag column can be edited. setData fills the rows from a list and a set of
 * preselected types, keeping the list so that getSelectedTypeSet can map checked rows back to
 * their EventTypeObj by index. Edits arrive through setValueAt or invertSelection and fire cell
 * events.
 */
package client.manager.model;

import client.manager.Env;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.EventTypeObj;

public class EventTypeTableModel extends AbstractTableModel {

    /**
     * Headers are read from Env.bundle when the class initialises.
     */
    private static final String[] columnNames = {
        Env.bundle.getString("EventTypeTableModel.column.0"),
        Env.bundle.getString("EventTypeTableModel.column.1"),
        Env.bundle.getString("EventTypeTableModel.column.2")
    };
    private static final Class<?>[] columnClasses = new Class<?>[] {Boolean.class, Integer.class, String.class};

    /**
     * Row i of data describes allTypeList.get(i), so the two must keep the same order.
     */
    @NotNull private Object[][] data = new Object[0][0];
    @NotNull private List<EventTypeObj> allTypeList = Collections.emptyList();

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
        // Null and non-Boolean values, and edits to any column but 0, are ignored.
        if (value == null) {
            return;
        }
        if (columnIndex == 0) {
            if (!(value instanceof Boolean)) {
                return;
            }
            updateData(rowIndex, columnIndex, value);
        }
    }

    private void updateData(int row, int col, Object newValue) {
        Object oldValue = data[row][col];
        // Fires only when the flag actually changes, so writing the same value twice sends no
        // event.
        if (!Objects.equals(oldValue, newValue)) {
            data[row][col] = newValue;
            fireTableCellUpdated(row, col);
        }
    }

    public void setData(@NotNull List<EventTypeObj> allTypeList) {
        setData(allTypeList, Collections.<EventTypeObj>emptySet());
    }

    public void setData(@NotNull List<EventTypeObj> allTypeList, @NotNull Set<EventTypeObj> selectedTypeSet) {
        this.allTypeList = allTypeList;

        final Object[][] buffer = new Object[allTypeList.size()][columnNames.length];
        for (int i = 0; i < allTypeList.size(); i++) {
            final EventTypeObj element = allTypeList.get(i);
            buffer[i][0] = selectedTypeSet.contains(element);
            buffer[i][1] = element.getId();
            buffer[i][2] = element.getName();
        }
        // Compared against the old row count before data is replaced: 3 rows to 5 gives a full
        // data-changed event, 4 to 4 gives rows 0..3 updated.
        final boolean fullUpdate = data.length != buffer.length;
        if (allTypeList.isEmpty()) {
            data = new Object[0][0];
        } else {
            data = buffer;
        }
        if (fullUpdate) {
            fireTableDataChanged();
        } else if (data.length > 0) {
            // Reached only when the row count is unchanged and non-zero, so the range
            // 0..length-1 is valid.
            fireTableRowsUpdated(0, data.length - 1);
        }
    }

    public void invertSelection(@NotNull int[] rows) {
        for (int row : rows) {
            // A row listed twice flips twice and ends unchanged; each flip fires its own cell
            // event.
            data[row][0] = !(Boolean) data[row][0];
            fireTableCellUpdated(row, 0);
        }
    }

    @NotNull
    public Set<EventTypeObj> getSelectedTypeSet() {
        final Set<EventTypeObj> result = new HashSet<EventTypeObj>();
        for (int i = 0; i < data.length; i++) {
            if (Boolean.TRUE.equals(data[i][0])) {
                result.add(allTypeList.get(i));
            }
        }
        return result;
    }

    public void clear() {
        // allTypeList is left as is; getSelectedTypeSet reads only data.length rows, so it returns
        // an empty set after this.
        data = new Object[0][0];
        fireTableDataChanged();
    }

}
