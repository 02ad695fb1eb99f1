/*
 * Callbacks from a sign-in form: cancel, password reset and login carry the user's choices, and
 * localeChanged takes a locale that may be null.
 */
package client.component.auth;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthResultListener {
    void localeChanged(@Nullable Locale locale);

    void authCancelled();

    void authReset(@NotNull AuthZone zone, @NotNull AuthType authType, @NotNull String login);

    /** {@code key} is the SHA-256 of the UTF-8 password. */
    void authLogin(@NotNull AuthZone zone, @NotNull AuthType authType, @NotNull String login, @NotNull byte[] key);
}
