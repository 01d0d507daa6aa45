/*
 * Holds a purchase's overall sum and per-tax sums keyed by tax data; the map may be null.
 */
package ru.cynelin.start.server.hub.domain.external_purchase;

import java.util.Map;

import ru.vallera.pos.kabinet.TaxMeta;

public class ExternalPurchaseTotal {
    private Long totalSum;
    private Map<TaxMeta, Long> taxesSum;

    public Long getTotalSum() {
        return totalSum;
    }

    public Map<TaxMeta, Long> getTaxesSum() {
        return taxesSum;
    }
}
