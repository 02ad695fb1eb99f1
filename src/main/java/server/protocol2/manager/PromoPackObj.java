package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable serializable pair of a pack name and a completed flag, set in the constructor and
 * exposed through getters, with no equality beyond identity.
 */
public class PromoPackObj implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull private final String name;
    private final boolean completed;

    public PromoPackObj(@NotNull String name, boolean completed) {
        this.name = name;
        this.completed = completed;
    }

    @NotNull
    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return completed;
    }
}
