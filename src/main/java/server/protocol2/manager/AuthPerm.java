/*
 * Immutable serializable permission slot: an int index and an optional name.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class AuthPerm implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int index;
    /**
     * May be null; nothing here requires a name.
     */
    @Nullable private final String name;

    public AuthPerm(int index, @Nullable String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    @Nullable
    public String getName() {
        return name;
    }
}
