/*
 * Immutable serializable action entry carrying its id, name, organizer id and name, and an actual
 * flag. Equality and hash use the id alone, which SubsActionListModel relies on to skip repeats
 * and find items to remove.
 */
package server.protocol2.common;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class SubsActionObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;
    private final long organizerId;
    @NotNull private final String organizerName;
    private final boolean actual;

    public SubsActionObj(long id, @NotNull String name, long organizerId, @NotNull String organizerName,
            boolean actual) {
        this.id = id;
        this.name = name;
        this.organizerId = organizerId;
        this.organizerName = organizerName;
        this.actual = actual;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }

    public long getOrganizerId() {
        return organizerId;
    }

    @NotNull
    public String getOrganizerName() {
        return organizerName;
    }

    public boolean isActual() {
        return actual;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Objects with id 7 but different names or flags are equal, so the list model keeps
        // whichever one arrived first.
        return id == ((SubsActionObj) o).id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int, consistent with equals.
        return Long.hashCode(id);
    }
}
