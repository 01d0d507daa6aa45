/*
 * Converts a DiscountMeta into a StartDiscountActionVO through one shared instance.
 * createActionFromDiscount picks a path by mode. The manual path marks the action manual and
 * builds its name from the result value. The auto path keeps the name as given, then copies each
 * condition and each target onto the action. Both paths take the guid from remId or else erpId,
 * set the source to KABINET, copy the dates and the positional flag, and fill the amount through
 * fillDiscountResult.
 */
package ru.cynelin.start.server.hub.domain.discount;

import java.time.DayOfWeek;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.discounts.SetRow;
import ru.vallera.pos.start.loyal.ManualAction;
import ru.vallera.pos.start.loyal.StartDiscountActionVO;
import ru.cynelin.server.ResultType;
import ru.cynelin.start.catalog.DataSource;
import ru.cynelin.start.server.hub.domain.discount.condition.CardRange;
import ru.cynelin.start.server.hub.domain.discount.condition.CardsCondition;
import ru.cynelin.start.server.hub.domain.discount.condition.CustomerCondition;
import ru.cynelin.start.server.hub.domain.discount.condition.PurchaseCondition;
import ru.cynelin.start.server.hub.domain.discount.condition.SetCondition;
import ru.cynelin.start.server.hub.domain.discount.condition.TimeCondition;
import ru.cynelin.start.server.hub.domain.discount.condition.WeekdaysCondition;
import ru.cynelin.start.server.hub.domain.discount.targets.TargetType;
import ru.cynelin.start.server.hub.domain.discount.targets.products.Product;
import ru.cynelin.start.server.hub.domain.discount.targets.products.ProductsTarget;

public class DiscountDataFactory {

    private final static DiscountDataFactory instance = new DiscountDataFactory();

    public static DiscountDataFactory getInstance() {
        return instance;
    }

    /**
     * A null mode is rejected before the switch because switching on a null enum would throw
     * NullPointerException instead.
     */
    public StartDiscountActionVO createActionFromDiscount(DiscountMeta discount) {
        if (discount.getMode() == null) {
            throw new IllegalArgumentException("Discount mode is NULL");
        }

        switch (discount.getMode()) {
            case AUTO:
                return parseAutoDiscount(discount);
            case MANUAL:
                return parseManualDiscount(discount);
            default:
                throw new IllegalArgumentException("Unsupported discount mode: '" + discount.getMode() + "'");
        }
    }

    private StartDiscountActionVO parseManualDiscount(DiscountMeta discount) {
        StartDiscountActionVO result = new StartDiscountActionVO();
        result.setManual(true);
        // The result is checked here because makeName reads its value and type, and the check in
        // fillDiscountResult would come too late for that.
        if (discount.getResult() == null) {
            throw new IllegalArgumentException("Discount result is NULL");
        }
        result.setName(makeName(discount.getName(), discount.getResult().getValue(), discount.getResult().getType()));
        // remId wins when present; erpId is used only when remId is null, so remId null with erpId
        // "E1" gives "E1".
        result.setGuid(ObjectUtils.defaultIfNull(discount.getRemId(), discount.getErpId()));
        result.setSource(DataSource.KABINET);
        result.setDateBegin(discount.getStartOnDate());
        result.setDateEnd(discount.getFinishOnDate());
        // Manual discounts count as positional when applyMode is absent; the auto path passes
        // false instead.
        result.setPositional(discount.isPositional(true));

        fillDiscountResult(discount, result);
        return result;
    }

    /**
     * Each result type sets exactly one amount field, copying the value as given; a null result, a
     * null type or an unhandled type throws IllegalArgumentException.
     */
    private void fillDiscountResult(DiscountMeta discount, StartDiscountActionVO result) {
        if (discount.getResult() == null) {
            throw new IllegalArgumentException("Discount result is NULL");
        }
        if (discount.getResult().getType() == null) {
            throw new IllegalArgumentException("Discount result type is NULL");
        }
        switch (discount.getResult().getType()) {
            case PERCENT:
                result.setDiscountPercent(discount.getResult().getValue()); // set %
                break;
            case SUM:
                result.setDiscountSum(discount.getResult().getValue()); // set sum
                break;
            case FIXSUM:
                result.setFixPrice(discount.getResult().getValue()); // set fixed price
                break;
            default:
                throw new IllegalArgumentException("Unsupported discount result type: '" + discount.getResult().getType() + "'");
        }
    }

    private StartDiscountActionVO parseAutoDiscount(DiscountMeta discount) {
        StartDiscountActionVO result = new StartDiscountActionVO();
        result.setName(discount.getName());
        result.setGuid(ObjectUtils.defaultIfNull(discount.getRemId(), discount.getErpId()));
        result.setSource(DataSource.KABINET);
        result.setDateBegin(discount.getStartOnDate());
        result.setDateEnd(discount.getFinishOnDate());
        result.setPositional(discount.isPositional(false));

        fillDiscountResult(discount, result);

        // Conditions are applied in list order, and each case calls setters, so a later condition
        // of the same type overwrites an earlier one; with no conditions, none of these fields are
        // touched.
        discount.getConditions().forEach(c -> {
            switch (c.getType()) {

            /*
             * Диапазон карт
             */
                case CARDS_RANGE: {
                    CardsCondition condition = (CardsCondition) c;
                    List<CardRange> range = condition.getRange();
                    // A null or empty range list sets card ranges to an empty set rather than
                    // leaving them unset.
                    if (CollectionUtils.isEmpty(range)) {
                        result.setCardRanges(new HashSet<>());
                        break;
                    }
                    result.setCardRanges(range.stream().map(r -> {
                        // Bounds are trimmed and blank ones become null, so " 100 " becomes "100",
                        // while from "100" with to " " throws and fails the whole conversion.
                        String rangeFrom = StringUtils.trimToNull(r.getFrom());
                        String rangeTo = StringUtils.trimToNull(r.getTo());
                        if (rangeFrom != null && rangeTo != null) {
                            return ru.vallera.cards.common.CardRange.from(rangeFrom, rangeTo);
                        } else {
                            throw new IllegalArgumentException("Invalid cardRange: empty from or to");
                        }
                    }).collect(Collectors.toSet()));
                    break;
                }

            /*
             * Временной диапазон
             */
                case TIME_RANGE: {
                    TimeCondition condition = (TimeCondition) c;
                    // Both ends are required; a condition that gives only one end throws instead
                    // of applying an open-ended window.
                    if (condition.getFrom() == null || condition.getTo() == null) {
                        throw new IllegalArgumentException("Invalid TimeCondition: empty from or to");
                    }
                    result.setTimeBegin(condition.getFrom());
                    result.setTimeEnd(condition.getTo());
                    break;
                }

            /*
             * Условие по дням недели
             */
                case WEEKDAYS: {
                    WeekdaysCondition condition = (WeekdaysCondition) c;
                    // DayOfWeek.of takes 1 for Monday through 7 for Sunday, so days [1, 5] become
                    // MONDAY and FRIDAY; any value outside 1..7 throws DateTimeException, and null
                    // days leave the week days unset.
                    if (condition.getDays() != null) {
                        result.setWeekDays(condition.getDays().stream().map(d -> DayOfWeek
                                .of(d.byteValue())).collect(Collectors.toSet()));
                    }
                    break;
                }

            /*
             * Условие по сумме покупки
             */
                case PURCHASE_SUM: {
                    PurchaseCondition condition = (PurchaseCondition) c;
                    result.setCheckSumBegin(condition.getMin());
                    break;
                }

            /*
             * Покупка покупателем
             */
                case CUSTOMER: {
                    CustomerCondition condition = (CustomerCondition) c;
                    // Any customer condition sets customerInCheque, and its loyal flag is copied
                    // separately as given.
                    result.setCustomerInCheque(true);
                    result.setLoyalCustomerInCheque(condition.getLoyal());
                    break;
                }

            /*
             * Условие по составу покупки
             */
                case SET: {
                    SetCondition condition = (SetCondition) c;
                    // Each item becomes a SetRow keyed by remId, or by erpId when remId is null,
                    // carrying its count; list order is kept.
                    result.setSetRows(condition.getItems().stream()
                            .map(i -> new SetRow(ObjectUtils.defaultIfNull(i.getRemId(), i.getErpId()), i.getCount()))
                            .collect(Collectors.toList()));
                    break;
                }

                default:
                    // Reached only by a ConditionType constant that has no case here; the message
                    // includes the raw JSON text that Condition.deserialize kept in data.
                    throw new IllegalArgumentException("Unknown discount condition type '" + c.getType() + "' for " + c.getData());
            }
        });

        // Only PRODUCTS targets are accepted; with several of them, the last one's remIds replace
        // earlier ones, and duplicate remIds collapse in the set.
        discount.getTargets().forEach(t -> {
            if (t.getType() == TargetType.PRODUCTS) {
                ProductsTarget target = (ProductsTarget) t;
                if (target.getProducts() == null) {
                    throw new IllegalArgumentException("Invalid target PRODUCTS: empty 'products'");
                }

                result.setRemIds(target.getProducts().stream().map(Product::getRemId).collect(Collectors.toSet()));
            } else {
                throw new IllegalArgumentException("Unknown discount target type '" + t.getType() + "' for " + t.getData());
            }
        });
        return result;
    }

    /**
     * For PERCENT results the value goes in the second argument, and for any other type in the
     * third, with null in the unused slot.
     */
    private static String makeName(String name, Long discountValue, ResultType autoDiscType) {
        if (autoDiscType == ResultType.PERCENT) {
            return ManualAction.makeNameForNewAction(name, discountValue, null);
        } else {
            return ManualAction.makeNameForNewAction(name, null, discountValue);
        }
    }
}
