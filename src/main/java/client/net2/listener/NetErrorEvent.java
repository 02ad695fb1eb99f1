/*
 * Failure report handed to onError. It holds the exception and whether the request body had been
 * fully written, which tells a listener if the server may have acted on the request.
 */
package client.net2.listener;

import client.net2.NetCommand;
import org.jetbrains.annotations.NotNull;

public class NetErrorEvent<Req, Res> extends NetEvent<Req, Res> {
    private final boolean dataSent;
    @NotNull private final Throwable cause;

    public NetErrorEvent(@NotNull NetCommand<Req, Res> source, boolean dataSent, @NotNull Throwable cause) {
        super(source);
        this.dataSent = dataSent;
        this.cause = cause;
    }

    /** True when the request body had been completely written before the failure. */
    public boolean isDataSent() {
        return dataSent;
    }

    @NotNull
    public Throwable getCause() {
        return cause;
    }
}
