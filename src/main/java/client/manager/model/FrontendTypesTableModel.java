/*
 * Table model for choosing frontend types, with rows of a Boolean selected flag, the type id and
 * its name; only the flag column is editable. setData builds the rows from a list plus a set of
 * preselected types and keeps the list, so getSelectedTypeSet can turn checked rows back into
 * FrontendType objects by row index.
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

import server.protocol2.common.FrontendType;

public class FrontendTypesTableModel extends AbstractTableModel {

    /**
     * Read from Env.bundle during static initialisation, so the bundle must be loaded before the
     * class is first used.
     */
    private static final String[] columnNames = {
        Env.bundle.getString("FrontendTypesTableModel.column.0"),
        Env.bundle.getString("FrontendTypesTableModel.column.1"),
        Env.bundle.getString("FrontendTypesTableModel.column.2")
    };
    private static final Class<?>[] columnClasses = new Class<?>[] {Boolean.class, Integer.class, String.class};

    @NotNull private Object[][] data = new Object[0][0];
    /**
     * Row i of data stands for element i of this list; setData sets both together.
     */
    @NotNull private List<FrontendType> allTypeList = Collections.emptyList();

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
        // Null, non-Boolean values and edits outside column 0 are dropped without an event.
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
        // No event fires if the new flag equals the old one.
        if (!Objects.equals(oldValue, newValue)) {
            data[row][col] = newValue;
            fireTableCellUpdated(row, col);
        }
    }

    public void setData(@NotNull List<FrontendType> allTypeList) {
        setData(allTypeList, Collections.<FrontendType>emptySet());
    }

    public void setData(@NotNull List<FrontendType> allTypeList, @NotNull Set<FrontendType> selectedTypeSet) {
        this.allTypeList = allTypeList;

        final Object[][] buffer = new Object[allTypeList.size()][columnNames.length];
        for (int i = 0; i < allTypeList.size(); i++) {
            final FrontendType element = allTypeList.get(i);
            // Preselection is by membership in selectedTypeSet, so it rests on FrontendType
            // equality.
            buffer[i][0] = selectedTypeSet.contains(element);
            buffer[i][1] = element.getId();
            buffer[i][2] = element.getName();
        }
        // Taken from the old row count before data is replaced: going from 2 rows to 6 fires a
        // full data-changed event, while 6 to 6 fires rows 0..5 updated.
        final boolean fullUpdate = data.length != buffer.length;
        if (allTypeList.isEmpty()) {
            // With an empty list and no old rows, no event fires at all.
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

    public void invertSelection(@NotNull int[] rows) {
        for (int row : rows) {
            // Each row's flag is negated and reported separately; a row listed twice ends where it
            // began.
            data[row][0] = !(Boolean) data[row][0];
            fireTableCellUpdated(row, 0);
        }
    }

    @NotNull
    public Set<FrontendType> getSelectedTypeSet() {
        final Set<FrontendType> result = new HashSet<FrontendType>();
        for (int i = 0; i < data.length; i++) {
            if (Boolean.TRUE.equals(data[i][0])) {
                result.add(allTypeList.get(i));
            }
        }
        return result;
    }

}
