/*
 * Turns a purchase into the body of a "purchase" request. The body holds the final check total,
 * the total discount, one Position per purchase position, the payment types to offer and a logo
 * string.
 */
package ru.cynelin.customerdisplay.android.domain;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.utils.BigDecimalConverter;
import ru.cynelin.customerdisplay.android.domain.data.Position;

public class PurchaseRequest extends BaseRequest<BaseResponse> {
    private final BigDecimal total;
    private final BigDecimal discount;
    private final List<Position> positions;
    private final CustomerDisplayPaymentType[] paymentTypes;
    private final String logo;

    public PurchaseRequest(PurchaseEntity purchase, CustomerDisplayPaymentType[] types, String logo) {
        super(BaseResponse.class, "purchase");
        this.total = purchase.getCheckSumEndBigDecimal();
        // Changes the purchase's total discount into a money BigDecimal with BigDecimalConverter,
        // as Position does for each line discount.
        this.discount = BigDecimalConverter.convertMoney(purchase.getDiscountValueTotal());
        this.paymentTypes = types;
        // substringAfter keeps only the text after the first comma, so "prefix,payload" becomes
        // "payload". A logo with no comma becomes an empty string, and a null logo stays null.
        this.logo = StringUtils.substringAfter(logo, ",");
        // Each PositionEntity is mapped to a Position in stream order, so the list keeps the
        // purchase's position order.
        this.positions = purchase.getPositions().stream()
                .map(Position::new)
                .collect(Collectors.toList());
    }
}
