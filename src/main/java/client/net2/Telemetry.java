package client.net2;

import java.time.Instant;

import org.jetbrains.annotations.Nullable;

/**
 * Facts about one answer besides its body; made once for each successful exchange.
 */
public class Telemetry {
    @Nullable private final Instant serverTime;

    public Telemetry(@Nullable Instant serverTime) {
        this.serverTime = serverTime;
    }

    /** The server's clock when it answered, or null if the answer did not tell it. */
    @Nullable
    public Instant getServerTime() {
        return serverTime;
    }
}
