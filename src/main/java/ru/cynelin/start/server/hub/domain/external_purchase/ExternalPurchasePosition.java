/*
 * One line item of an external purchase: name, quantity, price, product type, tax data, tags and
 * identifiers. Its total is the stored value when present; otherwise it is computed from price and
 * quantity.
 */
package ru.cynelin.start.server.hub.domain.external_purchase;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.cynelin.start.server.hub.domain.documents.purchases.FFDTag;

public class ExternalPurchasePosition {
    private String name;
    private Long quantity;
    private Long price;
    /**
     * Items whose type was never set are treated as countable.
     */
    private ProductType type = ProductType.COUNTABLE;
    private Long total;
    private TaxMeta tax;
    private List<FFDTag> tags;
    private Long taxSum;
    private String remId;
    private String erpId;

    public String getName() {
        return name;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getPrice() {
        return price;
    }

    public ProductType getType() {
        return type;
    }

    public Long getTotal() {
        // The fallback scales quantity by 1000 before passing it on, e.g. quantity 3 becomes 3000.
        // When total is null, quantity must not be null, or unboxing throws NullPointerException.
        return total != null ? total : CurrencyUtil.getPositionSum(price, quantity * 1000L);
    }

    public TaxMeta getTax() {
        return tax;
    }

    public List<FFDTag> getTags() {
        // Created lazily, so callers always get a list and what they add is kept.
        if (tags == null) tags = new ArrayList<>();
        return tags;
    }

    public Long getTaxSum() {
        return taxSum;
    }

    public String getRemId() {
        return remId;
    }

    public String getErpId() {
        return erpId;
    }
}
