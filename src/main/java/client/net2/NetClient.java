/*
 * Entry point for sending commands to one server. It owns the NetService that opens connections
 * and a pool that runs each NetCommand exchange off the event thread. create binds a command name
 * and request to this client, and NetCommand.send then hands its work back through execute.
 */
package client.net2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class NetClient<Req, Res> {
    @NotNull private final NetService service;
    @NotNull private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        final Thread thread = new Thread(runnable, "net-client");
        // Daemon threads let the JVM exit while exchanges are still waiting.
        thread.setDaemon(true);
        return thread;
    });

    public NetClient(@NotNull String serverUrl) {
        service = new NetService(serverUrl);
    }

    @NotNull
    public NetCommand<Req, Res> create(@NotNull String command, @NotNull Req request) {
        return new NetCommand<>(this, command, request);
    }

    @NotNull
    public NetService getService() {
        return service;
    }

    void execute(@NotNull Runnable task) {
        executor.execute(task);
    }
}
