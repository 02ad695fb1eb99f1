/*
 * Tests FiscalPanel, which shows four combo boxes (tax system, nominal VAT, charge VAT, payment
 * agent) and an OFD checkbox, filled from lists held as Env statics. fill swaps those lists, and
 * tearDown restores the values captured in the fields so other tests see the originals. The tests
 * check that load fills and selects from the lists current at load time, that createFiscalData
 * reads the controls back, that check names the first empty combo, and that each control reports
 * an edit to a ChComponentsDispatcher.
 */
package client.manager.component;

import static client.manager.TestSupport.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import client.component.changes.ChComponentsDispatcher;
import client.manager.Env;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.After;
import org.junit.Test;

import server.protocol2.manager.FiscalDataObj;
import server.protocol2.manager.PaymentAgentValue;
import server.protocol2.manager.TaxSystemValue;
import server.protocol2.manager.VatValue;

public class FiscalPanelTest {
    private static final TaxSystemValue TAX2 = new TaxSystemValue(2, "Simplified");
    private static final VatValue VAT1 = new VatValue(1, "No VAT");
    private static final VatValue VAT2 = new VatValue(2, "VAT 20%");
    private static final PaymentAgentValue AGENT2 = new PaymentAgentValue(2, "Bank agent");
    /**
     * Captured per test instance before any test calls fill, so tearDown can put the shared lists
     * back.
     */
    private final List<TaxSystemValue> taxes = Env.taxSystemValueList;
    private final List<VatValue> vats = Env.vatValueList;
    private final List<PaymentAgentValue> agents = Env.paymentAgentValueList;

    @After
    public void tearDown() throws Exception {
        disposeAll();
        Env.taxSystemValueList = taxes;
        Env.vatValueList = vats;
        Env.paymentAgentValueList = agents;
    }

    private static void fill(boolean values) {
        Env.taxSystemValueList = values ? Arrays.asList(new TaxSystemValue(1, "General"), TAX2) : new ArrayList<>();
        Env.vatValueList = values ? Arrays.asList(VAT1, VAT2) : new ArrayList<>();
        Env.paymentAgentValueList = values ? Arrays.asList(new PaymentAgentValue(1, "None"), AGENT2) : new ArrayList<>();
    }

    /**
     * Direct children of the panel that are combo or check boxes, in layout order: the four combos
     * at 0 to 3, then the checkbox at 4.
     */
    private static List<JComponent> controls(FiscalPanel panel) {
        List<JComponent> list = new ArrayList<>();
        for (Component c : panel.getComponents())
            if (c instanceof JComboBox || c instanceof JCheckBox)
                list.add((JComponent) c);
        return list;
    }

    private static CompletableFuture<Boolean> start(FiscalPanel panel) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        later(() -> result.complete(panel.check(null)));
        return result;
    }

    @Test
    public void loadSelectsValuesAndCreateReadsTheBoxes() throws Exception {
        // The panel is built while the lists are empty and filled afterwards, so the two items per
        // combo can only come from load reading the lists again.
        fill(false);
        FiscalPanel panel = call(FiscalPanel::new);
        fill(true);
        run(() -> panel.load(new FiscalDataObj(TAX2, VAT2, VAT1, AGENT2, true), true));
        List<JComponent> c = controls(panel);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            assertEquals(2, ((JComboBox<?>) c.get(i)).getItemCount());
            shown.add(((JComboBox<?>) c.get(i)).getSelectedItem());
        }
        assertEquals(Arrays.asList(TAX2, VAT2, VAT1, AGENT2), shown);
        assertTrue(((JCheckBox) c.get(4)).isSelected());
        // Charge VAT moves from VAT1 to VAT2 and the OFD box is unticked, which createFiscalData
        // must reflect.
        run(() -> {
            ((JComboBox<?>) c.get(2)).setSelectedIndex(1);
            ((JCheckBox) c.get(4)).doClick();
        });
        FiscalDataObj made = call(panel::createFiscalData);
        assertEquals(Arrays.asList(TAX2, VAT2, VAT2, AGENT2, false),
                Arrays.asList(made.getTaxSystem(), made.getNominalVat(), made.getChargeVat(), made.getPaymentAgent(), made.isUseOFD()));
    }

    @Test
    public void checkNamesTheFirstEmptyBoxInOrder() throws Exception {
        fill(true);
        FiscalPanel panel = call(FiscalPanel::new);
        List<JComponent> c = controls(panel);
        String[] messages = {"Choose the tax system.", "Choose the nominal VAT.", "Choose the charge VAT.", "Choose the payment agent."};
        for (int i = 0; i < 4; i++) {
            CompletableFuture<Boolean> result = start(panel);
            assertEquals(messages[i], closeMessage());
            assertFalse(result.get(10, SECONDS));
            JComboBox<?> box = (JComboBox<?>) c.get(i);
            run(() -> box.setSelectedIndex(0));
        }
        assertTrue(start(panel).get(10, SECONDS));
    }

    @Test
    public void dispatcherRecordsAnEditOfEachControl() throws Exception {
        fill(true);
        // A fresh panel and dispatcher are made for each of the five controls so one control's
        // edit cannot hide another's; index 1 is chosen for combos so the selection really
        // changes.
        for (int i = 0; i < 5; i++) {
            int index = i;
            assertTrue(call(() -> {
                FiscalPanel panel = new FiscalPanel();
                ChComponentsDispatcher dispatcher = new ChComponentsDispatcher();
                panel.setChangeListener(dispatcher);
                boolean before = dispatcher.isChanged();
                JComponent c = controls(panel).get(index);
                if (c instanceof JComboBox)
                    ((JComboBox<?>) c).setSelectedIndex(1);
                else
                    ((JCheckBox) c).doClick();
                return !before && dispatcher.isChanged();
            }));
        }
    }
}
