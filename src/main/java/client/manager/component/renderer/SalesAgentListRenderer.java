/*
 * Formats sales agent organisations as "[id] name" text for Swing lists, suggestion components and
 * SwingX StringValue users, and marks disabled agents with a suffix from the bundle; all three
 * paths share stringValue.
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

import server.protocol2.manager.AgentOrg;

public class SalesAgentListRenderer implements ListCellRenderer<AgentOrg>,
        ElementToStringConverter<AgentOrg>, StringValue {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    /**
     * Read from Env.bundle when the renderer is constructed.
     */
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.salesAgentDisabled") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends AgentOrg> list, AgentOrg value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(AgentOrg value) {
        if (value == null) {
            return "";
        }
        // Agent 12 named Alpha shows as "[12] Alpha [<disabled text>]" when disabled and as "[12]
        // Alpha" otherwise.
        return "[" + value.getId() + "] " + value.getName() + (value.isDisabled() ? disabled : "");
    }

    @Override
    public String getString(Object value) {
        // Objects that are not agents, null included, go to StringValues.TO_STRING instead of
        // stringValue.
        if (value instanceof AgentOrg) {
            return stringValue((AgentOrg) value);
        } else {
            return StringValues.TO_STRING.getString(value);
        }
    }

}
