/*
 * Builds a fixed-size dialog with a localized label above an indeterminate bar, packed once in the
 * constructor. The close button does nothing, so whoever shows the dialog must also hide or
 * dispose of it.
 */
package client.component;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * "Please wait" dialog with an indeterminate progress bar; the user cannot close it.
 */
public class WaitingDialog extends JDialog {
    public WaitingDialog(@Nullable Window owner, @NotNull ModalityType modality) {
        super(owner, modality);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);

        JLabel label = new JLabel(ResourceBundle.getBundle("resources.locale").getString("WaitingDialog.label.text"));
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);

        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(new EmptyBorder(12, 12, 12, 12));
        panel.add(label, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);
        setContentPane(panel);
        pack();
    }

    @Override
    public void setVisible(boolean visible) {
        // The dialog is re-centred on each show, so it follows an owner that has moved; a null
        // owner centres it on the screen.
        if (visible)
            setLocationRelativeTo(getOwner());
        super.setVisible(visible);
    }
}
