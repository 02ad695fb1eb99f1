package client.editor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * Editor of Boolean cells: a check box centred in a panel. The check box fills the cell, so the
 * click that starts editing toggles it, and the new value is committed at once.
 */
public class CheckBoxPanelCellEditor extends AbstractCellEditor implements TableCellEditor {
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox checkBox = new JCheckBox();

    public CheckBoxPanelCellEditor() {
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        // Not opaque, so the panel's selection or normal background shows through.
        checkBox.setOpaque(false);
        // Each click commits at once; there is no Enter step.
        checkBox.addActionListener(e -> stopCellEditing());
        panel.add(checkBox, BorderLayout.CENTER);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A null or non-Boolean value shows unchecked.
        checkBox.setSelected(Boolean.TRUE.equals(value));
        panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return panel;
    }

    @Override
    public Object getCellEditorValue() {
        return checkBox.isSelected();
    }
}
