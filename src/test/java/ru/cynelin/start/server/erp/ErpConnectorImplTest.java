package ru.cynelin.start.server.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.service.start.CatalogTestDatabase;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.register.RegisterRequest;
import ru.cynelin.start.server.hub.domain.register.RegisterResponse;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;

/**
 * Registration in the Cynelin Exchange module: the module address comes from erp.properties, the
 * request goes to the hub path under it, and the user can break off the wait. Documents unsent to the
 * ERP go to it; with "send after closing the shift" those of the open shift wait.
 */
public class ErpConnectorImplTest {

    private HttpServer server;
    private volatile String path;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile String reply = "{}";
    private volatile long delayMs;
    private ErpConnectorImpl connector;
    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);

    @Before
    public void start() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            paths.add(path);
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            LocalHttpServer.reply(exchange, 200, answer);
        });
        SettingsManager.getSettings(ERPSettings.class).getConfig()
                .setString(ErpConnectorImpl.ADDRESS_KEY, LocalHttpServer.url(server) + "/");
        connector = new ErpConnectorImpl(fp);
        connector.start();
    }

    @After
    public void stop() {
        connector.stop();
        server.stop(0);
        SettingsManager.getSettings(ERPSettings.class).getConfig().removeProperty(ErpConnectorImpl.ADDRESS_KEY);
        SettingsManager.getSettings(ERPSettings.class).getConfig().removeProperty(ErpConnectorImpl.ACTIVE_KEY);
        SettingsManager.getSettings(ERPSettings.class).getConfig().removeProperty(ErpConnectorImpl.BY_CLOSED_SHIFTS_KEY);
        connector.setErpUUID(null);
    }

    @Test
    public void registrationReturnsTheErpUuid() {
        UUID erpUUID = UUID.randomUUID();
        reply = "{\"result\":\"OK\",\"data\":{\"uuid\":\"" + erpUUID + "\"}}";

        RegisterResponse response = connector.processTasks(new RegisterRequest(UUID.randomUUID(), "VIKI_MINI", "Viki Mini", "1234"));

        assertEquals("/viki/v1/register", path);
        assertEquals(HubResponseResult.OK, response.getResult());
        assertEquals(erpUUID, response.getData().getErpUUID());
    }

    @Test
    public void interruptEndsTheWaitWithCancellation() {
        delayMs = 3000;
        AtomicInteger checks = new AtomicInteger();
        long started = System.currentTimeMillis();

        try {
            connector.processTasks(new RegisterRequest(UUID.randomUUID(), "VIKI_MINI", "Viki Mini", "1234"),
                    c -> checks.incrementAndGet() > 2);
            fail("the interrupted request must not return");
        } catch (CashException e) {
            // the settings scenarios tell the interrupt from an error by this cause
            assertTrue(e.getCause() instanceof CancellationException);
        }
        assertTrue(System.currentTimeMillis() - started < 2500);
    }

    private static PurchaseEntity sale(CheckServiceImpl checkService, long shiftNumber, boolean open) {
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(shiftNumber);
        checkService.openShift(shift, null);
        if (!open) {
            checkService.closeShift(shift);
        }
        PurchaseEntity sale = PurchaseEntity.inflow();
        sale.setShift(shift);
        sale.setCheckStatus(CheckStatus.Registered);
        sale.setNumber(1L);
        sale.setCheckSumStart(10000L);
        sale.setDateCreate(new Date());
        sale.setDateCommit(new Date());
        checkService.saveDocument(sale);
        return sale;
    }

    private static List<? extends DocumentEntity> unsent(CheckServiceImpl checkService) {
        return checkService.getUnsentDocuments("erp", LocalDateTime.now().minusDays(1), 3);
    }

    @Test(timeout = 30000)
    public void documentsOfClosedShiftsGoToTheErpAfterTheShiftIsClosed() throws Exception {
        CheckServiceImpl checkService = new CheckServiceImpl();
        PurchaseEntity closed = sale(checkService, 1, false);
        PurchaseEntity open = sale(checkService, 2, true);
        when(fp.isConnected()).thenReturn(true);
        reply = "{\"result\":\"OK\"}";
        connector.setActive(true);
        connector.setErpUUID(UUID.randomUUID());
        connector.setByClosedShifts(true);
        try (ScenarioTestSupport support = new ScenarioTestSupport(checkService, mock(VikiUserService.class))) {
            connector.sendDocumentsAndCounters(false);
            while (!unsent(checkService).equals(Collections.singletonList(open))) {
                Thread.sleep(50);
            }
            assertTrue(paths.toString(), paths.contains("/viki/v1/purchases"));
            assertFalse(unsent(checkService).contains(closed));

            connector.setByClosedShifts(false);
            connector.sendDocumentsAndCounters(false);
            while (!unsent(checkService).isEmpty()) {
                Thread.sleep(50);
            }
        }
    }

    @Test(timeout = 60000)
    public void productsUnsentToTheErpGoToIt() throws Exception {
        reply = "{\"result\":\"OK\"}";
        connector.setActive(true);
        connector.setErpUUID(UUID.randomUUID());
        try (CatalogTestDatabase db = CatalogTestDatabase.open("erp_products_test");
                ScenarioTestSupport support = new ScenarioTestSupport(db.catalog(), db.dbService())) {
            db.jdbc().update("INSERT INTO cg_measure (code, name) VALUES ('шт', 'Штука')");
            db.jdbc().update("INSERT INTO cg_product (item, name, discriminator, measure_code, precision, goods_attribute) VALUES"
                    + " ('1', 'Хлеб', 'ProductPieceEntity', 'шт', 1, 'PIECE_PRODUCT'), ('2', 'Молоко', 'ProductPieceEntity', 'шт', 1, 'PIECE_PRODUCT')");
            connector.sendProducts();
            while (db.jdbc().queryForObject("SELECT COUNT(*) FROM cg_product WHERE erp_sent", Integer.class) < 2) {
                Thread.sleep(50);
            }
            assertTrue(paths.toString(), paths.contains("/viki/v1/products"));
        }
    }
}
