/*
 * Serializable envelope for a request body: an optional Header naming the login and user type,
 * plus an arbitrary payload. The data and empty factories stamp each new request with the
 * process-wide default header set by setDefHeader.
 */
package server.protocol2;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.AuthTypeObj;

public class Request implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so every factory call shares it and it is not written when a Request is serialized;
     * until it is set, factory-made requests carry a null header.
     */
    @Nullable private static Header defHeader;

    @Nullable private final Header header;
    @Nullable private final Object data;

    public Request(@Nullable Header header, @Nullable Object data) {
        this.header = header;
        this.data = data;
    }

    public static void setDefHeader(@NotNull Header header) {
        defHeader = header;
    }

    @NotNull
    public static Request data(@Nullable Object data) {
        // The header is read when the request is built, so a later setDefHeader leaves existing
        // requests unchanged.
        return new Request(defHeader, data);
    }

    @NotNull
    public static Request empty() {
        return new Request(defHeader, null);
    }

    @Nullable
    public Header getHeader() {
        return header;
    }

    @Nullable
    public Object getData() {
        return data;
    }

    /**
     * Identifies the user on each request; both fields are required and fixed.
     */
    public static class Header implements Serializable {
        private static final long serialVersionUID = 1L;

        @NotNull private final String login;
        @NotNull private final AuthTypeObj userType;

        public Header(@NotNull String login, @NotNull AuthTypeObj userType) {
            this.login = login;
            this.userType = userType;
        }

        @NotNull
        public String getLogin() {
            return login;
        }

        @NotNull
        public AuthTypeObj getUserType() {
            return userType;
        }
    }
}
