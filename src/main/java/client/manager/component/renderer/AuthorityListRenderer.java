/*
 * Labels AuthorityObj entries with their id and name for Swing lists and suggestion text. The
 * disabled marker is added only in list cells, not in stringValue.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.AuthorityObj;

public class AuthorityListRenderer implements
        ListCellRenderer<AuthorityObj>, ElementToStringConverter<AuthorityObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.authorityDisabled") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends AuthorityObj> list, AuthorityObj value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        // The null check is repeated here because stringValue maps null to an empty string, but
        // the value itself is still null.
        if (value != null && value.isDisabled()) {
            str += disabled;
        }
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(AuthorityObj value) {
        if (value == null) {
            return "";
        }
        // Ids of zero or below show just the name. Example: id 12 named X gives "[12] X".
        if (value.getId() <= 0) {
            return value.getName();
        }
        return "[" + value.getId() + "] " + value.getName();
    }
}
