/*
 * Serializable outer class with no fields of its own that only groups the nested Discount record.
 */
package server.protocol2.manager;

import java.io.Serializable;
import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public class MecObj implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Immutable discount: a boxed id, a name and a percentage held as BigDecimal, which keeps its
     * exact decimal value and scale. None of the three is checked for null or range, and there is
     * no equals beyond identity.
     */
    public static class Discount implements Serializable {
        private static final long serialVersionUID = 1L;

        @NotNull private final Long id;
        @NotNull private final String name;
        @NotNull private final BigDecimal discountPercent;

        public Discount(@NotNull Long id, @NotNull String name, @NotNull BigDecimal discountPercent) {
            this.id = id;
            this.name = name;
            this.discountPercent = discountPercent;
        }

        @NotNull
        public Long getId() {
            return id;
        }

        @NotNull
        public String getName() {
            return name;
        }

        @NotNull
        public BigDecimal getDiscountPercent() {
            return discountPercent;
        }
    }
}
