/*
 * Immutable serializable notification setting: an id, a name, a delivery type wrapped in the
 * nested DeliveryType object, and a disabled flag. All are set in the constructor and read through
 * getters.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class NotificationObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;
    @NotNull private final DeliveryType deliveryType;
    private final boolean disabled;

    public NotificationObj(long id, @NotNull String name, @NotNull DeliveryType deliveryType, boolean disabled) {
        this.id = id;
        this.name = name;
        this.deliveryType = deliveryType;
        this.disabled = disabled;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Serializable wrapper around a single delivery type name. It overrides neither equals nor
     * hashCode, so two instances with the same name count as different keys in sets and maps.
     */
    public static class DeliveryType implements Serializable {
        private static final long serialVersionUID = 1L;

        @NotNull private final String name;

        public DeliveryType(@NotNull String name) {
            this.name = name;
        }

        @NotNull
        public String getName() {
            return name;
        }
    }
}
