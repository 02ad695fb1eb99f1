/*
 * Serializable pairing of an AuthPerm with a boolean grant value. The perm is fixed, while
 * setValue changes the value in place, so every holder of this object sees the change.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class AuthPermValue implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull private final AuthPerm perm;
    private boolean value;

    public AuthPermValue(@NotNull AuthPerm perm, boolean value) {
        this.perm = perm;
        this.value = value;
    }

    @NotNull
    public AuthPerm getPerm() {
        return perm;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
