/*
 * Renders NewsObj entries in lists and suggestion fields as their formatted show time followed by
 * the header. Both paths go through stringValue, so they show identical text.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.NewsObj;

public class NewsListRenderer implements
        ListCellRenderer<NewsObj>, ElementToStringConverter<NewsObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends NewsObj> list,
            NewsObj value, int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(NewsObj value) {
        if (value == null) {
            return "";
        }
        // The show time is converted to a local date-time and then formatted with the shared
        // Env.dateTimeFormatter. getShowTime must be non-null.
        return Env.dateTimeFormatter.format(value.getShowTime().toLocalDateTime()) + " " + value.getHeader();
    }
}
