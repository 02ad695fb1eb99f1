/*
 * Turns AgentOrg values into display text for Swing lists and for suggestion string conversion,
 * with painting delegated to one DefaultListCellRenderer. stringValue builds the base label. The
 * list path adds the disabled marker on top of that label, so converted suggestion text never
 * carries it.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.common.AcquiringObj;
import server.protocol2.manager.AgentOrg;

public class AcqAgentListRenderer
        implements ListCellRenderer<AgentOrg>, ElementToStringConverter<AgentOrg> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    /**
     * The localized markers are read from Env.bundle once per renderer instance, so Env.bundle
     * must be ready before construction.
     */
    private final String disabled = " [" + Env.bundle.getString("Common.renderer.acqAgentDisabled") + "]";
    private final String noAcquiring = " [" + Env.bundle.getString("Common.renderer.acqAgentWithoutAcquiring") + "]";
    private final boolean showAcquiring;

    public AcqAgentListRenderer(boolean showAcquiring) {
        this.showAcquiring = showAcquiring;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends AgentOrg> list, AgentOrg value, int index,
            boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        // Checked here rather than in stringValue, so only list cells show the disabled state.
        if (value != null && value.isDisabled()) {
            str += disabled;
        }
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(AgentOrg value) {
        if (value == null) {
            return "";
        }
        // An id of 0 shows the bare name, with no id prefix and no acquiring note.
        if (value.getId() == 0) {
            return value.getName();
        }
        AcquiringObj acquiring = value.getAcquiring();
        // Example: id 5 named Shop with no acquiring gives "[5] Shop" plus the bracketed
        // no-acquiring note. With acquiring 7 and showAcquiring true, " - [7] " and the
        // acquiring's full name are appended instead.
        String str = "[" + value.getId() + "] " + value.getName() + (acquiring == null ? noAcquiring : "");
        if (showAcquiring && acquiring != null) {
            str += " - [" + acquiring.getId() + "] " + acquiring.getFullName();
        }
        return str;
    }
}
