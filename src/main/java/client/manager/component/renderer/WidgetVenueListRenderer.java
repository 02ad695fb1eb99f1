/*
 * Renders venues in widget lists as "[id] name" and gives the same text to suggestion components
 * through stringValue.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.MVenue;

public class WidgetVenueListRenderer implements ListCellRenderer<MVenue>,
        ElementToStringConverter<MVenue> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends MVenue> list, MVenue value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(MVenue value) {
        // Null gives an empty cell.
        if (value == null) {
            return "";
        }
        // Id 0 is shown without the bracketed id, so a venue with id 0 named All appears as "All",
        // while id 5 named Hall appears as "[5] Hall".
        if (value.getId() == 0) {
            return value.getName();
        }
        return "[" + value.getId() + "] " + value.getName();
    }

}
