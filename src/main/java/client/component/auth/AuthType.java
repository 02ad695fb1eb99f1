package client.component.auth;

import org.jetbrains.annotations.NotNull;

public class AuthType {
    private final int id;
    @NotNull private final String name;

    public AuthType(int id, @NotNull String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
