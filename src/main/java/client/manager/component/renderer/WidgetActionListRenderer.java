/*
 * Renders subscription actions for widget lists as "[id] name" text, with an optional organizer
 * prefix controlled by showOrganizer. List cells take their text from limitStringValue and
 * suggestion components take theirs from stringValue; both build the same string, so the two
 * outputs match only while their bodies do.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.common.SubsActionObj;

public class WidgetActionListRenderer implements ListCellRenderer<SubsActionObj>,
        ElementToStringConverter<SubsActionObj> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    /**
     * Read on every render and conversion, so a change takes effect on the next repaint of the
     * list.
     */
    private boolean showOrganizer;

    public boolean isShowOrganizer() {
        return showOrganizer;
    }

    public void setShowOrganizer(boolean showOrganizer) {
        this.showOrganizer = showOrganizer;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends SubsActionObj> list, SubsActionObj value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        return renderer.getListCellRendererComponent(list, limitStringValue(value), index, isSelected, cellHasFocus);
    }

    private String limitStringValue(SubsActionObj value) {
        if (value == null) {
            return "";
        }
        String str = "";
        // For organizer Org and action 9 named Pass this yields "[Org][9] Pass"; null yields an
        // empty string.
        if (showOrganizer) {
            str = '[' + value.getOrganizerName() + ']';
        }
        str += "[" + value.getId() + "] " + value.getName();
        return str;
    }

    @Override
    public String stringValue(SubsActionObj value) {
        String str = "";
        if (value != null) {
            if (showOrganizer) {
                str = '[' + value.getOrganizerName() + ']';
            }
            str += "[" + value.getId() + "] " + value.getName();
        }
        return str;
    }

}
