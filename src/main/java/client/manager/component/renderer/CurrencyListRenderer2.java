/*
 * Uses the same label scheme as the CurrencyObj renderer, but for java.util.Currency and with no
 * special numeric code. codeOnly switches between the ISO 4217 letter code alone and the full
 * label.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;

import java.awt.Component;
import java.util.Currency;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CurrencyListRenderer2 implements
        ListCellRenderer<Currency>, ElementToStringConverter<Currency> {
    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final boolean codeOnly;

    public CurrencyListRenderer2(boolean codeOnly) {
        this.codeOnly = codeOnly;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends Currency> list, Currency value, int index,
            boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(Currency value) {
        if (value == null) {
            return "";
        }
        // Code-only mode returns just the letter code, for example "EUR".
        if (codeOnly) {
            return value.getCurrencyCode();
        }
        // Currency.getDisplayName uses the default display locale, so this text changes with the
        // JVM's locale settings.
        return "[" + value.getNumericCode() + "] " + value.getCurrencyCode() + ' ' + value.getDisplayName();
    }
}
