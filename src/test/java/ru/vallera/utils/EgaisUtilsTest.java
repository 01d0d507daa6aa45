package ru.vallera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.time.ZonedDateTime;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

/**
 * Акцизные марки ЕГАИС (68 и 150 знаков), алкокод из марки старого образца, коды вида продукции,
 * срок сертификата УТМ
 */
public class EgaisUtilsTest {

    private static final String ALCOCODE = "0000000000017396418";

    /** Марка старого образца: 3 знака, алкокод в 36-ричной записи на 16 знаках, остальное - серия/номер/подпись */
    private static String oldExcise(String alcoCode) {
        String code36 = StringUtils.leftPad(new BigInteger(alcoCode).toString(36).toUpperCase(), 16, '0');
        return StringUtils.rightPad("22N" + code36, 68, 'A');
    }

    @Test
    public void oldExciseCarriesAlcoCode() {
        String excise = oldExcise(ALCOCODE);
        assertEquals(68, excise.length());
        assertTrue(EgaisUtils.isExciseValid(excise));
        assertFalse(EgaisUtils.nonExcise(excise));
        assertFalse(EgaisUtils.isNewExcise(excise));
        assertEquals(ALCOCODE, EgaisUtils.extractAlcoCodeFromExcise(excise));
    }

    @Test
    public void newExciseHasNoAlcoCode() {
        String excise = StringUtils.repeat('1', 10) + StringUtils.repeat('Z', 140);
        assertTrue(EgaisUtils.isExciseValid(excise));
        assertTrue(EgaisUtils.isNewExcise(excise));
        assertNull(EgaisUtils.extractAlcoCodeFromExcise(excise));
    }

    @Test
    public void notExcise() {
        assertTrue(EgaisUtils.nonExcise(null));
        assertTrue(EgaisUtils.nonExcise("4607001771456"));
        // строчные буквы в марке не встречаются
        assertTrue(EgaisUtils.nonExcise(oldExcise(ALCOCODE).toLowerCase()));
        assertTrue(EgaisUtils.nonExcise(oldExcise(ALCOCODE) + "A"));
    }

    @Test
    public void vCodes() {
        assertTrue(EgaisUtils.isExciseVCode("200"));
        assertFalse(EgaisUtils.isExciseVCode("500"));
        assertFalse(EgaisUtils.isExciseVCode(" 261 "));
        assertFalse(EgaisUtils.isExciseVCode(null));
        assertTrue(EgaisUtils.isVCodeValid("520"));
        assertFalse(EgaisUtils.isVCodeValid("52"));
        assertFalse(EgaisUtils.isVCodeValid("A20"));
    }

    @Test
    public void certificateExpiration() {
        ZonedDateTime now = ZonedDateTime.parse("2026-01-10T12:00:00+03:00");
        assertEquals(StatusType.FAIL, EgaisUtils.getUtmTokenCertificateExpirationType(now, null));
        assertEquals(StatusType.FAIL, EgaisUtils.getUtmTokenCertificateExpirationType(now, now));
        assertEquals(StatusType.WARNING, EgaisUtils.getUtmTokenCertificateExpirationType(now, now.plusDays(29)));
        assertEquals(StatusType.SUCCESS, EgaisUtils.getUtmTokenCertificateExpirationType(now, now.plusDays(31)));
    }
}
