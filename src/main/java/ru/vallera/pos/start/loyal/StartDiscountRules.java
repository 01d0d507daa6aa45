package ru.vallera.pos.start.loyal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.cards.common.CardRange;
import ru.vallera.discounts.SetRow;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseCardsEntity;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.currency.CurrencyUtil;

/**
 * Правила встроенной лояльности: выполнены ли условия акции для чека (время, дни недели, сумма чека, покупатель,
 * карты, состав чека), к каким позициям она применяется (товары акции) и какую скидку им дает (процент, сумма или
 * фиксированная цена) по способу применения (на позицию или на чек). Период дат акции проверяет
 * {@link StartLoyalServiceImpl#isActual}. Проценты - в сотых долях процента, суммы и цены - в копейках,
 * количество - в тысячных.
 */
final class StartDiscountRules {

    private static final BigDecimal HUNDRED_PERCENT = BigDecimal.valueOf(10000);

    private StartDiscountRules() {
    }

    /** Выполнены ли условия акции для чека в момент now */
    static boolean conditionsMet(StartDiscountActionVO action, PurchaseEntity purchase, LocalDateTime now) {
        return inTime(action, now.toLocalTime())
                && (action.getWeekDays().isEmpty() || action.getWeekDays().contains(now.getDayOfWeek()))
                && (action.getCheckSumBegin() == null || purchase.getCheckSumStart() != null && purchase.getCheckSumStart() >= action.getCheckSumBegin())
                && customerMet(action, purchase.getCustomer())
                && (action.getCardRanges().isEmpty() || cardNumbers(purchase).anyMatch(n -> action.getCardRanges().stream().anyMatch(r -> inRange(r, n))))
                && setMet(action.getSetRows(), purchase.getPositions());
    }

    /** Время действия: timeBegin..timeEnd включительно; начало позже конца - период через полночь */
    private static boolean inTime(StartDiscountActionVO action, LocalTime time) {
        LocalTime begin = action.getTimeBegin();
        LocalTime end = action.getTimeEnd();
        boolean afterBegin = begin == null || !time.isBefore(begin);
        boolean beforeEnd = end == null || !time.isAfter(end);
        return begin != null && end != null && begin.isAfter(end) ? afterBegin || beforeEnd : afterBegin && beforeEnd;
    }

    private static boolean customerMet(StartDiscountActionVO action, PurchaseCustomerEntity customer) {
        return !(action.isCustomerInCheque() || action.isLoyalCustomerInCheque())
                || customer != null && (!action.isLoyalCustomerInCheque() || customer.isLoyal());
    }

    /** Номера карт чека и карты покупателя */
    private static Stream<String> cardNumbers(PurchaseEntity purchase) {
        Stream<String> cards = purchase.getCards().stream().map(PurchaseCardsEntity::getNumber);
        String customerCard = purchase.getCustomer() != null ? purchase.getCustomer().getCard() : null;
        return Stream.concat(cards, Stream.of(customerCard)).filter(StringUtils::isNotBlank).map(String::trim);
    }

    /** Номер в диапазоне: числовые номера сравниваются как числа, иные - как строки одной длины */
    static boolean inRange(CardRange range, String number) {
        String from = range.getFrom();
        String to = range.getTo();
        if (StringUtils.isNumeric(number) && StringUtils.isNumeric(from) && StringUtils.isNumeric(to)) {
            BigInteger n = new BigInteger(number);
            return n.compareTo(new BigInteger(from)) >= 0 && n.compareTo(new BigInteger(to)) <= 0;
        }
        return number.length() == from.length() && number.length() == to.length()
                && number.compareTo(from) >= 0 && number.compareTo(to) <= 0;
    }

    /** Состав чека: каждого товара набора (по id Кабинета или ERP) в чеке не меньше, чем штук в наборе */
    private static boolean setMet(List<SetRow> rows, List<PositionEntity> positions) {
        if (rows == null) {
            return true;
        }
        for (SetRow row : rows) {
            long qnty = positions.stream().filter(p -> isProduct(p, row.getItem())).mapToLong(p -> p.getQnty() == null ? 0L : p.getQnty()).sum();
            if (qnty < row.getCount() * 1000) {
                return false;
            }
        }
        return true;
    }

    private static boolean isProduct(PositionEntity position, String id) {
        return id != null && (id.equals(position.getRemoteId()) || id.equals(position.getErpId()));
    }

    /** Позиции, к которым применяется акция: ее товары (нет товаров - все), кроме позиций без расчета скидок */
    static List<PositionEntity> targets(StartDiscountActionVO action, List<PositionEntity> positions) {
        return discountable(positions).stream()
                .filter(p -> action.getRemIds().isEmpty() || action.getRemIds().contains(p.getRemoteId()))
                .collect(Collectors.toList());
    }

    /** Позиции, на которые дается скидка: не удаленные и не отмеченные "без расчета скидок" */
    static List<PositionEntity> discountable(List<PositionEntity> positions) {
        return positions.stream()
                .filter(p -> !Boolean.FALSE.equals(p.getCalculateDiscount()) && !Boolean.TRUE.equals(p.getDeleted()))
                .collect(Collectors.toList());
    }

    /**
     * Скидки акции на позиции (копейки) от их текущих сумм: процент - с каждой позиции; фиксированная цена - до
     * цены за единицу; сумма - с каждой позиции при применении на позицию, а на чек - одна на все позиции,
     * разнесенная пропорционально их суммам. Скидка не больше суммы позиции.
     */
    static Map<PositionEntity, Long> discounts(StartDiscountActionVO action, List<PositionEntity> targets) {
        Map<PositionEntity, Long> result = new LinkedHashMap<>();
        if (action.getDiscountPercent() != null) {
            targets.forEach(p -> result.put(p, BigDecimal.valueOf(p.getSum()).multiply(BigDecimal.valueOf(action.getDiscountPercent()))
                    .divide(HUNDRED_PERCENT, 0, RoundingMode.HALF_UP).longValue()));
        } else if (action.getFixPrice() != null) {
            targets.forEach(p -> result.put(p, p.getSum() - CurrencyUtil.getPositionSum(action.getFixPrice(), p.getQnty())));
        } else if (action.getDiscountSum() != null) {
            if (action.isPositional()) {
                targets.forEach(p -> result.put(p, action.getDiscountSum()));
            } else {
                return distribute(action.getDiscountSum(), targets);
            }
        }
        result.replaceAll((p, d) -> Math.max(0L, Math.min(d, p.getSum())));
        return result;
    }

    /**
     * Разносит сумму по позициям пропорционально их суммам (остаток копеек - по одной с первых позиций);
     * больше суммы позиций не разносится.
     */
    static Map<PositionEntity, Long> distribute(long amount, List<PositionEntity> positions) {
        Map<PositionEntity, Long> result = new LinkedHashMap<>();
        long total = positions.stream().mapToLong(PositionEntity::getSum).sum();
        long rest = Math.min(amount, total);
        if (rest <= 0) {
            return result;
        }
        long share = rest;
        for (PositionEntity p : positions) {
            long part = BigDecimal.valueOf(share).multiply(BigDecimal.valueOf(p.getSum()))
                    .divide(BigDecimal.valueOf(total), 0, RoundingMode.DOWN).longValue();
            result.put(p, part);
            rest -= part;
        }
        while (rest > 0) {
            for (PositionEntity p : positions) {
                if (rest > 0 && result.get(p) < p.getSum()) {
                    result.merge(p, 1L, Long::sum);
                    rest--;
                }
            }
        }
        return result;
    }

    /** Скидка округления: итог округляется вниз до кратного rate копеек (null - без округления) */
    static long roundingDiscount(long total, Long rate) {
        return rate == null || rate <= 0 || total <= 0 ? 0L : total % rate;
    }
}
