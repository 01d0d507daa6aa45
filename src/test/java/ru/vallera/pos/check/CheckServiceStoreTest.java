package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterFfd105;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterOfShift7;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.piece;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.withPurchaseDevices;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.persistence.PersistenceException;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemImpl;
import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.LocalHttpServer;
import ru.cynelin.start.server.hub.domain.documents.shifts.ShiftsRequest;
import ru.cynelin.yandex.YandexPaySBPImpl;
import ru.cynelin.yandex.YandexPaySettings;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.bank.BankImpl;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.bank.filebased.AbstractFileBasedBank;
import ru.vallera.pos.bank.ingenico.BankIngenicoArcusImpl;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BankCardPaymentTransactionEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartLoyalServiceImpl;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundByCheckScenario;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.payment.PaymentDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;
import standins.StandIns;
import standins.payments.YandexPayServer;

/**
 * Документы кассы в базе (таблицы ch_*): смена, продажи и текущий чек, записанные одним сервисом, читает
 * новый сервис (касса перезапущена). Нужен PostgreSQL на localhost:5432 (postgres/postgres; адрес сервера -
 * свойство check.test.jdbc); без него тест пропускается. Работает в своей базе, которую создает и удаляет.
 */
public class CheckServiceStoreTest {

    private static final String DATABASE = "viki_check_test";
    private static final String FN = "9999078900005678";

    private String server;
    private CheckServiceImpl service;

    @Before
    public void setUp() {
        server = System.getProperty("check.test.jdbc", "jdbc:postgresql://localhost:5432/");
        try {
            sql(server + "postgres", "DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)", "CREATE DATABASE " + DATABASE);
        } catch (Exception e) {
            Assume.assumeNoException("PostgreSQL is not available at " + server, e);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.stop();
        }
        sql(server + "postgres", "DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)");
    }

    private static void sql(String url, String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres"); Statement st = c.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    private long count(String table) throws Exception {
        try (Connection c = DriverManager.getConnection(server + DATABASE, "postgres", "postgres"); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /** Касса запущена заново: новый сервис над той же базой. */
    private CheckServiceImpl restart() {
        return restart(new CheckServiceImpl());
    }

    private CheckServiceImpl restart(CheckServiceImpl next) {
        if (service != null) {
            service.stop();
        }
        Properties hibernate = new Properties();
        hibernate.setProperty("hibernate.connection.driver_class", "org.postgresql.Driver");
        hibernate.setProperty("hibernate.connection.url", server + DATABASE);
        hibernate.setProperty("hibernate.connection.username", "postgres");
        hibernate.setProperty("hibernate.connection.password", "postgres");
        hibernate.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL82Dialect");
        service = next;
        service.setHibernateProperties(hibernate);
        service.start();
        return service;
    }

    private static PositionEntity position(String item, long price) {
        PositionEntity position = new PositionEntity();
        position.setItem(item);
        position.setName("Товар " + item);
        position.setPriceStart(price);
        position.setQnty(1000L);
        return position;
    }

    private static void sell(CheckService service, String item, long price, long fd) throws Exception {
        service.addPosition(position(item, price), 0, true, InsertType.Scanner);
        PurchaseEntity purchase = service.getCheckWithNumber();
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(price);
        service.addPayment(cash, 0);
        purchase.setFiscalDocNum(String.valueOf(fd));
        purchase.setCheckStatus(CheckStatus.Registered);
        purchase.setDateCommit(new Date());
        service.saveCheck(purchase, 0);
    }

    private static void openShiftNumber(CheckService service, long number) throws Exception {
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(number);
        shift.setEklzNum(FN);
        shift.setShiftOpen(new Date());
        service.openShift(shift, null);
    }

    /** Возврат по чеку продажи наличными, зарегистрированный с номером ФД fd. */
    private static void refund(CheckService service, PurchaseEntity sale, long sum, long fd) throws Exception {
        PurchaseEntity refund = service.addCheckReturn(sale);
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(sum);
        service.addPayment(cash, 0);
        refund.setFiscalDocNum(String.valueOf(fd));
        refund.setCheckStatus(CheckStatus.Registered);
        refund.setDateCommit(new Date());
        service.saveCheck(refund, 0);
    }

    @Test(timeout = 120000)
    public void shiftSalesAndCurrentCheckAreFoundAgainAfterRestart() throws Exception {
        CheckServiceImpl first = restart();
        openShiftNumber(first, 5L);
        sell(first, "1", 10000L, 11);
        sell(first, "2", 25000L, 12);
        first.addPosition(position("3", 500L), 0, true, InsertType.Manual);
        first.getUnsentDocuments(LocalDateTime.now().minusDays(1), 3).forEach(d -> first.updateSent(d.getClass(), d.getId(), "hub", true));

        CheckServiceImpl second = restart();
        assertTrue(second.isShiftOpened());
        ShiftEntity opened = second.getShift();
        assertEquals(Long.valueOf(5L), opened.getNumShift());
        assertEquals(1, second.getCheck().getPositions().size());
        assertEquals(500L, second.getCheck().getTotalSum());
        PurchaseEntity[] sales = second.searchSalePurchasesByShift(opened);
        assertEquals(2, sales.length);
        assertEquals(2, second.makeDepartReport(5L, null, FN).getRecords().stream().mapToLong(r -> r.getCountSale()).sum());
        assertTrue("sent to the hub before the restart", second.getUnsentDocuments(LocalDateTime.now().minusDays(1), 3).isEmpty());
        assertEquals(2, second.getUnsentDocuments("erp", LocalDateTime.now().minusDays(1), 3).size());

        // возврат по чеку продажи
        second.deletePurchaseIfEmpty(false);
        second.deletePosition(second.getCheck().getPositions().get(0), 1);
        second.deletePurchaseIfEmpty(false);
        PurchaseEntity sale = second.searchPurchase(new DocumentNumber(FN, 12L)).get(0);
        refund(second, sale, 25000L, 13);
        second.closeShift(opened);

        CheckServiceImpl third = restart();
        assertTrue(third.isShiftClosed());
        assertEquals(Long.valueOf(5L), third.getLastClosedShift().getNumShift());
        assertTrue(third.checkIsAbsent());
        PurchaseEntity readSale = third.searchPurchase(new DocumentNumber(FN, 12L)).get(0);
        assertTrue(readSale.getRefundPurchases().stream().anyMatch(PurchaseEntity::isRegistered));
        assertEquals(3, count("ch_purchase"));
        assertEquals(3, count("ch_position"));
        assertEquals(3, count("ch_payment"));
        assertEquals(1, count("ch_shift"));

        // Кабинет просит документы смены снова (запрос кассы над ch_document_sent)
        third.resetWrongSentDocuments("SELECT fn_resend_documents_hub(:fn_number, :shift_begin, :shift_end)", FN, 5L, null);
        List<? extends DocumentEntity> again = third.getUnsentDocuments(LocalDateTime.now().minusDays(1), 3);
        assertEquals(3, again.size());
        assertNotNull(again.get(0).getId());
        // и ERP (fn_resend_documents_erp): отметки отправки в ERP тоже в базе
        third.getUnsentDocuments("erp", LocalDateTime.now().minusDays(1), 3).forEach(d -> third.updateSent(d.getClass(), d.getId(), "erp", true));
        assertTrue(restart().getUnsentDocuments("erp", LocalDateTime.now().minusDays(1), 3).isEmpty());
        service.resetWrongSentDocuments("SELECT fn_resend_documents_erp(:fn_number, :shift_begin, :shift_end)", FN, 5L, 5L);
        assertEquals(3, service.getUnsentDocuments("erp", LocalDateTime.now().minusDays(1), 3).size());
    }

    /**
     * Z-отчет на виртуальной ККТ АТОЛ остается в базе документом смены и после продаж уходит в Кабинет запросом смен
     * с суммами смены, номером ФД и фискальным признаком Z-отчета.
     */
    @Test(timeout = 120000)
    public void zReportIsSentWithTheShiftSums() throws Exception {
        try (PrinterOnStandIn printer = new PrinterOnStandIn("atol", PrinterOnStandIn.atol(), "atol", mock(VikiUserService.class), mock(StartCatalogService.class))) {
            restart(printer.checkService);
            openShift(printer.tp, true);
            printer.checkService.createSessionCash(new UserEntity("1", null, "Иванов", null));
            printer.tp.addPosition(piece(position("1", 5000L), 5000L), InsertType.Scanner);
            closeWithCash(printer.tp, printer.tp.getCheck(), 5000L);
            closeShift(printer.tp, printer.checkService);

            CheckServiceImpl read = restart();
            LocalDateTime from = LocalDateTime.now().minusDays(1);
            read.getUnsentDocuments(from, 3).forEach(d -> read.updateSent(d.getClass(), d.getId(), "hub", true));
            JsonNode shift = DefaultServerMapper.getInstance().getMapper()
                    .valueToTree(new ShiftsRequest(UUID.randomUUID(), read.getUnsentDocuments(from, 3))).path("data").path("shifts");
            assertEquals(1, shift.size());
            assertEquals("CLOSE_SHIFT", shift.path(0).path("type").asText());
            assertEquals(2L, shift.path(0).path("number").asLong()); // второй документ смены, после чека
            assertEquals(5000L, shift.path(0).path("counters").path(0).path("totalSum").asLong());
            assertEquals(5000L, shift.path(0).path("counters").path(0).path("payments").path(0).path("sum").asLong());
            String fd = shift.path(0).path("numberFd").asText();
            String printout = printer.printout();
            assertTrue(printout, printout.contains("ФД: " + fd + "  ФП: " + shift.path(0).path("fiscalSign").asText() + "\n")
                    && printout.contains("ЗАРЕГИСТРИРОВАН ФД " + fd + ": закрытие смены"));
        }
    }

    /** Оплата, снятая кассиром посреди чека, не возвращается после перезапуска кассы. */
    @Test(timeout = 120000)
    public void removedPaymentStaysRemovedAfterRestart() throws Exception {
        CheckServiceImpl first = restart();
        openShiftNumber(first, 1L);
        first.addPosition(position("1", 10000L), 0, true, InsertType.Scanner);
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(4000L);
        first.addPayment(cash, 0);
        new TechProcessImpl(mock(FiscalPrinter.class), first, new TechProcessEventsImpl()).removePayment(cash);

        assertTrue(restart().getCheck().getPayments().isEmpty());
        assertEquals(0, count("ch_payment"));
    }

    /** Оплата картой на банковском терминале (программа банка - заглушка stubs/standins/bank, как ее ставит stubs/start.sh). */
    @Test(timeout = 120000)
    public void cardPaymentOnTheBankStandInIsKeptWithItsTransaction() throws Exception {
        PurchaseEntity sale = payThroughScenarios(bankOnStandIn(), 8990L, (support, input) -> input.getBankPayment().execute());
        BankCardPaymentTransactionEntity transaction = (BankCardPaymentTransactionEntity) sale.getTransactions().get(0);
        assertEquals("ingenico", transaction.getBankid());
        assertFalse(transaction.getSlips().isEmpty());
        assertEquals(1, sale.getPayments().get(0).getTransactions().size());
    }

    /** Возврат по чеку, оплаченному картой: терминал отменяет оплату, возврат записан со своей транзакцией рядом с продажей. */
    @Test(timeout = 120000)
    public void refundByCheckOfACardCheckIsKeptWithItsTransaction() throws Exception {
        BankImpl bank = bankOnStandIn();
        PurchaseEntity sale = payThroughScenarios(bank, 63540L, (support, input) -> input.getBankPayment().execute());
        assertEquals(BankTypeEnum.BANK_TERMINAL, ((BankCardPaymentEntity) sale.getPayments().get(0)).getBankType()); // карта ответа терминала
        throughScenarios(bank, "16", (support, techProcess) -> support.scenario(MakeRefundByCheckScenario.class).runWith(sale).get(), null);

        CheckServiceImpl third = restart();
        PurchaseEntity refund = third.searchSalePurchasesByShift(third.getShift())[0].getRefundPurchases().iterator().next();
        assertEquals(CheckStatus.Registered, refund.getCheckStatus());
        BankCardPaymentTransactionEntity cancel = (BankCardPaymentTransactionEntity) refund.getTransactions().get(0);
        assertTrue(cancel.getStatus());
        assertEquals(Long.valueOf(63540L), cancel.getSumPay());
        assertEquals(2, count("ch_bankcardpayment_transaction"));
    }

    /** Банк отказал (сумма выше лимита терминала): отказ записан в чек, чек оплачивается наличными. */
    @Test(timeout = 120000)
    public void declinedCardPaymentLeavesTheCheckPayableInCash() throws Exception {
        PurchaseEntity sale = payThroughScenarios(bankOnStandIn(), 1000100L, (support, input) -> {
            input.getBankPayment().execute();
            closeDeclined(support);
            PaymentDialogEntity again = support.nextDialog(PaymentDialogEntity.class, 20);
            again.paste("10100");
            again.getCashPayment().execute();
        });
        assertTrue(sale.getPayments().get(0) instanceof CashPaymentEntity);
        assertFalse(((BankCardPaymentTransactionEntity) sale.getTransactions().get(0)).getStatus());
    }

    /**
     * Банк отказал в оплате картой всей суммы (она выше лимита терминала), часть чека оплачена картой, кассир вернулся к
     * товарам и очистил чек: к банку оплата не ушла, чека с оплатой и транзакцией нет и после перезапуска кассы.
     */
    @Test(timeout = 120000)
    public void checkPartlyPaidByCardIsCleared() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
        fiscalPrinterOfShift7(fp, "15");
        CheckServiceImpl first = restart();
        TechProcessEventsImpl events = new TechProcessEventsImpl();
        TechProcessImpl techProcess = new TechProcessImpl(fp, first, events);
        BankImpl bank = bankOnStandIn();
        Files.deleteIfExists(Paths.get("banks/ingenico/journal.txt"));
        try (ScenarioTestSupport support = new ScenarioTestSupport(devices(fp, first, events, techProcess, bank))) {
            openShift(techProcess, true);
            techProcess.addPosition(position("1", 1000100L), InsertType.Scanner);
            PurchaseEntity purchase = first.getCheck();
            CompletableFuture<Boolean> paid = CompletableFuture.supplyAsync(
                    () -> support.scenario(PaymentScenario.class).runWith(purchase).orElse(null));
            support.nextDialog(PaymentDialogEntity.class, 20).getBankPayment().execute();
            closeDeclined(support);
            PaymentDialogEntity input = support.nextDialog(PaymentDialogEntity.class, 20);
            input.paste("50");
            input.getBankPayment().execute();
            support.nextDialog(PaymentDialogEntity.class, 20).applyRawKey(Key.ofChar((char) 27)); // назад к товарам
            assertFalse(paid.get(20, TimeUnit.SECONDS));
            assertTrue(support.scenario(ClearPurchaseScenario.class).run().orElse(false));
        }
        assertFalse("the card is charged only when the check is paid in full", Files.exists(Paths.get("banks/ingenico/journal.txt")));
        assertTrue(restart().checkIsAbsent());
        assertEquals(0, count("ch_payment") + count("ch_payment_transaction"));
    }

    /** Кассир закрывает сообщение об отказе банка. */
    private static void closeDeclined(ScenarioTestSupport support) throws Exception {
        SimpleDialogEntity declined;
        do {
            declined = support.nextDialog(SimpleDialogEntity.class, 20);
        } while (!declined.getLeftAction().isPresent());
        Field close = SimpleDialogEntity.class.getDeclaredField("closeAction");
        close.setAccessible(true);
        ((DialogServerAction) close.get(declined)).execute();
    }

    /** Терминал ingenico на программе банка из stubs/ в папке кассы banks/ingenico, как ее ставит stubs/start.sh. */
    private static BankImpl bankOnStandIn() throws Exception {
        Method setUpBank = StandIns.class.getDeclaredMethod("setUpBank", Path.class, String.class);
        setUpBank.setAccessible(true);
        setUpBank.invoke(null, Paths.get("banks/ingenico"), "PORT");
        BankSettings settings = mock(BankSettings.class);
        when(settings.isBankEnabled()).thenReturn(true);
        when(settings.getProvider()).thenReturn("ingenico");
        @SuppressWarnings("unchecked")
        PluginsLoader<AbstractFileBasedBank> plugins = mock(PluginsLoader.class);
        when(plugins.getProviders()).thenReturn(Set.of("ingenico"));
        when(plugins.loadPlugin("ingenico")).thenReturn(new BankIngenicoArcusImpl());
        BankImpl bank = new BankImpl(plugins, settings);
        bank.start();
        return bank;
    }

    /** Оплата по СБП (Яндекс Пэй - заглушка stubs/standins/payments): покупатель открывает ссылку QR-кода. */
    @Test(timeout = 120000)
    public void sbpPaymentOnThePaymentsStandInIsKeptWithItsTransaction() throws Exception {
        HttpServer http = LocalHttpServer.start("/ping", exchange -> exchange.close());
        try {
            PurchaseEntity sale = payThroughScenarios(sbp(http), 8990L, (support, input) -> {
                input.getPaymentSystem().execute();
                support.nextDialog(SimpleDialogEntity.class, 20); // QR-код на экране кассы
                ArgumentCaptor<String> qr = ArgumentCaptor.forClass(String.class);
                verify(support.context().getBean(CustomerDisplay.class)).processPayment(any(), any(), any(), any(), qr.capture());
                new URL(qr.getValue()).openStream().close();
            });
            assertEquals("YandexPaySBP", ((BankCardPaymentTransactionEntity) sale.getTransactions().get(0)).getBankid());
        } finally {
            http.stop(0);
        }
    }

    /** Покупатель показывает свой токен вместо QR-кода: оплата остается оплатой платежной системы (возврат по чеку идет в СБП). */
    @Test(timeout = 120000)
    public void sbpPaymentByTheBuyersTokenStaysAPaymentSystemPayment() throws Exception {
        HttpServer http = LocalHttpServer.start("/ping", exchange -> exchange.close());
        try {
            restart();
            throughScenarios(sbp(http), "15", sale(8990L), (support, input) -> {
                input.getPaymentSystem().execute();
                support.nextDialog(SimpleDialogEntity.class, 20); // QR-код на экране кассы
                EventManager.eventBarcode("buyer-token-0001");
            });
            assertEquals(BankTypeEnum.PAYMENT_SYSTEM, ((BankCardPaymentEntity) restart().searchLastCheque().getPayments().get(0)).getBankType());
        } finally {
            http.stop(0);
        }
    }

    /** Платежные системы кассы: Яндекс Пэй на заглушке (http - ее сервер), счет выбран в настройках. */
    private static PaymentSystemImpl sbp(HttpServer http) throws Exception {
        YandexPayServer yandex = new YandexPayServer(LocalHttpServer.url(http) + "/yandex");
        http.createContext("/yandex", exchange -> {
            yandex.handle(exchange);
            exchange.close();
        });
        YandexPaySettings settings = mock(YandexPaySettings.class);
        when(settings.getUrl()).thenReturn(LocalHttpServer.url(http) + "/yandex");
        when(settings.getUserToken()).thenReturn("demo-token");
        Constructor<YandexPaySBPImpl> constructor = YandexPaySBPImpl.class.getDeclaredConstructor(YandexPaySettings.class);
        constructor.setAccessible(true);
        YandexPaySBPImpl plugin = constructor.newInstance(settings);
        String account = plugin.getAccounts().get(0).getKey(); // счет, выбранный в настройках
        when(settings.getAccountKey()).thenReturn(account);
        return new PaymentSystemImpl(List.of(plugin));
    }

    /** Шаг кассира (и покупателя) в диалоге оплаты. */
    private interface Pay {
        void on(ScenarioTestSupport support, PaymentDialogEntity input) throws Exception;
    }

    /** Чек, который оплачивается: новый чек продажи или чек возврата. */
    private interface ToPay {
        PurchaseEntity make(ScenarioTestSupport support, TechProcessImpl techProcess) throws Exception;
    }

    /** Новый чек продажи с одной позицией в открытой смене. */
    private ToPay sale(long price) {
        return (support, techProcess) -> {
            openShift(techProcess, true);
            techProcess.addPosition(piece(position("1", price), price), InsertType.Scanner);
            return service.getCheck();
        };
    }

    /**
     * Чек с одной позицией оплачивается через сценарии кассы (диалог оплаты, выбор способа, печать чека) на сервисе
     * чеков в базе, в смене 7; банк или платежные системы - настоящие, остальные устройства - заглушки.
     *
     * @return чек, прочитанный вторым сервисом (касса перезапущена)
     */
    private PurchaseEntity payThroughScenarios(Object payments, long price, Pay pay) throws Exception {
        restart();
        throughScenarios(payments, "15", sale(price), pay);
        CheckServiceImpl second = restart();
        PurchaseEntity read = second.searchSalePurchasesByShift(second.getShift())[0];
        assertEquals(CheckStatus.Registered, read.getCheckStatus());
        assertTrue(read.getCommited());
        try (Connection c = DriverManager.getConnection(server + DATABASE, "postgres", "postgres"); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT t.num_shift, t.id_purchase FROM ch_bankcardpayment_transaction b JOIN ch_payment_transaction t ON t.id = b.id")) {
            assertTrue(rs.next());
            assertEquals(7L, rs.getLong(1));
            assertEquals(read.getId().longValue(), rs.getLong(2));
            assertFalse(rs.next());
        }
        return read;
    }

    /** Чек оплачивается через сценарии кассы на текущем сервисе чеков (pay - шаг в диалоге оплаты, если он есть) и печатается. */
    private void throughScenarios(Object payments, String checkNumber, ToPay check, Pay pay) throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
        fiscalPrinterOfShift7(fp, checkNumber);
        fiscalPrinterFfd105(fp, checkNumber);
        TechProcessEventsImpl events = new TechProcessEventsImpl();
        TechProcessImpl techProcess = new TechProcessImpl(fp, service, events);
        try (ScenarioTestSupport support = new ScenarioTestSupport(devices(fp, service, events, techProcess, payments))) {
            if (payments instanceof PaymentSystem) { // подключены в настройках кассы
                ((PaymentSystem) payments).getSupportedProcessings().forEach(((PaymentSystem) payments)::addProcessing);
            }
            PurchaseEntity purchase = check.make(support, techProcess);
            CompletableFuture<Boolean> paid = CompletableFuture.supplyAsync(
                    () -> support.scenario(PaymentScenario.class).runWith(purchase).orElse(null));
            if (pay != null) {
                pay.on(support, support.nextDialog(PaymentDialogEntity.class, 20));
            }
            SimpleDialogEntity printed;
            do {
                printed = support.nextDialog(SimpleDialogEntity.class, 60);
            } while (!purchase.getCommited());
            while (!printed.getRightAction().get().isEnabled()) {
                Thread.sleep(20);
            }
            printed.getRightAction().get().execute();
            assertTrue(paid.get(20, TimeUnit.SECONDS));
            verify(fp).printCheck(any(), any(), any());
        }
    }

    /** Устройства сценариев кассы: банк или платежные системы - настоящие, остальные - заглушки. */
    private static Object[] devices(FiscalPrinter fp, CheckServiceImpl service, TechProcessEventsImpl events, TechProcessImpl techProcess, Object payments) {
        return Stream.of(withPurchaseDevices(fp, service, events, techProcess, payments, new StartLoyalServiceImpl())).filter(bean -> !mockingDetails(bean).isMock()
                || !mockingDetails(bean).getMockCreationSettings().getTypeToMock().isInstance(payments)).toArray();
    }

    /** Наличные без сдачи: после перезапуска кассы оплачена вся сумма и закрытого чека, и чека, оставшегося текущим. */
    @Test(timeout = 120000)
    public void exactCashPaysTheWholeSumAfterRestart() throws Exception {
        CheckServiceImpl first = restart();
        sell(first, "1", 10000L, 11);
        first.addPosition(position("2", 500L), 0, true, InsertType.Scanner);
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(500L);
        first.addPayment(cash, 0);

        CheckServiceImpl second = restart();
        assertEquals(Long.valueOf(10000L), second.searchLastCheque().getPayments().get(0).getEndSumPay());
        assertEquals(Long.valueOf(500L), second.getCheck().getPayments().get(0).getEndSumPay());
    }

    /**
     * Запись, которую база не принимает (артикул длиннее столбца), не портит сервис: исправленная позиция записывается,
     * чек закрывается, отчет о продажах и возврат по чеку, прочитанному из базы, работают без перезапуска.
     */
    @Test(timeout = 120000)
    public void failedSaveIsFollowedByAnotherCheck() throws Exception {
        CheckServiceImpl first = restart();
        openShiftNumber(first, 1L);
        sell(first, "1", 10000L, 11);

        CheckServiceImpl second = restart();
        PositionEntity tooLong = position("1234567890123456789012345678901", 500L);
        try {
            second.addPosition(tooLong, 0, true, InsertType.Scanner);
            fail("the database took an item longer than its column");
        } catch (PersistenceException expected) {
            tooLong.setItem("2");
            second.changePosition(tooLong);
        }
        sell(second, "3", 2000L, 12);
        Path report = second.makeSaleReportToExcel(Files.createTempDirectory("sales"), fns -> FN, new ReportRangeLong(1L));
        Files.delete(report);
        Files.delete(report.getParent());
        refund(second, second.searchPurchase(new DocumentNumber(FN, 11L)).get(0), 10000L, 13);

        CheckServiceImpl third = restart();
        assertTrue(third.checkIsAbsent());
        assertEquals(3, third.getUnsentDocuments(LocalDateTime.now().minusDays(1), 3).size());
        assertEquals(4, count("ch_position"));
    }
}
