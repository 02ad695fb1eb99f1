/*
 * Tests the dialog that picks a promotion scope from the action list. Setup opens it on all
 * actions, picks the first one, switches to selecting events and waits for the server to return
 * two events. The tests then check that the chosen events become the result, that an empty choice
 * is refused, and that the list copies the selected events as text. A further check is that
 * switching actions clears the list and falls back to the whole action.
 */
package client.manager;

import static client.manager.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stub.StandInServer;

public class AddPromoScopeDialogTest {
    private StandInServer server;
    private AddPromoScopeDialog dialog;
    private JComboBox<?> actions;
    private JList<?> events;

    @Before
    public void setUp() throws Exception {
        server = startServer(0);
        signIn("secret");
        dialog = call(() -> new AddPromoScopeDialog(null, new ArrayList<>(data.actions.values())));
        show(dialog);
        actions = find(dialog, JComboBox.class, c -> true);
        events = find(dialog, JList.class, l -> true);
        run(() -> actions.setSelectedIndex(0));
        click(dialog, "Selected events:");
        // Events load asynchronously from the server, so setup polls until both have arrived.
        waitFor(() -> events.getModel().getSize() == 2);
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        server.stop();
    }

    @Test
    public void chosenEventsAreTheResult() throws Exception {
        run(() -> events.setSelectedIndex(1));
        click(dialog, "OK");
        waitFor(() -> !dialog.isDisplayable());
        // The result is a list holding just the selected event.
        assertEquals(Collections.singletonList(data.events.get(1)), dialog.getResult());
    }

    @Test
    public void noEventsRefusedCopyAndActionChange() throws Exception {
        click(dialog, "OK");
        assertEquals("Select at least one event.", closeMessage());
        // The result stays null while the dialog is refused.
        assertNull(dialog.getResult());
        assertTrue(dialog.isDisplayable());
        run(() -> {
            events.setSelectionInterval(0, 1);
            // Runs the list's ctrl-C action directly instead of pressing keys, so the copy path
            // works without keyboard focus.
            Object copy = events.getInputMap().get(KeyStroke.getKeyStroke("ctrl C"));
            events.getActionMap().get(copy).actionPerformed(new ActionEvent(events, ActionEvent.ACTION_PERFORMED, null));
        });
        // Each selected event is copied on its own line in the list's display format.
        assertEquals("Fri 01.05.2026 19:00\nSat 02.05.2026 19:00",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        run(() -> actions.setSelectedIndex(1));
        // Changing the action clears the loaded events and resets the mode to all events, so OK
        // returns the action itself.
        assertEquals(0, events.getModel().getSize());
        assertTrue(find(dialog, JRadioButton.class, b -> b.getText().equals("All events")).isSelected());
        click(dialog, "OK");
        waitFor(() -> !dialog.isDisplayable());
        assertEquals(Collections.singletonList(data.actions.get(11L)), dialog.getResult());
    }
}
