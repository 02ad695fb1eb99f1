/*
 * A form for an authority's entity and name. The entity combo box uses one
 * AuthorityEntityListRenderer both to draw items and to match typed prefixes. The constructor lays
 * out the controls, adds every AuthorityObj.Entity and then clears the selection, so the user must
 * choose one. check validates both fields, and getData packs them with the caller's AuthTypeObj
 * into an array.
 */
package client.manager.component;

import client.component.suggestion.SuggestionComboBox;
import client.manager.Env;
import client.manager.component.renderer.AuthorityEntityListRenderer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthorityObj;

public class AuthorityPanel extends JPanel {
    public AuthorityPanel() {
        initComponents();

        AuthorityEntityListRenderer entityRenderer = new AuthorityEntityListRenderer();
        entityComboBox.setRenderer(entityRenderer);
        // With the renderer as the converter, typed prefixes match the text the list shows rather
        // than toString.
        entityComboBox.setElementToStringConverter(entityRenderer);
        for (AuthorityObj.Entity entity : AuthorityObj.Entity.values())
            entityComboBox.addItem(entity);
        // Nothing is preselected, so check fails until an entity is chosen.
        entityComboBox.setSelectedItem(null);
    }

    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    private void initComponents() {
        // Loaded with Env.control, so the texts come only from properties files, as with
        // Env.bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", Env.control);

        entityLabel = new JLabel();
        entityComboBox = new SuggestionComboBox<>();
        nameLabel = new JLabel();
        nameTextField = new JTextField();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[] {0, 0, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[] {0, 0, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

        //---- entityLabel ----
        entityLabel.setText(bundle.getString("AuthorityPanel.entityLabel.text"));
        // Column 1 gets all the extra width. The tiny weights on the trailing column and row
        // absorb leftover space, so the grid stays at the top left. Labels sit right-aligned in
        // column 0 next to their fields.
        add(entityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 5, 5), 0, 0));
        add(entityComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- nameLabel ----
        nameLabel.setText(bundle.getString("AuthorityPanel.nameLabel.text"));
        add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 5), 0, 0));
        add(nameTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Checks the entity, then the name; stops at the first missing one, focuses it and shows an error.
     */
    public boolean check(@Nullable Component parentComponent) {
        if (entityComboBox.getSelectedItem() == null) {
            // Focus is requested before the modal message, so the missing field has the cursor
            // once the message closes.
            entityComboBox.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("AuthorityPanel.message.checkEntity"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // A name made only of spaces counts as missing, matching the trim in getData.
        if (nameTextField.getText().trim().isEmpty()) {
            nameTextField.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("AuthorityPanel.message.checkName"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Returns [type, entity, name], the name trimmed.
     */
    @NotNull
    public Object[] getData(@NotNull AuthTypeObj type) {
        // The entity is null unless one was chosen, so call check first.
        return new Object[] {type, entityComboBox.getSelectedItem(), nameTextField.getText().trim()};
    }

    private boolean addMode = false;

    private JLabel entityLabel;
    private SuggestionComboBox<AuthorityObj.Entity> entityComboBox;
    private JLabel nameLabel;
    private JTextField nameTextField;
}
