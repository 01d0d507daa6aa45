package ru.cynelin.utils.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InnValidatorTest {

    @Test
    public void companyInnHasOneCheckDigit() {
        assertTrue(InnValidator.validateCompany("7707083893"));
        assertFalse(InnValidator.validateCompany("7707083894"));
        assertFalse(InnValidator.validateIndividual("7707083893"));
    }

    @Test
    public void individualInnHasTwoCheckDigits() {
        assertTrue(InnValidator.validateIndividual("500100732259"));
        assertFalse(InnValidator.validateIndividual("500100732258"));
        assertTrue(InnValidator.validate("500100732259"));
    }

    @Test
    public void wrongTextIsNotInn() {
        assertFalse(InnValidator.validate(null));
        assertFalse(InnValidator.validate("77070838930"));
        assertFalse(InnValidator.validate("77070838a3"));
    }
}
