package server.protocol2.manager;

import java.io.Serializable;
import java.time.ZonedDateTime;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable serializable news item holding a show time and a header line. ZonedDateTime keeps the
 * zone together with the local date and time, and both values are set once in the constructor.
 */
public class NewsObj implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull private final ZonedDateTime showTime;
    @NotNull private final String header;

    public NewsObj(@NotNull ZonedDateTime showTime, @NotNull String header) {
        this.showTime = showTime;
        this.header = header;
    }

    @NotNull
    public ZonedDateTime getShowTime() {
        return showTime;
    }

    @NotNull
    public String getHeader() {
        return header;
    }
}
