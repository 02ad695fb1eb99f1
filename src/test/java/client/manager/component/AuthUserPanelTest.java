/*
 * Tests AuthUserPanel through the TestSupport helpers: the panel is built under call, Swing edits
 * go through run, and check and save are started via later so the test thread can answer the
 * confirmation dialogs they raise. Each test swaps Env.user, a static the panel reads, and
 * tearDown puts back the value held in previous. The first test drives the panel from a ChComboBox
 * whose selection loads a user. The second covers the email and administrator confirmations and
 * the locked controls shown when the loaded account is Env.user itself.
 */
package client.manager.component;

import static client.manager.TestSupport.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import client.component.changes.ChComboBox;
import client.manager.Env;

import java.awt.KeyboardFocusManager;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.protocol2.manager.AuthPerm;
import server.protocol2.manager.AuthPermValue;
import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthUserObj;
import stub.StandInData;

public class AuthUserPanelTest {
    /**
     * Captured when the test instance is created, before setUp replaces Env.user, so tearDown can
     * restore the shared static for later tests.
     */
    private final AuthUserObj previous = Env.user;
    private AuthUserPanel panel;
    private JXTable table;

    @Before
    public void setUp() throws Exception {
        // Set before the panel is constructed; the call passes no permission flags, so this user's
        // permission list is empty.
        Env.user = user(1, "admin@example.org", "Ann");
        panel = call(AuthUserPanel::new);
        // The predicate accepts any table, so this is the first JXTable found in the panel.
        table = find(panel, JXTable.class, t -> true);
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        Env.user = previous;
    }

    /**
     * Pairs the i-th flag with the i-th permission loaded from the stub file, so more flags than
     * loaded permissions would fail in perms.get. The three literal booleans fill the admin,
     * disabled and activated slots in that order, as the renderer test's user helper shows.
     */
    private static AuthUserObj user(long id, String email, String name, boolean... values) throws Exception {
        List<AuthPerm> perms = StandInData.load(Paths.get("stubs/stand-in-data.properties")).perms;
        List<AuthPermValue> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++)
            list.add(new AuthPermValue(perms.get(i), values[i]));
        return new AuthUserObj(id, AuthTypeObj.OPERATOR, email, name, "Smith", false, false, true, list);
    }

    /**
     * Flags in permission-list order, so the assertions compare them by position.
     */
    private static List<Boolean> values(AuthUserObj user) {
        return user.getPermList().stream().map(AuthPermValue::isValue).collect(Collectors.toList());
    }

    /**
     * Finds a text field by its exact current text, which is how the tests reach the name and
     * email fields without knowing their names.
     */
    private JTextField field(String text) {
        return find(panel, JTextField.class, f -> f.getText().equals(text));
    }

    /**
     * Runs the action via later and hands back a future, so the test can answer any dialog the
     * action opens before it waits on the result.
     */
    private static CompletableFuture<Boolean> start(BooleanSupplier action) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        later(() -> result.complete(action.getAsBoolean()));
        return result;
    }

    @Test
    public void editsAccountChosenInTheUserBox() throws Exception {
        // Bob starts with flags false, false, true, false; Eve with true, false, false, false.
        AuthUserObj bob = user(5, "bob@example.org", "Bob", false, false, true, false);
        AuthUserObj eve = user(6, "eve@example.org", "Eve", true, false, false, false);
        // The panel reports edits to the box, and the SELECTED listener loads each chosen user.
        // Adding Bob first leaves him selected and loaded, which the later field("Bob") lookup
        // depends on.
        ChComboBox<AuthUserObj> box = call(() -> {
            ChComboBox<AuthUserObj> b = new ChComboBox<>();
            panel.clear();
            panel.setChangeListener(b);
            b.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    panel.load((AuthUserObj) e.getItem());
            });
            b.addItem(bob);
            b.addItem(eve);
            return b;
        });
        // Loading a user must not count as an edit.
        assertFalse(box.isChanged());
        // Column 1 holds the permission names, one row per permission.
        assertEquals(Arrays.asList("Sell tickets", "Refund tickets", "Reports"),
                call(() -> Arrays.asList(table.getValueAt(0, 1), table.getValueAt(1, 1), table.getValueAt(2, 1))));
        run(() -> {
            table.setRowSelectionInterval(1, 2);
            // A space key sent to the table with rows 1 and 2 selected changes those rows'
            // permission values, and the name is then typed with padding that save is expected to
            // trim.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(table, new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
            field("Bob").setText(" Carol ");
        });
        assertTrue(box.isChanged());
        // The && means save runs only when check passes, which is the order the panel expects.
        assertTrue(start(() -> panel.check(null) && panel.save(bob, null)).get(10, SECONDS));
        assertEquals("Carol", bob.getName());
        assertEquals(Arrays.asList(false, false, false, true), values(bob));
        // getData(3) gives back its argument 3 as the first element, followed by the email, the
        // trimmed name and the surname.
        assertArrayEquals(new Object[] {3L, "bob@example.org", "Carol", "Smith"}, call(() -> panel.getData(3)));
        // Choosing Eve reloads the panel and clears the box's changed flag.
        run(() -> box.setSelectedIndex(1));
        assertFalse(box.isChanged());
        assertNotNull(call(() -> field("Eve")));
        run(panel::clear);
        // After clear, the empty field is left read-only.
        assertFalse(call(() -> field("").isEditable()));
    }

    @Test
    public void emailAndAdminChangesAskConfirmationOwnAccountLocked() throws Exception {
        AuthUserObj bob = user(5, "bob@example.org", "Bob", false, false, false, false);
        run(() -> {
            panel.load(bob);
            // Padding and upper case are typed so the test can confirm the saved email is trimmed
            // and lower-cased.
            field("bob@example.org").setText(" Bob@New.org ");
        });
        CompletableFuture<Boolean> saved = start(() -> panel.save(bob, null));
        // answer picks the given option in the open dialog and returns its message; NO makes save
        // return false and leaves Bob's email as it was.
        assertEquals(Env.bundle.getString("AuthUserPanel.message.emailConfirm"), answer(JOptionPane.NO_OPTION));
        assertFalse(saved.get(10, SECONDS));
        assertEquals("bob@example.org", bob.getEmail());
        saved = start(() -> panel.save(bob, null));
        answer(JOptionPane.YES_OPTION);
        assertTrue(saved.get(10, SECONDS));
        assertEquals("bob@new.org", bob.getEmail());
        // Saving a new email also marks the account as not activated.
        assertFalse(bob.isActivated());

        JCheckBox admin = find(panel, JCheckBox.class, b -> b.getText().equals("Administrator"));
        // Ticking Administrator asks for confirmation; after NO the test waits until the box is
        // unticked again.
        click(panel, "Administrator");
        assertEquals(Env.bundle.getString("AuthUserPanel.message.adminConfirm"), answer(JOptionPane.NO_OPTION));
        waitFor(() -> !admin.isSelected());
        click(panel, "Administrator");
        answer(JOptionPane.YES_OPTION);
        assertTrue(start(() -> panel.save(bob, null)).get(10, SECONDS));
        assertTrue(bob.isAdmin());
        // Once Bob is saved as administrator, all four of his permission flags read true.
        assertEquals(Arrays.asList(true, true, true, true), values(bob));

        // With Bob as the logged-in user, loading him disables Administrator and Enabled, so an
        // operator cannot change those two settings on their own account.
        Env.user = bob;
        run(() -> panel.load(bob));
        assertFalse(admin.isEnabled());
        assertFalse(find(panel, JCheckBox.class, b -> b.getText().equals("Enabled")).isEnabled());
    }
}
