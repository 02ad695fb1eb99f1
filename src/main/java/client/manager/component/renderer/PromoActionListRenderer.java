/*
 * Shows each PromoAction in a list as its bracketed id followed by its name. It hands the same
 * text to anything that takes an ElementToStringConverter, such as the list copy helper, so copied
 * text matches what is shown.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.PromoAction;

public class PromoActionListRenderer implements ListCellRenderer<PromoAction>,
        ElementToStringConverter<PromoAction> {

    /**
     * One stock renderer is reused for every cell, and it returns the same component each call.
     */
    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends PromoAction> list, PromoAction value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // Passing a string rather than the object lets the stock renderer draw selection colors
        // and the focus border while showing this text.
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(PromoAction value) {
        if (value == null) {
            return "";
        }
        // An id of 5 with the name Gala gives "[5] Gala"; a null value gives an empty cell.
        return "[" + value.getId() + "] " + value.getName();
    }
}
