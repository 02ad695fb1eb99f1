/*
 * Success report handed to onResult. It carries the deserialized answer and the Telemetry built
 * from the response headers, and getCommand is a shortcut to the source command's name.
 */
package client.net2.listener;

import client.net2.NetCommand;
import client.net2.Telemetry;
import org.jetbrains.annotations.NotNull;

public class NetResultEvent<Req, Res> extends NetEvent<Req, Res> {
    @NotNull private final Res response;
    @NotNull private final Telemetry telemetry;

    public NetResultEvent(@NotNull NetCommand<Req, Res> source, @NotNull Res response, @NotNull Telemetry telemetry) {
        super(source);
        this.response = response;
        this.telemetry = telemetry;
    }

    @NotNull
    public String getCommand() {
        return getSource().getCommand();
    }

    @NotNull
    public Res getResponse() {
        return response;
    }

    @NotNull
    public Telemetry getTelemetry() {
        return telemetry;
    }
}
