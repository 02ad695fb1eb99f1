/*
 * Authority label that puts a bracketed, localized type tag, chosen from the authority's type,
 * before the id and name. List cells append the disabled marker to stringValue's text, while
 * suggestion conversion uses stringValue alone.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.AuthorityObj;

public class AuthorityListRenderer2 implements
        ListCellRenderer<AuthorityObj>, ElementToStringConverter<AuthorityObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.authorityDisabled") + "]";
    /**
     * The type tags have no trailing space, so each one sits directly against the id bracket.
     */
    private final String operator = "[" + Env.bundle.getString("Common.renderer.operator") + "]";
    private final String agent = "[" + Env.bundle.getString("Common.renderer.agent") + "]";
    private final String organizer = "[" + Env.bundle.getString("Common.renderer.organizer") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends AuthorityObj> list, AuthorityObj value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        // Done only on the list path, so converted suggestion text never includes the disabled
        // marker.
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
        // Ids of zero or below skip both the type tag and the id, so getType is not read for them.
        if (value.getId() <= 0) {
            return value.getName();
        }
        String authType;
        // Switching on a null type would throw NullPointerException, so entries with a positive id
        // need a type.
        switch (value.getType()) {
            case OPERATOR:
                authType = operator;
                break;
            case AGENT:
                authType = agent;
                break;
            case ORGANIZER:
                authType = organizer;
                break;
            default:
                // A type other than OPERATOR, AGENT or ORGANIZER raises IllegalStateException.
                throw new IllegalStateException();
        }
        // Example: an AGENT with id 3 named N gives the agent tag followed directly by "[3] N".
        return authType + "[" + value.getId() + "] " + value.getName();
    }
}
