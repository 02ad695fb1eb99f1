/*
 * Serializable id and full-name pair. It has no equals override, so two copies with the same id
 * compare unequal.
 */
package server.protocol2.common;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class AcquiringObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String fullName;

    public AcquiringObj(long id, @NotNull String fullName) {
        this.id = id;
        this.fullName = fullName;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getFullName() {
        return fullName;
    }
}
