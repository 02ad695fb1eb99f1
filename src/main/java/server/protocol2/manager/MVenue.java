/*
 * Immutable serializable pair of a numeric id and a non-null name, fixed at construction and
 * exposed through two getters; no equals is defined, so instances compare by identity.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class MVenue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;

    public MVenue(long id, @NotNull String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }
}
