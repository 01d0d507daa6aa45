package ru.vallera.viki.touch.scenarios.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterFfd105;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.withPurchaseDevices;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.start.server.hub.taskprocessor.TaskSource;
import ru.cynelin.start.server.hub.taskprocessor.UpsertDiscountTaskProcessor;
import ru.vallera.discount.processing.entity.LoyDiscountPositionEntity;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartDiscountActionVO;
import ru.vallera.pos.start.loyal.StartLoyalServiceImpl;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.PurchaseActionsScenario;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Built-in loyalty as a sale runs: discount actions come as hub tasks, the check goes to discounts (subtotal) and
 * back to goods, the cashier chooses a manual action; the discounts reach the positions, the total, the loyalty
 * transaction the screen reads and the printed check.
 */
public class LoyaltyDiscountsTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, events);
    private final StartCatalogService catalog = mock(StartCatalogService.class);
    private Path dir;
    private StartLoyalServiceImpl loyal;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("loyal");
        loyal = new StartLoyalServiceImpl(dir.resolve("loyal_actions.json"), dir.resolve("loyal.properties"),
                () -> LocalDateTime.of(2026, 12, 17, 12, 0));
        loyal.start();
        // the catalog hands the actions of the hub to the loyalty, as StartCatalogServiceImpl does
        doAnswer(inv -> {
            loyal.importDiscounts(inv.<Collection<StartDiscountActionVO>>getArgument(0));
            return null;
        }).when(catalog).importKabinetDiscounts(any());
        fiscalPrinterFfd105(fp, "15");
        support = new ScenarioTestSupport(withPurchaseDevices(fp, checkService, events, techProcess, loyal, catalog));
        openShift(techProcess, true);
    }

    @After
    public void tearDown() {
        support.close();
        FileUtils.deleteQuietly(dir.toFile());
    }

    private static Task task(long id, String discount) throws Exception {
        return DefaultServerMapper.getInstance().createAnyData("{\"taskId\":" + id + ",\"type\":\"upsert_discount\",\"data\":" + discount + "}", Task.class);
    }

    private void hubSends(String... discounts) throws Exception {
        List<Task> tasks = new ArrayList<>();
        for (String discount : discounts) {
            tasks.add(task(tasks.size() + 1, discount));
        }
        for (TaskResult result : new UpsertDiscountTaskProcessor().process(TaskSource.HUB, tasks)) {
            assertEquals(result.getMessage(), TaskResultType.SUCCESS, result.getResult());
        }
    }

    private PositionEntity add(String remoteId, long price) throws Exception {
        PositionEntity position = position(price);
        position.setRemoteId(remoteId);
        position.setName(remoteId);
        techProcess.addPosition(position, InsertType.Scanner);
        return position;
    }

    @Test(timeout = 30000)
    public void actionOfTheHubGivesItsProductTenPercentAndTheTotalIsRounded() throws Exception {
        hubSends("{\"name\":\"Молоко -10%\",\"mode\":\"AUTO\",\"remId\":\"a-milk\",\"result\":{\"type\":\"PERCENT\",\"value\":1000},"
                        + "\"targets\":[{\"type\":\"PRODUCTS\",\"data\":{\"products\":[{\"remId\":\"milk\"}]}}]}",
                "{\"name\":\"От 1000\",\"mode\":\"AUTO\",\"remId\":\"a-big\",\"result\":{\"type\":\"PERCENT\",\"value\":5000},"
                        + "\"conditions\":[{\"type\":\"PURCHASE_SUM\",\"data\":{\"min\":100000}}]}",
                "{\"name\":\"Прошлогодняя\",\"mode\":\"AUTO\",\"remId\":\"a-old\",\"result\":{\"type\":\"PERCENT\",\"value\":3000},"
                        + "\"startOnDate\":\"2025-01-01\",\"finishOnDate\":\"2025-12-31\"}");
        loyal.setRounding(100L);
        PositionEntity milk = add("milk", 10000L);
        PositionEntity bread = add("bread", 5555L);
        PurchaseEntity purchase = checkService.getCheck();

        support.scenario(CalculateDiscountsScenario.class).runWith(true);

        // 100.00 - 10 % = 90.00; 90.00 + 55.55 = 145.55 rounded down to 145.00, the 0.55 spread over both
        assertEquals(Long.valueOf(8965L), milk.getSum());
        assertEquals(Long.valueOf(5535L), bread.getSum());
        assertEquals(Long.valueOf(14500L), purchase.getCheckSumEnd());
        assertEquals(1055L, purchase.getDiscountValueTotal().longValue());
        List<LoyDiscountPositionEntity> loyalty = loyal.getLoyTransactionEntity(purchase).getDiscountPositions();
        assertEquals(1, loyalty.size());
        assertEquals(1, loyalty.get(0).getPositionOrder());
        assertEquals(Long.valueOf(1000L), loyalty.get(0).getDiscountAmount());
        @SuppressWarnings("unchecked")
        ArgumentCaptor<List<Position>> shown = ArgumentCaptor.forClass(List.class);
        verify(support.ui(PurchaseManager.class), atLeastOnce()).updatePositions(shown.capture());
        assertEquals("Сумма со скидкой «Молоко -10%»", shown.getValue().stream().filter(p -> p.getNumber() == 1L).findFirst().get().getDiscountName());

        support.scenario(CalculateDiscountsScenario.class).runWith(false);

        assertEquals(Long.valueOf(10000L), milk.getSum());
        assertEquals(Long.valueOf(15555L), purchase.getCheckSumEnd());
        assertNull(loyal.getLoyTransactionEntity(purchase));

        support.scenario(CalculateDiscountsScenario.class).runWith(true);
        closeWithCash(techProcess, purchase, 14500L);

        ArgumentCaptor<Check> printed = ArgumentCaptor.forClass(Check.class);
        verify(fp).printCheck(printed.capture(), isNull(), isNull());
        assertEquals(Long.valueOf(14500L), printed.getValue().getCheckSumEnd());
        assertEquals(Long.valueOf(1035L), printed.getValue().getGoods().get(0).getSumDiscount());
        assertEquals("Молоко -10%", printed.getValue().getGoods().get(0).getAdvertName());
        assertEquals("Округление", printed.getValue().getGoods().get(1).getAdvertName());
        DiscountsReport report = techProcess.getPurchaseDiscounts(purchase);
        assertEquals(Long.valueOf(1055L), report.getTotalDiscountSum());
        assertEquals("milk", report.getPositionActions().get(0).getGoodsName());
        // the discounts of a closed check stay
        techProcess.goToWaitGoods();
        assertEquals(1, loyal.getLoyTransactionEntity(purchase).getDiscountPositions().size());

        // a refund by this check takes its discounts
        PurchaseEntity refund = checkService.addCheckReturn(purchase);
        techProcess.goToDiscounts();
        assertEquals(Long.valueOf(14500L), refund.getCheckSumEnd());
        assertEquals(Long.valueOf(1000L), loyal.getLoyTransactionEntity(refund).getDiscountPositions().get(0).getDiscountAmount());
    }

    @Test(timeout = 30000)
    public void manualActionAppliesWhenTheCashierChoosesIt() throws Exception {
        hubSends("{\"name\":\"Кассир\",\"mode\":\"MANUAL\",\"applyMode\":\"PURCHASE\",\"remId\":\"m-5\","
                + "\"result\":{\"type\":\"SUM\",\"value\":500}}");
        PositionEntity bread = add("bread", 5555L);
        PurchaseEntity purchase = checkService.getCheck();
        support.scenario(CalculateDiscountsScenario.class).runWith(true);
        assertEquals(Long.valueOf(5555L), purchase.getCheckSumEnd());

        CompletableFuture<Void> chosen = CompletableFuture.runAsync(() -> support.scenario(PurchaseActionsScenario.class).runWith(purchase));
        CardInputDialogEntity dialog = support.nextDialog(CardInputDialogEntity.class, 20);
        ((CardToggle) dialog.getItems().get(0)).getValueProperty().set(true);
        Field save = CardInputDialogEntity.class.getDeclaredField("rightAction");
        save.setAccessible(true);
        ((DialogServerAction) save.get(dialog)).getOnAction().run();
        chosen.get(20, TimeUnit.SECONDS);
        support.scenario(CalculateDiscountsScenario.class).runWith(true);

        assertEquals(Long.valueOf(5055L), bread.getSum());
        assertEquals(Long.valueOf(5055L), purchase.getCheckSumEnd());
        assertEquals("Кассир 5 \u20bd", loyal.getLoyTransactionEntity(purchase).getDiscountPositions().get(0).getAdvAction().getActionName());
    }
}
