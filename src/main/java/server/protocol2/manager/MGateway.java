/*
 * Immutable serializable gateway record: id, display name, system name, a disabled flag and an
 * optional failure text, all set once by the constructor and read through getters. Without an
 * equals override, two gateways with the same id are still different objects in sets and maps.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MGateway implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;
    @NotNull private final String systemName;
    private final boolean disabled;
    /**
     * May be null; the constructor passes null through unchanged, and getFailure returns it as is.
     */
    @Nullable private final String failure;

    public MGateway(long id, @NotNull String name, @NotNull String systemName, boolean disabled,
            @Nullable String failure) {
        this.id = id;
        this.name = name;
        this.systemName = systemName;
        this.disabled = disabled;
        this.failure = failure;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public String getSystemName() {
        return systemName;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Nullable
    public String getFailure() {
        return failure;
    }
}
