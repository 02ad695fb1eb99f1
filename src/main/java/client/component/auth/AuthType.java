/*
 * A display name for an account type; toString returns it, so combo boxes show it.
 */
package client.component.auth;

import org.jetbrains.annotations.NotNull;

public class AuthType {
    @NotNull private final String name;

    public AuthType(@NotNull String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
