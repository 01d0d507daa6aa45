package ru.vallera.viki.touch.scenarios.purchase.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterOfShift7;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTareOpenDocumentScenario;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * A keg of marked beer put on a tap: the tare opening document is printed as a non-fiscal document and closed, and
 * the keg that stood on the tap, whose rest is written off, goes to CRPT in the withdrawal document.
 */
public class PrintTareOpenDocumentScenarioTest {

    private static final String KEG = "010460123456789321ABCDEFGHIJKLM";

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final CRPTConnector crpt = mock(CRPTConnector.class);
    private final CatalogService catalog = mock(CatalogService.class);
    private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    private boolean sendDocsToCRPT;
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        fiscalPrinterOfShift7(fp, "31");
        sendDocsToCRPT = egaisSettings.isSendDocsToCRPT();
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents(), crpt, catalog);
        egaisSettings.setSendDocsToCRPT(true);
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        egaisSettings.setSendDocsToCRPT(sendDocsToCRPT);
        if (support != null) {
            support.close();
        }
    }

    @SuppressWarnings("unchecked")
    @Test(timeout = 60000)
    public void kegOnTapIsOpenedAndTheOldOneWrittenOff() throws Exception {
        TareData oldKeg = new TareData("010460123456789321OLDKEG000001", "Пиво светлое", 3500L, null, CRPTProductGroup.beer);
        when(catalog.getOpenedTare(3)).thenReturn(oldKeg);
        PurchaseEntity opening = checkService.addCheckTareOpening();
        tp.addPosition(keg(), InsertType.Scanner);

        Optional<Boolean> result = CompletableFuture.supplyAsync(() -> support.scenario(PrintTareOpenDocumentScenario.class).runWith(opening))
                .get(20, TimeUnit.SECONDS);

        assertEquals(Optional.of(true), result);
        ArgumentCaptor<Check> printed = ArgumentCaptor.forClass(Check.class);
        verify(fp).printCheck(printed.capture(), isNull(), isNull());
        assertTrue(printed.getValue().isTareOpen());
        ArgumentCaptor<List<TareData>> writtenOff = ArgumentCaptor.forClass(List.class);
        verify(crpt).sendWithdrawalDocument(writtenOff.capture(), any());
        assertEquals(Collections.singletonList(oldKeg), writtenOff.getValue());
        assertEquals(CheckStatus.Registered, opening.getCheckStatus());
        assertNull(checkService.getCheck());
        verify(crpt).sendOpenTareDocument(eq(opening), any());
    }

    private static PositionEntity keg() {
        PositionEntity position = position(0L);
        position.setName("Пиво светлое, кега 30 л");
        position.setExciseBarcode(KEG);
        position.setTap(3);
        position.setWriteOffRest(true);
        return position;
    }
}
