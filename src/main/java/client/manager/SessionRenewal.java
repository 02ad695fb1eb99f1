/*
 * Keeps the session alive with a chain of one-shot tasks. scheduleRefresh waits four fifths of the
 * session time and then sends RENEW_SESSION. On success, the listener installs the returned bearer
 * token and schedules the next round from the returned session time. A refused response or a
 * network error opens the sign-in dialog instead, and this chain schedules nothing more.
 */
package client.manager;

import client.net2.listener.NetErrorEvent;
import client.net2.listener.NetEvent;
import client.net2.listener.NetListener;
import client.net2.listener.NetResultEvent;
import client.net2.listener.NetState;

import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import server.protocol2.Request;
import server.protocol2.Response;

/** Renews the session before it ends; a refused or failed renewal asks the user to sign in again. */
public final class SessionRenewal {
    private SessionRenewal() {
    }

    /** Schedules a RENEW_SESSION request at 80% of {@code sessionTime}. */
    public static void scheduleRefresh(@NotNull Duration sessionTime, @NotNull ScheduledExecutorService scheduler) {
        // For example, a 30-minute session renews after 24 minutes: 1,800,000 ms × 4 / 5 =
        // 1,440,000 ms. Multiplying before dividing avoids losing precision to integer division.
        final long delayMs = sessionTime.toMillis() * 4 / 5;
        scheduler.schedule(() -> Env.net.create("RENEW_SESSION", Request.empty()).send(new RenewalListener(scheduler)), delayMs, TimeUnit.MILLISECONDS);
    }

    private static final class RenewalListener implements NetListener<Request, Response> {
        @NotNull private final ScheduledExecutorService scheduler;

        RenewalListener(@NotNull ScheduledExecutorService scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void onState(@NotNull NetEvent<Request, Response> event, @NotNull NetState state) {
        }

        @Override
        public void onResult(@NotNull NetResultEvent<Request, Response> result) {
            if (!result.getResponse().isSuccess()) {
                signInAgain();
                return;
            }
            // The data is cast as a token string followed by the new session Duration; any other
            // shape throws ClassCastException.
            final Object[] data = (Object[]) result.getResponse().getData();
            final String token = (String) data[0];
            final Duration sessionTime = (Duration) data[1];
            Env.net.getService().setAuthorization("Bearer " + token);
            scheduleRefresh(sessionTime, scheduler);
        }

        @Override
        public void onError(@NotNull NetErrorEvent<Request, Response> error) {
            signInAgain();
        }

        private void signInAgain() {
            new AuthDialog(null, scheduler).setVisible(true);
        }
    }
}
