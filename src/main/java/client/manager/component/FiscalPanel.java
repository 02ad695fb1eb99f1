/*
 * A Swing form for editing one fiscal record: a tax system, a nominal VAT, a charge VAT, a payment
 * agent and a yes/no flag for the checkbox. load fills the controls from a FiscalDataObj and
 * enables or disables them, and clear empties and disables them. check validates the four combo
 * boxes in order, showing an error dialog for the first empty one. createFiscalData then builds a
 * new FiscalDataObj from the selections, so check should pass before it is called. The fiscalData
 * field is a separate holder set and read only through its getter and setter; no other method here
 * touches it.
 */
package client.manager.component;

import client.component.NonEditableComboBox;
import client.component.changes.ChComboBox;
import client.component.changes.ChComponentsDispatcher;
import client.manager.Env;
import client.model.ListComboBoxModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.FiscalDataObj;
import server.protocol2.manager.FrontendObj;
import server.protocol2.manager.PaymentAgentValue;
import server.protocol2.manager.TaxSystemValue;
import server.protocol2.manager.VatValue;

public class FiscalPanel extends JPanel {

    /**
     * Each combo box gets a model over its Env value list and then has its selection set to null,
     * so the form starts with nothing chosen rather than the list's first entry.
     */
    public FiscalPanel() {
        initComponents();
        taxSystemComboBox.setModel(new ListComboBoxModel<>(Env.taxSystemValueList));
        taxSystemComboBox.setSelectedItem(null);
        nominalVatComboBox.setModel(new ListComboBoxModel<>(Env.vatValueList));
        nominalVatComboBox.setSelectedItem(null);
        chargeVatComboBox.setModel(new ListComboBoxModel<>(Env.vatValueList));
        chargeVatComboBox.setSelectedItem(null);
        paymentAgentComboBox.setModel(new ListComboBoxModel<>(Env.paymentAgentValueList));
        paymentAgentComboBox.setSelectedItem(null);
    }

    /**
     * Lays out a two-column grid of five rows. Labels sit in column 0, anchored east. Controls sit
     * in column 1, which has weight 1.0, so it takes the extra width. The trailing 1.0E-4 column
     * and row weights absorb any leftover space so the used cells stay packed top-left.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", Env.control);
        taxSystemLabel = new JLabel();
        taxSystemComboBox = new NonEditableComboBox<>();
        nominalVatLabel = new JLabel();
        nominalVatComboBox = new NonEditableComboBox<>();
        chargeVatLabel = new JLabel();
        chargeVatComboBox = new NonEditableComboBox<>();
        paymentAgentLabel = new JLabel();
        paymentAgentComboBox = new NonEditableComboBox<>();
        useOFDCheckBox = new JCheckBox();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[] {0, 0, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

        //---- taxSystemLabel ----
        taxSystemLabel.setText(bundle.getString("FiscalPanel.taxSystemLabel.text"));
        // Each label fills only vertically and keeps a 5-pixel right inset, which separates it
        // from its combo box.
        add(taxSystemLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 5), 0, 0));
        // The combo boxes fill both directions and have a 5-pixel bottom inset that spaces the
        // rows.
        add(taxSystemComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));


        //---- nominalVatLabel ----
        nominalVatLabel.setText(bundle.getString("FiscalPanel.nominalVatLabel.text"));

        add(nominalVatLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 5), 0, 0));
        add(nominalVatComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //---- chargeVatLabel ----
        chargeVatLabel.setText(bundle.getString("FiscalPanel.chargeVatLabel.text"));
        add(chargeVatLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 5), 0, 0));
        add(chargeVatComboBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //---- paymentAgentLabel ----
        paymentAgentLabel.setText(bundle.getString("FiscalPanel.paymentAgentLabel.text"));
        add(paymentAgentLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 5), 0, 0));
        add(paymentAgentComboBox, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //---- useOFDCheckBox ----
        useOFDCheckBox.setText(bundle.getString("FiscalPanel.useOFDCheckBox.text"));
        // The checkbox sits in column 1 of row 4 with no label, so it lines up under the combo
        // boxes, and it has zero insets because it is the last row.
        add(useOFDCheckBox, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Registers the four combo boxes and the checkbox, but not the labels, with the dispatcher, so
     * edits in this panel count as changes wherever the dispatcher is used.
     */
    public void setChangeListener(@NotNull ChComponentsDispatcher dispatcher) {
        dispatcher.listenChanges(taxSystemComboBox);
        dispatcher.listenChanges(nominalVatComboBox);
        dispatcher.listenChanges(chargeVatComboBox);
        dispatcher.listenChanges(paymentAgentComboBox);
        dispatcher.listenChanges(useOFDCheckBox);
    }

    /**
     * Same registration as the dispatcher overload, but the five controls report their changes
     * through the given frontend combo box instead.
     */
    public void setChangeListener(@NotNull ChComboBox<FrontendObj> chComboBox) {
        chComboBox.listenChanges(taxSystemComboBox);
        chComboBox.listenChanges(nominalVatComboBox);
        chComboBox.listenChanges(chargeVatComboBox);
        chComboBox.listenChanges(paymentAgentComboBox);
        chComboBox.listenChanges(useOFDCheckBox);
    }

    @Nullable
    public FiscalDataObj getFiscalData() {
        return fiscalData;
    }

    public void setFiscalData(@Nullable FiscalDataObj fiscalData) {
        this.fiscalData = fiscalData;
    }

    /**
     * Resets every selection to empty, unchecks the checkbox and disables all nine components. A
     * later load call is needed to enable them again.
     */
    public void clear() {
        taxSystemComboBox.setSelectedItem(null);
        nominalVatComboBox.setSelectedItem(null);
        chargeVatComboBox.setSelectedItem(null);
        paymentAgentComboBox.setSelectedItem(null);
        useOFDCheckBox.setSelected(false);

        taxSystemLabel.setEnabled(false);
        taxSystemComboBox.setEnabled(false);
        nominalVatLabel.setEnabled(false);
        nominalVatComboBox.setEnabled(false);
        chargeVatLabel.setEnabled(false);
        chargeVatComboBox.setEnabled(false);
        paymentAgentLabel.setEnabled(false);
        paymentAgentComboBox.setEnabled(false);
        useOFDCheckBox.setEnabled(false);
    }

    /**
     * Checks the four combo boxes in a fixed order and stops at the first empty one. That box gets
     * the focus, an error dialog names it, and the method returns false. For example, with a tax
     * system chosen but no nominal VAT, only the nominal-VAT message appears, and the charge-VAT
     * and payment-agent boxes are not examined. The checkbox is never checked because it always
     * holds a value.
     */
    public boolean check(@Nullable Component parentComponent) {
        if (taxSystemComboBox.getSelectedItem() == null) {
            taxSystemComboBox.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("FiscalPanel.message.checkTaxSystem"),
                Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (nominalVatComboBox.getSelectedItem() == null) {
            nominalVatComboBox.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("FiscalPanel.message.checkNominalVat"),
                Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (chargeVatComboBox.getSelectedItem() == null) {
            chargeVatComboBox.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("FiscalPanel.message.checkChargeVat"),
                Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (paymentAgentComboBox.getSelectedItem() == null) {
            paymentAgentComboBox.requestFocus();
            JOptionPane.showMessageDialog(parentComponent, Env.bundle.getString("FiscalPanel.message.checkPaymentAgent"),
                Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public void load(@Nullable FiscalDataObj fiscalData, boolean isEnabled) {
        // A box that reports zero items gets a new model built from the Env list as it stands at
        // this call, before any selection is applied.
        if (taxSystemComboBox.getItemCount() == 0) {
            taxSystemComboBox.setModel(new ListComboBoxModel<>(Env.taxSystemValueList));
        }
        // The two VAT boxes use the same Env.vatValueList, so both are rebuilt together when
        // either one is empty.
        if (nominalVatComboBox.getItemCount() == 0 || chargeVatComboBox.getItemCount() == 0) {
            nominalVatComboBox.setModel(new ListComboBoxModel<>(Env.vatValueList));
            chargeVatComboBox.setModel(new ListComboBoxModel<>(Env.vatValueList));
        }
        if (paymentAgentComboBox.getItemCount() == 0) {
            paymentAgentComboBox.setModel(new ListComboBoxModel<>(Env.paymentAgentValueList));
        }

        // With a null fiscalData every box is set to null and the checkbox is unchecked, so the
        // result matches clear() except that the enabled state follows isEnabled.
        taxSystemComboBox.setSelectedItem(fiscalData == null ? null : fiscalData.getTaxSystem());
        nominalVatComboBox.setSelectedItem(fiscalData == null ? null : fiscalData.getNominalVat());
        chargeVatComboBox.setSelectedItem(fiscalData == null ? null : fiscalData.getChargeVat());
        paymentAgentComboBox.setSelectedItem(fiscalData == null ? null : fiscalData.getPaymentAgent());
        useOFDCheckBox.setSelected(fiscalData == null ? false : fiscalData.isUseOFD());

        // Labels follow their controls' enabled state so a read-only form greys out as a whole.
        taxSystemLabel.setEnabled(isEnabled);
        taxSystemComboBox.setEnabled(isEnabled);
        nominalVatLabel.setEnabled(isEnabled);
        nominalVatComboBox.setEnabled(isEnabled);
        chargeVatLabel.setEnabled(isEnabled);
        chargeVatComboBox.setEnabled(isEnabled);
        paymentAgentLabel.setEnabled(isEnabled);
        paymentAgentComboBox.setEnabled(isEnabled);
        useOFDCheckBox.setEnabled(isEnabled);
    }

    /**
     * Reads the current selections into a new object. Objects.requireNonNull throws
     * NullPointerException for any empty box, which is why check must return true first.
     */
    @NotNull
    public FiscalDataObj createFiscalData() {
        TaxSystemValue taxSystem = Objects.requireNonNull(taxSystemComboBox.getSelectedItem());
        VatValue nominalVat = Objects.requireNonNull(nominalVatComboBox.getSelectedItem());
        VatValue chargeVat = Objects.requireNonNull(chargeVatComboBox.getSelectedItem());
        PaymentAgentValue paymentAgent = Objects.requireNonNull(paymentAgentComboBox.getSelectedItem());
        return new FiscalDataObj(taxSystem, nominalVat, chargeVat, paymentAgent, useOFDCheckBox.isSelected());
    }

    private JLabel taxSystemLabel;
    private NonEditableComboBox<TaxSystemValue> taxSystemComboBox;
    private JLabel nominalVatLabel;
    private NonEditableComboBox<VatValue> nominalVatComboBox;
    private JLabel chargeVatLabel;
    private NonEditableComboBox<VatValue> chargeVatComboBox;
    private JLabel paymentAgentLabel;
    private NonEditableComboBox<PaymentAgentValue> paymentAgentComboBox;
    private JCheckBox useOFDCheckBox;

    /**
     * Held independently of the controls: setFiscalData does not update the form, and
     * createFiscalData does not read or replace this field.
     */
    @Nullable
    private FiscalDataObj fiscalData;
}
