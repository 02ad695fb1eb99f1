/*
 * Labels NotificationObj entries with the id, the delivery type name and the name, and adds a
 * localized marker for disabled ones. List cells and suggestion conversion both go through
 * stringValue.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.NotificationObj;

public class NotificationListRenderer implements
        ListCellRenderer<NotificationObj>, ElementToStringConverter<NotificationObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.notificationDisabled") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends NotificationObj> list, NotificationObj value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(NotificationObj value) {
        if (value == null) {
            return "";
        }
        // getDeliveryType is read without a null check. Example: id 9 with delivery type D named
        // N, disabled, gives "[9][D] N" followed by the disabled note.
        return "[" + value.getId() + "][" + value.getDeliveryType().getName() + "] " + value.getName() +
               (value.isDisabled() ? disabled : "");
    }
}
