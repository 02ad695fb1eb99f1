/*
 * Shows FrontendType names in a Swing list and marks with a localized note each type that is
 * missing from a caller-supplied allowed set. The set starts empty, so until setFrontendTypeSet is
 * called every non-null entry carries the note. Unlike the other renderers, it offers no
 * suggestion string conversion.
 */
package client.manager.component.renderer;

import client.manager.Env;

import java.awt.Component;
import java.util.Collections;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;

import server.protocol2.common.FrontendType;

public class FrontendTypeListRenderer implements ListCellRenderer<FrontendType> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    private final String notAllowed = " [" + Env.bundle.getString("Common.renderer.frontendTypeNotAllowed") + "]";
    /**
     * Membership is checked on every paint, so a new set takes effect the next time cells are
     * rendered.
     */
    @NotNull
    private Set<FrontendType> frontendTypeSet = Collections.emptySet();

    @Override
    public Component getListCellRendererComponent(JList<? extends FrontendType> list, FrontendType value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String str;
        if (value == null) {
            str = "";
        } else {
            str = value.getName();
            // A type that is not in the set keeps its name and only gains the not-allowed suffix.
            if (!frontendTypeSet.contains(value)) {
                str += notAllowed;
            }
        }
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @NotNull
    public Set<FrontendType> getFrontendTypeSet() {
        return frontendTypeSet;
    }

    /**
     * The set is stored by reference, not copied, so later changes to it show up in rendering.
     */
    public void setFrontendTypeSet(@NotNull Set<FrontendType> frontendTypeSet) {
        this.frontendTypeSet = frontendTypeSet;
    }
}
