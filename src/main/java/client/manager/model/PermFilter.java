/*
 * Filter for a SwingX decorator pipeline that hides every input row whose column-2 value is null
 * or empty text, and keeps the other rows in input order. reset sizes the reverse map, filter
 * fills both maps, and getSize and mapTowardModel read the forward list.
 */
package client.manager.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdesktop.swingx.decorator.Filter;

/**
 * Hides the permissions whose name (column 2 of PermTableModel) is empty.
 */
public class PermFilter extends Filter {
    private List<Integer> toPrevious;

    public PermFilter() {
        super(2);
    }

    @Override
    protected void init() {
        // The list is created once here; reset clears and reuses it, so it must exist before reset
        // runs.
        toPrevious = new ArrayList<>();
    }

    @Override
    protected void reset() {
        toPrevious.clear();
        // Every slot starts at -1, the mark for a hidden row, so only kept rows get an output
        // index.
        fromPrevious = new int[getInputSize()];
        Arrays.fill(fromPrevious, -1);
    }

    @Override
    protected void filter() {
        for (int i = 0; i < getInputSize(); i++) {
            Object name = getInputValue(i, getColumnIndex());
            if (name != null && !name.toString().isEmpty()) {
                // Names "a", "", null and "b" give toPrevious [0, 3] and fromPrevious [0, -1, -1,
                // 1], so getSize is 2.
                fromPrevious[i] = toPrevious.size();
                toPrevious.add(i);
            }
        }
    }

    @Override
    public int getSize() {
        return toPrevious.size();
    }

    @Override
    protected int mapTowardModel(int row) {
        return toPrevious.get(row);
    }
}
