/*
 * Formats FrontendObj entries for list cells and suggestion text as id, type name and name, with a
 * localized disabled marker. Both paths share stringValue, so the marker appears in each.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.FrontendObj;

public class FrontendListRenderer implements
        ListCellRenderer<FrontendObj>, ElementToStringConverter<FrontendObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.frontendDisabled") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends FrontendObj> list, FrontendObj value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(FrontendObj value) {
        if (value == null) {
            return "";
        }
        // getType must be non-null, since its name is read without a check. Example: id 4 of type
        // T named F gives "[4][T] F", plus the disabled note when disabled.
        return "[" + value.getId() + "][" + value.getType().getName() + "] " + value.getName() +
                (value.isDisabled() ? disabled : "");
    }
}
