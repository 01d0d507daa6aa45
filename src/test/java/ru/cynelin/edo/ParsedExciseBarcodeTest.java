package ru.cynelin.edo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import ru.cynelin.start.catalog.GoodsType;
import ru.vallera.pos.start.CRPTProductGroup;

/**
 * Разбор кодов маркировки: Data Matrix с разделителями GS и без них, блок сигарет с МРЦ, масса, меха,
 * GTIN без серийного номера, код в формате тега 1162.
 */
public class ParsedExciseBarcodeTest {

    private static final char GS = ParsedExciseBarcode.GS;
    private static final String GTIN = "04601234567893";
    private static final String CRYPTO_44 = "AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+/=abcde";

    @Test
    public void shoesCodeWithSeparators() {
        String code = "01" + GTIN + "21" + "ABCDEFGHIJKLM" + GS + "91EE10" + GS + "92" + CRYPTO_44;
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(code);

        assertTrue(parsed.isValid());
        assertEquals(MarkCodeType.DataMatrix, parsed.getMarkCodeType());
        assertEquals(GoodsType.SHOES, parsed.getGoodsType());
        assertEquals(GTIN, parsed.getProductCode());
        assertEquals("4601234567893", parsed.getEan());
        assertEquals("01" + GTIN + "21ABCDEFGHIJKLM", parsed.getCheckString());
        assertEquals(code, parsed.getOriginalBarcode());
        assertFalse(parsed.isShoesSimpleMarkingExcise());
    }

    @Test
    public void codeWithoutSeparatorFindsSerialByLength() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of("01" + GTIN + "21" + "ABCDEFGHIJKLM" + "91EE10" + "92" + CRYPTO_44);

        assertTrue(parsed.isValid());
        assertEquals("ABCDEFGHIJKLM", parsed.getSerial());
        assertEquals("01" + GTIN + "21ABCDEFGHIJKLM", parsed.getCheckString());
    }

    @Test
    public void scannerPrefixIsDropped() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of("]d2" + GS + "01" + GTIN + "21" + "ABCDEFGHIJKLM");

        assertTrue(parsed.isValid());
        assertTrue(parsed.isShoesSimpleMarkingExcise());
    }

    @Test
    public void tobaccoBlockCarriesMaxRetailPrice() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of("01" + GTIN + "21" + "Ab1-Cd2" + GS + "8005" + "012350" + GS + "93" + "ZxYw");

        assertTrue(parsed.isValid());
        assertTrue(parsed.isTobacco());
        assertTrue(parsed.isBlock());
        assertEquals(new BigDecimal("123.50"), parsed.getMaxRetailPrice());
        assertEquals(CRPTProductGroup.tobacco, parsed.getCrptGroup());
    }

    @Test
    public void tobaccoPackShortCode() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(GTIN + "Ab1-Cd2" + "MRP1" + "ZxYw");

        assertTrue(parsed.isValid());
        assertTrue(parsed.isTobacco());
        assertFalse(parsed.isBlock());
        assertNull(parsed.getMaxRetailPrice());
    }

    @Test
    public void milkWeightIsReadInGrams() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of("01" + GTIN + "21" + "Ab1Cd2" + GS + "93" + "ZxYw" + GS + "3103" + "000450");

        assertTrue(parsed.isValid());
        assertEquals(Long.valueOf(450), parsed.getMilkWeight());
        assertEquals(CRPTProductGroup.milk, parsed.getCrptGroup());
    }

    @Test
    public void fursCode() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of("RU-430302-ABC1234567");

        assertTrue(parsed.isValid());
        assertTrue(parsed.isFurs());
        assertTrue(parsed.getMarkCodeType().isSerial());
        assertNull(parsed.getEan());
        assertEquals(CRPTProductGroup.furs, parsed.getCrptGroup());
    }

    @Test
    public void wrongCheckDigitIsNotValid() {
        assertFalse(ParsedExciseBarcode.of("01" + "04601234567890" + "21" + "ABCDEFGHIJKLM").isValid());
        assertFalse(ParsedExciseBarcode.of("4601234567893").isValid());
        assertFalse(ParsedExciseBarcode.of("some text").isValid());
        assertNull(ParsedExciseBarcode.of(null));
    }

    @Test
    public void gtinOnlyIsMarkedEan() {
        assertTrue(ParsedExciseBarcode.isMarkedEanBarcode(GTIN));
        assertFalse(ParsedExciseBarcode.isMarkedEanBarcode("04601234567890"));
        assertFalse(ParsedExciseBarcode.of(GTIN).getMarkCodeType().isSerial());
    }

    @Test
    public void belarusGtin() {
        assertTrue(ParsedExciseBarcode.of("01" + "04810000001237" + "21" + "ABCDEFGHIJKLM").isBelarus());
        assertFalse(ParsedExciseBarcode.of("01" + GTIN + "21" + "ABCDEFGHIJKLM").isBelarus());
    }

    @Test
    public void tag1162HexFormat() {
        // 444D - Data Matrix, 042F4EF3B2D5 - GTIN 04601234567893, затем серийный номер ABCDEFGHIJKLM
        ParsedExciseBarcode parsed = ParsedExciseBarcode.ofHexFormat("444D042F4EF3B2D5" + "4142434445464748494A4B4C4D");

        assertTrue(parsed.isValid());
        assertEquals(GTIN, parsed.getProductCode());
        assertEquals("01" + GTIN + "21ABCDEFGHIJKLM", parsed.getCheckString());
        assertNull(ParsedExciseBarcode.ofHexFormat("not hex"));
    }
}
