/*
 * Base event naming the NetCommand that raised it, from which listeners read the command name and
 * tag.
 */
package client.net2.listener;

import client.net2.NetCommand;
import org.jetbrains.annotations.NotNull;

public class NetEvent<Req, Res> {
    @NotNull private final NetCommand<Req, Res> source;

    public NetEvent(@NotNull NetCommand<Req, Res> source) {
        this.source = source;
    }

    @NotNull
    public NetCommand<Req, Res> getSource() {
        return source;
    }
}
