/*
 * Tests the manager list models through the ListDataEvents they fire. listen attaches a listener
 * that logs each event as a sign (+ added, - removed, ~ changed) plus its index range, and
 * assertEvents compares that log and clears it for the next step. The tests cover duplicate
 * skipping, removal order, replacement by setData, and the promo scope model dropping events
 * covered by an action.
 */
package client.manager.model;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

import server.protocol2.common.SubsActionObj;
import server.protocol2.manager.AgentOrg;
import server.protocol2.manager.PromoAction;
import server.protocol2.manager.PromoActionEvent;

public class ListModelsTest {
    /**
     * Shared by all models listened to in a test, in the order their events fire.
     */
    private final List<String> events = new ArrayList<>();

    private <M extends AbstractListModel<?>> M listen(M model) {
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { log("+", e); }
            public void intervalRemoved(ListDataEvent e) { log("-", e); }
            public void contentsChanged(ListDataEvent e) { log("~", e); }
        });
        return model;
    }

    private void log(String kind, ListDataEvent e) {
        events.add(kind + e.getIndex0() + "," + e.getIndex1());
    }

    private void assertEvents(String... expected) {
        assertEquals(asList(expected), events);
        events.clear();
    }

    private static List<Object> items(AbstractListModel<?> model) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++)
            items.add(model.getElementAt(i));
        return items;
    }

    private static PromoActionEvent event(long id, long actionId) {
        return new PromoActionEvent(id, actionId, "e" + id, LocalDateTime.of(2030, 5, 1, 19, 0));
    }

    @Test
    public void currenciesSkipDuplicatesAndRemoveFromTheHighestDown() {
        Currency usd = Currency.getInstance("USD"), eur = Currency.getInstance("EUR"),
                gbp = Currency.getInstance("GBP"), jpy = Currency.getInstance("JPY");
        CurrenciesListModel model = listen(new CurrenciesListModel());
        model.setData(asList(usd, eur));
        model.addCurrencyList(asList(eur, gbp, jpy));
        model.addCurrencyList(singletonList(usd));
        assertEvents("+0,1", "+2,3");
        model.remove(new int[] {3, 1});
        assertEvents("-3,3", "-1,1");
        model.remove(asList(gbp, eur, gbp));
        assertEvents("-1,1");
        assertEquals(singletonList(usd), model.getCurrencyList());
        model.setData(singletonList(jpy));
        // setData replaces the contents with a remove event followed by an add event.
        assertEvents("-0,0", "+0,0");
    }

    @Test
    public void salesAgentsSortedByIdDescendingOnSetOnly() {
        AgentOrg a1 = new AgentOrg(1, "a1", false, null), a2 = new AgentOrg(2, "a2", false, null),
                a3 = new AgentOrg(3, "a3", false, null), a5 = new AgentOrg(5, "a5", false, null);
        SalesAgentListModel model = listen(new SalesAgentListModel());
        model.setData(asList(a1, a3, a2));
        model.addSalesAgentList(asList(a2, a5));
        assertEvents("+0,2", "+3,3");
        assertEquals(asList(a3, a2, a1, a5), model.getSalesAgentList());
        // Removing {3, 0} takes a5 then a3, leaving a2, a1; the later list removal finds only a1,
        // at index 1, and ignores a5.
        model.remove(new int[] {3, 0});
        assertEvents("-3,3", "-0,0");
        model.remove(asList(a1, a5));
        assertEvents("-1,1");
        assertEquals(singletonList(a2), items(model));
    }

    @Test
    public void subsActionsSkipDuplicatesAndRemoveByList() {
        SubsActionObj s1 = new SubsActionObj(1, "s1", 7, "org", true),
                s2 = new SubsActionObj(2, "s2", 7, "org", false), s3 = new SubsActionObj(3, "s3", 8, "org2", true);
        SubsActionListModel model = listen(new SubsActionListModel());
        // Adding s2, s3 fires only for s3 at index 2, and re-adding s1 fires nothing.
        model.addActionList(asList(s1, s2));
        model.addActionList(asList(s2, s3));
        model.addActionList(singletonList(s1));
        assertEvents("+0,1", "+2,2");
        model.remove(asList(s1, s3));
        // s1 and s3 are removed from the highest index down, even though s1 comes first in the
        // argument list.
        assertEvents("-2,2", "-0,0");
        assertEquals(singletonList(s2), items(model));
    }

    @Test
    public void promoEventsReplacedBySetData() {
        PromoEventListModel model = listen(new PromoEventListModel());
        model.setData(asList(event(101, 10), event(102, 10)));
        model.setData(singletonList(event(111, 11)));
        // The second setData removes both old events before inserting the new one; events compare
        // by value, so a fresh event(111, 11) matches.
        assertEvents("+0,1", "-0,1", "+0,0");
        assertEquals(singletonList(event(111, 11)), items(model));
    }

    @Test
    public void promoScopeActionCoversItsEvents() {
        PromoAction a10 = new PromoAction(10, "Spring festival"), a11 = new PromoAction(11, "Jazz night");
        PromoScopeListModel model = listen(new PromoScopeListModel());
        // setData lays out a10 followed by event 111, which fires +0,1. Event 101 belongs to
        // action 10 and is skipped, and the second 112 is a duplicate, so only +2,2 fires.
        model.setData(singletonList(a10), singletonList(event(111, 11)));
        model.addData(asList(event(101, 10), event(112, 12), event(112, 12)));
        assertEvents("+0,1", "+2,2");
        // Adding a11 covers event 111, so it is dropped; the model then rebuilds its whole
        // contents as a10, a11, event 112, firing -0,2 and +0,2.
        model.addData(asList(a10, a11));
        assertEquals(asList(a10, a11, event(112, 12)), items(model));
        assertEvents("-0,2", "+0,2");
        // Removing {0, 2} takes event 112 then a10, leaving only a11, and the event list is empty.
        model.remove(new int[] {0, 2});
        assertEvents("-2,2", "-0,0");
        assertEquals(singletonList(a11), model.getActionList());
        assertTrue(model.getActionEventList().isEmpty());
        PromoScopeListModel empty = listen(new PromoScopeListModel());
        // With a JList attached, a batch holding event 101 and its action a10 fires a single +0,0,
        // and only the action stays.
        new JList<>(empty);
        empty.addData(asList(event(101, 10), a10));
        assertEvents("+0,0");
        assertEquals(singletonList(a10), items(empty));
    }
}
