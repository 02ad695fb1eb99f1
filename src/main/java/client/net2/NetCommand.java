/*
 * One named request to the server, run asynchronously by send and reported back on the Swing event
 * thread. exchange serializes the request, POSTs it through NetService, checks the status, reads
 * the server time header into Telemetry and deserializes the answer. An optional tag travels with
 * the command so one listener shared by several commands can tell them apart.
 */
package client.net2;

import client.net2.listener.NetErrorEvent;
import client.net2.listener.NetEvent;
import client.net2.listener.NetListener;
import client.net2.listener.NetResultEvent;
import client.net2.listener.NetState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.time.Instant;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NetCommand<Req, Res> {
    /** Answer header with the server's clock in epoch milliseconds. */
    private static final String SERVER_TIME_HEADER = "X-Server-Time";

    @NotNull private final NetClient<Req, Res> client;
    @NotNull private final String command;
    @NotNull private final Req request;
    /**
     * Volatile because it may be set on one thread and read on the event thread while the listener
     * handles an event.
     */
    @Nullable private volatile Object tag;

    NetCommand(@NotNull NetClient<Req, Res> client, @NotNull String command, @NotNull Req request) {
        this.client = client;
        this.command = command;
        this.request = request;
    }

    @NotNull
    public NetCommand<Req, Res> tag(@Nullable Object tag) {
        this.tag = tag;
        return this;
    }

    @NotNull
    public Object getRequiredTag() {
        final Object result = tag;
        if (result == null)
            throw new IllegalStateException("No tag set for command " + command);
        return result;
    }

    @NotNull
    public String getCommand() {
        return command;
    }

    /**
     * Returns at once. The listener is called on the event thread: {@code onState(STARTED)} in its own event,
     * then, in one later event, {@code onState(FINISHED)} followed by {@code onResult} or {@code onError}.
     */
    public void send(@NotNull NetListener<Req, Res> listener) {
        // STARTED is queued before the task is handed over, so it always reaches the event queue
        // ahead of that task's FINISHED event.
        SwingUtilities.invokeLater(() -> listener.onState(new NetEvent<>(this), NetState.STARTED));
        client.execute(() -> exchange(listener));
    }

    private void exchange(@NotNull NetListener<Req, Res> listener) {
        boolean dataSent = false;
        try {
            // The body is serialized into memory first so its exact length is known for
            // fixed-length streaming.
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(body)) {
                out.writeObject(request);
            }
            final HttpURLConnection connection = client.getService().open(command);
            connection.setFixedLengthStreamingMode(body.size());
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
            // Set only once the whole body is written; any later failure is reported with dataSent
            // true, because the server may already have the request.
            dataSent = true;

            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            final String serverTime = connection.getHeaderField(SERVER_TIME_HEADER);
            // A missing header gives a null server time; a header that is not a number throws and
            // takes the error path.
            final Telemetry telemetry = new Telemetry(serverTime != null ? Instant.ofEpochMilli(Long.parseLong(serverTime.trim())) : null);
            final Res response;
            try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream())) {
                @SuppressWarnings("unchecked")
                final Res read = (Res) in.readObject();
                response = read;
            }
            // FINISHED and the result go in one event, so no other event runs between them.
            SwingUtilities.invokeLater(() -> {
                listener.onState(new NetEvent<>(this), NetState.FINISHED);
                listener.onResult(new NetResultEvent<>(this, response, telemetry));
            });
        } catch (Exception e) {
            // Copied to a final local because the lambda cannot capture dataSent, which is
            // reassigned.
            final boolean sent = dataSent;
            SwingUtilities.invokeLater(() -> {
                listener.onState(new NetEvent<>(this), NetState.FINISHED);
                listener.onError(new NetErrorEvent<>(this, sent, e));
            });
        }
    }
}
