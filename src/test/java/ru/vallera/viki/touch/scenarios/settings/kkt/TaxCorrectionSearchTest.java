package ru.vallera.viki.touch.scenarios.settings.kkt;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterOfShift7;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.settings.kkt.TaxCorrectionScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The tax correction of the KKT settings looks for closed sales with the taxes it corrects: such a sale is offered
 * (two documents each), a sale with other taxes is not, and a sale a correction already refers to by its fiscal sign
 * is not offered again.
 */
public class TaxCorrectionSearchTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class, RETURNS_MOCKS);
        when(info.getFfdVersion()).thenReturn(FFDVersion.FFD_v1_2);
        when(info.useFfd12()).thenReturn(true);
        when(fp.getInfo()).thenReturn(info);
        when(fp.isShiftOpen()).thenReturn(true);
        fiscalPrinterOfShift7(fp, "1", "2", "3");
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        // the shift screen is only offered as a way out of a refusal; asking whether it is available would fill the
        // JVM-wide printer state of the forbidden-state checks with this test's printer
        setField(support.scenario(TaxCorrectionScenario.class), "shiftManagementMode", mock(ShiftManagementMode.class, RETURNS_MOCKS));
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
        // the forbidden-state checks keep the first printer they are given in the JVM: leave it a plain mock
        reset(fp);
    }

    @Test(timeout = 60000)
    public void saleWithCorrectedTaxIsOffered() throws Exception {
        sell(Tax.getByOrdinal(6), "1001");
        sell(Tax.NDS_20, "1002");

        assertEquals(V.L("Settings.TaxCorrection.Register.Warning", 2), runAndClose());
    }

    @Test(timeout = 60000)
    public void correctedSaleIsNotOfferedAgain() throws Exception {
        sell(Tax.getByOrdinal(6), "1001");
        PurchaseEntity correction = PurchaseEntity.inflow();
        correction.setPurchaseType(PurchaseType.CORRECTION_INFLOW);
        correction.addExtData(PurchaseExtDataKey.CORRECTION_ADD_REQUISITE, "1001");
        correction.setCheckStatus(CheckStatus.Registered);
        correction.setFiscalDocNum("9");
        correction.setDateCommit(new Date());
        checkService.saveDocument(correction);

        assertEquals(V.L("Settings.TaxCorrection.WrongPurchaseAbsent"), runAndClose());
    }

    /** Runs the correction and closes the dialog it ends with; returns that dialog's text. */
    private String runAndClose() throws Exception {
        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(TaxCorrectionScenario.class).run());
        SimpleDialogEntity dialog = support.nextDialog(SimpleDialogEntity.class, 20);
        Field close = SimpleDialogEntity.class.getDeclaredField("closeAction");
        close.setAccessible(true);
        DialogServerAction action = close.get(dialog) != null ? (DialogServerAction) close.get(dialog) : dialog.getLeftAction().get();
        action.execute();
        done.get(20, TimeUnit.SECONDS);
        return dialog.getInfo().getInformation();
    }

    private void sell(Tax tax, String fiscalSign) throws Exception {
        PositionEntity position = position(10000L);
        position.setName("Товар");
        position.setTax(tax);
        tp.addPosition(position, InsertType.Scanner);
        PurchaseEntity sale = tp.getCheck();
        tp.addPayment(payment(new CashPaymentEntity(), 10000L));
        tp.fiscalizeCheck(sale);
        sale.setFiscalDocumentSign(fiscalSign);
        tp.saveCheck(sale);
    }
}
