/*
 * Lists promo codes for a Swing table as code, reusability and used count, followed by one summary
 * row holding the code count and the totals of both numeric columns. setData keeps the given list
 * alongside the cell array, and row i of the cells maps to entry i of that list; setValueAt,
 * isUsed, isSpent and getCodeList rely on this mapping. A reusability edit updates the cell, the
 * summary total and a change map that callers read through getReusabilityChangesMap. setData
 * clears that map.
 */
package client.manager.model;

import client.manager.Env;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.PromoCodeObj;

public class PromoCodeTableModel extends AbstractTableModel {
    private static final String[] columnNames = {
            Env.bundle.getString("PromoCodeTableModel.column.0"),
            Env.bundle.getString("PromoCodeTableModel.column.1"),
            Env.bundle.getString("PromoCodeTableModel.column.2")
    };
    private static final Class<?>[] columnClasses = {
            String.class,
            Integer.class,
            Integer.class
    };
    /**
     * Label prefix for the summary row, followed there by the formatted number of codes.
     */
    private static final String summary = Env.bundle.getString("Common.tableModel.summaryRow") + ' ';

    private static final NumberFormat intFormat = NumberFormat.getIntegerInstance();

    @NotNull private Object[][] data = new Object[0][0];
    /**
     * Holds the list last given to setData; clear empties only the cells, so this list and the
     * change map stay as they were.
     */
    @NotNull private List<PromoCodeObj> promoCodeList = Collections.emptyList();

    /**
     * Holds the latest edited reusability for each promo code, replaced on each edit and reset by
     * setData.
     */
    @NotNull private final Map<PromoCodeObj, Integer> reusabilityChangesMap = new HashMap<>();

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
        // Only reusability is editable, never on the summary row and never when the value is 1, so
        // single-use codes stay single-use.
        return columnIndex == 1 && rowIndex != data.length - 1 && (int) getValueAt(rowIndex, columnIndex) != 1;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (!(value instanceof Integer)) return;
        int reusability = (int) value;
        int used = promoCodeList.get(rowIndex).getUsed();
        // The new reusability must be at least the used count and at least 2; with used 3, a value
        // of 2 is ignored and 4 is accepted.
        if (reusability < used || reusability < 2) return;

        // The difference feeds the summary total; changing 5 to 8 gives delta 3, so a total of 20
        // becomes 23.
        final int delta = reusability - ((int) data[rowIndex][columnIndex]);
        data[rowIndex][columnIndex] = reusability;
        reusabilityChangesMap.put(promoCodeList.get(rowIndex), reusability);
        // promoCodeList.size() is the summary row index, one past the last code row.
        data[promoCodeList.size()][columnIndex] = (int) data[promoCodeList.size()][columnIndex] + delta;

        fireTableCellUpdated(rowIndex, columnIndex);
        fireTableCellUpdated(promoCodeList.size(), columnIndex);
    }

    public void setData(@NotNull List<PromoCodeObj> promoCodeList) {
        this.promoCodeList = promoCodeList;
        reusabilityChangesMap.clear();

        // Allocates one extra row for the summary.
        final Object[][] buffer = new Object[promoCodeList.size() + 1][columnNames.length];
        int totalReusability = 0;
        int totalUsed = 0;

        for (int i = 0; i < promoCodeList.size(); i++) {
            PromoCodeObj element = promoCodeList.get(i);
            totalReusability += element.getReusability();
            totalUsed += element.getUsed();
            buffer[i][0] = element.getCodeOrView();
            buffer[i][1] = element.getReusability();
            buffer[i][2] = element.getUsed();
        }

        final int lastRow = buffer.length - 1;
        // With three codes, the first cell reads the summary label, a space and 3, formatted for
        // the default locale.
        buffer[lastRow][0] = summary + intFormat.format(promoCodeList.size());
        buffer[lastRow][1] = totalReusability;
        buffer[lastRow][2] = totalUsed;

        // An empty list yields no rows at all, not a lone summary row.
        if (promoCodeList.isEmpty()) {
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

    public boolean isUsed(int row) {
        // Indices at or past the list size, such as the summary row, are never highlighted.
        if (row >= promoCodeList.size()) return false;
        PromoCodeObj promoCode = promoCodeList.get(row);
        // Spent codes are left out here, so a row counts as used or as spent but never both.
        return promoCode.getUsed() > 0 && !promoCode.isSpent();
    }

    public boolean isSpent(int row) {
        if (row >= promoCodeList.size()) return false;
        PromoCodeObj promoCode = promoCodeList.get(row);
        return promoCode.isSpent();
    }

    @NotNull
    public String getCodeList(@Nullable Boolean changeCase, boolean excludeSpent) {
        StringBuilder result = new StringBuilder();
        for (PromoCodeObj promoCode : promoCodeList) {
            if (excludeSpent && promoCode.isSpent()) continue;

            String code = promoCode.getCodeOrView();
            if (changeCase != null) {
                if (changeCase) {
                    code = code.toUpperCase(Locale.ENGLISH);
                } else {
                    code = code.toLowerCase(Locale.ENGLISH);
                }
            }

            result.append(code).append('\n');
        }

        return result.toString();
    }

    @NotNull
    public Map<PromoCodeObj, Integer> getReusabilityChangesMap() {
        // Callers get a read-only view that still reflects later edits.
        return Collections.unmodifiableMap(reusabilityChangesMap);
    }
}
