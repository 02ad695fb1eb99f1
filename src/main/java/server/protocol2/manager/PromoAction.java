/*
 * Promotion action identified by id and name, one of the PromoScope kinds. Equality and the hash
 * use the id alone.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class PromoAction implements PromoScope, Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;

    public PromoAction(long id, @NotNull String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public long getId() {
        return id;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only objects of this exact class with the same id are equal, so a PromoActionEvent with
        // an equal id never matches.
        return id == ((PromoAction) o).id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int by XOR-ing its two halves; for example,
        // ids 1 and 2 hash to 1 and 2.
        return Long.hashCode(id);
    }
}
