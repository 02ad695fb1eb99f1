/*
 * Common view of a promotion scope: a numeric id and a non-null name.
 */
package server.protocol2.manager;

import org.jetbrains.annotations.NotNull;

public interface PromoScope {
    long getId();

    @NotNull
    String getName();
}
