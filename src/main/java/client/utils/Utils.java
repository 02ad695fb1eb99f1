/*
 * Small Swing helpers: one fixes a component's preferred width without touching its height, and
 * one builds a WaitingDialog.
 */
package client.utils;

import client.component.WaitingDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Utils {
    private Utils() {
    }

    /**
     * Sets the preferred width and keeps the currently computed preferred height.
     */
    public static void setPreferredWidth(@NotNull JComponent component, int width) {
        // The height is read once, now; because the preferred size is then fixed, later content
        // changes no longer alter it.
        component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
    }

    @NotNull
    public static WaitingDialog createWaitingDialog(@Nullable Window owner, @NotNull Dialog.ModalityType modality) {
        return new WaitingDialog(owner, modality);
    }
}
