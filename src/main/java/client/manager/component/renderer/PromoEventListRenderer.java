/*
 * Shows PromoActionEvent entries by their show time alone, formatted with
 * Env.eventDateTimeFormatter. It serves Swing lists, suggestion conversion and SwingX components
 * through StringValue, and every path for promo events ends in stringValue.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jdesktop.swingx.renderer.StringValue;
import org.jdesktop.swingx.renderer.StringValues;

import server.protocol2.manager.PromoActionEvent;

public class PromoEventListRenderer implements ListCellRenderer<PromoActionEvent>,
        ElementToStringConverter<PromoActionEvent>, StringValue {
    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends PromoActionEvent> list,
            PromoActionEvent value, int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(PromoActionEvent value) {
        if (value == null) {
            return "";
        }
        // The show time is passed to the formatter directly, so it must be non-null and of a type
        // that Env.eventDateTimeFormatter accepts.
        return Env.eventDateTimeFormatter.format(value.getShowTime());
    }

    @Override
    public String getString(Object value) {
        // SwingX passes untyped values. Only PromoActionEvent instances get the date label, and
        // null fails the instanceof test.
        if (value instanceof PromoActionEvent) {
            return stringValue((PromoActionEvent)value);
        }
        // Everything else, including null, falls back to SwingX's TO_STRING conversion.
        return StringValues.TO_STRING.getString(value);
    }
}
