/*
 * Highlight rule that marks a table row when its promo code is spent, by asking the shared
 * PromoCodeTableModel. The view row is first mapped to a model row, because sorting or filtering
 * can reorder rows in the view.
 */
package client.manager.model;

import java.awt.Component;

import javax.swing.JTable;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jetbrains.annotations.NotNull;

public class PromoCodeTableSpentPredicate implements HighlightPredicate {
    @NotNull
    private final PromoCodeTableModel promoCodeTableModel;

    public PromoCodeTableSpentPredicate(@NotNull PromoCodeTableModel promoCodeTableModel) {
        this.promoCodeTableModel = promoCodeTableModel;
    }

    @Override
    public boolean isHighlighted(@NotNull Component renderer, @NotNull ComponentAdapter adapter) {
        // The adapter's component is cast to JTable to reach convertRowIndexToModel.
        final JTable table = (JTable) adapter.getComponent();
        final int row = table.convertRowIndexToModel(adapter.row);
        return promoCodeTableModel.isSpent(row);
    }
}
