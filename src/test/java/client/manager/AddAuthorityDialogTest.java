/*
 * Tests the dialog that creates an authority and spreads it into combo boxes: one box for
 * operators, four for organizers and six for agents, plus a shared notes box. Each box is
 * prefilled with one known authority. After a successful add, the new authority must head every
 * box, be selected only in the first box, and appear at the top of notes without changing that
 * box's selection. The tests also check that a missing entity or a blank name is refused locally.
 */
package client.manager;

import static client.manager.TestSupport.*;
import static org.junit.Assert.*;

import client.component.OperationComboBox;
import client.component.suggestion.SuggestionComboBox;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthorityObj;
import stub.StandInServer;

/**
 * Raw OperationComboBox arrays raise unchecked and raw-type warnings, which are silenced here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AddAuthorityDialogTest {
    private StandInServer server;
    private final OperationComboBox<AuthorityObj> notes = new OperationComboBox<>();

    @Before
    public void setUp() throws Exception {
        server = startServer(0);
        signIn("secret");
        notes.addItem(data.authorities.get(1L));
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        server.stop();
    }

    // Builds count boxes, each holding the authority with the given id, so every box starts with
    // exactly one item.
    private static OperationComboBox[] boxes(int count, long existing) {
        OperationComboBox[] boxes = new OperationComboBox[count];
        for (int i = 0; i < count; i++) {
            boxes[i] = new OperationComboBox();
            boxes[i].addItem(data.authorities.get(existing));
        }
        return boxes;
    }

    private static void fill(AddAuthorityDialog dialog, AuthorityObj.Entity entity, String name) throws Exception {
        run(() -> {
            find(dialog, SuggestionComboBox.class, b -> true).setSelectedItem(entity);
            find(dialog, JTextField.class, f -> true).setText(name);
        });
        click(dialog, "OK");
    }

    private void add(AddAuthorityDialog dialog, AuthTypeObj type, String title, OperationComboBox[] boxes) throws Exception {
        assertEquals(title, dialog.getTitle());
        // Remembers the first box's original item, to confirm later that the other boxes keep it
        // selected.
        Object old = boxes[0].getItemAt(0);
        int notesBefore = notes.getItemCount();
        show(dialog);
        // The name is padded with spaces; the later assertion expects it back trimmed.
        fill(dialog, AuthorityObj.Entity.LEGAL, " New " + type + " ");
        waitFor(() -> !dialog.isDisplayable());
        AuthorityObj added = (AuthorityObj) boxes[0].getItemAt(0);
        assertEquals("New " + type, added.getName());
        assertEquals(type, added.getType());
        for (int i = 0; i < boxes.length; i++) {
            // Two items: the new authority inserted at index 0 above the prefilled one.
            assertEquals(2, boxes[i].getItemCount());
            assertSame(added, boxes[i].getItemAt(0));
            // Only the first box selects the new authority; the rest keep the old item selected.
            assertSame(i == 0 ? added : old, boxes[i].getSelectedItem());
        }
        assertEquals(notesBefore + 1, notes.getItemCount());
        assertSame(added, notes.getItemAt(0));
        // Notes gains the item but keeps authority 1 selected.
        assertEquals(data.authorities.get(1L), notes.getSelectedItem());
    }

    @Test
    public void addsAuthorityOfEachTypeToItsBoxes() throws Exception {
        // The operator, organizer and agent constructors take 1, 4 and 6 boxes, prefilled with
        // authorities 1, 2 and 3.
        OperationComboBox[] op = boxes(1, 1), org = boxes(4, 2), ag = boxes(6, 3);
        add(call(() -> new AddAuthorityDialog(null, op[0], notes)), AuthTypeObj.OPERATOR, "Add Operator authority", op);
        add(call(() -> new AddAuthorityDialog(null, org[0], org[1], org[2], org[3], notes)), AuthTypeObj.ORGANIZER, "Add Organizer authority", org);
        add(call(() -> new AddAuthorityDialog(null, ag[0], ag[1], ag[2], ag[3], ag[4], ag[5], notes)), AuthTypeObj.AGENT, "Add Agent authority", ag);
    }

    @Test
    public void missingEntityThenBlankNameAreRefused() throws Exception {
        OperationComboBox[] op = boxes(1, 1);
        AddAuthorityDialog dialog = call(() -> new AddAuthorityDialog(null, op[0], notes));
        show(dialog);
        // The entity is checked before the name: a null entity with a valid name still fails
        // first.
        fill(dialog, null, "North");
        assertEquals("Choose the entity.", closeMessage());
        fill(dialog, AuthorityObj.Entity.NATURAL, " ");
        assertEquals("Enter the name.", closeMessage());
        assertTrue(call(dialog::isDisplayable));
        // Neither box grew, so nothing reached the server's add path.
        assertEquals(1, op[0].getItemCount());
        assertEquals(1, notes.getItemCount());
    }
}
