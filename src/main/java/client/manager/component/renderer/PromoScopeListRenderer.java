/*
 * Turns promo scopes into display text for Swing lists, suggestion components and SwingX
 * StringValue users; every path ends in stringValue, which picks a format by the runtime subtype
 * of the scope.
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

import server.protocol2.manager.PromoAction;
import server.protocol2.manager.PromoActionEvent;
import server.protocol2.manager.PromoScope;

public class PromoScopeListRenderer implements ListCellRenderer<PromoScope>,
        ElementToStringConverter<PromoScope>, StringValue {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    /**
     * Both labels are read from Env.bundle at construction, so the bundle must be loaded first.
     */
    private final String anyEvent = Env.bundle.getString("Common.renderer.promoScopeAnyEventOf");
    private final String event = Env.bundle.getString("Common.renderer.promoScopeEvent");

    @Override
    public Component getListCellRendererComponent(JList<? extends PromoScope> list, PromoScope value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(PromoScope value) {
        if (value == null) {
            return "";
        }
        // A PromoAction with id 7 named Sale gives "<any-event text> [7] "Sale"".
        if (value instanceof PromoAction) {
            return anyEvent + " [" + value.getId() + "] \"" + value.getName() + "\"";
        } else if (value instanceof PromoActionEvent) {
            return "[" + value.getId() + "] " + event + " " +
                    Env.eventDateTimeFormatter.format(((PromoActionEvent) value).getShowTime()) +
                    " [" + ((PromoActionEvent) value).getActionId() + "] \"" + value.getName() + "\"";
        }
        // Any other scope subtype shows only its name, without an id.
        return value.getName();
    }

    @Override
    public String getString(Object value) {
        // SwingX may pass any object here; anything that is not a scope, null included, falls back
        // to StringValues.TO_STRING.
        if (value instanceof PromoScope) {
            return stringValue((PromoScope) value);
        } else {
            return StringValues.TO_STRING.getString(value);
        }
    }

}
