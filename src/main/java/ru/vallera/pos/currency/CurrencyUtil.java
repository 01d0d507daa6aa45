package ru.vallera.pos.currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import ru.vallera.pos.check.BigDecimalConverter;

/**
 * Денежные расчёты позиции. Суммы и цены - в копейках, количество - в тысячных долях единицы.
 */
public final class CurrencyUtil {

    private static final BigDecimal QUANTITY_UNIT = BigDecimal.valueOf(1000);

    private static final Currency RUBLE = Currency.getInstance("RUB");

    private CurrencyUtil() {
    }

    public static Currency getCurrency() {
        return RUBLE;
    }

    /**
     * Стоимость позиции: цена за единицу на количество, округлённая до копейки (половина - вверх).
     *
     * @return null, если цена или количество не заданы
     */
    public static Long getPositionSum(Long price, Long quantity) {
        if (price == null || quantity == null) {
            return null;
        }
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(quantity))
                .divide(QUANTITY_UNIT, 0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Сумма к возврату за часть количества: доля от суммы, доступной к возврату, округлённая
     * до копейки (половина - вверх). Возврат всего доступного количества даёт всю сумму.
     */
    public static Long getReturnPositionSum(Long sumForReturn, Long quantityForReturn, Long quantity) {
        if (sumForReturn == null || quantityForReturn == null || quantity == null) {
            return null;
        }
        if (quantityForReturn == 0) {
            return 0L;
        }
        if (quantity.equals(quantityForReturn)) {
            return sumForReturn;
        }
        return BigDecimal.valueOf(sumForReturn).multiply(BigDecimal.valueOf(quantity))
                .divide(BigDecimal.valueOf(quantityForReturn), 0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Цена за единицу по стоимости позиции при продаже (половина копейки - вверх).
     */
    public static Long roundEndPriceForSale(Long sum, Long quantity) {
        return endPrice(sum, quantity, RoundingMode.HALF_UP);
    }

    /**
     * Цена за единицу по стоимости позиции при возврате: округляется вниз, чтобы возврат по этой
     * цене не превысил уплаченную сумму.
     */
    public static Long roundEndPriceForReturn(Long sum, Long quantity) {
        return endPrice(sum, quantity, RoundingMode.DOWN);
    }

    private static Long endPrice(Long sum, Long quantity, RoundingMode mode) {
        if (sum == null || quantity == null || quantity == 0) {
            return null;
        }
        return BigDecimal.valueOf(sum).multiply(QUANTITY_UNIT)
                .divide(BigDecimal.valueOf(quantity), 0, mode).longValue();
    }

    /**
     * НДС, входящий в сумму: sum * nds / (100 + nds), округлённый до копейки (половина - вверх).
     *
     * @return 0, если сумма или ставка не заданы
     */
    public static Long calculateNdsSum(Long sum, Float nds) {
        if (sum == null || nds == null) {
            return 0L;
        }
        BigDecimal rate = new BigDecimal(nds.toString());
        return BigDecimal.valueOf(sum).multiply(rate)
                .divide(BigDecimalConverter.HUNDRED.add(rate), 0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * @return сумма в рублях или null
     */
    public static BigDecimal convertMoney(Long value) {
        return BigDecimalConverter.convertMoney(value);
    }

    /**
     * @return сумма в копейках для суммы в рублях
     */
    public static long convertValue(BigDecimal value) {
        return BigDecimalConverter.convertMoney(value);
    }

    /**
     * @return сумма в копейках для суммы в рублях (как convertValue)
     */
    public static Long convertMoney(BigDecimal value) {
        return convertValue(value);
    }

    /**
     * @return сумма в копейках строкой в рублях, например 12345 -> "123.45"
     */
    public static String formatSum(long value) {
        return BigDecimalConverter.formatSum(value);
    }

    public static String formatSum(Long value) {
        return BigDecimalConverter.formatSum(value);
    }

    public static String formatSum(BigDecimal value) {
        return BigDecimalConverter.formatSum(value);
    }

    /**
     * Сумма для печатных форм: null печатается как 0.
     */
    public static long getSumForPrint(Long value) {
        return value == null ? 0L : value;
    }

    public static String convertMoneyToText(long value) {
        return BigDecimalConverter.convertMoneyToText(value);
    }

    /**
     * Количество в тысячных долях строкой с числом знаков, которое даёт точность товара:
     * точность 0.001 - три знака, 1 - без дробной части.
     */
    public static String convertLongToStringWithPrecision(long quantity, double precision) {
        int scale = precision <= 0 ? 3 : Math.max(0, BigDecimal.valueOf(precision).stripTrailingZeros().scale());
        return BigDecimalConverter.convertQuantity(quantity).setScale(Math.min(scale, 3), RoundingMode.HALF_UP).toPlainString();
    }
}
