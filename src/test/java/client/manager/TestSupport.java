/*
 * Shared harness for the client manager tests: it loads test data, starts the in-process server,
 * points Env.net and the default request header at it, and signs in through the real network
 * layer. The Swing helpers run work on the event thread and hand results or exceptions back to the
 * test thread. They also open modal windows without blocking, poll conditions with a ten-second
 * limit, find components by type and predicate, answer option panes and dispose every window.
 * Static state, the data field and Env.net, is replaced by each startServer call, so tests call it
 * before signIn or send.
 */
package client.manager;

import client.net2.NetClient;
import client.net2.TOTPGenerator;
import client.net2.listener.NetErrorEvent;
import client.net2.listener.NetEvent;
import client.net2.listener.NetListener;
import client.net2.listener.NetResultEvent;
import client.net2.listener.NetState;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import server.protocol2.Request;
import server.protocol2.Response;
import stub.StandInData;
import stub.StandInServer;

/** Runs the stand-in in-process and drives Swing from the test thread. */
public final class TestSupport {
    /**
     * Loaded again by every startServer call; tests read expected authorities, actions and events
     * from it.
     */
    public static StandInData data;

    private TestSupport() {
    }

    /** Starts the stand-in on a free port, its clock off by the given seconds; Env.net and the header point at it. */
    public static StandInServer startServer(long clockOffsetSeconds) throws Exception {
        data = StandInData.load(Paths.get("stubs/stand-in-data.properties"));
        // Port 0 lets the system pick a free port, which is read back through getUrl.
        StandInServer server = new StandInServer(0, data, Duration.ofMinutes(30), clockOffsetSeconds);
        server.start();
        Env.net = new NetClient<>(server.getUrl());
        // The first account in the data becomes the default header, so every later request is sent
        // as that account.
        StandInData.Account account = data.accounts.get(0);
        Request.setDefHeader(new Request.Header(account.login, account.type));
        return server;
    }

    /** Signs in as the header's account through the network layer and installs the token. */
    public static void signIn(String password) throws Exception {
        // The SHA-256 digest of the password is the TOTP key. The one-time code for the current
        // instant is sent as AUTH data, and element 0 of the answer array is the token.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Response response = send("AUTH", Request.data(TOTPGenerator.generate(TOTPGenerator.Algorithm.HMAC_SHA256, key, Instant.now())));
        // Installed as a Bearer header on the shared service, so every later send from Env.net
        // carries it.
        Env.net.getService().setAuthorization("Bearer " + ((Object[]) response.getData())[0]);
    }

    /** Sends a command through Env.net and waits for its answer. */
    public static Response send(String command, Request request) throws Exception {
        // Turns the callback listener into a blocking call: the result or the error completes the
        // future, and get waits at most ten seconds before throwing a TimeoutException.
        CompletableFuture<Response> answer = new CompletableFuture<>();
        Env.net.create(command, request).send(new NetListener<Request, Response>() {
            // State changes are ignored; only the result or the error completes the future.
            @Override
            public void onState(NetEvent<Request, Response> event, NetState state) {
            }

            @Override
            public void onResult(NetResultEvent<Request, Response> result) {
                answer.complete(result.getResponse());
            }

            @Override
            public void onError(NetErrorEvent<Request, Response> error) {
                // completeExceptionally makes get throw an ExecutionException that wraps this
                // cause.
                answer.completeExceptionally(error.getCause());
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    /**
     * Runs the callable on the event thread and waits. Any exception is caught there and rethrown
     * on the calling thread, so failures inside Swing code fail the test. Calling this from the
     * event thread itself would make invokeAndWait throw.
     */
    public static <T> T call(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /**
     * Unlike call, an exception from the runnable reaches the test wrapped in an
     * InvocationTargetException by invokeAndWait.
     */
    public static void run(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Runs later on the event thread: for what may open a modal dialog. */
    public static void later(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms, evaluating the condition on the event thread, and fails with "timed
        // out" once 10 seconds have passed; a condition that throws ends the wait at once.
        long end = System.currentTimeMillis() + 10000;
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Shows a (modal) window without blocking the test and waits until it shows. */
    public static void show(Window window) throws Exception {
        // setVisible on a modal dialog blocks until the dialog closes, so it is queued with
        // invokeLater rather than run through invokeAndWait.
        later(() -> window.setVisible(true));
        waitFor(window::isShowing);
    }

    /** Waits for a showing option pane, answers it with the value and returns its message. */
    public static String answer(Object value) throws Exception {
        AtomicReference<JOptionPane> pane = new AtomicReference<>();
        waitFor(() -> {
            // Scans all windows on each poll; if several show an option pane, the last one found
            // wins.
            for (Window window : Window.getWindows())
                if (window.isShowing() && find(window, JOptionPane.class, p -> true) != null)
                    pane.set(find(window, JOptionPane.class, p -> true));
            return pane.get() != null;
        });
        return call(() -> {
            // The message is read before setValue, since setting the value lets the pane's dialog
            // close.
            String message = String.valueOf(pane.get().getMessage());
            pane.get().setValue(value);
            return message;
        });
    }

    public static String closeMessage() throws Exception {
        // OK_OPTION answers a plain message pane; the returned text lets tests assert what was
        // shown.
        return answer(JOptionPane.OK_OPTION);
    }

    /** Clicks the button with the text later on the event thread. */
    public static void click(Container root, String text) throws Exception {
        // The lookup runs on the event thread, but the click itself is queued with later, because
        // a click may open a modal pane that would block.
        AbstractButton button = call(() -> find(root, AbstractButton.class, b -> text.equals(b.getText())));
        if (button == null)
            throw new AssertionError("no button " + text);
        later(button::doClick);
    }

    /**
     * Depth-first, pre-order search that tests the root itself first and returns the first match,
     * or null if nothing matches. It reads the component tree directly, so callers outside the
     * event thread rely on the tree not changing meanwhile.
     */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> predicate) {
        if (type.isInstance(root) && predicate.test(type.cast(root)))
            return type.cast(root);
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, predicate);
                if (found != null)
                    return found;
            }
        return null;
    }

    public static void disposeAll() throws Exception {
        run(() -> {
            // Disposes every window the toolkit knows, including any left open by a failed test,
            // so no window carries over into the next test.
            for (Window window : Window.getWindows())
                window.dispose();
        });
    }
}
