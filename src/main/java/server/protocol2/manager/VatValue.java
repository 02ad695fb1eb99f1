/*
 * Serializable id-and-name value for a VAT option, equal by id and displayed by name.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class VatValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    @NotNull private final String name;

    public VatValue(int id, @NotNull String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only the id and the exact class count; the name never affects equality.
        return id == ((VatValue) o).id;
    }

    @Override
    public int hashCode() {
        // The int id is its own hash, consistent with equals.
        return id;
    }

    @Override
    public String toString() {
        // The name is what toString-based renderers display.
        return name;
    }
}
