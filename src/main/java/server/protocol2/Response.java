/*
 * Serializable result envelope: a success flag, a message meant to be shown to the user on
 * failure, and a payload.
 */
package server.protocol2;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Response implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean success;
    @Nullable private final String errorForUser;
    @Nullable private final Object data;

    public Response(boolean success, @Nullable String errorForUser, @Nullable Object data) {
        this.success = success;
        this.errorForUser = errorForUser;
        this.data = data;
    }

    /**
     * The factories keep two shapes apart: success has data and no message, error has a message
     * and no data. The constructor accepts any mix.
     */
    @NotNull
    public static Response success(@Nullable Object data) {
        return new Response(true, null, data);
    }

    @NotNull
    public static Response error(@NotNull String errorForUser) {
        return new Response(false, errorForUser, null);
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    public String getErrorForUser() {
        return errorForUser;
    }

    @Nullable
    public Object getData() {
        return data;
    }
}
