/*
 * Builds an editing row for one SystemField: a Boolean field gets a check box labelled with its
 * name, and any other type gets a name label and a text field. The constructor chooses the editor
 * and fills it with the given value or the field's default; operatorMode decides whether read-only
 * fields stay editable and checked. Static helpers work on a list of these panels, giving their
 * name labels one common width and collecting values in list order. check validates the text
 * value, and the listener methods register or remove the visible editor on a ChComboBox.
 */
package client.manager.component;

import client.component.changes.ChComboBox;
import client.manager.Env;
import client.utils.Utils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.SystemField;

public class CredentialsFieldPanel extends JPanel {
    public CredentialsFieldPanel(@NotNull SystemField field) {
        // Operator mode with no value, so the field shows its default value.
        this(field, true, null);
    }

    public CredentialsFieldPanel(@NotNull SystemField field, boolean operatorMode, @Nullable String value) {
        this.field = field;
        this.operatorMode = operatorMode;
        initComponents();

        // String, URI and every other type get a text field; only Boolean gets the check box.
        if (field.getType() == String.class || field.getType() == URI.class)
            setTextField(field, value);
        else if (field.getType() == Boolean.class)
            setCheckBox(field, value);
        else
            setTextField(field, value);
    }

    private void setTextField(@NotNull SystemField field, @Nullable String value) {
        valueCheckBox.setVisible(false);

        String required = field.isOptional() ? "" : "*";
        // A required field named "Login" gets the label "*Login:"; an optional one gets "Login:".
        nameLabel.setText(required + field.getName() + ':');
        value = getValueOrDef(field, value);
        valueTextField.setText(value != null ? value : "");
        if (field.getExample() != null)
            valueTextField.setToolTipText("Example:\n" + field.getExample());

        // Read-only fields are locked only outside operator mode.
        if (!operatorMode && field.isReadonly())
            valueTextField.setEditable(false);

        Utils.setPreferredWidth(valueTextField, 0);
    }

    private void setCheckBox(@NotNull SystemField field, @Nullable String value) {
        nameLabel.setVisible(false);
        valueTextField.setVisible(false);

        valueCheckBox.setText(field.getName());
        value = getValueOrDef(field, value);
        // Boolean.valueOf ticks the box only for "true" in any case; any other text leaves it
        // unticked, and null leaves it as it is.
        if (value != null)
            valueCheckBox.setSelected(Boolean.valueOf(value));

        if (!operatorMode && field.isReadonly())
            valueCheckBox.setEnabled(false);
    }

    @Nullable
    private String getValueOrDef(@NotNull SystemField field, @Nullable String value) {
        // A supplied value, even an empty one, takes priority; the default is used only when the
        // value is null.
        return (value != null) ? value : field.getDefValue();
    }

    /**
     * The placeholder texts are replaced by setTextField or setCheckBox; column 2 has weight 1.0,
     * so the text field takes the extra width.
     */
    private void initComponents() {
        valueCheckBox = new JCheckBox();
        nameLabel = new JLabel();
        valueTextField = new JTextField();
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[] {0, 0, 0, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 1.0E-4};
        valueCheckBox.setText("Field name");
        add(valueCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));
        nameLabel.setText("Field name:");
        add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));
        valueTextField.setText("Value");
        add(valueTextField, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The first pass finds the widest preferred width among visible labels; the second applies it
     * to every panel, hidden labels included. Call it after construction so the label texts are
     * set; with no visible label the width is 0.
     */
    public static void alignNameLabels(@NotNull List<CredentialsFieldPanel> fieldPanelList) {
        int width = 0;
        for (CredentialsFieldPanel panel : fieldPanelList) {
            if (!panel.nameLabel.isVisible())
                continue;
            width = Math.max(width, panel.nameLabel.getPreferredSize().width);
        }
        for (CredentialsFieldPanel panel : fieldPanelList)
            Utils.setPreferredWidth(panel.nameLabel, width);
    }

    /**
     * Only the editor shown for the field's type is registered, matching the choice made in the
     * constructor.
     */
    public void setChangeListener(@NotNull ChComboBox<?> chComboBox) {
        if (field.getType() == Boolean.class)
            chComboBox.listenChanges(valueCheckBox);
        else
            chComboBox.listenChanges(valueTextField);
    }

    public void cancelListenChanges(@NotNull ChComboBox<?> chComboBox) {
        if (field.getType() == Boolean.class)
            chComboBox.cancelListenChanges(valueCheckBox);
        else
            chComboBox.cancelListenChanges(valueTextField);
    }

    /**
     * Read-only fields outside operator mode and Boolean fields always pass; text is checked for
     * emptiness, then against the pattern, then as a URI.
     */
    public boolean check(@Nullable Component parentComponent) {
        if (field.isReadonly() && !operatorMode)
            return true;
        if (field.getType() == Boolean.class)
            return true;

        String value = valueTextField.getText().trim();
        // A secured field still holding the six-asterisk mask passes without the remaining checks.
        if (field.isSecured() && value.equals("******"))
            return true;

        if (value.isEmpty()) {
            if (field.isOptional())
                return true;
            valueTextField.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("CredentialsFieldPanel.message.checkCredentialsField"),
                    errorTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // matches() requires the pattern to cover the whole trimmed value, not just part of it.
        if (field.getPattern() != null && !field.getPattern().matcher(value).matches()) {
            valueTextField.requestFocus();
            valueTextField.selectAll();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("CredentialsFieldPanel.message.credentialsFieldFormatError"),
                    errorTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (field.getType() == URI.class) {
            try {
                URI uri = URI.create(value);
                // Throwing here sends a missing scheme or host to the same error path as a parse
                // failure from URI.create.
                if (uri.getScheme() == null || uri.getHost() == null)
                    throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                valueTextField.requestFocus();
                valueTextField.selectAll();
                JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("CredentialsFieldPanel.message.credentialsFieldFormatError"),
                        errorTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * Gives one string per panel in list order, "true" or "false" for check boxes and trimmed text
     * for the rest, so index i belongs to panel i.
     */
    @NotNull
    public static List<String> getValueList(@NotNull List<CredentialsFieldPanel> fieldPanelList) {
        List<String> valueList = new ArrayList<>(fieldPanelList.size());

        for (CredentialsFieldPanel panel : fieldPanelList) {
            if (panel.field.getType() == Boolean.class)
                valueList.add(Boolean.toString(panel.valueCheckBox.isSelected()));
            else
                valueList.add(panel.valueTextField.getText().trim());
        }

        return valueList;
    }

    private JCheckBox valueCheckBox;
    private JLabel nameLabel;
    private JTextField valueTextField;

    /**
     * Read from Env.bundle when the class is first initialised, so Env.bundle must be set before
     * any panel is created.
     */
    private static final String errorTitle = Env.bundle.getString("Common.dialog.errorTitle");
    @NotNull
    private final SystemField field;
    private final boolean operatorMode;
}
