/*
 * Collects sign-in input and hands it to an AuthResultListener. OK, or Enter in the password
 * field, checks that the login and password are not blank and then sends the zone, the selected
 * type, the trimmed login and the SHA-256 of the password. Reset password sends only the zone,
 * type and login, and Cancel just notifies the listener. The caller drives the busy look:
 * setProgress(STARTED) when a request begins, setProgress(FINISHED) when it ends, then reset() to
 * enable OK and reset password again, because FINISHED alone leaves them disabled.
 */
package client.component.auth;

import client.net2.listener.NetState;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.jetbrains.annotations.NotNull;

/** Sign-in form: login, password, account type, keep-login, zone, OK, Cancel and reset password. */
public class AuthPanel extends JPanel {
    private static final ResourceBundle bundle = ResourceBundle.getBundle("resources.locale");
    /**
     * Both titles are read once when the class loads, so a missing key fails class initialization.
     */
    @NotNull public static final String title = bundle.getString("AuthPanel.title");
    @NotNull public static final String resetTitle = bundle.getString("AuthPanel.resetTitle");

    @NotNull private final AuthResultListener listener;
    /**
     * Starts as MAIN, and the constructor pushes it into the zone label through setZone.
     */
    @NotNull private AuthZone zone = AuthZone.MAIN;

    private final JTextField loginField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JComboBox<AuthType> typeComboBox;
    private final JLabel zoneValueLabel = new JLabel();
    private final JCheckBox keepLoginCheckBox = new JCheckBox(bundle.getString("AuthPanel.keepLoginCheckBox.text"));
    private final JProgressBar progressBar = new JProgressBar();
    private final JButton okButton = new JButton(bundle.getString("Common.button.ok"));
    private final JButton cancelButton = new JButton(bundle.getString("Common.button.cancel"));
    private final JButton resetButton = new JButton(bundle.getString("AuthPanel.resetButton.text"));

    public AuthPanel(@NotNull AuthResultListener listener, @NotNull AuthType... types) {
        super(new GridBagLayout());
        this.listener = listener;
        // The combo box selects the first of types; with no types nothing is selected and
        // getSelectedType returns null.
        typeComboBox = new JComboBox<>(types);

        setZone(zone);

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(0, "AuthPanel.loginLabel.text", loginField);
        addRow(1, "AuthPanel.passwordLabel.text", passwordField);
        addRow(2, "AuthPanel.typeLabel.text", typeComboBox);
        addRow(3, "AuthPanel.zoneLabel.text", zoneValueLabel);
        // The check box sits in the field column with no label, on the row under the zone.
        add(keepLoginCheckBox, constraints(1, 4));
        // Rows 5 and 6 span both columns and stretch to the full width.
        final GridBagConstraints progressConstraints = constraints(0, 5);
        progressConstraints.gridwidth = 2;
        progressConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(progressBar, progressConstraints);

        final JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        okCancelPanel.add(okButton);
        okCancelPanel.add(cancelButton);
        final JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(resetButton, BorderLayout.WEST);
        buttonPanel.add(okCancelPanel, BorderLayout.EAST);
        final GridBagConstraints buttonConstraints = constraints(0, 6);
        buttonConstraints.gridwidth = 2;
        buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(buttonPanel, buttonConstraints);

        okButton.addActionListener(e -> okPerformed());
        // Enter submits only while OK is enabled, so it cannot send a second request while one is
        // in progress.
        passwordField.addActionListener(e -> {
            if (okButton.isEnabled())
                okPerformed();
        });
        cancelButton.addActionListener(e -> listener.authCancelled());
        resetButton.addActionListener(e -> resetPerformed());
    }

    /** Shows {@code login} fixed (not editable) and sets the keep-login box. */
    public void setRepeatedMode(@NotNull String login, boolean keepLogin) {
        loginField.setText(login);
        loginField.setEditable(false);
        keepLoginCheckBox.setSelected(keepLogin);
    }

    public void setZone(@NotNull AuthZone zone) {
        this.zone = zone;
        zoneValueLabel.setText(zone.name());
    }

    /** Focuses the password field, now or as soon as the panel is shown. */
    public void setFocus() {
        // A field that is not yet showing cannot take focus, so the request is put off until the
        // field is first added to a parent.
        if (passwordField.isShowing()) {
            passwordField.requestFocusInWindow();
            return;
        }
        passwordField.addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                // The listener removes itself, so focus is taken only once and not on later
                // re-parenting.
                passwordField.removeAncestorListener(this);
                passwordField.requestFocusInWindow();
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        });
    }

    public boolean isKeepLogin() {
        return keepLoginCheckBox.isSelected();
    }

    /** STARTED disables OK and reset and shows busy; FINISHED ends the busy look, OK stays disabled until {@link #reset()}. */
    public void setProgress(@NotNull NetState state) {
        // Any state other than STARTED counts as not busy.
        final boolean busy = state == NetState.STARTED;
        if (busy) {
            okButton.setEnabled(false);
            resetButton.setEnabled(false);
        }
        // Only the bar and the cursor follow the state here; the buttons come back only through
        // reset.
        progressBar.setIndeterminate(busy);
        // A null cursor makes the panel inherit its parent's cursor again.
        setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
    }

    /** Clears the password and enables OK and reset again. */
    public void reset() {
        passwordField.setText("");
        okButton.setEnabled(true);
        resetButton.setEnabled(true);
        passwordField.requestFocusInWindow();
    }

    private void okPerformed() {
        // The login is trimmed for both the empty check and the request. The password is checked
        // trimmed but hashed as typed, so leading and trailing spaces change the key.
        final String login = loginField.getText().trim();
        if (login.isEmpty()) {
            showError("AuthPanel.message.emptyLogin");
            return;
        }
        final String password = new String(passwordField.getPassword());
        if (password.trim().isEmpty()) {
            showError("AuthPanel.message.emptyPassword");
            return;
        }
        listener.authLogin(zone, getSelectedType(), login, sha256(password));
    }

    private void resetPerformed() {
        // Reset password needs only the login; the password field is ignored.
        final String login = loginField.getText().trim();
        if (login.isEmpty()) {
            showError("AuthPanel.message.emptyLogin");
            return;
        }
        listener.authReset(zone, getSelectedType(), login);
    }

    @NotNull
    private AuthType getSelectedType() {
        // Null if the panel was built with no types.
        return (AuthType) typeComboBox.getSelectedItem();
    }

    private void showError(@NotNull String messageKey) {
        JOptionPane.showMessageDialog(this, bundle.getString(messageKey), bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the row. Only the field fills its
     * cell and takes the extra width (weightx 1). setLabelFor links the label to the field.
     */
    private void addRow(int row, @NotNull String labelKey, @NotNull JComponent field) {
        final JLabel label = new JLabel(bundle.getString(labelKey));
        label.setLabelFor(field);
        add(label, constraints(0, row));
        final GridBagConstraints fieldConstraints = constraints(1, row);
        fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        fieldConstraints.weightx = 1;
        add(field, fieldConstraints);
    }

    @NotNull
    private static GridBagConstraints constraints(int x, int y) {
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 0, 5, 5);
        return constraints;
    }

    @NotNull
    private static byte[] sha256(@NotNull String password) {
        // Every Java platform must provide SHA-256, so the checked exception becomes an unchecked
        // one; the result is always 32 bytes.
        try {
            return MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
