package ru.vallera.pos.techprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.start.server.LocalHttpServer;
import ru.cynelin.start.services.db.DBService;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.egais.EgaisBridgeImpl;
import ru.vallera.pos.egais.db.EgaisDAO;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.touch.scenarios.ScenarioFixtures;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import standins.egais.UtmStandIn;
import vikiprint.VikiPrintDevice;

/**
 * Регистрация продаж в ЕГАИС: чек с маркированным алкоголем уходит в УТМ (здесь - локальный HTTP-сервер) перед
 * печатью, подпись и ссылка ЕГАИС остаются в чеке; аннулированный после отправки чек уходит в УТМ отменой.
 */
public class EgaisSaleRegistrationTest {

    private static final String MARK = StringUtils.repeat('A', 68);

    private final EgaisSettings settings = SettingsManager.getSettings(EgaisSettings.class);
    private final AlcoholSettings alcohol = SettingsManager.getSettings(AlcoholSettings.class);
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private boolean printSlip;
    private UtmStandIn utmStandIn;
    private VikiPrintDevice device;
    private PrinterOnStandIn printer;
    private final List<String> cheques = new CopyOnWriteArrayList<>();
    private HttpServer utm;
    private ScenarioTestSupport support;
    private boolean useSaleRegistration;
    private boolean useLocalUTM;
    private String remoteHost;
    private int remotePort;
    private String ownerId;

    @Before
    public void setUp() throws Exception {
        useSaleRegistration = settings.isUseSaleRegistration();
        useLocalUTM = settings.isUseLocalUTM();
        remoteHost = settings.getRemoteUTMHost();
        remotePort = settings.getRemoteUTMPort();
        ownerId = settings.getOwnerId();
        printSlip = alcohol.isPrintSlip();
        utm = LocalHttpServer.start("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if ("/xml".equals(path)) {
                cheques.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                int n = cheques.size();
                LocalHttpServer.reply(exchange, 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><url>https://check.egais.ru?id=" + n
                        + "</url><sign>SIGN" + n + "</sign><ver>2</ver></A>").getBytes(StandardCharsets.UTF_8));
            } else if ("/home".equals(path)) {
                LocalHttpServer.reply(exchange, 200, "<html><body><div id=\"home\"><pre>version:4.2.0 changeSet:1 buildNumber:100</pre></div></body></html>"
                        .getBytes(StandardCharsets.UTF_8));
            } else if ("/info/certificate/RSA".equals(path)) {
                LocalHttpServer.reply(exchange, 200, "Subject: CN=030000123456, O=Shop\nSignature Algorithm: GOST".getBytes(StandardCharsets.UTF_8));
            } else {
                LocalHttpServer.reply(exchange, 404, new byte[0]);
            }
        });
        settings.setUseSaleRegistration(true);
        settings.setUseLocalUTM(false);
        settings.setRemoteUTMHost("127.0.0.1");
        settings.setRemoteUTMPort(utm.getAddress().getPort());
    }

    @After
    public void tearDown() throws Exception {
        settings.setUseSaleRegistration(useSaleRegistration);
        settings.setUseLocalUTM(useLocalUTM);
        settings.setRemoteUTMHost(remoteHost);
        settings.setRemoteUTMPort(remotePort);
        settings.setOwnerId(ownerId);
        alcohol.setPrintSlip(printSlip);
        if (printer != null) {
            printer.close();
        }
        if (device != null) {
            device.close();
        }
        if (utmStandIn != null) {
            utmStandIn.stop();
        }
        if (support != null) {
            support.close();
        }
        utm.stop(0);
    }

    @Test(timeout = 60000)
    public void alcoholSaleIsRegisteredBeforePrintingAndItsCancelSentWhenAnnulled() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
        CheckServiceImpl checkService = new CheckServiceImpl();
        support = new ScenarioTestSupport(checkService, new EgaisBridgeImpl(mock(EgaisDAO.class), mock(StartCatalogService.class), checkService, fp,
                mock(DBService.class, RETURNS_MOCKS)));
        TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, mock(TechProcessEvents.class));
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(3L);
        shift.setCashNum(1L);
        checkService.openShift(shift, null);
        PositionSpiritsEntity vodka = new PositionSpiritsEntity();
        vodka.setPriceStart(50000L);
        vodka.setQnty(1000L);
        vodka.setSum(50000L);
        vodka.setExciseBarcode(MARK);
        checkService.addPosition(vodka, 0, true, InsertType.Scanner);
        PurchaseEntity purchase = checkService.getCheck();
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(50000L);
        checkService.addPayment(cash, 0);
        when(fp.printCheck(any(), any(), any())).thenThrow(new FiscalPrinterException("paper out"));

        try {
            techProcess.fiscalizeCheck(purchase);
            fail("the printer failed");
        } catch (FiscalPrinterException expected) {
            // the cheque has gone to EGAIS before printing
        }
        assertEquals(1, cheques.size());
        assertTrue(cheques.get(0), cheques.get(0).contains(MARK) && cheques.get(0).contains("<ck:Type>Продажа</ck:Type>") && cheques.get(0).contains("<ck:Date>"));
        assertEquals("SIGN1", purchase.getExtData(PurchaseExtDataKey.EGAIS_SIGN_EXCISE));
        assertEquals("https://check.egais.ru?id=1", purchase.getExtData(PurchaseExtDataKey.EGAIS_URL_EXCISE));

        techProcess.cancelCheck();

        assertEquals(2, cheques.size());
        assertTrue(cheques.get(1), cheques.get(1).contains("<ck:Type>Возврат</ck:Type>"));
        assertEquals("SIGN2", purchase.getExtData(PurchaseExtDataKey.EGAIS_CANCEL_SIGN_EXCISE));
        assertTrue(checkService.checkIsAbsent());
    }

    @Test(timeout = 60000)
    public void theEgaisSlipWithTheQrCodeOfTheChequeIsPrintedAfterTheAlcoholCheckWhenTheSettingsSaySo() throws Exception {
        alcohol.setPrintSlip(true);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        utmStandIn = new UtmStandIn(port, folder.getRoot().toPath(), "030000000001", "7700000001"); // README's stand-ins
        utmStandIn.start();
        settings.setRemoteUTMPort(port);
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_vikiprint_state.properties")); // a new printer
        device = new VikiPrintDevice(0);
        printer = new PrinterOnStandIn("vikiprint", PrinterOnStandIn.vikiPrint(device), "vikiprint");
        printer.support().context().registerBean(EgaisBridgeImpl.class, () -> new EgaisBridgeImpl(mock(EgaisDAO.class),
                mock(StartCatalogService.class), printer.checkService, printer.fp, mock(DBService.class, RETURNS_MOCKS)));
        ScenarioFixtures.openShift(printer.tp, false);
        PositionSpiritsEntity vodka = new PositionSpiritsEntity();
        vodka.setName("Водка");
        vodka.setPriceStart(50000L);
        vodka.setQnty(1000L);
        vodka.setExciseBarcode(MARK);
        printer.tp.addPosition(vodka, InsertType.Scanner);

        PurchaseEntity sale = ScenarioFixtures.closeWithCash(printer.tp, printer.checkService.getCheck(), 50000L);

        String printout = printer.printout();
        String url = sale.getExtData(PurchaseExtDataKey.EGAIS_URL_EXCISE);
        assertTrue(printout, printout.matches("(?s).*ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД.*\\[штрихкод: " + Pattern.quote(url) + "\\]\n"
                + Pattern.quote(url) + "\n" + sale.getExtData(PurchaseExtDataKey.EGAIS_SIGN_EXCISE) + "\n.*"));
    }
}
