package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable serializable snapshot of one promo code: the code text or its view, how many uses it
 * allows, how many are used, and whether it is spent.
 */
public class PromoCodeObj implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull private final String codeOrView;
    private final int reusability;
    /**
     * Used and spent are stored as given. Nothing here derives spent from used reaching
     * reusability, or checks that used stays within it.
     */
    private final int used;
    private final boolean spent;

    public PromoCodeObj(@NotNull String codeOrView, int reusability, int used, boolean spent) {
        this.codeOrView = codeOrView;
        this.reusability = reusability;
        this.used = used;
        this.spent = spent;
    }

    @NotNull
    public String getCodeOrView() {
        return codeOrView;
    }

    public int getReusability() {
        return reusability;
    }

    public int getUsed() {
        return used;
    }

    public boolean isSpent() {
        return spent;
    }
}
