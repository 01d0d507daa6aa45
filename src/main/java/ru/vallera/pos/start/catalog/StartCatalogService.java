package ru.vallera.pos.start.catalog;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.kabinet.KabinetProductMeta;
import ru.vallera.pos.kabinet.MinRetailPriceMeta;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.pos.kabinet.PlannedTaskData;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.loyal.StartDiscountActionVO;
import ru.vallera.viki.excel.ExcelImportResult;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.kontur_market.data.KonturMarketProduct;

/**
 * Справочник товаров кассы: товары, загруженные из Кабинета, ERP и Контур.Маркета, плитки и картинки,
 * краны разливного пива и открытая тара, минимальные розничные цены, запланированные задания.
 */
public interface StartCatalogService extends CatalogService {

    // ------------------------------------------------------------------ товары

    ProductEntity getGoodsByItem(String item) throws CashException;

    /** Ищет товар по штрихкоду (в том числе весовому) */
    ProductEntity processBarcode(String barcode) throws CashException;

    ProductSpiritsEntity getSpiritsProductByAlcCode(String alcCode);

    List<ProductSpiritsEntity> getSpiritsProductsByAlcCodeLike(String alcCode, int rowCount);

    List<ProductSpiritsEntity> getSpiritsProductsByNameLike(String name, int rowCount);

    Set<String> getProductItemsByRemoteId(String remoteId);

    Set<String> getProductItemsByErpId(String erpId);

    boolean hasMarkedProduct();

    boolean hasUnmarkedBeer();

    void fitTaxes();

    void updateProductCrptGroup(String item, CRPTProductGroup crptGroup);

    /** Привязывает товар к Кабинету и ERP; false, если товара нет */
    boolean updateProductRemoteId(String item, String remoteId, String erpId);

    void deleteAllProducts();

    Path excelExportProducts(Path folder) throws Exception;

    ExcelImportResult importFromFiles(Path path) throws Exception;

    // ------------------------------------------------------------------ Кабинет и ERP

    /**
     * Сохраняет товары из Кабинета.
     *
     * @return загруженные товары; товар, который не удалось сохранить, несет флаг и текст ошибки
     */
    List<KabinetProductMeta> importKabinetProducts(Collection<KabinetProductMeta> products);

    /** Сохраняет товар, найденный в Кабинете; возвращает его код */
    String importKabinetSearchProduct(ProductMeta productMeta) throws CashException;

    void deleteKabinetProduct(String remoteId);

    void deleteErpProduct(String erpId);

    void deleteAllKabinetProducts();

    void importKabinetDiscounts(Collection<StartDiscountActionVO> discounts);

    void deleteKabinetDiscountByRemId(String remoteId);

    void deleteAllKabinetDiscounts();

    /** Товары ЕГАИС, еще не переданные в Кабинет (изменены после date, попыток меньше tryCount) */
    List<ProductData> getUnsentEgaisProductsHub(LocalDateTime date, int tryCount);

    void markProductsAsSent(List<String> items);

    void incProductsHubTryCount(List<String> items);

    /** Снова помечает к отправке товары, отобранные условием condition */
    void resetWrongSentProducts(String condition);

    /** Сохраняет в справочнике товары документа и затем передает документ callback */
    <T extends HubSendingDocument> void saveProducts(T document, Consumer<T> callback);

    /** Как передавать документы в Кабинет */
    void setSendToKabinet(BiConsumer<HubSendingDocument, Consumer<HubSendingDocument>> sendToKabinet);

    // ------------------------------------------------------------------ Контур.Маркет

    void importKonturMarketProducts(Collection<KonturMarketProduct> products);

    /** Удаляет товары Контур.Маркета по шаблонам штрихкодов */
    void deleteKonturMarketProducts(Set<String> barcodePatterns);

    // ------------------------------------------------------------------ плитки и картинки

    /** Кому сообщать об изменениях товаров, влияющих на плитки */
    void setTilesUpdateListener(TileUpdateListener listener);

    /** Кому сообщать об этапах загрузки справочника */
    void setStatusConsumer(Consumer<ImportStatus> statusConsumer);

    /** Картинки, которые нужно скачать: адрес - коды товаров */
    Map<String, List<String>> getImagesToDownload();

    void updateImage(String url, String content);

    void deleteImage(String url);

    // ------------------------------------------------------------------ разливное пиво

    /** Краны по кодам товаров */
    Map<String, List<TapData>> getAllTaps();

    List<TapData> getTapsByItem(String item);

    TareData getOpenedTare(Long purchaseId, TapData tap);

    /** Ставит на краны тару, вскрытую зарегистрированным чеком вскрытия тары */
    void saveOpenedTares(PurchaseEntity purchase);

    void updateOpenedTare(String item, int tapNumber, BigDecimal leftAmount);

    boolean tareAlreadyOpened(String barcode);

    // ------------------------------------------------------------------ минимальные цены

    BigDecimal getMinRetailPrice(ProductSpiritsAlcoholTypeEntity vCode, Double alcoholContent, double alcoholVolume);

    BigDecimal getMinRetailPriceTobacco();

    boolean isMinRetailPriceEmpty();

    void upsertMinRetailPriceData(MinRetailPriceMeta data);

    void upsertProductMinRetailPrice(ProductEntity product);

    // ------------------------------------------------------------------ задания

    ModifyBannerTaskData getModifiedBanner(LocalDate date);

    void saveModifiedBanner(ModifyBannerTaskData taskData);

    void deleteModifiedBanner();

    PlannedTaskData getPlannedTask(PlannedTaskType taskType, LocalDate date);

    boolean hasPlannedTask(PlannedTaskType taskType, LocalDate date);

    void savePlannedTask(PlannedTaskData taskData);

    void deletePlannedTasks(PlannedTaskType taskType);
}
