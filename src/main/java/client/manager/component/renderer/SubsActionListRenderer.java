/*
 * Renders subscription actions in Swing lists as "[id] name" text, optionally prefixed with the
 * organizer name, and reuses that text for suggestion components and SwingX StringValue users. Two
 * settings change the output: showOrganizer alters the text, and allowedOrganizerSet only tints
 * the background of cells whose organizer is outside the set.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;

import java.awt.Color;
import java.awt.Component;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jdesktop.swingx.renderer.StringValue;
import org.jdesktop.swingx.renderer.StringValues;
import org.jetbrains.annotations.Nullable;

import server.protocol2.common.SubsActionObj;

public class SubsActionListRenderer implements ListCellRenderer<SubsActionObj>,
        ElementToStringConverter<SubsActionObj>, StringValue {
    private static final Color notAllowedColor = new Color(255, 209, 155);
    private static final Color notAllowedSelColor = new Color(210, 200, 179);

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private boolean showOrganizer;
    /**
     * Null means no restriction, so no cell is tinted.
     */
    @Nullable private Set<Long> allowedOrganizerSet;

    public boolean isShowOrganizer() {
        return showOrganizer;
    }

    public void setShowOrganizer(boolean showOrganizer) {
        this.showOrganizer = showOrganizer;
    }

    public void setAllowedOrganizerSet(@Nullable Set<Long> allowedOrganizerSet) {
        this.allowedOrganizerSet = allowedOrganizerSet;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends SubsActionObj> list, SubsActionObj value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // The shared DefaultListCellRenderer resets its colours and enabled state on each call, so
        // the overrides below apply to this cell only.
        Component component = renderer.getListCellRendererComponent(list, stringValue(value), index, isSelected, cellHasFocus);
        if (value == null) {
            return component;
        }
        // Actions that are not actual are drawn in the disabled style.
        if (!value.isActual()) {
            component.setEnabled(false);
        }
        if (allowedOrganizerSet != null && !allowedOrganizerSet.contains(value.getOrganizerId())) {
            component.setBackground(isSelected ? notAllowedSelColor : notAllowedColor);
        }
        return component;
    }

    @Override
    public String stringValue(SubsActionObj value) {
        String str = "";
        if (value != null) {
            if (showOrganizer) {
                // With showOrganizer on, organizer Org and action 9 named Pass give "[Org][9]
                // Pass"; with it off, "[9] Pass".
                str = '[' + value.getOrganizerName() + ']';
            }
            str += "[" + value.getId() + "] " + value.getName();
        }
        return str;
    }

    @Override
    public String getString(Object value) {
        if (value instanceof SubsActionObj) {
            return stringValue((SubsActionObj) value);
        } else {
            return StringValues.TO_STRING.getString(value);
        }
    }

}
