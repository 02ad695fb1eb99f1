/*
 * Callbacks that NetCommand.send runs on the event thread: onState twice, then onResult or
 * onError.
 */
package client.net2.listener;

import org.jetbrains.annotations.NotNull;

public interface NetListener<Req, Res> {
    void onState(@NotNull NetEvent<Req, Res> event, @NotNull NetState state);

    void onResult(@NotNull NetResultEvent<Req, Res> result);

    void onError(@NotNull NetErrorEvent<Req, Res> error);
}
