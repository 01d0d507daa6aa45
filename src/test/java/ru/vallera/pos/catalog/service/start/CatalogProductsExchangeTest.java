package ru.vallera.pos.catalog.service.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.ObjectMapper;

import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.start.server.hub.taskprocessor.TaskSource;
import ru.cynelin.start.server.hub.taskprocessor.UpsertProductTaskProcessor;
import ru.cynelin.start.server.kontur_market.data.KonturMarketProduct;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.GoodsImportScenario;
import ru.vallera.viki.core.scenarios.reports.ExcelExportProductsScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Товары в справочник и из него над настоящим PostgreSQL: загрузка из Кабинета (задачи upsert_product), товары
 * документов ЕГАИС и их отправка в Кабинет, товары Контур.Маркета, выгрузка в Excel и загрузка из файлов goods*.
 * Нужен сервер PostgreSQL (localhost:5432, postgres/postgres; адрес - свойство catalog.test.jdbc); без него тест
 * пропускается. Работает в своей схеме catalog_exchange_test, которую создает и удаляет.
 */
public class CatalogProductsExchangeTest {

    private static final String SCHEMA = "catalog_exchange_test";
    private static final String HUB_RESET = "UPDATE cg_product SET hub_try_count = 0 WHERE hub_sent = FALSE AND lastimporttime > '%s' AND hub_try_count >= %d";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private CatalogTestDatabase db;
    private StartCatalogServiceImpl catalog;
    private JdbcTemplate jdbc;
    private ScenarioTestSupport support;
    private Field factoryCatalog;
    private Object keptFactoryCatalog;

    @Before
    public void setUp() throws Exception {
        db = CatalogTestDatabase.open(SCHEMA);
        catalog = db.catalog();
        jdbc = db.jdbc();
        // ProductDataFactory ищет товары документов в справочнике, который ему дали первым
        factoryCatalog = ProductDataFactory.class.getDeclaredField("catalog");
        factoryCatalog.setAccessible(true);
        keptFactoryCatalog = factoryCatalog.get(ProductDataFactory.INSTANCE);
        factoryCatalog.set(ProductDataFactory.INSTANCE, catalog);
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        if (db != null) {
            factoryCatalog.set(ProductDataFactory.INSTANCE, keptFactoryCatalog);
            db.close();
        }
    }

    @Test(timeout = 60000)
    public void kabinetTasksImportProductsAndFailOnlyTheBrokenOne() throws Exception {
        support = new ScenarioTestSupport(catalog);
        ObjectMapper mapper = new ObjectMapper();
        Task beer = mapper.readValue(("{'taskId':1,'type':'upsert_product','data':{'item':'K1','name':'Пиво светлое','type':'ALCOHOL',"
                + "'tax':'nds_20','barcodes':['4600000000035'],'price':12000,'precision':1.0,'measure':'шт','remId':'R10',"
                + "'image':'http://img/beer.png','marked':true,"
                + "'alcoholMeta':{'alcCodes':['0300000000000000001'],'alcTypeCode':'261','capacity':0.5,'alcContent':4.5}}}").replace('\'', '"'), Task.class);
        Task broken = mapper.readValue("{\"taskId\":2,\"type\":\"upsert_product\",\"data\":{\"item\":\"K2\",\"name\":\"Без алкогольных данных\",\"type\":\"ALCOHOL\"}}", Task.class);

        List<TaskResult> results = new UpsertProductTaskProcessor().process(TaskSource.HUB, Arrays.asList(beer, broken));

        assertEquals(TaskResultType.SUCCESS, results.get(0).getResult());
        assertEquals(TaskResultType.ERROR, results.get(1).getResult());
        ProductEntity product = catalog.getGoodsByBarCode("4600000000035");
        assertTrue(product instanceof ProductSpiritsEntity);
        assertEquals("K1", product.getItem());
        assertEquals(12000L, product.getPrice().getPrice());
        assertTrue(product.isMarked());
        assertEquals("R10", product.getRemoteId());
        assertEquals("K1", catalog.getSpiritsProductByAlcCode("0300000000000000001").getItem());
        assertEquals(Collections.singletonMap("http://img/beer.png", Collections.singletonList("K1")), catalog.getImagesToDownload());
        assertNull(catalog.getGoodsByItem("K2"));
        // товар Кабинета в Кабинет не отправляется
        assertTrue(catalog.getUnsentEgaisProductsHub(LocalDateTime.now().minusDays(1), 3).isEmpty());
    }

    @Test(timeout = 60000)
    public void productCreatedOnTheCashRegisterIsSentUntilTheTriesRunOut() {
        ProductMeta meta = new ProductMeta().setName("Хлеб ржаной").setType(ProductType.COUNTABLE).setTax(TaxMeta.NDS_10)
                .setPrecision(1.0).setMeasure("шт").setPrice(5500L).setBarcodes(Collections.singleton("4600000000042"));
        String item = catalog.importKabinetSearchProduct(meta);
        assertEquals("4600000000042", catalog.getGoodsByItem(item).getFirstBarcode());
        LocalDateTime registration = LocalDateTime.now().minusHours(1);

        List<ProductData> unsent = catalog.getUnsentEgaisProductsHub(registration, 3);
        assertEquals(1, unsent.size());
        assertEquals(item, unsent.get(0).getMeta().getItem());
        assertEquals(Long.valueOf(5500L), unsent.get(0).getMeta().getPrice());
        assertTrue(catalog.getUnsentEgaisProductsHub(LocalDateTime.now().plusHours(1), 3).isEmpty()); // загружен до регистрации

        List<String> items = Collections.singletonList(item);
        for (int i = 0; i < 3; i++) {
            catalog.incProductsHubTryCount(items);
        }
        assertTrue(catalog.getUnsentEgaisProductsHub(registration, 3).isEmpty());
        // первый старт после обновления дает товарам с исчерпанными попытками новые
        catalog.resetWrongSentProducts(String.format(HUB_RESET, registration.toString().replace('T', ' ').substring(0, 16), 3));
        assertEquals(1, catalog.getUnsentEgaisProductsHub(registration, 3).size());
        catalog.markProductsAsSent(items);
        assertTrue(catalog.getUnsentEgaisProductsHub(registration, 3).isEmpty());
    }

    @Test(timeout = 60000)
    public void restsActProductsAreSavedAndTheActGoesToKabinet() {
        EgaisRestsAct act = new EgaisRestsAct();
        act.getPositions().put("1", new EgaisRestsActPosition().setAlcCode("0100000000000000077").setFullName("Водка Особая 0.5")
                .setProductVCode("200").setCapacity(new BigDecimal("0.5")).setAlcVolume(new BigDecimal("40")).setBarcode("4600000000059")
                .setUnitType(EgaisUnitType.PACKED));
        AtomicReference<Object> sentToKabinet = new AtomicReference<>();
        AtomicReference<EgaisRestsAct> processed = new AtomicReference<>();
        catalog.setSendToKabinet((document, onSent) -> {
            sentToKabinet.set(document);
            onSent.accept(document);
        });

        catalog.saveProducts(act, processed::set);

        ProductSpiritsEntity vodka = catalog.getSpiritsProductByAlcCode("0100000000000000077");
        assertNotNull(vodka);
        assertEquals("Водка Особая 0.5", vodka.getName());
        assertEquals(40.0, vodka.getAlcoholicContent(), 0.0);
        assertEquals(vodka, catalog.getGoodsByBarCode("4600000000059"));
        assertSame(act, sentToKabinet.get());
        assertSame(act, processed.get());
        // новый товар документа ждет отправки в Кабинет
        assertEquals(vodka.getItem(), catalog.getUnsentEgaisProductsHub(LocalDateTime.now().minusDays(1), 3).get(0).getMeta().getItem());

        // повторная обработка документа не создает товар заново
        catalog.markProductsAsSent(Collections.singletonList(vodka.getItem()));
        catalog.saveProducts(act, processed::set);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT count(*) FROM cg_product", Integer.class));
        assertTrue(catalog.getUnsentEgaisProductsHub(LocalDateTime.now().minusDays(1), 3).isEmpty());
    }

    /** Продукция ЕГАИС без штрихкода записывается без него */
    @Test(timeout = 60000)
    public void egaisProductWithoutBarcodeIsSaved() {
        EgaisRestsAct act = new EgaisRestsAct();
        act.getPositions().put("1", new EgaisRestsActPosition().setAlcCode("0100000000000000078").setFullName("Коньяк 0.5")
                .setProductVCode("200").setCapacity(new BigDecimal("0.5")).setAlcVolume(new BigDecimal("40")).setUnitType(EgaisUnitType.PACKED));

        catalog.saveProducts(act, saved -> { });

        assertNotNull(catalog.getSpiritsProductByAlcCode("0100000000000000078"));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT count(*) FROM cg_barcode", Integer.class));
    }

    @Test(timeout = 60000)
    public void konturMarketProductsAreReplacedAndDeletedById() throws Exception {
        UUID id = UUID.randomUUID();
        ObjectMapper mapper = new ObjectMapper();
        KonturMarketProduct milk = mapper.readValue(("{'id':'" + id + "','versionId':'" + UUID.randomUUID() + "','inventCode':'M-1',"
                + "'name':'Молоко 3,2%','category':'milkProducts','measure':'piece','barcodes':['4600000000066'],'price':89.90,"
                + "'taxType':'vat_10'}").replace('\'', '"'), KonturMarketProduct.class);
        KonturMarketProduct renamed = mapper.readValue(("{'id':'" + id + "','versionId':'" + UUID.randomUUID() + "','inventCode':'M-2',"
                + "'name':'Молоко 2,5%','category':'milkProducts','measure':'piece','barcodes':['4600000000066'],'price':79.90,"
                + "'taxType':'vat_10'}").replace('\'', '"'), KonturMarketProduct.class);

        catalog.importKonturMarketProducts(Collections.singletonList(milk));
        ProductEntity first = catalog.getGoodsByBarCode("4600000000066");
        assertEquals("M-1", first.getItem());
        assertEquals(8990L, first.getPrice().getPrice());
        assertTrue(first.isMarked());

        catalog.importKonturMarketProducts(Collections.singletonList(renamed));
        assertNull(catalog.getGoodsByItem("M-1"));
        assertEquals("Молоко 2,5%", catalog.getGoodsByItem("M-2").getName());

        // KonturMarketInvocationDaemon удаляет по шаблону "id;%;%"
        catalog.deleteKonturMarketProducts(Collections.singleton(String.format("%s;%%;%%", id)));
        assertNull(catalog.getGoodsByItem("M-2"));
    }

    @Test(timeout = 60000)
    public void exportedGoodsFileLoadsBackThroughTheImportScenario() throws Exception {
        ProductMeta bread = new ProductMeta().setItem("B1").setName("Батон").setType(ProductType.COUNTABLE).setTax(TaxMeta.NDS_10)
                .setPrecision(1.0).setMeasure("шт").setPrice(4500L).setBarcodes(Collections.singleton("4600000000073"))
                .setArticles(Collections.singleton("БТ-1"));
        catalog.importKabinetSearchProduct(bread);
        support = new ScenarioTestSupport(catalog);
        USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
        when(usbStorage.getRootForReport(ReportType.PRODUCTS)).thenReturn(folder.getRoot().toPath());
        ExportScenario export = mock(ExportScenario.class);
        ExcelExportProductsScenario exportProducts = support.scenario(ExcelExportProductsScenario.class);
        setField(exportProducts, "usbStorageDaemon", usbStorage);
        setField(exportProducts, "exportScenario", export);

        CompletableFuture.runAsync(exportProducts::run).get(20, TimeUnit.SECONDS);

        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(export).runWith(report.capture());
        Path file = report.getValue().getFile();
        assertTrue(file.getFileName().toString().matches("goods_.*\\.xlsx"));

        catalog.deleteAllProducts();
        CompletableFuture<?> run = importThroughScenario(file);
        SimpleDialogEntity done = support.nextDialog(SimpleDialogEntity.class, 20);
        assertFalse(done.getRightAction().isPresent()); // "Загрузка завершена" с одной кнопкой слева
        done.getLeftAction().get().execute();
        run.get(20, TimeUnit.SECONDS);

        ProductEntity loaded = catalog.getGoodsByBarCode("4600000000073");
        assertEquals("B1", loaded.getItem());
        assertEquals("Батон", loaded.getName());
        assertEquals(4500L, loaded.getPrice().getPrice());
        assertEquals("B1", catalog.getGoodsByArticle("БТ-1").getItem());
    }

    @Test(timeout = 60000)
    public void textFileRowsWithErrorsAreSkippedAndAFileWithoutGoodsFails() throws Exception {
        Path goods = folder.newFile("goods.txt").toPath();
        Files.write(goods, Arrays.asList("Код\tНаименование\tЦена\tНалог\tТип товара", "W1\tСыр\t650,50\tНДС 10%\tВесовой",
                "W2\tБез цены\tабв\t\t", ""), StandardCharsets.UTF_8);
        assertEquals(1, catalog.importFromFiles(goods).getImportedCount());
        ProductEntity cheese = catalog.getGoodsByItem("W1");
        assertEquals(65050L, cheese.getPrice().getPrice());
        assertEquals(0.001, cheese.getPrecision(), 0.0);
        assertNull(catalog.getGoodsByItem("W2"));

        support = new ScenarioTestSupport(catalog);
        Path wrong = folder.newFile("goods_wrong.txt").toPath();
        Files.write(wrong, Arrays.asList("Артикул\tНазвание", "1\tЧто-то"), StandardCharsets.UTF_8);
        CompletableFuture<?> run = importThroughScenario(wrong);
        SimpleDialogEntity fail = support.nextDialog(SimpleDialogEntity.class, 20);
        assertFalse(fail.getLeftAction().isPresent()); // ошибка загрузки с одной кнопкой справа
        fail.getRightAction().get().execute();
        run.get(20, TimeUnit.SECONDS);
    }

    /** Сценарий загрузки для одного файла: подтверждение "Загрузить" */
    private CompletableFuture<?> importThroughScenario(Path file) throws Exception {
        CompletableFuture<?> run = CompletableFuture.runAsync(() -> support.scenario(GoodsImportScenario.class).runWith(Collections.singleton(file)));
        SimpleDialogEntity confirm = support.nextDialog(SimpleDialogEntity.class, 20);
        CompletableFuture.runAsync(() -> confirm.getRightAction().get().execute());
        return run;
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
