/*
 * Immutable serializable bundle of fiscal settings: a tax system value, two VAT values, a payment
 * agent value and a useOFD flag. All four object fields are required and cannot be replaced after
 * construction. With no equals override, comparisons are by identity.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class FiscalDataObj implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull private final TaxSystemValue taxSystem;
    /**
     * nominalVat and chargeVat share one type, so swapping them in the constructor call still
     * compiles; keep their order.
     */
    @NotNull private final VatValue nominalVat;
    @NotNull private final VatValue chargeVat;
    @NotNull private final PaymentAgentValue paymentAgent;
    private final boolean useOFD;

    public FiscalDataObj(@NotNull TaxSystemValue taxSystem, @NotNull VatValue nominalVat, @NotNull VatValue chargeVat,
            @NotNull PaymentAgentValue paymentAgent, boolean useOFD) {
        this.taxSystem = taxSystem;
        this.nominalVat = nominalVat;
        this.chargeVat = chargeVat;
        this.paymentAgent = paymentAgent;
        this.useOFD = useOFD;
    }

    @NotNull
    public TaxSystemValue getTaxSystem() {
        return taxSystem;
    }

    @NotNull
    public VatValue getNominalVat() {
        return nominalVat;
    }

    @NotNull
    public VatValue getChargeVat() {
        return chargeVat;
    }

    @NotNull
    public PaymentAgentValue getPaymentAgent() {
        return paymentAgent;
    }

    public boolean isUseOFD() {
        return useOFD;
    }
}
