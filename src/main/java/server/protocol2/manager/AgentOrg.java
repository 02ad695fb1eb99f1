/*
 * Immutable serializable organization entry with an id, a name, a disabled flag and an optional
 * AcquiringObj. Equality and hash use only the id and the exact class.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.common.AcquiringObj;

public class AgentOrg implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;
    private final boolean disabled;
    /**
     * May be null, so callers must check it before reading the acquiring details.
     */
    @Nullable private final AcquiringObj acquiring;

    public AgentOrg(long id, @NotNull String name, boolean disabled, @Nullable AcquiringObj acquiring) {
        this.id = id;
        this.name = name;
        this.disabled = disabled;
        this.acquiring = acquiring;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Nullable
    public AcquiringObj getAcquiring() {
        return acquiring;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two entries with the same id are equal even if their names, flags or acquiring differ.
        return id == ((AgentOrg) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
