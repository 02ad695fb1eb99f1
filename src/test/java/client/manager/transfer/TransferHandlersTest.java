/*
 * Runs one drag-and-drop scenario against three pairs of list transfer handlers: currencies, sales
 * agents and subscription actions. In each pair the first list is a copy-only source and the
 * second is a move-only list that takes items from it and gives them back. Drags are simulated
 * without a mouse. export pushes the selection through TransferHandler.exportToClipboard into a
 * private Clipboard, and drop passes that content to the target's canImport and importData. All
 * list work runs inside TestSupport's run.
 */
package client.manager.transfer;

import static client.manager.TestSupport.run;
import static java.util.Arrays.asList;
import static javax.swing.TransferHandler.COPY;
import static javax.swing.TransferHandler.MOVE;
import static org.junit.Assert.*;

import client.manager.model.CurrenciesListModel;
import client.manager.model.SalesAgentListModel;
import client.manager.model.SubsActionListModel;
import client.manager.transfer.currency.AllCurrencyListTransferHandler;
import client.manager.transfer.currency.SelCurrencyListTransferHandler;
import client.manager.transfer.sales.AllSalesAgentListTransferHandler;
import client.manager.transfer.sales.OrgSalesAgentListTransferHandler;
import client.manager.transfer.subs.AgentActionListTransferHandler;
import client.manager.transfer.subs.FrontendActionListTransferHandler;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.TransferHandler;

import org.junit.Test;

import server.protocol2.common.SubsActionObj;
import server.protocol2.manager.AgentOrg;

public class TransferHandlersTest {
    /**
     * Refuses every transfer. TransferHandler.exportToClipboard reports the export to the handler
     * as ended with action NONE and then rethrows this exception, so a move source has to keep its
     * items.
     */
    private static final Clipboard BUSY = new Clipboard("busy") {
        @Override
        public synchronized void setContents(Transferable contents, ClipboardOwner owner) {
            throw new IllegalStateException();
        }
    };

    /**
     * Returns what reached a new clipboard, or null when the handler exported nothing, for example
     * for an unsupported action or an empty selection.
     */
    private static Transferable export(JList<?> from, int action) {
        Clipboard clipboard = new Clipboard("dnd");
        from.getTransferHandler().exportToClipboard(from, clipboard, action);
        return clipboard.getContents(null);
    }

    private static boolean drop(JList<?> to, Transferable t) {
        TransferHandler.TransferSupport support = new TransferHandler.TransferSupport(to, t);
        boolean accepted = to.getTransferHandler().canImport(support);
        // canImport and importData must agree: a drop is either accepted and imported, or refused.
        assertEquals(accepted, to.getTransferHandler().importData(support));
        return accepted;
    }

    private static List<Object> items(ListModel<?> model) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++)
            items.add(model.getElementAt(i));
        return items;
    }

    // all: a b c (copy side); sel: a (move side)
    private static <E> void dragBothWays(JList<E> all, JList<E> sel, E a, E b, E c) {
        // Selects a and b for a copy; a is already in sel.
        all.setSelectedIndices(new int[] {0, 1});
        Transferable copied = export(all, COPY);
        assertTrue(drop(sel, copied));
        // sel ends as a, b, so the a it already held is not added a second time.
        assertEquals(asList(a, b), items(sel.getModel()));
        // The copy side refuses drops, even of its own items, and a disabled target refuses as
        // well.
        assertFalse(drop(all, copied));
        sel.setEnabled(false);
        assertFalse(drop(sel, copied));
        sel.setEnabled(true);
        // The copy side offers no move and exports nothing with no selection. After the copy its
        // items are still a, b, c.
        assertNull(export(all, MOVE));
        all.clearSelection();
        assertNull(export(all, COPY));
        assertEquals(asList(a, b, c), items(all.getModel()));

        sel.setSelectedIndex(1);
        // The move side offers no copy.
        assertNull(export(sel, COPY));
        try {
            // A move export that fails must throw and leave b in sel.
            sel.getTransferHandler().exportToClipboard(sel, BUSY, MOVE);
            fail();
        } catch (IllegalStateException failedExport) {
            assertEquals(asList(a, b), items(sel.getModel()));
        }
        // A successful move removes b from sel at export time, before any drop.
        Transferable moved = export(sel, MOVE);
        assertEquals(asList(a), items(sel.getModel()));
        // The moved item cannot go back onto its own list. The copy side takes it only when
        // enabled, and then still shows a, b, c without a second b.
        assertFalse(drop(sel, moved));
        all.setEnabled(false);
        assertFalse(drop(all, moved));
        all.setEnabled(true);
        assertTrue(drop(all, moved));
        assertEquals(asList(a, b, c), items(all.getModel()));
        sel.clearSelection();
        // With nothing selected, a move export gives null and removes nothing.
        assertNull(export(sel, MOVE));
        assertEquals(asList(a), items(sel.getModel()));
    }

    @Test
    public void currenciesCopiedInAndMovedBack() throws Exception {
        run(() -> {
            List<Currency> c = asList(Currency.getInstance("USD"), Currency.getInstance("EUR"), Currency.getInstance("GBP"));
            CurrenciesListModel allModel = new CurrenciesListModel(), selModel = new CurrenciesListModel();
            allModel.setData(c);
            selModel.setData(c.subList(0, 1));
            JList<Currency> all = new JList<>(allModel), sel = new JList<>(selModel);
            all.setTransferHandler(new AllCurrencyListTransferHandler());
            // The move-side handler is given its list's model; the copy-side handler takes none.
            sel.setTransferHandler(new SelCurrencyListTransferHandler(selModel));
            dragBothWays(all, sel, c.get(0), c.get(1), c.get(2));
        });
    }

    @Test
    public void salesAgentsCopiedInAndMovedBack() throws Exception {
        run(() -> {
            List<AgentOrg> c = asList(new AgentOrg(3, "a3", false, null), new AgentOrg(2, "a2", false, null),
                    new AgentOrg(1, "a1", true, null));
            SalesAgentListModel allModel = new SalesAgentListModel(), orgModel = new SalesAgentListModel();
            allModel.setData(c);
            orgModel.setData(c.subList(0, 1));
            JList<AgentOrg> all = new JList<>(allModel), org = new JList<>(orgModel);
            all.setTransferHandler(new AllSalesAgentListTransferHandler());
            org.setTransferHandler(new OrgSalesAgentListTransferHandler(orgModel));
            dragBothWays(all, org, c.get(0), c.get(1), c.get(2));
        });
    }

    @Test
    public void subsActionsCopiedInAndMovedBack() throws Exception {
        run(() -> {
            List<SubsActionObj> c = asList(new SubsActionObj(1, "s1", 7, "org", true),
                    new SubsActionObj(2, "s2", 7, "org", true), new SubsActionObj(3, "s3", 8, "org2", false));
            SubsActionListModel agentModel = new SubsActionListModel(), frontendModel = new SubsActionListModel();
            // This model is filled with addActionList instead of setData.
            agentModel.addActionList(c);
            frontendModel.addActionList(c.subList(0, 1));
            JList<SubsActionObj> agent = new JList<>(agentModel), frontend = new JList<>(frontendModel);
            agent.setTransferHandler(new AgentActionListTransferHandler());
            frontend.setTransferHandler(new FrontendActionListTransferHandler(frontendModel));
            dragBothWays(agent, frontend, c.get(0), c.get(1), c.get(2));
        });
    }
}
