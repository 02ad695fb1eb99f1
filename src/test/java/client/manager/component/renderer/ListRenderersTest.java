/*
 * Tests the list cell renderers that turn manager objects into text. Most cases call stringValue
 * directly; text renders a cell and reads the label, which shows markers that stringValue alone
 * leaves out. The common shape is the id in brackets followed by the name, with markers such as
 * [disabled] appended, and an id of zero or below shows only the name.
 */
package client.manager.component.renderer;

import static client.manager.TestSupport.call;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.time.*;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;

import javax.swing.*;

import org.junit.Test;

import server.protocol2.common.AcquiringObj;
import server.protocol2.common.CurrencyObj;
import server.protocol2.common.FrontendType;
import server.protocol2.common.SubsActionObj;
import server.protocol2.manager.*;

public class ListRenderersTest {
    /**
     * 10 May 2024 is a Friday, which the "Fri" in the promo event texts relies on.
     */
    private static final LocalDateTime SHOW = LocalDateTime.of(2024, 5, 10, 19, 30);
    private final FrontendType web = new FrontendType(1, "Web");
    private final SubsActionObj gala = new SubsActionObj(12, "Gala", 2, "City", true);
    private final NotificationObj.DeliveryType mail = new NotificationObj.DeliveryType("Mail");

    private static AuthUserObj user(boolean admin, boolean disabled, boolean activated) {
        return new AuthUserObj(1, AuthTypeObj.OPERATOR, "a@b.c", "Ann", "Lee", admin, disabled, activated, new ArrayList<>());
    }

    /**
     * Raw types let one helper pass any value to any renderer; the cell is rendered as row 0,
     * without focus.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Component cell(ListCellRenderer r, Object value, boolean selected) throws Exception {
        return call(() -> r.getListCellRendererComponent(new JList<>(), value, 0, selected, false));
    }

    private static String text(ListCellRenderer<?> r, Object value) throws Exception {
        return ((JLabel) cell(r, value, false)).getText();
    }

    @Test
    public void eachRendererTextsItsValue() throws Exception {
        PromoActionEvent event = new PromoActionEvent(101, 10, "Spring", SHOW);
        AgentOrg shop = new AgentOrg(7, "Shop", false, new AcquiringObj(4, "Bank"));
        assertEquals("[7] Shop", new AcqAgentListRenderer(false).stringValue(shop));
        assertEquals("[3] PAY Card", new AcquiringListRenderer().stringValue(new MAcquiring(3, "Card", "PAY", false, null)));
        assertEquals("Ann Lee", new AuthUserListRenderer().stringValue(user(false, false, true)));
        assertEquals("Natural person", new AuthorityEntityListRenderer().stringValue(AuthorityObj.Entity.NATURAL));
        assertEquals("[2] City", new AuthorityListRenderer().stringValue(new OrganizerObj(2, "City", false)));
        assertEquals("[Operator][1] Head", new AuthorityListRenderer2().stringValue(new OperatorObj(1, "Head", false)));
        assertEquals("[978] EUR Euro", new CurrencyListRenderer(false).stringValue(new CurrencyObj(978, "EUR", "Euro")));
        Currency eur = Currency.getInstance("EUR");
        assertEquals("[978] EUR " + eur.getDisplayName(), new CurrencyListRenderer2(false).stringValue(eur));
        // The frontend type name appears in brackets between the id and the name.
        assertEquals("[4][Web] Site", new FrontendListRenderer().stringValue(new FrontendObj(4, "Site", web, false, "Kiosk")));
        FrontendTypeListRenderer types = new FrontendTypeListRenderer();
        // A fresh FrontendType with the same id and name counts as a member of this set, so it
        // shows plainly with no marker.
        types.setFrontendTypeSet(Collections.singleton(web));
        assertEquals("Web", text(types, new FrontendType(1, "Web")));
        assertEquals("[5] SMS Main", new GatewayListRenderer().stringValue(new MGateway(5, "Main", "SMS", false, null)));
        // A UTC date-time prints as 10.05.2024 19:30 before the news text.
        assertEquals("10.05.2024 19:30 Hello", new NewsListRenderer().stringValue(new NewsObj(ZonedDateTime.of(SHOW, ZoneOffset.UTC), "Hello")));
        assertEquals("[2][Mail] Alerts", new NotificationListRenderer().stringValue(new NotificationObj(2, "Alerts", mail, false)));
        assertEquals("[10] Spring", new PromoActionListRenderer().stringValue(new PromoAction(10, "Spring")));
        assertEquals("Fri 10.05.2024 19:30", new PromoEventListRenderer().stringValue(event));
        assertEquals("Pack", new PromoPackListRenderer().stringValue(new PromoPackObj("Pack", false)));
        // The scope form joins the event id, the date, and the action id and quoted name: [101]
        // Event Fri 10.05.2024 19:30 [10] "Spring".
        assertEquals("[101] Event Fri 10.05.2024 19:30 [10] \"Spring\"", new PromoScopeListRenderer().stringValue(event));
        assertEquals("[7] Shop", new SalesAgentListRenderer().stringValue(shop));
        assertEquals("[12] Gala", new SubsActionListRenderer().stringValue(gala));
        assertEquals("[12] Gala", new WidgetActionListRenderer().stringValue(gala));
        assertEquals("[3] Hall", new WidgetVenueListRenderer().stringValue(new MVenue(3, "Hall")));
    }

    @Test
    public void idZeroOrBelow() {
        // Here only the name is shown, and the acquiring renderer shows "None" in place of the
        // name "Card".
        assertEquals("Any", new AcqAgentListRenderer(true).stringValue(new AgentOrg(0, "Any", false, null)));
        assertEquals("None", new AcquiringListRenderer().stringValue(new MAcquiring(0, "Card", "PAY", false, null)));
        assertEquals("All", new AuthorityListRenderer().stringValue(new AgentObj(-1, "All", false)));
        assertEquals("All", new AuthorityListRenderer2().stringValue(new AgentObj(0, "All", false)));
        assertEquals("Any venue", new WidgetVenueListRenderer().stringValue(new MVenue(0, "Any venue")));
    }

    @Test
    public void disabledOutranksFailed() {
        AcquiringListRenderer acquiring = new AcquiringListRenderer();
        // A disabled item gets only [disabled] even when it has a failure text; an empty name is
        // dropped, leaving "[3] PAY".
        assertEquals("[3] PAY [disabled]", acquiring.stringValue(new MAcquiring(3, "", "PAY", true, "down")));
        assertEquals("[3] PAY Card [failed]", acquiring.stringValue(new MAcquiring(3, "Card", "PAY", false, "down")));
        GatewayListRenderer gateway = new GatewayListRenderer();
        assertEquals("[5] SMS Main [disabled]", gateway.stringValue(new MGateway(5, "Main", "SMS", true, "down")));
        assertEquals("[5] SMS [failed]", gateway.stringValue(new MGateway(5, "", "SMS", false, "down")));
    }

    @Test
    public void markers() throws Exception {
        AgentOrg noAcq = new AgentOrg(7, "Shop", true, null);
        AcqAgentListRenderer acqAgent = new AcqAgentListRenderer(true);
        assertEquals("[7] Shop [no acquiring]", acqAgent.stringValue(noAcq));
        // For this agent, stringValue ends at [no acquiring]; [disabled] appears only in the
        // rendered label.
        assertEquals("[7] Shop [no acquiring] [disabled]", text(acqAgent, noAcq));
        assertEquals("[7] Shop - [4] Bank", acqAgent.stringValue(new AgentOrg(7, "Shop", false, new AcquiringObj(4, "Bank"))));
        // An administrator is marked with a leading *, and the two state markers follow the full
        // name in this order.
        assertEquals("* Ann Lee [disabled] [not activated]", new AuthUserListRenderer().stringValue(user(true, true, false)));
        AgentObj kiosk = new AgentObj(3, "Kiosk", true);
        assertEquals("[3] Kiosk [disabled]", text(new AuthorityListRenderer(), kiosk));
        // The second authority renderer adds the kind in brackets before the id.
        assertEquals("[Agent][3] Kiosk [disabled]", text(new AuthorityListRenderer2(), kiosk));
        assertEquals("[Organizer][2] City", new AuthorityListRenderer2().stringValue(new OrganizerObj(2, "City", false)));
        assertEquals("Legal entity", new AuthorityEntityListRenderer().stringValue(AuthorityObj.Entity.LEGAL));
        assertEquals("[4][Web] Site [disabled]", new FrontendListRenderer().stringValue(new FrontendObj(4, "Site", web, true, "Kiosk")));
        // A renderer with no allowed set marks every frontend type as not allowed.
        assertEquals("Web [not allowed]", text(new FrontendTypeListRenderer(), web));
        assertEquals("[2][Mail] Alerts [disabled]", new NotificationListRenderer().stringValue(new NotificationObj(2, "Alerts", mail, true)));
        assertEquals("Pack [completed]", new PromoPackListRenderer().stringValue(new PromoPackObj("Pack", true)));
        assertEquals("[7] Shop [disabled]", new SalesAgentListRenderer().stringValue(noAcq));
    }

    @Test
    public void currencyCodeOnlyAndAny() {
        CurrencyListRenderer codeOnly = new CurrencyListRenderer(true);
        // In code-only mode, currency 999 is shown as "Any currency"; any other currency shows its
        // code alone.
        assertEquals("Any currency", codeOnly.stringValue(new CurrencyObj(999, "XXX", "No currency")));
        assertEquals("EUR", codeOnly.stringValue(new CurrencyObj(978, "EUR", "Euro")));
        assertEquals("EUR", new CurrencyListRenderer2(true).stringValue(Currency.getInstance("EUR")));
    }

    @Test
    public void showOrganizerPrefix() throws Exception {
        SubsActionListRenderer subs = new SubsActionListRenderer();
        subs.setShowOrganizer(true);
        assertEquals("[City][12] Gala", subs.stringValue(gala));
        WidgetActionListRenderer widget = new WidgetActionListRenderer();
        widget.setShowOrganizer(true);
        assertEquals("[City][12] Gala", widget.stringValue(gala));
        // With setShowOrganizer, the organizer name comes first in brackets, both in stringValue
        // and in the rendered label.
        assertEquals("[City][12] Gala", text(widget, gala));
    }

    @Test
    public void subsActionTintAndDisabling() throws Exception {
        // The old action is inactive, so its cell is disabled and untinted, and it stays untinted
        // even once its organizer 1 is in the allowed set. Gala, from organizer 2, is enabled with
        // the tint, and a selected cell uses a different colour.
        SubsActionListRenderer r = new SubsActionListRenderer();
        Color tint = new Color(255, 209, 155);
        SubsActionObj old = new SubsActionObj(13, "Old", 1, "Head", false);
        Component c = cell(r, old, false);
        assertFalse(c.isEnabled());
        assertNotEquals(tint, c.getBackground());
        r.setAllowedOrganizerSet(Collections.singleton(1L));
        c = cell(r, gala, false);
        assertTrue(c.isEnabled());
        assertEquals(tint, c.getBackground());
        assertEquals(new Color(210, 200, 179), cell(r, gala, true).getBackground());
        assertNotEquals(tint, cell(r, old, false).getBackground());
    }

    @Test
    public void promoScopeActionAndFallbacks() {
        PromoScopeListRenderer scope = new PromoScopeListRenderer();
        // A PromoAction becomes "Any event of" its bracketed id and quoted name; values of other
        // types fall back to plain text, so 42 gives "42".
        assertEquals("Any event of [10] \"Spring\"", scope.getString(new PromoAction(10, "Spring")));
        assertEquals("42", scope.getString(42));
        assertEquals("42", new PromoEventListRenderer().getString(42));
        assertEquals("42", new SalesAgentListRenderer().getString(42));
        assertEquals("42", new SubsActionListRenderer().getString(42));
    }
}
