package ru.cynelin.utils.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.Predicate;

import org.junit.Test;

public class ValidatorsTest {

    @Test
    public void barcodeCheckDigits() {
        assertTrue(Validators.isEAN13correct("4006381333931"));
        assertFalse(Validators.isEAN13correct("4006381333932"));
        assertTrue(Validators.isEAN8correct("96385074"));
        assertTrue(Validators.isUPC12correct("036000291452"));
    }

    @Test
    public void rangeValidatorLetsUserClearTheField() {
        Predicate<String> delay = Validators.longRangeValidator(1, 600);
        assertTrue(delay.test(""));
        assertTrue(delay.test("600"));
        assertFalse(delay.test("601"));
        assertFalse(Validators.longNonEmptyRangeValidator(1, 600).test(""));
    }

    @Test
    public void doubleValidatorLimitsScale() {
        Predicate<String> price = Validators.doubleRangeValidator(0, 1000, 2);
        assertTrue(price.test("12,"));
        assertTrue(price.test("12,34"));
        assertFalse(price.test("12,345"));
        assertFalse(price.test("1000,01"));
    }

    @Test
    public void kppAndDates() {
        assertTrue(Validators.kpp("7701AB001"));
        assertFalse(Validators.kpp("77010100"));
        assertTrue(Validators.isValidDate().test("29.02.2024"));
        assertFalse(Validators.isValidDate().test("30.02.2024"));
    }

    @Test
    public void ipAndPort() {
        assertTrue(IpValidator.validate(""));
        assertFalse(IpValidator.validateNotBlank(""));
        assertFalse(IpValidator.validateNotBlank("192.168.1.256"));
        assertTrue(NetworkPortValidator.validate("65535"));
        assertFalse(NetworkPortValidator.validate("0"));
    }
}
