/*
 * Maps the NATURAL and LEGAL constants of AuthorityObj.Entity to localized labels, used both for
 * list cells and for suggestion text.
 */
package client.manager.component.renderer;

import client.component.suggestion.ElementToStringConverter;
import client.manager.Env;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import server.protocol2.manager.AuthorityObj;

public class AuthorityEntityListRenderer
        implements ListCellRenderer<AuthorityObj.Entity>, ElementToStringConverter<AuthorityObj.Entity> {

    /**
     * Static, so the labels are read from Env.bundle once, when the class is initialized.
     * Env.bundle must therefore be ready before the class is first used.
     */
    private final static String NATURAL = Env.bundle.getString("AuthorityPanel.entity.NATURAL");
    private final static String LEGAL = Env.bundle.getString("AuthorityPanel.entity.LEGAL");
    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends AuthorityObj.Entity> list,
            AuthorityObj.Entity value, int index, boolean isSelected, boolean cellHasFocus) {
        String str = stringValue(value);
        return renderer.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }

    @Override
    public String stringValue(AuthorityObj.Entity value) {
        if (value == null) {
            return "";
        }
        // Null is handled above because switching on a null enum would throw NullPointerException.
        switch (value) {
           case NATURAL:
               return NATURAL;
           case LEGAL:
               return LEGAL;
           // Any other constant of the enum raises IllegalStateException instead of showing blank
           // text.
           default:
               throw new IllegalStateException();
        }
    }
}
