package ru.vallera.pos.spi.currency;

import java.math.BigDecimal;

import ru.vallera.pos.spi.Injectable;

/**
 * Интерфейс для работы с валютой на уровне модулей расширений.
 * Дает возможность производить операции ввода валюты и количества от пользователя.
 */
public interface ExtCurrencyHandler extends Injectable
{
    /**
     * Возвращает округленную сумму цены по позиции (суммы стоимости).
     *
     * @return Округленная сумма стоимости позиции
     */
    public BigDecimal getPositionSum(BigDecimal price, long quantity);

    /**
     * Округляет сумму, возвращает значение, соответствующее минимальной величине денежной единицы.
     * @return Округленное значение
     */
    public BigDecimal round(BigDecimal value);

    /**
     * Преобразование значения, переданного пользователем в минорные единицы валюты
     * Если ввод был некорректным, то вернет null
     */
    public Long convertCurrency(BigDecimal value);

    /**
     * Преобразование минорного значения к мажорному виду
     */
    public BigDecimal convertCurrency(Long value);

    /**
     * Преобразование значения, переданного пользователем в минорные единицы количества
     * Если ввод был некорректным, то вернет null
     */
    public Long convertQuantity(BigDecimal value);

    /**
     * Преобразование минорного значения к мажорному виду
     */
    public BigDecimal convertQuantity(Long value);
}
