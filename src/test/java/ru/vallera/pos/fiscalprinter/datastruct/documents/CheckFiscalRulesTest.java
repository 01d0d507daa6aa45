package ru.vallera.pos.fiscalprinter.datastruct.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

import ru.cynelin.start.catalog.GoodsType;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FontLine;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;

/**
 * Чек для ККТ: маркированные позиции для проверки в ФН, допустимость регистрации и блок скидок
 */
public class CheckFiscalRulesTest {

    private static Goods goods(String name, boolean marked, String excise, GoodsType type) {
        Goods g = new Goods();
        g.setName(name);
        g.setMarked(marked);
        g.setExcise(excise);
        g.setGoodsType(type);
        return g;
    }

    @Test
    public void markedGoodsNeedCodeAndSkipFursSentIn1163() {
        Goods shoes = goods("shoes", true, "010460", GoodsType.SHOES);
        Goods furs = goods("furs", true, "RU-430302", GoodsType.FURS);
        Goods noCode = goods("no code", true, null, GoodsType.SHOES);
        Goods unmarked = goods("milk", false, "010460", null);
        Check check = new Check();
        check.setGoods(Arrays.asList(shoes, furs, noCode, unmarked));

        assertEquals(Arrays.asList(shoes, furs), check.getMarkedGoods(false));
        assertEquals(Collections.singletonList(shoes), check.getMarkedGoods(true));
        assertTrue(check.hasMarkedPositions());

        check.setGoods(Arrays.asList(noCode, unmarked));
        assertFalse(check.hasMarkedPositions());
    }

    @Test
    public void registrationNeedsOpenRegisteredFnAndRegisteredTaxMode() {
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(info.useFN()).thenReturn(true);
        when(info.isFNRegistered()).thenReturn(true);
        when(info.getTaxModes()).thenReturn(EnumSet.of(TaxMode.SIMPLE));
        Check check = new Check();
        check.setTaxMode(TaxMode.SIMPLE);
        check.checkRegistrationAvailable(info);

        check.setTaxMode(TaxMode.DEFAULT);
        assertRefused(check, info);

        check.setTaxMode(TaxMode.SIMPLE);
        when(info.isFNClosed()).thenReturn(true);
        assertRefused(check, info);
    }

    private static void assertRefused(Check check, FiscalPrinterInfo info) {
        try {
            check.checkRegistrationAvailable(info);
            fail("registration must be refused");
        } catch (FiscalPrinterException expected) {
            // ok
        }
    }

    @Test
    public void discountContentListsDiscountedPositionsAndTotal() {
        Goods discounted = goods("Молоко", false, null, null);
        discounted.setAdvertName("Акция");
        discounted.setSumDiscount(1500L);
        Goods plain = goods("Хлеб", false, null, null);
        plain.setSumDiscount(0L);
        Check check = new Check();
        check.setGoods(Arrays.asList(discounted, plain));

        assertTrue(check.getDiscountContent(32).isEmpty());

        check.setDiscountValueTotal(1500L);
        List<FontLine> lines = check.getDiscountContent(32);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).getContent().startsWith("Акция"));
        assertTrue(lines.get(0).getContent().endsWith("-15.00"));
        assertTrue(lines.get(1).getContent().startsWith("СКИДКА"));
        for (FontLine line : lines) {
            assertEquals(32, line.getContent().length());
        }
    }
}
