package ru.vallera.pos.fiscalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import java.util.regex.Matcher;

import org.junit.Test;
import org.mockito.Answers;

import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;

/**
 * Общие правила плагинов ФР: краткие счётчики смены из полных и имя файла выгрузки для ЦРПТ
 */
public class FiscalPrinterPluginTest {

    @Test
    public void liteCountersComeFromFullCounters() {
        FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class, withSettings().defaultAnswer(Answers.CALLS_REAL_METHODS));
        ShiftCounters counters = new ShiftCounters();
        counters.setSumCashPurchase(10000L);
        counters.setSumCashlessPurchase(2500L);
        counters.setSumCashReturn(null);
        counters.setSumCashEnd(7000L);
        doReturn(counters).when(plugin).getShiftCounters();
        doReturn(3L).when(plugin).getUnsentOfdDocumentsCount();
        doReturn(true).when(plugin).isShiftOpen();

        LiteShiftCounters lite = plugin.getLiteShiftCounters();
        assertEquals(10000L, lite.getSumCashPurchase());
        assertEquals(2500L, lite.getSumCashlessPurchase());
        assertEquals(0L, lite.getSumCashReturn());
        assertEquals(7000L, lite.getSumCashEnd());
        assertEquals(3L, lite.getUnsentOfdDocumentsCount());
        assertTrue(lite.isShiftOpen());
        // defaults of a plugin that does not override them: no FN document requests, totals shown
        assertFalse(plugin.allowRequestFnDocument());
        assertTrue(plugin.isShowTotals());
    }

    @Test
    public void crptFileNameGivesLastExportedDocument() {
        Matcher matcher = FiscalPrinter.CRPT_FILES_PATTERN.matcher("Arc_9960440300123456_8_12.crpt");
        assertTrue(matcher.matches());
        assertEquals("12", matcher.group("last"));
        assertFalse(FiscalPrinter.CRPT_FILES_PATTERN.matcher("Arc_996_8.crpt").matches());
    }
}
