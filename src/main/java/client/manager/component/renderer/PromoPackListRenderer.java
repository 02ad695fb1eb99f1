/*
 * Renders promo packs in Swing lists as plain text and gives the same text to suggestion
 * components through ElementToStringConverter; both paths go through stringValue, so list cells
 * and suggestions show identical labels.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.PromoPackObj;

public class PromoPackListRenderer implements ListCellRenderer<PromoPackObj>,
        ElementToStringConverter<PromoPackObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    /**
     * The suffix is read from Env.bundle once, at construction, so the bundle must be loaded
     * before this renderer is created.
     */
    private final String completed = " [" + Env.bundle.getString("Common.renderer.promoPackCompleted") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends PromoPackObj> list, PromoPackObj value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(PromoPackObj value) {
        if (value == null) {
            return "";
        }
        // A completed pack named Spring shows as "Spring [<completed text>]", an unfinished one as
        // "Spring", and null as an empty cell.
        return value.getName() + (value.isCompleted() ? completed : "");
    }

}
