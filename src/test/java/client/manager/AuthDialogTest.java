/*
 * Tests sign-in through the auth dialog and session renewal against an in-process server, with
 * renewal work running on a one-thread scheduler. Each test starts its own server, one of them
 * with the server clock shifted. Teardown closes the windows, stops the scheduler and then stops
 * the server.
 */
package client.manager;

import static client.manager.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.time.Duration;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Test;

import server.protocol2.Request;
import stub.StandInServer;

public class AuthDialogTest {
    private StandInServer server;
    /**
     * Single thread; the size of its queue shows whether a renewal task was scheduled after
     * sign-in.
     */
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    @After
    public void tearDown() throws Exception {
        disposeAll();
        scheduler.shutdownNow();
        server.stop();
    }

    private AuthDialog signInWith(String password) throws Exception {
        AuthDialog dialog = call(() -> new AuthDialog(null, scheduler));
        show(dialog);
        enter(dialog, password);
        return dialog;
    }

    private void enter(AuthDialog dialog, String password) throws Exception {
        run(() -> find(dialog, JPasswordField.class, f -> true).setText(password));
        click(dialog, "OK");
    }

    private static boolean okEnabled(AuthDialog dialog) {
        return find(dialog, JButton.class, b -> "OK".equals(b.getText())).isEnabled();
    }

    @Test
    public void rightPasswordSignsInAndSchedulesRenewal() throws Exception {
        server = startServer(0);
        AuthDialog dialog = signInWith("secret");
        waitFor(() -> !dialog.isDisplayable());
        // Exactly one renewal is queued, and an authorized command now succeeds, so the token was
        // installed.
        assertEquals(1, scheduler.getQueue().size());
        assertTrue(send("GET_PROMO_EVENT_LIST", Request.data(10L)).isSuccess());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndResetsPanel() throws Exception {
        server = startServer(0);
        AuthDialog dialog = signInWith("wrong");
        assertEquals("Wrong login or password.", closeMessage());
        // Both reads run on the event thread in one call: the password field must be cleared and
        // OK enabled again for another try.
        assertTrue(call(() -> find(dialog, JPasswordField.class, f -> true).getPassword().length == 0 && okEnabled(dialog)));
        assertTrue(dialog.isDisplayable());
    }

    @Test
    public void skewedServerClockIsRetriedOnceWithServerTime() throws Exception {
        // The server clock runs 120 seconds ahead. A wrong password still gives the normal error,
        // and the right one then signs in despite the gap.
        server = startServer(120);
        AuthDialog dialog = signInWith("wrong");
        assertEquals("Wrong login or password.", closeMessage());
        enter(dialog, "secret");
        waitFor(() -> !dialog.isDisplayable());
        assertEquals(1, scheduler.getQueue().size());
    }

    @Test
    public void resetPasswordShowsServerMessage() throws Exception {
        server = startServer(0);
        AuthDialog dialog = call(() -> new AuthDialog(null, scheduler));
        show(dialog);
        click(dialog, "Reset password");
        // Only checks that the server's message contains the account's e-mail address, then waits
        // for OK to be enabled again.
        assertTrue(closeMessage().contains("admin@example.org"));
        waitFor(() -> okEnabled(dialog));
    }

    @Test
    public void renewalInstallsNewTokenOrAsksToSignInAgain() throws Exception {
        server = startServer(0);
        signIn("secret");
        // A 10 ms delay makes the refresh run almost at once. A completed count of 1 plus a queue
        // of 1 means the renewal ran and scheduled its successor.
        SessionRenewal.scheduleRefresh(Duration.ofMillis(10), scheduler);
        waitFor(() -> scheduler.getCompletedTaskCount() == 1 && scheduler.getQueue().size() == 1);
        assertTrue(send("GET_PROMO_EVENT_LIST", Request.data(10L)).isSuccess());

        // The server does not accept this authorization header, so the next renewal fails and must
        // bring up a showing AuthDialog.
        Env.net.getService().setAuthorization("Bearer ended");
        SessionRenewal.scheduleRefresh(Duration.ofMillis(10), scheduler);
        waitFor(() -> {
            for (Window window : Window.getWindows())
                if (window instanceof AuthDialog && window.isShowing())
                    return true;
            return false;
        });
    }
}
