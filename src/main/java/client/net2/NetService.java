/*
 * Opens one HTTP POST connection per command against a fixed base URL, adding the current
 * Authorization header if one is set.
 */
package client.net2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NetService {
    /**
     * Ten seconds to connect and sixty for each read wait; a stalled server ends in a
     * SocketTimeoutException, which NetCommand reports as an error.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 60000;

    @NotNull private final String serverUrl;
    @Nullable private volatile String authorization;

    NetService(@NotNull String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Sets the {@code Authorization} header sent with every later request; null sends none. */
    public void setAuthorization(@Nullable String authorization) {
        this.authorization = authorization;
    }

    @NotNull
    HttpURLConnection open(@NotNull String command) throws IOException {
        // The command becomes the last path segment, so a base ending in "/api" with command
        // "list" gives ".../api/list"; opening does not connect yet.
        final HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + command).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        // Read once into a local so the null check and the header use the same value even if
        // setAuthorization runs meanwhile on another thread.
        final String auth = authorization;
        if (auth != null)
            connection.setRequestProperty("Authorization", auth);
        return connection;
    }
}
