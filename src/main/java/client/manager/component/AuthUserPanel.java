/*
 * Swing form for viewing and editing one auth user: email, name and surname fields, admin, enabled
 * and activated check boxes, and a filtered permission table backed by a PermTableModel. A caller
 * fills it with load from an AuthUserObj or blanks and locks it with clear, validates input with
 * check, then writes edits back with save or reads the trimmed text through getData. setAddMode
 * hides the check boxes and the permission table, and setChangeListener registers the editable
 * inputs and the permission model with a ChComboBox. Ticking admin asks for confirmation, then
 * calls checkAll(true) on the model; the table stays disabled while admin is selected.
 */
package client.manager.component;

import client.component.changes.ChComboBox;
import client.editor.CheckBoxPanelCellEditor;
import client.manager.Env;
import client.manager.model.PermFilter;
import client.manager.model.PermTableModel;
import client.utils.TableUtils;
import client.utils.Utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthUserObj;

public class AuthUserPanel extends JPanel {
    /**
     * Table wiring has to follow initComponents, because that is where permTable is created;
     * before it the field is null.
     */
    public AuthUserPanel() {
        initComponents();

        permTable.setModel(permTableModel);
        permTable.setDefaultEditor(Boolean.class, new CheckBoxPanelCellEditor());
        // Hides model column 1 in the view, looked up by its column name; the column stays in the
        // model, so model indexes are unchanged.
        permTable.getColumnExt(permTableModel.getColumnName(1)).setVisible(false);
        permTable.getColumnModel().getColumn(0).setMaxWidth(30);

        // With PermFilter in the pipeline, view rows can differ from model rows, which is why the
        // key handler converts selected rows before using them.
        permTable.setFilters(new FilterPipeline(new PermFilter()));

        // A zero preferred width lets each field take its width from grid column 1, which has
        // weight 1.0 and fill BOTH, rather than from the length of its text.
        Utils.setPreferredWidth(emailTextField, 0);
        Utils.setPreferredWidth(nameTextField, 0);
        Utils.setPreferredWidth(surnameTextField, 0);
    }

    public boolean isAddMode() {
        return addMode;
    }

    /**
     * Only visibility changes here; clear, load, save and check do not read addMode, so the hidden
     * boxes still take part in save.
     */
    public void setAddMode(boolean addMode) {
        adminCheckBox.setVisible(!addMode);
        enabledCheckBox.setVisible(!addMode);
        activatedCheckBox.setVisible(!addMode);
        scrollPane.setVisible(!addMode);

        this.addMode = addMode;
    }

    /**
     * Runs only on user clicks, since setSelected does not fire action events; so load and clear
     * never show this dialog. Unticking needs no work here because the item listener re-enables
     * the table.
     */
    private void adminCheckBoxActionPerformed(ActionEvent e) {
        if (adminCheckBox.isSelected()) {
            Window parent = SwingUtilities.getWindowAncestor(this);

            int res = JOptionPane.showConfirmDialog(parent, Env.bundle.getString("AuthUserPanel.message.adminConfirm"), Env.bundle.getString("Common.dialog.questionTitle"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Declining unticks the box, which fires an item event and re-enables the table;
            // accepting leaves it ticked and calls checkAll(true) on the model.
            if (res != JOptionPane.YES_OPTION)
                adminCheckBox.setSelected(false);
            else
                permTableModel.checkAll(true);
        }
    }

    /**
     * Item events also fire for programmatic setSelected, so load and clear update the table's
     * enabled state as well.
     */
    private void adminCheckBoxItemStateChanged(ItemEvent e) {
        permTable.setEnabled(e.getStateChange() != ItemEvent.SELECTED);
    }

    /**
     * Space toggles every selected row at once instead of only the focused cell.
     */
    private void permTableKeyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            // An edit still open in the cell editor is committed first, so the inversion works on
            // current values and a later commit does not overwrite it.
            if (permTable.isEditing())
                permTable.getCellEditor().stopCellEditing();

            // Selected view rows are mapped to model rows because the filter can hide or reorder
            // rows.
            int[] modelRows = TableUtils.getSelectedModelRows(permTable);
            permTableModel.invertSelection(modelRows);
        }
    }

    /**
     * Grid rows 0 to 2 hold label and field pairs, row 3 holds the check box strip across both
     * columns, and row 4 holds the table; only row 4 has weight 1.0, so it takes all extra height.
     */
    private void initComponents() {
        // Component labels come from the resources.locale bundle loaded with Env.control, while
        // dialog messages in this class come from Env.bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", Env.control);

        emailLabel = new JLabel();
        emailTextField = new JTextField();
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        surnameLabel = new JLabel();
        surnameTextField = new JTextField();
        JPanel panel1 = new JPanel();
        adminCheckBox = new JCheckBox();
        enabledCheckBox = new JCheckBox();
        activatedCheckBox = new JCheckBox();
        scrollPane = new JScrollPane();
        permTable = new JXTable();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[] {0, 0, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};

        //---- emailLabel ----
        emailLabel.setText(bundle.getString("AuthUserPanel.emailLabel.text"));
        add(emailLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 5, 5), 0, 0));
        add(emailTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- nameLabel ----
        nameLabel.setText(bundle.getString("AuthUserPanel.nameLabel.text"));
        add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 5, 5), 0, 0));
        add(nameTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- surnameLabel ----
        surnameLabel.setText(bundle.getString("AuthUserPanel.surnameLabel.text"));
        add(surnameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- surnameTextField ----
        surnameTextField.setColumns(15);
        add(surnameTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //======== panel1 ========
        {
            panel1.setLayout(new GridBagLayout());
            ((GridBagLayout) panel1.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
            ((GridBagLayout) panel1.getLayout()).rowHeights = new int[] {0, 0};
            ((GridBagLayout) panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
            ((GridBagLayout) panel1.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

            //---- adminCheckBox ----
            adminCheckBox.setText(bundle.getString("AuthUserPanel.adminCheckBox.text"));
            adminCheckBox.addItemListener(e -> adminCheckBoxItemStateChanged(e));
            adminCheckBox.addActionListener(e -> adminCheckBoxActionPerformed(e));
            panel1.add(adminCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- enabledCheckBox ----
            enabledCheckBox.setText(bundle.getString("AuthUserPanel.enabledCheckBox.text"));
            panel1.add(enabledCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- activatedCheckBox ----
            activatedCheckBox.setText(bundle.getString("AuthUserPanel.activatedCheckBox.text"));
            // The activated box is display only; save changes its state after an email change.
            activatedCheckBox.setEnabled(false);
            panel1.add(activatedCheckBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        add(panel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- permTable ----
        permTable.setPreferredScrollableViewportSize(new Dimension(0, 10));
        // The key listener sits on the table itself, so space is handled only while the table has
        // focus.
        permTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                permTableKeyPressed(e);
            }
        });
        scrollPane.setViewportView(permTable);

        add(scrollPane, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The activated box is not registered, because the user cannot change it.
     */
    public void setChangeListener(@NotNull ChComboBox<? extends AuthUserObj> chComboBox) {
        chComboBox.listenChanges(emailTextField);
        chComboBox.listenChanges(nameTextField);
        chComboBox.listenChanges(surnameTextField);
        chComboBox.listenChanges(adminCheckBox);
        chComboBox.listenChanges(enabledCheckBox);
        chComboBox.listenChanges(permTableModel);
    }

    /**
     * Leaves the form blank and read-only until the next load; the type field and addMode keep
     * their values.
     */
    public void clear() {
        emailTextField.setText("");
        nameTextField.setText("");
        surnameTextField.setText("");

        // Clearing admin fires an item event, so the permission table becomes enabled again.
        adminCheckBox.setSelected(false);
        enabledCheckBox.setSelected(false);
        activatedCheckBox.setSelected(false);
        permTableModel.clear();

        emailLabel.setEnabled(false);
        emailTextField.setEditable(false);

        nameTextField.setEditable(false);
        nameLabel.setEnabled(false);

        surnameTextField.setEditable(false);
        surnameLabel.setEnabled(false);

        adminCheckBox.setEnabled(false);
        enabledCheckBox.setEnabled(false);
    }

    /**
     * Checks email, name and surname in that order and stops at the first one that trims to empty,
     * focusing it; "  " counts as empty. No format is checked.
     */
    public boolean check(@Nullable Component parentComponent) {
        if (emailTextField.getText().trim().isEmpty()) {
            emailTextField.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("AuthUserPanel.message.checkEmail"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (nameTextField.getText().trim().isEmpty()) {
            nameTextField.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("AuthUserPanel.message.checkName"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (surnameTextField.getText().trim().isEmpty()) {
            surnameTextField.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("AuthUserPanel.message.checkSurname"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * enabledCheckBox shows the inverse of isDisabled, so a disabled user appears unticked.
     */
    public void load(@NotNull AuthUserObj user) {
        type = user.getType();
        emailTextField.setText(user.getEmail());
        nameTextField.setText(user.getName());
        surnameTextField.setText(user.getSurname());
        adminCheckBox.setSelected(user.isAdmin());
        enabledCheckBox.setSelected(!user.isDisabled());
        activatedCheckBox.setSelected(user.isActivated());
        permTableModel.setData(user.getPermList());

        emailLabel.setEnabled(true);
        emailTextField.setEditable(true);

        nameTextField.setEditable(true);
        nameLabel.setEnabled(true);

        surnameTextField.setEditable(true);
        surnameLabel.setEnabled(true);

        // When the loaded user's id equals Env.user's id, the admin and enabled boxes are locked
        // and keep the values loaded here.
        adminCheckBox.setEnabled(user.getId() != Env.user.getId());
        enabledCheckBox.setEnabled(user.getId() != Env.user.getId());
    }

    /**
     * Returns false and writes nothing to user if the email change is declined; otherwise copies
     * every field into user and returns true.
     */
    public boolean save(@NotNull AuthUserObj user, Component parentComponent) {
        if (!emailTextField.getText().trim().equalsIgnoreCase(user.getEmail())) {
            if (JOptionPane.showConfirmDialog(parentComponent, Env.bundle.getString("AuthUserPanel.message.emailConfirm"), Env.bundle.getString("Common.dialog.confirmTitle"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                return false;

            emailTextField.setText(emailTextField.getText().trim().toLowerCase());
            user.setActivated(false);
            activatedCheckBox.setSelected(user.isActivated());
        }

        user.setEmail(emailTextField.getText().trim());
        user.setName(nameTextField.getText().trim());
        user.setSurname(surnameTextField.getText().trim());
        user.setDisabled(!enabledCheckBox.isSelected());
        // The model writes its pending edits into the user's own permission list.
        permTableModel.saveChanges(user.getPermList());
        user.setAdmin(adminCheckBox.isSelected());
        return true;
    }

    /**
     * Returns authorityId followed by the trimmed email, name and surname, at fixed positions 0 to
     * 3.
     */
    @NotNull
    public Object[] getData(long authorityId) {
        return new Object[] {authorityId,
                this.emailTextField.getText().trim(),
                this.nameTextField.getText().trim(),
                this.surnameTextField.getText().trim()};
    }

    private boolean addMode = false;
    @NotNull
    private final PermTableModel permTableModel = new PermTableModel();
    /**
     * Starts as OPERATOR and is replaced by the loaded user's type on each load.
     */
    @NotNull
    private AuthTypeObj type = AuthTypeObj.OPERATOR;

    private JLabel emailLabel;
    private JTextField emailTextField;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JLabel surnameLabel;
    private JTextField surnameTextField;
    private JCheckBox adminCheckBox;
    private JCheckBox enabledCheckBox;
    private JCheckBox activatedCheckBox;
    private JScrollPane scrollPane;
    private JXTable permTable;
}
