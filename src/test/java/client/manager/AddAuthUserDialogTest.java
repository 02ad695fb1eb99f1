/*
 * Tests the dialog that adds a user account to an authority, against an in-process server started
 * fresh for each test. Setup signs in and fills the authority box with a local operator unknown to
 * the server at index 0 and a server-known operator at index 1. Helpers open the dialog on one of
 * them, fill the text fields in order and press OK. On success they read the new account from the
 * top of the users box. The checks cover both constructors, local field validation and server
 * refusals.
 */
package client.manager;

import static client.manager.TestSupport.*;
import static org.junit.Assert.*;

import client.component.OperationComboBox;
import client.component.suggestion.SuggestionComboBox;
import client.manager.component.AuthUserPanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthUserObj;
import server.protocol2.manager.OperatorObj;
import stub.StandInServer;

public class AddAuthUserDialogTest {
    private StandInServer server;
    /**
     * Shared with every dialog under test: a successful add inserts the new account here, so its
     * item count shows how many adds went through.
     */
    private final OperationComboBox<AuthUserObj> users = new OperationComboBox<>();
    private final OperationComboBox<OperatorObj> authorities = new OperationComboBox<>();

    @Before
    public void setUp() throws Exception {
        server = startServer(0);
        signIn("secret");
        // Id 99 is absent from the server data, which is why choosing this entry later ends in the
        // server's unknown-authority refusal.
        authorities.addItem(new OperatorObj(99, "Gone", false));
        authorities.addItem((OperatorObj) data.authorities.get(1L));
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        Env.authority = null;
        server.stop();
    }

    private AddAuthUserDialog open(int authority) throws Exception {
        // An index of -1 clears the selection, which the validation test uses to start with no
        // authority chosen.
        authorities.setSelectedIndex(authority);
        AddAuthUserDialog dialog = call(() -> new AddAuthUserDialog(null, users, AuthTypeObj.OPERATOR, authorities));
        show(dialog);
        return dialog;
    }

    private void ok(AddAuthUserDialog dialog, String... fields) throws Exception {
        run(() -> {
            int i = 0;
            // Text fields get values in component order, in the order the tests pass them: e-mail,
            // name, surname. A fields array shorter than the panel's number of text fields would
            // throw.
            for (Component c : find(dialog, AuthUserPanel.class, p -> true).getComponents())
                if (c instanceof JTextField)
                    ((JTextField) c).setText(fields[i++]);
        });
        click(dialog, "OK");
    }

    private static void choose(AddAuthUserDialog dialog, int authority) throws Exception {
        run(() -> find(dialog, SuggestionComboBox.class, b -> true).setSelectedIndex(authority));
    }

    private AuthUserObj added(AddAuthUserDialog dialog) throws Exception {
        // The dialog closing is the success signal; the new account must then be both the first
        // item and the selected item of the users box.
        waitFor(() -> !dialog.isDisplayable());
        assertSame(users.getItemAt(0), users.getSelectedItem());
        return users.getItemAt(0);
    }

    @Test
    public void addsAccountThroughBothConstructors() throws Exception {
        AddAuthUserDialog dialog = open(1);
        assertNotNull(find(dialog, JLabel.class, l -> "Operator authority:".equals(l.getText())));
        // The padded name checks trimming: " Eve " must arrive as Eve.
        ok(dialog, "eve@mail.org", " Eve ", "Stone");
        AuthUserObj user = added(dialog);
        assertEquals("Eve", user.getName());
        assertEquals(AuthTypeObj.OPERATOR, user.getType());
        // The second constructor takes no authority box and uses Env.authority; with authority 2
        // installed, the new account comes out as an organizer.
        Env.authority = data.authorities.get(2L);
        dialog = call(() -> new AddAuthUserDialog(null, users));
        show(dialog);
        ok(dialog, "tom@mail.org", "Tom", "Hill");
        user = added(dialog);
        assertEquals("tom@mail.org", user.getEmail());
        assertEquals(AuthTypeObj.ORGANIZER, user.getType());
        assertEquals(2, users.getItemCount());
    }

    @Test
    public void missingAuthorityAndBlankFieldsAreRefusedBeforeSending() throws Exception {
        AddAuthUserDialog dialog = open(-1);
        ok(dialog, "", "", "");
        assertEquals("Choose the authority.", closeMessage());
        // Choosing in the dialog's own suggestion box leaves the outer authorities box unselected,
        // so the two selections stay separate.
        choose(dialog, 1);
        assertNull(authorities.getSelectedItem());
        ok(dialog, " ", "Eve", "Stone");
        assertEquals("Enter the e-mail.", closeMessage());
        ok(dialog, "eve@mail.org", "", "Stone");
        assertEquals("Enter the name.", closeMessage());
        ok(dialog, "eve@mail.org", "Eve", " ");
        assertEquals("Enter the surname.", closeMessage());
        // Each refusal above leaves the dialog open and adds nothing to the users box.
        assertTrue(dialog.isDisplayable());
        assertEquals(0, users.getItemCount());
    }

    @Test
    public void serverRefusalsKeepDialogOpen() throws Exception {
        AddAuthUserDialog dialog = open(0);
        ok(dialog, "eve@mail.org", "Eve", "Stone");
        // The local operator passes the client checks, but the server rejects it and its message
        // is shown.
        assertEquals("Unknown authority.", closeMessage());
        choose(dialog, 1);
        ok(dialog, "admin@example.org", "Eve", "Stone");
        // This refusal is shown with the text from the bundle key, so this server error maps to a
        // localized client message.
        assertEquals(Env.bundle.getString("AddAuthUserDialog.message.userEmailError"), closeMessage());
        assertTrue(call(dialog::isDisplayable));
        assertEquals(0, users.getItemCount());
    }
}
