package ru.vallera.pos.catalog.service.start;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.persistence.DiscriminatorValue;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;

import ru.cynelin.edo.MarkCodeType;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.kontur_market.data.KonturMarketProduct;
import ru.cynelin.start.services.db.DBHandler;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.SimpleTransactionTemplate;
import ru.cynelin.utils.time.Now;
import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.BankNoteEntity;
import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductClothesEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductMarkedEntity;
import ru.vallera.pos.catalog.ProductMilkEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductServiceEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.catalog.handlers.MeasureEntityCache;
import ru.vallera.pos.catalog.service.finder.DataFinder;
import ru.vallera.pos.catalog.service.finder.PostgreSQLDAO;
import ru.vallera.pos.catalog.service.finder.PostgreSQLDataFinder;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.exception.CashStartupException;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.kabinet.KabinetProductMeta;
import ru.vallera.pos.kabinet.MinRetailPriceMeta;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.pos.kabinet.PlannedTaskData;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.catalog.ImportStatus;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.catalog.TileUpdateListener;
import ru.vallera.pos.start.loyal.StartDiscountActionVO;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.excel.ExcelImportResult;

/**
 * Справочник товаров кассы в PostgreSQL (таблицы cg_*, схема - ресурс db/catalog.sql, создается в {@link #checkDBTables()}).
 * Запросы с параметрами через JdbcTemplate базы кассы; соединение {@link #getConnection()} - для модели плиток.
 * <p>
 * Настройки типов товаров (getProductType, getProductTypes), товары программы лояльности, группы продаж, печать и права
 * команд по товарам, ограничения товарных иерархий и вскрытая тара по крану чека в справочнике не хранятся: эти методы
 * сообщают об этом исключением {@link UnsupportedCatalogOperationException}, как и методы скидок Кабинета без службы
 * лояльности кассы.
 */
public class StartCatalogServiceImpl extends PostgreSQLDAO implements StartCatalogService {

    /** Схема справочника */
    public static final String SCHEMA_RESOURCE = "db/catalog.sql";

    /** Классы товаров по значению столбца discriminator */
    private static final List<Class<? extends ProductEntity>> PRODUCT_CLASSES = Arrays.asList(
            ProductPieceEntity.class, ProductWeightEntity.class, ProductSpiritsEntity.class, ProductMarkedEntity.class,
            ProductTobaccoEntity.class, ProductShoesEntity.class, ProductClothesEntity.class, ProductMilkEntity.class,
            ProductServiceEntity.class);

    private static final String SELECT_PRODUCT = "SELECT p.*, m.name AS measure_name,"
            + " s.alc_type_code, s.alcoholic_content, s.volume, s.unit_type"
            + " FROM cg_product p"
            + " LEFT JOIN cg_measure m ON m.code = p.measure_code"
            + " LEFT JOIN cg_product_spirits s ON s.item = p.item";

    private final DataSource dataSource;
    private final JdbcTemplate jdbcTemplate;
    private final NamedParameterJdbcTemplate namedTemplate;
    private final SimpleTransactionTemplate t;
    private final DataFinder dataFinder;
    private final CatalogProductWriter writer;
    /** Краны и вскрытая тара (cg_opened_tare) */
    private final TapsDAO taps;
    /** Минимальные цены, баннер и отложенные задания Кабинета */
    private final KabinetDataDAO kabinetData;
    private Connection connection;
    private TileUpdateListener tilesUpdateListener;
    private Consumer<ImportStatus> statusConsumer;
    private BiConsumer<HubSendingDocument, Consumer<HubSendingDocument>> sendToKabinet;

    public StartCatalogServiceImpl(DBService dbService) {
        DBHandler handler = dbService.getHandler();
        jdbcTemplate = handler.getJdbcTemplate();
        namedTemplate = handler.getNamedTemplate();
        t = handler.getTransactionTemplate();
        dataSource = jdbcTemplate.getDataSource();
        dataFinder = new PostgreSQLDataFinder(jdbcTemplate);
        writer = new CatalogProductWriter(jdbcTemplate);
        taps = new TapsDAO(jdbcTemplate);
        kabinetData = new KabinetDataDAO(jdbcTemplate);
    }

    /** Соединение с базой кассы для модели плиток; открывается заново, если закрыто */
    @Override
    public synchronized Connection getConnection() {
        try {
            if (connection == null || connection.isClosed()) {
                connection = dataSource.getConnection();
            }
            return connection;
        } catch (SQLException e) {
            throw new CashException("Нет соединения с базой кассы", e);
        }
    }

    /** Поиск данных плиток и картинок товаров */
    public DataFinder getDataFinder() {
        return dataFinder;
    }

    @Override
    public void start() {
        checkDBTables();
        updateMeasures();
        registerProductConfigs();
    }

    /** Настройки типов товаров (ProductConfig) по умолчанию для типов, которые еще не зарегистрированы */
    @SuppressWarnings("unchecked")
    static void registerProductConfigs() {
        for (Class<? extends ProductEntity> clazz : PRODUCT_CLASSES) {
            if (ProductConfig.getConfig(clazz.getSimpleName()) == null) {
                ProductConfig config = new ProductConfig();
                config.setProductTypeName(clazz.getSimpleName());
                config.setProductTypeClass(clazz.getName());
                config.setMainClass((Class<ProductEntity>) clazz);
                ProductConfig.addConfig(clazz.getSimpleName(), config);
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                log.warn("Can't close catalog connection", e);
            }
            connection = null;
        }
    }

    /** Создает недостающие таблицы справочника по скрипту {@link #SCHEMA_RESOURCE} */
    @Override
    public void checkDBTables() throws CashStartupException {
        try (Connection c = dataSource.getConnection()) {
            ScriptUtils.executeSqlScript(c, new EncodedResource(new ClassPathResource(SCHEMA_RESOURCE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new CashStartupException("Не удалось создать таблицы справочника товаров", e);
        }
    }

    // ------------------------------------------------------------------ товар целиком

    @Override
    public ProductEntity getGoodsByItem(String item) throws CashException {
        return loadProduct(" WHERE p.item = ?", item);
    }

    @Override
    public ProductEntity getGoodsByItem(String item, boolean dispenseByWeight) throws CashException {
        return getGoodsByItem(item);
    }

    /** Товар по коду товара или, если по коду не найден, по внешнему идентификатору */
    public ProductEntity searchProductByItemOrRemoteId(String item, String remoteId) throws CashException {
        ProductEntity product = item == null ? null : getGoodsByItem(item);
        if (product == null && remoteId != null) {
            product = loadProduct(" WHERE p.remote_id = ? OR p.erp_id = ?", remoteId, remoteId);
        }
        return product;
    }

    @Override
    public ProductEntity getGoodsByBarCode(String barcode) throws CashException {
        List<BarcodeEntity> found = jdbcTemplate.query("SELECT id, barcode, article, count, ratio, product_item FROM cg_barcode"
                + " WHERE barcode = ? ORDER BY id LIMIT 1", (rs, rowNum) -> {
            BarcodeEntity entity = mapBarcode(rs);
            entity.setProduct(new ProductEntity().setItem(rs.getString("product_item")));
            return entity;
        }, barcode);
        if (found.isEmpty()) {
            return null;
        }
        ProductEntity product = getGoodsByItem(found.get(0).getProduct().getItem());
        if (product != null) {
            found.get(0).setProduct(product);
            product.setBarCode(found.get(0));
            product.setFoundByBarcode(true);
        }
        return product;
    }

    /**
     * Ищет товар по штрихкоду; весовые штрихкоды хранятся в cg_barcode так же, как штучные.
     * Код маркировки (Data Matrix) находит товар по EAN своего GTIN, товар берет этот код.
     */
    @Override
    public ProductEntity processBarcode(String barcode) throws CashException {
        ProductEntity product = getGoodsByBarCode(barcode);
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(barcode);
        if (product == null && parsed != null && parsed.getMarkCodeType() == MarkCodeType.DataMatrix
                && (product = getGoodsByBarCode(parsed.getEan())) != null) {
            product.setExciseBarcode(barcode);
        }
        return product;
    }

    /** Товар по артикулу */
    @Override
    public ProductEntity getGoodsByArticle(String article) throws CashException {
        ProductEntity product = loadProduct(" WHERE p.item IN (SELECT a.item FROM cg_product_article a WHERE a.article = ?)", article);
        if (product != null) {
            product.setArticle(article);
        }
        return product;
    }

    /** Товар по коду, затем по штрихкоду, затем по артикулу */
    @Override
    public ProductEntity searchProduct(String key) throws CashException {
        ProductEntity product = getGoodsByItem(key);
        if (product == null) {
            product = processBarcode(key);
        }
        if (product == null) {
            product = getGoodsByArticle(key);
        }
        return product;
    }

    @Override
    public ProductEntity searchProduct(String key, boolean dispenseByWeight) throws CashException {
        return searchProduct(key);
    }

    @Override
    public ProductSpiritsEntity getSpiritsProductByAlcCode(String alcCode) {
        ProductEntity product = loadProduct(" WHERE p.item IN (SELECT a.item FROM cg_product_spirits_alccode a WHERE a.alccode = ?)", alcCode);
        return product instanceof ProductSpiritsEntity ? (ProductSpiritsEntity) product : null;
    }

    @Override
    public List<ProductSpiritsEntity> getSpiritsProductsByAlcCodeLike(String alcCode, int rowCount) {
        return loadSpirits("SELECT DISTINCT a.item FROM cg_product_spirits_alccode a WHERE a.alccode LIKE ? ORDER BY a.item LIMIT ?",
                startsWith(alcCode), rowCount);
    }

    @Override
    public List<ProductSpiritsEntity> getSpiritsProductsByNameLike(String name, int rowCount) {
        return loadSpirits("SELECT p.item FROM cg_product p JOIN cg_product_spirits s ON s.item = p.item"
                + " WHERE p.name ILIKE ? ORDER BY p.name, p.item LIMIT ?", contains(name), rowCount);
    }

    private List<ProductSpiritsEntity> loadSpirits(String itemsSql, String pattern, int rowCount) {
        return jdbcTemplate.queryForList(itemsSql, String.class, pattern, rowCount).stream()
                .map(this::getGoodsByItem)
                .filter(p -> p instanceof ProductSpiritsEntity)
                .map(ProductSpiritsEntity.class::cast)
                .collect(Collectors.toList());
    }

    private ProductEntity loadProduct(String where, Object... args) {
        List<ProductEntity> found = jdbcTemplate.query(SELECT_PRODUCT + where + " ORDER BY p.status, p.item LIMIT 1",
                (rs, rowNum) -> mapProduct(rs), args);
        if (found.isEmpty()) {
            return null;
        }
        ProductEntity product = found.get(0);
        String item = product.getItem();
        Set<BarcodeEntity> barcodes = new HashSet<>(jdbcTemplate.query("SELECT id, barcode, article, count, ratio FROM cg_barcode"
                + " WHERE product_item = ? ORDER BY id", (rs, rowNum) -> mapBarcode(rs), item));
        barcodes.forEach(b -> b.setProduct(product));
        product.setBarcodes(barcodes);
        Set<PriceEntity> prices = new HashSet<>(jdbcTemplate.query("SELECT * FROM cg_price WHERE product_item = ? ORDER BY id",
                (rs, rowNum) -> mapPrice(rs, product), item));
        product.setPrices(prices);
        prices.stream().min((p1, p2) -> Integer.compare(p1.getNumber() == null ? Integer.MAX_VALUE : p1.getNumber(),
                p2.getNumber() == null ? Integer.MAX_VALUE : p2.getNumber())).ifPresent(product::setPrice);
        product.getArticles().addAll(jdbcTemplate.queryForList("SELECT article FROM cg_product_article WHERE item = ?", String.class, item));
        if (product instanceof ProductSpiritsEntity) {
            ((ProductSpiritsEntity) product).setAlcCodes(new TreeSet<>(
                    jdbcTemplate.queryForList("SELECT alccode FROM cg_product_spirits_alccode WHERE item = ?", String.class, item)));
        }
        return product;
    }

    private static ProductEntity mapProduct(ResultSet rs) throws SQLException {
        String discriminator = rs.getString("discriminator");
        ProductEntity product = newProduct(discriminator);
        product.setItem(rs.getString("item"));
        product.setName(rs.getString("name"));
        product.setNds(rs.getFloat("nds"));
        product.setNdsClass(rs.getString("ndsclass"));
        product.setDiscriminator(discriminator);
        product.setLastImportTime(rs.getTimestamp("lastimporttime"));
        product.setPrecision(rs.getDouble("precision"));
        product.setCategoryMask(rs.getShort("category_mask"));
        if (rs.getString("measure_code") != null) {
            product.setMeasure(new MeasureEntity(rs.getString("measure_code"), rs.getString("measure_name")));
        }
        product.setStatus(rs.getInt("status"));
        product.setHasRestriction(rs.getBoolean("hasrestriction"));
        product.setTax(toEnum(Tax.class, rs.getString("tax")));
        product.setGoodsAttribute(toEnum(GoodsAttribute.class, rs.getString("goods_attribute")));
        product.setCrptProductGroup(toEnum(CRPTProductGroup.class, rs.getString("crpt_product_group")));
        product.setRemoteId(rs.getString("remote_id"));
        product.setErpId(rs.getString("erp_id"));
        product.setRootGroupName(rs.getString("root_group_name"));
        product.setShortName(rs.getString("short_name"));
        product.setSortOrder(rs.getInt("sort_order"));
        product.setMarked(rs.getBoolean("marked"));
        product.setExcise((Boolean) rs.getObject("excise"));
        Long minRetailPrice = rs.getObject("min_retail_price", Long.class);
        product.setMinRetailPrice(minRetailPrice == null ? null : BigDecimalConverter.convertMoney(minRetailPrice));
        product.setOriginCountryCode(rs.getString("origin_country_code"));
        product.setCustomEntryNum(rs.getString("custom_entry_num"));
        product.setExciseDuty(rs.getObject("excise_duty", Long.class));
        product.setMinAge(rs.getObject("min_age", Integer.class));
        product.setPartialContent(rs.getObject("partial_content", Integer.class));
        product.setAdditionalInfo(rs.getString("additional_info"));
        product.setCost(rs.getObject("cost", Long.class));
        if (product instanceof ProductSpiritsEntity) {
            ProductSpiritsEntity spirits = (ProductSpiritsEntity) product;
            if (rs.getString("alc_type_code") != null) {
                spirits.setAlcTypeCode(new ProductSpiritsAlcoholTypeEntity().setAlcTypeCode(rs.getString("alc_type_code")));
            }
            spirits.setAlcoholicContent(rs.getObject("alcoholic_content", Double.class));
            spirits.setVolume(rs.getDouble("volume"));
            spirits.setUnitType(toEnum(EgaisUnitType.class, rs.getString("unit_type")));
        }
        return product;
    }

    /** Товар класса, у которого значение discriminator такое же; неизвестное значение - базовый товар */
    static ProductEntity newProduct(String discriminator) {
        for (Class<? extends ProductEntity> clazz : PRODUCT_CLASSES) {
            if (discriminatorOf(clazz).equals(discriminator)) {
                try {
                    ProductEntity product = clazz.getDeclaredConstructor().newInstance();
                    product.setProductConfig(ProductConfig.getConfig(clazz.getSimpleName()));
                    return product;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new ProductEntity();
    }

    /** Значение столбца discriminator для товаров класса clazz */
    static String discriminatorOf(Class<?> clazz) {
        DiscriminatorValue value = clazz.getAnnotation(DiscriminatorValue.class);
        return value != null ? value.value() : clazz.getSimpleName();
    }

    private static <E extends Enum<E>> E toEnum(Class<E> type, String name) {
        return name == null ? null : Enum.valueOf(type, name);
    }

    private static BarcodeEntity mapBarcode(ResultSet rs) throws SQLException {
        BarcodeEntity barcode = new BarcodeEntity(rs.getString("barcode"));
        barcode.setId(rs.getLong("id"));
        barcode.setArticle(rs.getBoolean("article"));
        barcode.setCount(rs.getObject("count", Long.class));
        barcode.setRatio(rs.getObject("ratio", Long.class));
        return barcode;
    }

    private static PriceEntity mapPrice(ResultSet rs, ProductEntity product) throws SQLException {
        PriceEntity price = new PriceEntity().setPrice(rs.getLong("price"));
        price.setId(rs.getLong("id"));
        price.setBeginDate(rs.getTimestamp("begindate"));
        price.setEndDate(rs.getTimestamp("enddate"));
        price.setNumber(rs.getObject("price_number", Integer.class));
        price.setDepartNumber(rs.getLong("departnumber"));
        if (rs.getString("id_currency") != null) {
            price.setCurrency(rs.getString("id_currency"));
        }
        price.setProduct(product);
        return price;
    }

    // ------------------------------------------------------------------ списки поиска

    @Override
    public List<ProductBaseInfo> getGoodsByItemLike(String item, int offset, int max) {
        return findProducts("p.item LIKE ?", startsWith(item), offset, max);
    }

    @Override
    public List<ProductBaseInfo> getGoodsByPrice(Long price, int offset, int max) {
        return findProducts("EXISTS (SELECT 1 FROM cg_price pr WHERE pr.product_item = p.item AND pr.price = ?)", price, offset, max);
    }

    @Override
    public List<ProductBaseInfo> getGoodsByNameLike(String name, int offset, int max) {
        return findProducts("p.name ILIKE ?", contains(name), offset, max);
    }

    /** Товары класса clazz (например, алкоголь) */
    public List<ProductBaseInfo> getGoodsByClass(Class<?> clazz, int offset, int max) {
        return findProducts("p.discriminator = ?", discriminatorOf(clazz), offset, max);
    }

    /** Маркированные (isMarked) или немаркированные товары */
    public List<ProductBaseInfo> getGoodsByMarked(boolean isMarked, int offset, int max) {
        return findProducts("p.marked = ?", isMarked, offset, max);
    }

    public List<ProductBaseInfo> getGoodsByBarcodeLike(String barcode, int offset, int max) {
        return findProducts("EXISTS (SELECT 1 FROM cg_barcode b WHERE b.product_item = p.item AND b.barcode LIKE ?)", startsWith(barcode), offset, max);
    }

    public List<ProductBaseInfo> getGoodsByArticleLike(String article, int offset, int max) {
        return findProducts("EXISTS (SELECT 1 FROM cg_product_article a WHERE a.item = p.item AND a.article LIKE ?)", startsWith(article), offset, max);
    }

    /**
     * Запрос страницы списка: действующие товары (status = 0) по условию condition с одним параметром, по
     * наименованию
     */
    static String productListSql(String condition) {
        return "SELECT p.item, p.name, p.precision, p.measure_code, p.marked, p.discriminator, "
                + PostgreSQLDataFinder.PRICE_OF_PRODUCT + " AS price"
                + " FROM cg_product p WHERE p.status = 0 AND (" + condition + ")"
                + " ORDER BY p.name, p.item LIMIT ? OFFSET ?";
    }

    /** Образец LIKE "начинается с value" (знаки %, _ и \ в value ищутся как есть) */
    static String startsWith(String value) {
        return escapeLike(value) + "%";
    }

    /** Образец LIKE "содержит value" */
    static String contains(String value) {
        return "%" + escapeLike(value) + "%";
    }

    private static String escapeLike(String value) {
        return StringUtils.defaultString(value).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    private List<ProductBaseInfo> findProducts(String condition, Object value, int offset, int max) {
        String weight = discriminatorOf(ProductWeightEntity.class);
        List<ProductBaseInfoImpl> result = jdbcTemplate.query(productListSql(condition), (rs, rowNum) -> new ProductBaseInfoImpl(
                rs.getString("item"), rs.getString("name"), rs.getLong("price"), weight.equals(rs.getString("discriminator")),
                rs.getDouble("precision"), rs.getString("measure_code"), rs.getBoolean("marked")), value, max, offset);
        if (!result.isEmpty()) {
            Map<String, ProductBaseInfoImpl> byItem = result.stream().collect(Collectors.toMap(ProductBaseInfo::getItem, p -> p));
            Map<String, Object> items = java.util.Collections.singletonMap("items", byItem.keySet());
            namedTemplate.query("SELECT product_item, barcode FROM cg_barcode WHERE product_item IN (:items)", items,
                    rs -> {
                        byItem.get(rs.getString("product_item")).getBarcodes().add(rs.getString("barcode"));
                    });
            namedTemplate.query("SELECT item, article FROM cg_product_article WHERE item IN (:items)", items,
                    rs -> {
                        byItem.get(rs.getString("item")).getArticles().add(rs.getString("article"));
                    });
        }
        return new ArrayList<>(result);
    }

    /**
     * Есть ли в справочнике товары, загруженные из файлов обмена (Frontol): товары без привязки к Кабинету и ERP
     */
    public boolean hasFrontolImportedGoods() {
        return Boolean.TRUE.equals(jdbcTemplate.queryForObject(
                "SELECT EXISTS (SELECT 1 FROM cg_product WHERE status = 0 AND remote_id IS NULL AND erp_id IS NULL)", Boolean.class));
    }

    // ------------------------------------------------------------------ привязки и изменения товаров

    @Override
    public Set<String> getProductItemsByRemoteId(String remoteId) {
        return new LinkedHashSet<>(jdbcTemplate.queryForList("SELECT item FROM cg_product WHERE remote_id = ? ORDER BY item", String.class, remoteId));
    }

    @Override
    public Set<String> getProductItemsByErpId(String erpId) {
        return new LinkedHashSet<>(jdbcTemplate.queryForList("SELECT item FROM cg_product WHERE erp_id = ? ORDER BY item", String.class, erpId));
    }

    @Override
    public boolean hasMarkedProduct() {
        return Boolean.TRUE.equals(jdbcTemplate.queryForObject("SELECT EXISTS (SELECT 1 FROM cg_product WHERE status = 0 AND marked)", Boolean.class));
    }

    @Override
    public void updateProductCrptGroup(String item, CRPTProductGroup crptGroup) {
        jdbcTemplate.update("UPDATE cg_product SET crpt_product_group = ? WHERE item = ?", crptGroup == null ? null : crptGroup.name(), item);
    }

    /** Привязывает товар к Кабинету и ERP; false, если товара нет */
    @Override
    public boolean updateProductRemoteId(String item, String remoteId, String erpId) {
        return jdbcTemplate.update("UPDATE cg_product SET remote_id = ?, erp_id = ? WHERE item = ?", remoteId, erpId, item) > 0;
    }

    @Override
    public void deleteAllProducts() {
        jdbcTemplate.update("DELETE FROM cg_product");
        if (tilesUpdateListener != null) {
            tilesUpdateListener.notifyUpdateAllTiles();
        }
    }

    @Override
    public void deleteKabinetProduct(String remoteId) {
        deleteProducts("remote_id = ?", remoteId);
    }

    @Override
    public void deleteErpProduct(String erpId) {
        deleteProducts("erp_id = ?", erpId);
    }

    @Override
    public void deleteAllKabinetProducts() {
        deleteProducts("remote_id IS NOT NULL");
    }

    private void deleteProducts(String condition, Object... args) {
        Set<String> items = t.inTransaction(() -> {
            Set<String> deleted = new LinkedHashSet<>(jdbcTemplate.queryForList("SELECT item FROM cg_product WHERE " + condition, String.class, args));
            jdbcTemplate.update("DELETE FROM cg_product WHERE " + condition, args);
            return deleted;
        });
        if (tilesUpdateListener != null && !items.isEmpty()) {
            tilesUpdateListener.notifyDelete(items);
        }
    }

    @Override
    public void updateMeasures() {
        MeasureEntityCache.update(jdbcTemplate.query("SELECT code, name FROM cg_measure ORDER BY code",
                (rs, rowNum) -> new MeasureEntity(rs.getString("code"), rs.getString("name"))));
    }

    // ------------------------------------------------------------------ слушатели

    @Override
    public void setTilesUpdateListener(TileUpdateListener listener) {
        tilesUpdateListener = listener;
    }

    @Override
    public void setStatusConsumer(Consumer<ImportStatus> statusConsumer) {
        this.statusConsumer = statusConsumer;
    }

    @Override
    public void setSendToKabinet(BiConsumer<HubSendingDocument, Consumer<HubSendingDocument>> sendToKabinet) {
        this.sendToKabinet = sendToKabinet;
    }

    // ------------------------------------------------------------------ картинки

    /** Картинки без содержимого: адрес - коды товаров */
    @Override
    public Map<String, List<String>> getImagesToDownload() {
        Map<String, List<String>> result = new LinkedHashMap<>();
        jdbcTemplate.query("SELECT DISTINCT cip.image_url, p.item FROM cg_images_to_products cip"
                + " JOIN cg_product p ON (p.item = cip.product_item OR p.remote_id = cip.product_remote_id)"
                + " LEFT JOIN cg_images ci ON ci.url = cip.image_url"
                + " WHERE ci.content IS NULL ORDER BY cip.image_url, p.item", rs -> {
            result.computeIfAbsent(rs.getString("image_url"), url -> new ArrayList<>()).add(rs.getString("item"));
        });
        return result;
    }

    @Override
    public void updateImage(String url, String content) {
        t.inTransaction(status -> {
            if (jdbcTemplate.update("UPDATE cg_images SET content = ? WHERE url = ?", content, url) == 0) {
                jdbcTemplate.update("INSERT INTO cg_images (content, url) VALUES (?, ?)", content, url);
            }
        });
    }

    @Override
    public void deleteImage(String url) {
        t.inTransaction(status -> {
            jdbcTemplate.update("DELETE FROM cg_images_to_products WHERE image_url = ?", url);
            jdbcTemplate.update("DELETE FROM cg_images WHERE url = ?", url);
        });
    }

    // ------------------------------------------------------------------ валюты

    @Override
    public CurrencyEntity getCurrency(String currencyCode) {
        List<CurrencyEntity> result = jdbcTemplate.query("SELECT code, name, base FROM cg_currency WHERE code = ?", (rs, rowNum) -> mapCurrency(rs), currencyCode);
        return result.isEmpty() ? null : result.get(0);
    }

    /** Базовая валюта */
    @Override
    public CurrencyEntity getCurrency() {
        List<CurrencyEntity> result = jdbcTemplate.query("SELECT code, name, base FROM cg_currency WHERE base ORDER BY code LIMIT 1", (rs, rowNum) -> mapCurrency(rs));
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public CurrencyEntity[] getAllCurrencies() {
        return jdbcTemplate.query("SELECT code, name, base FROM cg_currency ORDER BY code", (rs, rowNum) -> mapCurrency(rs)).toArray(new CurrencyEntity[0]);
    }

    /** Курс хранится только у базовой валюты (1); курсов других валют в справочнике нет */
    @Override
    public Double getCourse(String currencyCode) {
        CurrencyEntity currency = getCurrency(currencyCode);
        if (currency != null && currency.isBase()) {
            return 1.0;
        }
        throw new CashException("Курс валюты " + currencyCode + " в справочнике не хранится");
    }

    @Override
    public BankNoteEntity[] getAllBanknotes() {
        return queryBanknotes("", new Object[0]);
    }

    @Override
    public BankNoteEntity[] getAllBanknotes(CurrencyEntity currency) {
        return queryBanknotes(" WHERE b.currency_code = ?", new Object[]{currency.getCode()});
    }

    /** Самая крупная купюра базовой валюты */
    @Override
    public BankNoteEntity getMaxBankNote() {
        BankNoteEntity[] banknotes = queryBanknotes(" WHERE c.base", new Object[0]);
        return banknotes.length == 0 ? null : banknotes[banknotes.length - 1];
    }

    private BankNoteEntity[] queryBanknotes(String where, Object[] args) {
        return jdbcTemplate.query("SELECT b.value, c.code, c.name, c.base FROM cg_banknote b JOIN cg_currency c ON c.code = b.currency_code"
                + where + " ORDER BY b.value", (rs, rowNum) -> {
            BankNoteEntity banknote = new BankNoteEntity();
            banknote.setValue(rs.getLong("value"));
            banknote.setCurrency(mapCurrency(rs));
            return banknote;
        }, args).toArray(new BankNoteEntity[0]);
    }

    private static CurrencyEntity mapCurrency(ResultSet rs) throws SQLException {
        CurrencyEntity currency = new CurrencyEntity();
        currency.setCode(rs.getString("code"));
        currency.setName(rs.getString("name"));
        currency.setBase(rs.getBoolean("base"));
        return currency;
    }

    // ------------------------------------------------------------------ проверки чека

    /** Нужно ли подтвердить возраст покупателя: у товара позиции задан минимальный возраст */
    @Override
    public boolean needConfirmAge(Collection<PositionEntity> positions) {
        return positions.stream().map(PositionEntity::getProduct).filter(Objects::nonNull)
                .anyMatch(p -> p.getMinAge() != null && p.getMinAge() > 0);
    }

    // ------------------------------------------------------------------ без хранилища в этой сборке

    private static CashException notStored(String what) {
        return new UnsupportedCatalogOperationException(what);
    }

    /** Операция справочника, для которой в базе кассы нет таблиц */
    public static class UnsupportedCatalogOperationException extends CashException {
        private static final long serialVersionUID = 1L;

        UnsupportedCatalogOperationException(String what) {
            super("Справочник кассы не хранит: " + what);
        }
    }

    @Override
    public ProductConfig getProductType(String groupCode) {
        throw notStored("настройки типов товаров");
    }

    @Override
    public Map<String, ProductConfig> getProductTypes() {
        throw notStored("настройки типов товаров");
    }

    @Override
    public List<?> getLoyalGoodsBatchByItems(List<String> items) {
        throw notStored("товары программы лояльности");
    }

    @Override
    public List<Object[]> searchSaleGroups() {
        throw notStored("группы продаж");
    }

    @Override
    public ProductBaseInfo[] getProductsInSaleGroup(String saleGroupCode) throws CashException {
        throw notStored("группы продаж");
    }

    @Override
    public void preparePrintCheck(Check check, PurchaseEntity purchase) {
        throw notStored("настройки печати чека по товарам");
    }

    @Override
    public boolean canUseAdminCommand(PurchaseEntity purchase) {
        throw notStored("права команд по товарам");
    }

    @Override
    public void checkProductsLimitsBeforeFiscalize(PositionEntity pos) throws CashException {
        throw notStored("ограничения товарных иерархий");
    }

    @Override
    public void checkProductsLimitsBeforeFirstPaymentAdd(PositionEntity pos) throws CashException {
        throw notStored("ограничения товарных иерархий");
    }

    @Override
    public void saveAlcoholProducer(String alcCode, EgaisProducer producer) {
        if (StringUtils.isBlank(alcCode) || producer == null) {
            return;
        }
        jdbcTemplate.update("INSERT INTO cg_alcohol_producer (alccode, producertype, clientregid, inn, kpp, fullname, shortname, country, regioncode, address)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT (alccode) DO UPDATE SET producertype = EXCLUDED.producertype,"
                        + " clientregid = EXCLUDED.clientregid, inn = EXCLUDED.inn, kpp = EXCLUDED.kpp, fullname = EXCLUDED.fullname,"
                        + " shortname = EXCLUDED.shortname, country = EXCLUDED.country, regioncode = EXCLUDED.regioncode, address = EXCLUDED.address",
                alcCode, producer.getType() == null ? null : producer.getType().name(), producer.getClientRegId(), producer.getInn(), producer.getKpp(),
                producer.getFullName(), producer.getShortName(), producer.getCountry(), producer.getRegionCode(), producer.getAddress());
    }

    @Override
    public TareData getOpenedTare(Long purchaseId, Integer tap) {
        return taps.getOpenedTare(purchaseId, tap);
    }

    @Override
    public TareData getOpenedTare(int tap) {
        return taps.getOpenedTare(null, tap);
    }

    /** В справочнике есть действующее пиво, не помеченное как маркированное */
    @Override
    public boolean hasUnmarkedBeer() {
        return Boolean.TRUE.equals(jdbcTemplate.queryForObject("SELECT EXISTS (SELECT 1 FROM cg_product WHERE status = 0 AND NOT marked"
                + " AND crpt_product_group = ?)", Boolean.class, CRPTProductGroup.beer.name()));
    }

    /** Дата перехода на НДС 22% (как в CashSettings и TechProcessImpl) */
    private static final LocalDate TAX_22_DATE = LocalDate.of(2026, 1, 1);

    /** С 01.01.2026 ставка НДС 20% (и 20/120) товаров заменяется на 22% (22/122), как в настройках и чеке */
    @Override
    public void fitTaxes() {
        if (Now.localDate().isBefore(TAX_22_DATE)) {
            return;
        }
        int count = jdbcTemplate.update("UPDATE cg_product SET tax = CASE tax WHEN ? THEN ? ELSE ? END,"
                        + " nds = CASE WHEN nds = 20 THEN 22 ELSE nds END WHERE tax IN (?, ?)",
                Tax.NDS_20.name(), Tax.NDS_22.name(), Tax.NDS_22_CALCULATED.name(), Tax.NDS_20.name(), Tax.NDS_20_CALCULATED.name());
        log.info("Tax of {} products switched to 22%", count);
    }

    /** Все товары справочника в файл goods_*.xlsx (его же можно загрузить через {@link #importFromFiles}) */
    @Override
    public Path excelExportProducts(Path folder) throws Exception {
        List<ProductEntity> products = jdbcTemplate.queryForList("SELECT item FROM cg_product ORDER BY item", String.class).stream()
                .map(this::getGoodsByItem).filter(Objects::nonNull).collect(Collectors.toList());
        return CatalogProductsFile.export(products, folder);
    }

    /** Товары из файла goods*.xlsx или goods*.txt (столбцы - {@link CatalogProductsFile}); строка с ошибкой пропускается */
    @Override
    public ExcelImportResult importFromFiles(Path path) throws Exception {
        ExcelImportResult result = new ExcelImportResult();
        try {
            setImportStatus(ImportStatus.EXCEL);
            List<List<String>> rows = CatalogProductsFile.read(path);
            setImportStatus(ImportStatus.DB);
            for (int i = 1; i < rows.size(); i++) {
                if (rows.get(i).stream().allMatch(StringUtils::isBlank)) {
                    continue;
                }
                try {
                    ProductEntity product = CatalogProductWriter.fromMeta(CatalogProductsFile.toMeta(rows.get(0), rows.get(i)));
                    t.inTransaction(status -> writer.save(product, false));
                    result.addImported();
                } catch (Exception e) {
                    result.addError("Строка " + (i + 1) + ": " + e.getMessage());
                }
            }
            if (result.getImportedCount() == 0 && !result.getErrors().isEmpty()) {
                throw new CashException("Из файла " + path.getFileName() + " не загружено ни одного товара: " + result.getErrors().get(0));
            }
        } finally {
            setImportStatus(ImportStatus.FINISH);
        }
        if (tilesUpdateListener != null && result.getImportedCount() > 0) {
            tilesUpdateListener.notifyUpdateAllTiles();
        }
        return result;
    }

    private void setImportStatus(ImportStatus status) {
        if (statusConsumer != null) {
            statusConsumer.accept(status);
        }
    }

    /** Товары Кабинета уже есть в Кабинете: передавать их туда не нужно */
    @Override
    public List<KabinetProductMeta> importKabinetProducts(Collection<KabinetProductMeta> products) {
        List<KabinetProductMeta> result = new ArrayList<>();
        for (KabinetProductMeta meta : products) {
            try {
                saveProductMeta((ProductMeta) meta, true);
                if (tilesUpdateListener != null) {
                    tilesUpdateListener.notifyUpsert(meta);
                }
            } catch (Exception e) {
                log.error("Can't import Kabinet product {}", meta.getRemId(), e);
                meta.setError(true).setErrorMessage(e.getMessage());
            }
            result.add(meta);
        }
        return result;
    }

    /** Товар, найденный в Кабинете или созданный на кассе; остается к отправке в Кабинет */
    @Override
    public String importKabinetSearchProduct(ProductMeta productMeta) throws CashException {
        String item = saveProductMeta(productMeta, false);
        if (tilesUpdateListener != null) {
            tilesUpdateListener.notifyUpsert(productMeta);
        }
        return item;
    }

    /**
     * Записывает товар по описанию и его картинку; код товара - из описания, иначе код товара с тем же
     * идентификатором Кабинета, иначе новый
     */
    private String saveProductMeta(ProductMeta meta, boolean hubSent) {
        return t.inTransaction(() -> {
            String item = StringUtils.trimToNull(meta.getItem());
            if (item == null && meta.getRemId() != null) {
                item = getProductItemsByRemoteId(meta.getRemId()).stream().findFirst().orElse(null);
            }
            if (item == null) {
                item = CatalogProductWriter.newItem(meta.getRemId(), meta.getName());
            }
            ProductEntity product = CatalogProductWriter.fromMeta(meta);
            product.setItem(item);
            writer.save(product, hubSent);
            jdbcTemplate.update("DELETE FROM cg_images_to_products WHERE product_item = ?", item);
            if (StringUtils.isNotBlank(meta.getImageUrl())) {
                jdbcTemplate.update("INSERT INTO cg_images_to_products (image_url, product_remote_id, product_item) VALUES (?, ?, ?)",
                        meta.getImageUrl(), meta.getRemId(), item);
            }
            return item;
        });
    }

    /** Скидки Кабинета хранит служба лояльности кассы; без нее сохранить их негде */
    private static StartLoyalService loyalService() {
        return VikiBundleManager.getBeanOptional(StartLoyalService.class).orElseThrow(() -> notStored("скидки Кабинета"));
    }

    @Override
    public void importKabinetDiscounts(Collection<StartDiscountActionVO> discounts) {
        loyalService().importDiscounts(discounts);
    }

    @Override
    public void deleteKabinetDiscountByRemId(String remoteId) {
        loyalService().deleteDiscount(remoteId);
    }

    @Override
    public void deleteAllKabinetDiscounts() {
        loyalService().deleteAllDiscounts();
    }

    /** Сколько товаров передается в Кабинет одним запросом */
    static final int HUB_PRODUCTS_BATCH = 100;

    /** Очередная порция не переданных в Кабинет товаров (hub_sent), загруженных после date, с попытками меньше tryCount */
    @Override
    public List<ProductData> getUnsentEgaisProductsHub(LocalDateTime date, int tryCount) {
        List<ProductData> result = new ArrayList<>();
        for (String item : jdbcTemplate.queryForList("SELECT item FROM cg_product WHERE NOT hub_sent AND hub_try_count < ? AND lastimporttime > ?"
                + " ORDER BY lastimporttime, item LIMIT ?", String.class, tryCount, date, HUB_PRODUCTS_BATCH)) {
            try {
                result.add(ProductDataFactory.INSTANCE.createDataFromProductEntity(getGoodsByItem(item)));
            } catch (Exception e) {
                // товар без данных для Кабинета (например, алкоголь без кода вида) тратит попытку и не держит очередь
                log.error("Can't prepare product {} for Kabinet", item, e);
                incProductsHubTryCount(java.util.Collections.singletonList(item));
            }
        }
        return result;
    }

    @Override
    public void markProductsAsSent(List<String> items) {
        updateProducts("UPDATE cg_product SET hub_sent = TRUE WHERE item IN (:items)", items);
    }

    @Override
    public void incProductsHubTryCount(List<String> items) {
        updateProducts("UPDATE cg_product SET hub_try_count = hub_try_count + 1 WHERE item IN (:items)", items);
    }

    private void updateProducts(String sql, List<String> items) {
        if (items != null && !items.isEmpty()) {
            namedTemplate.update(sql, java.util.Collections.singletonMap("items", items));
        }
    }

    /** condition - готовый запрос UPDATE по cg_product (HubServerBridgeImpl, ProductsRequestProcessor) */
    @Override
    public void resetWrongSentProducts(String condition) {
        jdbcTemplate.update(condition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends HubSendingDocument> void saveProducts(T document, Consumer<T> callback) {
        // новые товары документа остаются к отправке в Кабинет; уже известные справочнику не меняются;
        // товар, который не удалось записать (например, пиво ЭДО без алкогольных данных), не мешает документу
        Set<String> saved = new LinkedHashSet<>();
        for (ProductMeta meta : CatalogProductWriter.documentProducts(document)) {
            if (meta.getItem() != null && getGoodsByItem(meta.getItem()) != null) {
                continue;
            }
            try {
                ProductEntity product = CatalogProductWriter.fromMeta(meta);
                product.setItem(meta.getItem() != null ? meta.getItem() : CatalogProductWriter.documentItem(meta));
                t.inTransaction(status -> writer.save(product, false));
                saved.add(product.getItem());
            } catch (Exception e) {
                log.error("Can't save product '{}' of {}", meta.getName(), document.toLogString(), e);
            }
        }
        if (tilesUpdateListener != null && !saved.isEmpty()) {
            tilesUpdateListener.notifyUpdateAllTiles();
        }
        if (sendToKabinet != null) {
            sendToKabinet.accept(document, sent -> callback.accept((T) sent));
        } else {
            callback.accept(document);
        }
    }

    /** Товары Контур.Маркета (с ключом kontur_market_id) в Кабинет не передаются */
    @Override
    public void importKonturMarketProducts(Collection<KonturMarketProduct> products) {
        if (products == null || products.isEmpty()) {
            return;
        }
        t.inTransaction(status -> {
            for (KonturMarketProduct konturProduct : products) {
                ProductEntity product = CatalogProductWriter.fromMeta(CatalogProductWriter.fromKonturMarket(konturProduct));
                // товар с другим кодом, но тем же id в Контур.Маркете - прежняя версия этого товара
                jdbcTemplate.update("DELETE FROM cg_product WHERE kontur_market_id LIKE ? AND item <> ?", konturProduct.getId() + ";%", product.getItem());
                writer.save(product, true);
                jdbcTemplate.update("UPDATE cg_product SET kontur_market_id = ? WHERE item = ?", CatalogProductWriter.konturMarketId(konturProduct), product.getItem());
            }
        });
        if (tilesUpdateListener != null) {
            tilesUpdateListener.notifyUpdateAllTiles();
        }
    }

    /** barcodePatterns - шаблоны LIKE ключа товара Контур.Маркета ("id;%;%") */
    @Override
    public void deleteKonturMarketProducts(Set<String> barcodePatterns) {
        for (String pattern : barcodePatterns) {
            deleteProducts("kontur_market_id LIKE ?", pattern);
        }
    }

    @Override
    public Map<String, List<TapData>> getAllTaps() {
        return taps.getAllTaps();
    }

    @Override
    public List<TapData> getTapsByItem(String item) {
        return taps.getTapsByItem(item);
    }

    @Override
    public TareData getOpenedTare(Long purchaseId, TapData tap) {
        throw notStored("вскрытая тара");
    }

    @Override
    public void updateOpenedTare(String item, int tapNumber, BigDecimal leftAmount) {
        taps.updateOpenedTare(item, tapNumber, leftAmount);
    }

    /**
     * Ставит на краны тару, вскрытую зарегистрированным чеком вскрытия тары (после печати документа вскрытия,
     * TechProcessInterface.printTareOpenDocument); прежняя тара этих кранов снимается.
     */
    @Override
    public void saveOpenedTares(PurchaseEntity purchase) {
        t.inTransaction(status -> {
            taps.saveOpenedTares(purchase, Now.localDateTime());
        });
    }

    @Override
    public boolean tareAlreadyOpened(String barcode) {
        return taps.tareAlreadyOpened(barcode);
    }

    /** Минимальная цена из таблиц МРЦ Кабинета; null - для этого вида, крепости и объема цены нет */
    @Override
    public BigDecimal getMinRetailPrice(ProductSpiritsAlcoholTypeEntity vCode, Double alcoholContent, double alcoholVolume) {
        if (vCode == null || StringUtils.isBlank(vCode.getAlcTypeCode()) || alcoholContent == null) {
            return null;
        }
        return kabinetData.getMinRetailPrice(vCode.getAlcTypeCode(), alcoholContent, alcoholVolume);
    }

    /** Единая минимальная цена табака; ноль, пока Кабинет ее не прислал */
    @Override
    public BigDecimal getMinRetailPriceTobacco() {
        BigDecimal price = kabinetData.getMinRetailPriceTobacco();
        return price != null ? price : BigDecimal.ZERO;
    }

    @Override
    public boolean isMinRetailPriceEmpty() {
        return kabinetData.isMinRetailPriceEmpty();
    }

    @Override
    public void upsertMinRetailPriceData(MinRetailPriceMeta data) {
        kabinetData.upsertMinRetailPriceData(data);
    }

    @Override
    public void upsertProductMinRetailPrice(ProductEntity product) {
        jdbcTemplate.update("UPDATE cg_product SET min_retail_price = ? WHERE item = ?", product.getMinRetailPriceLong(), product.getItem());
    }

    @Override
    public ModifyBannerTaskData getModifiedBanner(LocalDate date) {
        return kabinetData.getModifiedBanner(date);
    }

    @Override
    public void saveModifiedBanner(ModifyBannerTaskData taskData) {
        kabinetData.saveModifiedBanner(taskData);
    }

    @Override
    public void deleteModifiedBanner() {
        kabinetData.deleteModifiedBanner();
    }

    @Override
    public PlannedTaskData getPlannedTask(PlannedTaskType taskType, LocalDate date) {
        return kabinetData.getPlannedTask(taskType, date);
    }

    @Override
    public boolean hasPlannedTask(PlannedTaskType taskType, LocalDate date) {
        return getPlannedTask(taskType, date) != null;
    }

    @Override
    public void savePlannedTask(PlannedTaskData taskData) {
        kabinetData.savePlannedTask(taskData);
    }

    @Override
    public void deletePlannedTasks(PlannedTaskType taskType) {
        kabinetData.deletePlannedTasks(taskType);
    }
}
