/*
 * Builds MGateway labels from the id, the system name, an optional name and a status marker. The
 * same label serves both list cells and suggestion text.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.MGateway;

public class GatewayListRenderer
        implements ListCellRenderer<MGateway>, ElementToStringConverter<MGateway> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.gatewayDisabled") + "]";
    private final String failed = " [" + Env.bundle.getString("Common.renderer.gatewayFailed") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends MGateway> list, MGateway value, int index,
            boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(MGateway value) {
        if (value == null) {
            return "";
        }
        // An empty name contributes nothing, which avoids a dangling space. getName must not be
        // null.
        String name = value.getName().isEmpty() ? "" : " " + value.getName();
        // Disabled outranks failed, so only one marker shows. Example: id 2 with system S and name
        // G, enabled and with a failure, gives "[2] S G" plus the failed note.
        return "[" + value.getId() + "] " + value.getSystemName() + name
                + (value.isDisabled() ? disabled :
                (value.getFailure() != null ? failed : ""));
    }
}
