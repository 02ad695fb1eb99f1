/*
 * Immutable serializable currency entry with a numeric code, a code string and a display name.
 * With no equals override, instances compare by identity, so a deserialized copy never equals one
 * already held.
 */
package server.protocol2.common;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class CurrencyObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int numericCode;
    @NotNull private final String currencyCode;
    @NotNull private final String displayName;

    public CurrencyObj(int numericCode, @NotNull String currencyCode, @NotNull String displayName) {
        this.numericCode = numericCode;
        this.currencyCode = currencyCode;
        this.displayName = displayName;
    }

    public int getNumericCode() {
        return numericCode;
    }

    @NotNull
    public String getCurrencyCode() {
        return currencyCode;
    }

    @NotNull
    public String getDisplayName() {
        return displayName;
    }
}
