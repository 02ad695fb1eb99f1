/*
 * Produces currency labels for CurrencyObj in lists and suggestion fields. The constructor flag
 * picks either the code alone or the numeric code, code and display name.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.common.CurrencyObj;

public class CurrencyListRenderer implements
        ListCellRenderer<CurrencyObj>, ElementToStringConverter<CurrencyObj> {
    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final boolean codeOnly;
    private final String any;

    public CurrencyListRenderer(boolean codeOnly) {
        this.codeOnly = codeOnly;
        // Read once per instance, so Env.bundle must be ready when the renderer is built.
        any = Env.bundle.getString("Common.renderer.currencyAny");
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends CurrencyObj> list,
            CurrencyObj value, int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(CurrencyObj value) {
        if (value == null) {
            return "";
        }
        // Numeric code 999 is replaced by the localized label read in the constructor, in both
        // modes.
        if (value.getNumericCode() == 999) {
            return any;
        }
        // In code-only mode the numeric code and the display name are left out entirely.
        if (codeOnly) {
            return value.getCurrencyCode();
        }
        // Example: numeric code 978 with code EUR gives "[978] EUR " followed by the display name.
        return "[" + value.getNumericCode() + "] " + value.getCurrencyCode() + ' ' + value.getDisplayName();
    }
}
