package ru.vallera.viki.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;

import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.vallera.pos.catalog.limits.ProductLimitsServiceImpl;
import ru.vallera.pos.catalog.limits.RestrictionType;
import ru.vallera.pos.catalog.service.start.CatalogTestDatabase;
import ru.vallera.pos.catalog.service.start.StartCatalogServiceImpl;
import ru.vallera.viki.catalog.tiles.CatalogTile;
import ru.vallera.viki.catalog.tiles.TileType;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;
import ru.vallera.viki.settings.BaseAlcoholRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;

/**
 * Каталог над настоящим PostgreSQL: схемы db/catalog.sql и db/alcohol_limits.sql, поиск товаров, плитки, лимиты алкоголя.
 * Нужен сервер PostgreSQL (по умолчанию localhost:5432, postgres/postgres; адрес - свойство catalog.test.jdbc);
 * без него тест пропускается. Работает в своей схеме catalog_test, которую создает и удаляет.
 */
public class CatalogPostgresTest {

    private static final String SCHEMA = "catalog_test";

    private CatalogTestDatabase db;
    private StartCatalogServiceImpl catalog;
    private ProductLimitsServiceImpl limits;
    private VikiCatalogServiceImpl viki;
    private JdbcTemplate jdbc;

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        db = CatalogTestDatabase.open(SCHEMA);
        catalog = db.catalog();
        jdbc = db.jdbc();
        catalog.checkDBTables(); // второй раз ничего не меняет
        limits = new ProductLimitsServiceImpl(db.dbService());
        limits.start();
        viki = new VikiCatalogServiceImpl(catalog, limits);

        jdbc.update("INSERT INTO cg_measure (code, name) VALUES ('шт', 'Штука')");
        jdbc.update("INSERT INTO cg_product (item, name, discriminator, measure_code, precision, remote_id) VALUES"
                + " ('1', 'Водка Пшеничная 0.5', 'ProductSpiritsEntity', 'шт', 1, 'R1'), ('2', 'Хлеб', 'ProductPieceEntity', 'шт', 1, NULL)");
        jdbc.update("INSERT INTO cg_product_spirits (item, alcoholic_content, volume) VALUES ('1', 40, 0.5)");
        jdbc.update("INSERT INTO cg_product_spirits_alccode (item, alccode) VALUES ('1', '0000000000012345')");
        jdbc.update("INSERT INTO cg_barcode (barcode, product_item) VALUES ('4600000000011', '1'), ('4600000000028', '2')");
        jdbc.update("INSERT INTO cg_price (price, price_number, product_item) VALUES (45000, 1, '1'), (5500, 1, '2')");
        jdbc.update("INSERT INTO cg_product_article (item, article) VALUES ('2', 'ХЛ-1')");
    }

    @After
    public void tearDown() throws Exception {
        if (db != null) {
            db.close();
        }
    }

    @Test
    public void findsProductsByBarcodeItemArticleAndName() {
        ProductEntity vodka = viki.getGoodsByBarcode("4600000000011");
        assertTrue(vodka instanceof ProductSpiritsEntity);
        assertTrue(vodka.isFoundByBarcode());
        assertEquals(40.0, ((ProductSpiritsEntity) vodka).getAlcoholicContent(), 0.0);
        assertEquals(45000L, vodka.getPrice().getPrice());
        assertTrue(vodka.getIsDiscountApplicable()); // настройки типа товара, зарегистрированные каталогом
        assertEquals("1", catalog.getSpiritsProductByAlcCode("0000000000012345").getItem());
        assertEquals("2", viki.getGoodsByArticle("ХЛ-1").getItem());
        assertEquals("1", viki.searchProductByItemOrRemoteId("missing", "R1").getItem());
        assertNull(viki.getGoodsByBarcode("0000"));

        List<ProductBaseInfo> found = viki.getGoodsByNameLike("пшенич", 10);
        assertEquals(1, found.size());
        assertEquals("4600000000011", found.get(0).getBarcode());
        assertEquals(1, viki.getGoodsByBarcodeLike("460000000002", 10).size());
        assertEquals(1, viki.getGoodsByClass(ProductSpiritsEntity.class, 10).size());
        assertEquals("2", viki.getGoodsByPrice(5500L, 10).get(0).getItem());
    }

    @Test
    public void tileIsStoredAndReadThroughTheView() throws Exception {
        CatalogDAO dao = new CatalogDAO(catalog.getConnection());
        dao.updateOrInsertTile(new CatalogTile(1, 0, 2).setType(TileType.PRODUCT).setProductItem("2").setShortName("Хлеб белый").setPrice(6000L));
        CatalogTile tile = dao.getCatalogTile(new ProductTile(1, 2, 0, 0, null));
        assertEquals(TileType.PRODUCT, tile.getType());
        assertEquals("Хлеб", tile.getProductName());
        assertEquals(Long.valueOf(6000L), tile.getPrice());
        assertEquals(1000L, (long) tile.getAmount());
        assertEquals("Хлеб", viki.searchTileProduct("2").getName());

        dao.updateOrInsertTile(new CatalogTile(1, 0, 2).setType(TileType.EMPTY));
        assertEquals(TileType.EMPTY, dao.getCatalogTile(new ProductTile(1, 2, 0, 0, null)).getType());
    }

    @Test
    public void storedTileImageIsKeptWhenItsDownloadFails() throws Exception {
        String url = "http://127.0.0.1:1/images/bread";
        jdbc.update("INSERT INTO cg_images (url, content) VALUES (?, 'data:image/jpeg;base64,AAAA')", url);
        CatalogDAO dao = new CatalogDAO(catalog.getConnection());

        dao.updateOrInsertTileWithImage(new CatalogTile(1, 0, 2).setType(TileType.PRODUCT).setProductItem("2").setShortName("Хлеб").setURL(url));

        assertEquals("data:image/jpeg;base64,AAAA", jdbc.queryForObject("SELECT content FROM cg_images WHERE url = ?", String.class, url));
    }

    @Test
    public void productTilesOfAllTabsAreListedOnceWhileAnotherTabIsOpen() throws Exception {
        CatalogDAO dao = new CatalogDAO(catalog.getConnection());
        dao.updateOrInsertTile(new CatalogTile(0, 0, 0).setType(TileType.PRODUCT).setProductItem("1"));
        dao.updateOrInsertTile(new CatalogTile(2, 0, 0).setType(TileType.PRODUCT).setProductItem("2"));
        CatalogTileModel model = new CatalogTileModel(catalog.getConnection());
        model.getTiles(2); // the third tab is open

        List<String> items = model.getProductTilesStream().map(tile -> tile.getTileData().getItem()).sorted().collect(Collectors.toList());

        assertEquals(Arrays.asList("1", "2"), items);
    }

    @Test
    public void productTileOnTheFirstTabIsExportedAndImportedBack() {
        CatalogTileModel model = new CatalogTileModel(catalog.getConnection());
        // как выбор товара на первой плитке первой вкладки в редактировании плиток
        Tile<?> first = model.getTiles(0).get(0);
        model.updateTileShortName(new ProductTile(first, new TileProduct().setItem("2").setName("Хлеб")), "Хлеб", 1000L, 5500L);

        Path file = model.exportTiles(folder.getRoot().toPath());
        model.clear();
        model.importTiles(file);

        Tile<?> back = model.getTiles(0).get(0);
        assertTrue(String.valueOf(back), back instanceof ProductTile);
        assertEquals("2", ((ProductTile) back).getTileData().getItem());
    }

    @Test
    public void exclusionMovesTheDayOutOfTheBaseLimit() {
        BaseAlcoholRestriction base = new BaseAlcoholRestriction();
        base.setType(RestrictionType.RESTRICTION);
        base.setTimeFrom(LocalTime.of(23, 0)).setTimeTo(LocalTime.of(8, 0));
        base.getDays().addAll(java.util.EnumSet.allOf(DayOfWeek.class));
        viki.updateRestriction(base);

        VikiSaleRestriction friday = new VikiSaleRestriction(base).setDay(DayOfWeek.FRIDAY);
        friday.setTimeFrom(LocalTime.of(1, 0));
        viki.createOrUpdateAlcoholTimeRestriction(friday);

        List<AlcoholLimitEntity> stored = limits.getAllAlcoholLimits();
        assertEquals(2, stored.size());
        AlcoholLimitEntity storedBase = stored.stream().filter(AlcoholLimitEntity::isBase).findFirst().get();
        assertEquals(0, storedBase.getDayOfWeek() & DayOfWeek.FRIDAY.getMask());
        assertEquals(2, viki.getAlcoholTimeRestrictions().size());

        viki.deleteAlcoholTimeRestriction(friday);
        assertEquals(1, limits.getAllAlcoholLimits().size());
        assertNotNull(limits.getAllAlcoholLimits().get(0).getDayOfWeek());
        assertTrue((limits.getAllAlcoholLimits().get(0).getDayOfWeek() & DayOfWeek.FRIDAY.getMask()) != 0);
    }
}
