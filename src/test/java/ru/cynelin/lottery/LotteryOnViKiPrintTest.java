package ru.cynelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.lottery.domain.objects.LotteryValidateParams;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.pirit.PiritPrinter;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryBarcode;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotterySaleScenario;
import ru.vallera.viki.user.VikiUserService;
import standins.StandInHttp;
import standins.payments.LotteryServer;
import vikiprint.VikiPrintDevice;

/**
 * Lottery tickets on the virtual ViKi Print re-registered on FFD 1.2 with the work mode «Проведение лотерей»: an
 * instant ticket (4610200000012) scanned, sold at the lottery operator's stand-in by the sale scenario and added to
 * the check; the shift is open.
 */
public class LotteryOnViKiPrintTest {

    /** The number the operator gives the first ticket it sells of the instant lottery. */
    private static final String TICKET = "4610200000001";

    private final LotterySettings settings = mock(LotterySettings.class);
    private HttpServer operator;
    private VikiPrintDevice device;
    private PrinterOnStandIn printer;
    private LotteryServiceImpl lottery;

    @Before
    public void setUp() throws Exception {
        operator = StandInHttp.start(0, new LotteryServer("", "10")::handle);
        when(settings.isActive()).thenReturn(true);
        when(settings.getUrl()).thenReturn("http://127.0.0.1:" + operator.getAddress().getPort());
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_vikiprint_state.properties")); // a new printer
        device = new VikiPrintDevice(0);
        PiritPrinter plugin = new PiritPrinter();
        plugin.setPort("127.0.0.1:" + device.getPort());
        printer = new PrinterOnStandIn("vikiprint", plugin, "vikiprint", mock(VikiUserService.class, RETURNS_MOCKS));
        // the lottery module starts after the scenarios, as modules.xml has it
        lottery = new LotteryServiceImpl(printer.fp, settings);
        printer.support().context().registerBean(LotteryService.class, () -> lottery);
        printer.support().context().getBean(LotteryService.class);
        FiscalPrinterInfo info = printer.fp.getInfo();
        printer.fp.fnRegistration(new RegistrationData(RegistrationType.CHANGE_PARAMETERS).setCashier(new Cashier("Анна", "", "Кассирова"))
                .setInn(info.getINN()).setRegNumber(info.getRegNum()).setTaxModes(info.getTaxModes())
                .setWorkModes(EnumSet.of(WorkMode.LOTTERY)).setFFDVersion(FFDVersion.FFD_v1_2));
        openShift(printer.tp, true);
    }

    @After
    public void tearDown() throws Exception {
        if (printer != null) {
            printer.close();
        }
        if (device != null) {
            device.close();
        }
        operator.stop(0);
    }

    /** The ticket scanned at the sale: the sale scenario adds it to the check. */
    private PositionLotteryEntity sell() {
        String barcode = "4610200000012";
        printer.support().scenario(LotterySaleScenario.class).execute(new LotteryBarcode(barcode, lottery.getProductCodeByBarcode(barcode)));
        assertNotNull("the ticket was refused", printer.checkService.getCheck());
        return (PositionLotteryEntity) printer.checkService.getCheck().getPositions().get(0);
    }

    @Test(timeout = 60000)
    public void ticketIsSoldOnARegisterOfFfd12() {
        assertTrue(printer.fp.getInfo().useFfd12());

        PositionLotteryEntity ticket = sell();

        assertEquals(TICKET, ticket.getCouponNumber());
        assertEquals(Long.valueOf(5000L), ticket.getPriceStart());
    }

    @Test(timeout = 60000)
    public void clearingTheUnpaidCheckCancelsTheTicketAtTheOperator() {
        sell();

        assertEquals(Optional.of(true), printer.support().scenario(ClearPurchaseScenario.class).runWith(null));

        assertNull(printer.checkService.getCheck());
        // the operator sells a cancelled ticket again
        lottery.validateTicket(new LotteryValidateParams(new LotteryPurchaseData().setLotteryProduct(lottery.getProduct("102")).setTicketNumber(TICKET)));
    }

    @Test(timeout = 60000)
    public void theTicketsSlipIsPrintedWithItsCheckWhereTheSettingsSaySo() throws Exception {
        when(settings.isPrintSlip()).thenReturn(true);
        sell();
        printer.markPrinted();

        PurchaseEntity sale = closeWithCash(printer.tp, printer.checkService.getCheck(), 5000L);

        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*\nБилет " + TICKET + "\nЦена 50\nКод проверки \\d{4}\n.*ФД: " + sale.getFiscalDocNum() + " .*"));
    }
}
