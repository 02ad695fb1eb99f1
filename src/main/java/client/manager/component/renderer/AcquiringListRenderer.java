/*
 * Formats MAcquiring values for list cells and for suggestion text through one stringValue method,
 * so both paths show the same label. The localized none, disabled and failed texts are read from
 * Env.bundle once per renderer instance.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.MAcquiring;

public class AcquiringListRenderer
        implements ListCellRenderer<MAcquiring>, ElementToStringConverter<MAcquiring> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String none = Env.bundle.getString("Common.renderer.acquiringNone");
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.acquiringDisabled") + "]";
    private final String failed = " [" + Env.bundle.getString("Common.renderer.acquiringFailed") + "]";

    @Override
    public Component getListCellRendererComponent(JList<? extends MAcquiring> list, MAcquiring value, int index,
            boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(MAcquiring value) {
        if (value == null) {
            return "";
        }
        // Id 0 is shown as the localized none text instead of an id and a system name.
        if (value.getId() == 0) {
            return none;
        }
        // An empty name adds nothing, so no trailing space follows the system name. getName must
        // not return null.
        String name = value.getName().isEmpty() ? "" : " " + value.getName();
        // Disabled takes precedence: a disabled entry that also has a failure shows only the
        // disabled marker. The failed marker appears only when the entry is enabled and getFailure
        // is non-null.
        return "[" + value.getId() + "] " + value.getSystemName() + name
                + (value.isDisabled() ? disabled :
                (value.getFailure() != null ? failed : ""));
    }
}
