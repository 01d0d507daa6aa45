package ru.vallera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Деньги и количество: копейки и тысячные в BigDecimal и обратно, разбор ввода, текст для показа.
 */
public class BigDecimalConverterTest {

    @Test
    public void moneyBothWays() {
        assertEquals(new BigDecimal("123.45"), BigDecimalConverter.convertMoney(12345L));
        assertEquals(12345L, BigDecimalConverter.convertMoney(new BigDecimal("123.45")));
        // рубли с долями копейки округляются до копейки
        assertEquals(12346L, BigDecimalConverter.convertMoney(new BigDecimal("123.455")));
    }

    @Test
    public void quantityBothWays() {
        assertEquals(new BigDecimal("1.500"), BigDecimalConverter.convertQuantity(1500L));
        assertEquals(1500L, BigDecimalConverter.convertQuantity(new BigDecimal("1.5")));
        assertEquals(1500L, BigDecimalConverter.convertDoubleToLong(1.5, 3));
        assertEquals(12.34, BigDecimalConverter.convertLongToDouble(1234L, 2), 0.0);
    }

    @Test
    public void parsesCommaAndSpaces() {
        assertEquals(new BigDecimal("1234.5"), BigDecimalConverter.fromString(" 1 234,5 "));
        assertEquals(BigDecimal.ZERO, BigDecimalConverter.fromString("abc", BigDecimal.ZERO));
        assertNull(BigDecimalConverter.fromString("", null));
    }

    @Test(expected = NumberFormatException.class)
    public void notANumberThrows() {
        BigDecimalConverter.fromString("12a");
    }

    @Test
    public void texts() {
        assertEquals("1.5", BigDecimalConverter.toString(new BigDecimal("1.500")));
        assertEquals("123.45", BigDecimalConverter.toString(12345L, 2));
        assertEquals("1.5", BigDecimalConverter.toString(1500L, 3, 1, 3));
        assertEquals("2.0", BigDecimalConverter.toString(2000L, 3, 1, 3));
        assertEquals("52.4", BigDecimalConverter.toString(new BigDecimal("52.375"), 5, 1, false));
        assertEquals("1 230.50", BigDecimalConverter.formatSum(123050L));
        assertEquals("1500.00", BigDecimalConverter.toCurrency(150000L));
        assertEquals("", BigDecimalConverter.toString((BigDecimal) null));
    }
}
