package ru.cynelin.start.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ru.vallera.pos.fiscalprinter.tlv.FNTag;

/**
 * Ставки НДС: id = порядковый номер, ставка из документа ЭДО, код тега 1199 и его разбор из TLV
 */
public class TaxTest {

    @Test
    public void idIsOrdinal() {
        for (Tax tax : Tax.values()) {
            assertEquals(tax, Tax.getByOrdinal(tax.getId()));
        }
        assertNull(Tax.getByOrdinal(-1));
        assertNull(Tax.getByOrdinal(Tax.values().length));
    }

    @Test
    public void edoRates() {
        assertEquals(Tax.NDS_20, Tax.getByEdo("20%"));
        assertEquals(Tax.NDS_20_CALCULATED, Tax.getByEdo(" 20/120 "));
        assertEquals(Tax.NDS_NO_TAX, Tax.getByEdo("БЕЗ НДС"));
        assertEquals(Tax.NDS_22, Tax.getByEdo("22%"));
        assertNull(Tax.getByEdo(""));
        assertNull(Tax.getByEdo("18%"));
    }

    @Test
    public void tag1199Codes() {
        assertEquals(1, Tax.NDS_20.getIndex());
        assertEquals(2, Tax.NDS_10.getIndex());
        assertEquals(3, Tax.NDS_20_CALCULATED.getIndex());
        assertEquals(4, Tax.NDS_10_CALCULATED.getIndex());
        assertEquals(5, Tax.NDS_0.getIndex());
        assertEquals(6, Tax.NDS_NO_TAX.getIndex());
        for (Tax tax : Tax.values()) {
            assertEquals(tax, Tax.getByIndex(tax.getIndex()));
            // значение тега 1199 в TLV - один байт
            assertEquals(tax, FNTag.TAG_1199.getValue(new byte[]{(byte) tax.getIndex()}));
        }
        assertNull(Tax.getByIndex(0));
        assertNull(FNTag.TAG_1199.getValue(new byte[]{99}));
    }
}
