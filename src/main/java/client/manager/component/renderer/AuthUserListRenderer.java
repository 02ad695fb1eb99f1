/*
 * Renders AuthUserObj entries as first name and surname in Swing lists, and gives the same text to
 * suggestion components. Status markers come from the resource bundle.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.AuthUserObj;

public class AuthUserListRenderer
        implements ListCellRenderer<AuthUserObj>, ElementToStringConverter<AuthUserObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.authUserDisabled") + "]";
    private final String notActivated = " [" + Env.bundle.getString("Common.renderer.authUserNotActivated") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends AuthUserObj> list, AuthUserObj value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(AuthUserObj value) {
        if (value == null) {
            return "";
        }
        // Admins get a leading "* ", and both markers can appear together with disabled first.
        // Example: an admin with name N and surname S who is disabled and not activated shows "* N
        // S", then the disabled note, then the not-activated note.
        return (value.isAdmin() ? "* " : "") + value.getName() + " " + value.getSurname()
                + (value.isDisabled() ? disabled : "") + (!value.isActivated() ? notActivated : "");
    }
}
