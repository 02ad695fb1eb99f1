/*
 * Abstract serializable base for named authorities that may be disabled; each subclass supplies
 * its AuthTypeObj. Equality needs the same concrete class and id. toString returns the name, which
 * default Swing renderers display.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public abstract class AuthorityObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;
    private final boolean disabled;

    public AuthorityObj(long id, @NotNull String name, boolean disabled) {
        this.id = id;
        this.name = name;
        this.disabled = disabled;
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

    @NotNull
    public abstract AuthTypeObj getType();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so two different subclasses with the same id stay
        // unequal.
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((AuthorityObj) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Entity {
        NATURAL,
        LEGAL
    }
}
