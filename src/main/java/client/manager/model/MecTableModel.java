/*
 * Holds discounts for a Swing table as rows of id, name and percent, where only the percent cell
 * can be edited. setData or add fill the rows from MecObj.Discount values, and remove and clear
 * drop them. getData builds fresh Discount objects from the current cells, so edits made in the
 * table are carried in its result. Every change fires the matching table event so attached views
 * repaint.
 */
package client.manager.model;

import client.manager.Env;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.MecObj;

public class MecTableModel extends AbstractTableModel {
    private static final String[] columnNames = {
            Env.bundle.getString("MecTableModel.column.0"),
            Env.bundle.getString("MecTableModel.column.1"),
            Env.bundle.getString("MecTableModel.column.2")
    };
    private static final Class<?>[] columnClasses = {
            Long.class,
            String.class,
            BigDecimal.class
    };
    @NotNull
    private Object[][] data = new Object[0][0];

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
        // Only the discount percent column is editable; id and name stay fixed.
        return columnIndex == 2;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (value == null) return;
        if (columnIndex == 2) {
            if (!(value instanceof BigDecimal)) return;
            BigDecimal discountPercent = (BigDecimal) value;
            // The percent is kept to at most two decimal places, so 12.345 becomes 12.35 and
            // 12.344 becomes 12.34, while 12.3 keeps its scale.
            if (discountPercent.scale() > 2) discountPercent = discountPercent.setScale(2, RoundingMode.HALF_UP);
            // A negative percent is ignored and the old value stays; zero is accepted.
            if (discountPercent.compareTo(BigDecimal.ZERO) < 0) return;
            // compareTo treats values that differ only in scale as equal, so writing 5.0 over 5.00
            // neither stores the value nor fires an event.
            if (((BigDecimal) data[rowIndex][columnIndex]).compareTo(discountPercent) != 0) {
                data[rowIndex][columnIndex] = discountPercent;
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }
    }

    public void setData(@NotNull List<MecObj.Discount> discountList) {
        // Rows are built first and then assigned in one step, so the table never sees a
        // half-filled array.
        Object[][] buffer = new Object[discountList.size()][columnNames.length];
        for (int i = 0; i < discountList.size(); i++) {
            MecObj.Discount element = discountList.get(i);
            buffer[i][0] = element.getId();
            buffer[i][1] = element.getName();
            buffer[i][2] = element.getDiscountPercent();
        }

        if (discountList.isEmpty()) {
            data = new Object[0][0];
        } else {
            data = buffer;
        }

        fireTableDataChanged();
    }

    public void clear() {
        data = new Object[0][0];
        fireTableDataChanged();
    }

    public void add(@NotNull MecObj.Discount discount) {
        final int newRow = data.length;
        // Grows the array by one row; the existing row arrays are reused rather than copied.
        data = Arrays.copyOf(data, data.length + 1);
        data[newRow] = new Object[]{discount.getId(), discount.getName(), discount.getDiscountPercent()};

        fireTableRowsInserted(newRow, newRow);
    }

    public void remove(@NotNull int[] rows) {
        // Sorts the caller's array in place so one pass can match removed indices in order; for
        // rows {3,1} on five rows, rows 0, 2 and 4 remain and become rows 0, 1 and 2.
        Arrays.sort(rows);
        Object[][] buffer = new Object[data.length - rows.length][];
        for (int i = 0, shift = 0; i < data.length; i++) {
            if (shift < rows.length && i == rows[shift]) {
                shift++;
            } else {
                buffer[i - shift] = data[i];
            }
        }
        data = buffer;

        fireTableDataChanged();
    }

    /**
     * Linear scan over column 0; id.equals returns false for any row whose id is null.
     */
    public boolean idExists(@NotNull Long id) {
        for (Object[] row : data) {
            if (id.equals(row[0])) {
                return true;
            }
        }
        return false;
    }

    @NotNull
    public List<MecObj.Discount> getData() {
        // Each call builds new Discount objects, so changing them does not touch the model.
        List<MecObj.Discount> result = new ArrayList<>(data.length);
        for (Object[] row : data) {
            result.add(new MecObj.Discount((Long) row[0], (String) row[1], (BigDecimal) row[2]));
        }

        return result;
    }
}
