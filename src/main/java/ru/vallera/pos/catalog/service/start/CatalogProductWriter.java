package ru.vallera.pos.catalog.service.start;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;

import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.ProductSpiritsMeta;
import ru.cynelin.start.server.kontur_market.data.KonturMarketProduct;
import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Запись товаров в справочник кассы (cg_product и его таблицы) при загрузках из Кабинета, Контур.Маркета, файлов и
 * документов: строка товара заменяется целиком вместе со штрихкодами, артикулами, ценами и кодами алкоголя.
 */
class CatalogProductWriter {

    /** Длина кода товара (cg_product.item) */
    static final int ITEM_LENGTH = 30;

    private static final String[] COLUMNS = {"name", "nds", "ndsclass", "discriminator", "precision", "category_mask",
            "measure_code", "status", "hasrestriction", "tax", "goods_attribute", "crpt_product_group", "remote_id", "erp_id",
            "root_group_name", "short_name", "sort_order", "marked", "excise", "min_retail_price", "origin_country_code",
            "custom_entry_num", "excise_duty", "min_age", "partial_content", "additional_info", "cost", "hub_sent"};

    /**
     * Вставка или замена строки товара; время загрузки - текущее, счетчик попыток отправки в Кабинет сбрасывается,
     * привязка к Кабинету и ERP без новой остается прежней
     */
    private static final String UPSERT_PRODUCT = "INSERT INTO cg_product (item, " + String.join(", ", COLUMNS)
            + ", lastimporttime, hub_try_count) VALUES (?" + StringUtils.repeat(", ?", COLUMNS.length) + ", now(), 0)"
            + " ON CONFLICT (item) DO UPDATE SET " + Arrays.stream(COLUMNS)
                    .map(c -> c + (c.equals("remote_id") || c.equals("erp_id") ? " = COALESCE(EXCLUDED." + c + ", cg_product." + c + ")" : " = EXCLUDED." + c))
                    .collect(Collectors.joining(", "))
            + ", lastimporttime = EXCLUDED.lastimporttime, hub_try_count = 0";

    private final JdbcTemplate jdbcTemplate;

    CatalogProductWriter(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Записывает товар (вызывать в транзакции)
     *
     * @param hubSent товар уже есть в Кабинете, передавать его туда не нужно
     */
    void save(ProductEntity product, boolean hubSent) {
        String item = product.getItem();
        if (StringUtils.isBlank(item) || item.length() > ITEM_LENGTH) {
            throw new CashException("Недопустимый код товара '" + item + "' (" + product.getName() + ")");
        }
        MeasureEntity measure = product.getMeasure();
        if (measure != null && measure.getCode() != null) {
            jdbcTemplate.update("INSERT INTO cg_measure (code, name) VALUES (?, ?) ON CONFLICT (code) DO NOTHING", measure.getCode(), measure.getName());
        }
        jdbcTemplate.update(UPSERT_PRODUCT, item, product.getName(), product.getNds() == null ? 0f : product.getNds(), product.getNdsClass(),
                StartCatalogServiceImpl.discriminatorOf(product.getClass()), product.getPrecision(), product.getCategoryMask(),
                product.getMeasureCode(), product.getStatus(), product.isHasRestriction(), name(product.getTax()),
                name(product.getGoodsAttribute()), name(product.getCrptProductGroup()), product.getRemoteId(), product.getErpId(),
                product.getRootGroupName(), product.getShortName(), product.getSortOrder(), product.isMarked(), product.isExcise(),
                product.getMinRetailPriceLong(), product.getOriginCountryCode(), product.getCustomEntryNum(), product.getExciseDuty(),
                product.getMinAge(), product.getPartialContent(), product.getAdditionalInfo(), product.getCost(), hubSent);

        jdbcTemplate.update("DELETE FROM cg_product_spirits WHERE item = ?", item);
        jdbcTemplate.update("DELETE FROM cg_product_spirits_alccode WHERE item = ?", item);
        if (product instanceof ProductSpiritsEntity) {
            ProductSpiritsEntity spirits = (ProductSpiritsEntity) product;
            jdbcTemplate.update("INSERT INTO cg_product_spirits (item, alc_type_code, alcoholic_content, volume, unit_type) VALUES (?, ?, ?, ?, ?)",
                    item, spirits.getAlcTypeCode() == null ? null : spirits.getAlcTypeCode().getAlcTypeCode(), spirits.getAlcoholicContent(),
                    spirits.getVolume(), name(spirits.getUnitType()));
            for (String alcCode : spirits.getAlcCodes()) {
                jdbcTemplate.update("INSERT INTO cg_product_spirits_alccode (item, alccode) VALUES (?, ?)", item, alcCode);
            }
        }
        jdbcTemplate.update("DELETE FROM cg_product_article WHERE item = ?", item);
        for (String article : product.getArticles()) {
            jdbcTemplate.update("INSERT INTO cg_product_article (item, article) VALUES (?, ?)", item, article);
        }
        jdbcTemplate.update("DELETE FROM cg_barcode WHERE product_item = ?", item);
        for (BarcodeEntity barcode : product.getBarcodes()) {
            if (StringUtils.isBlank(barcode.getBarCode())) {
                continue; // продукция ЕГАИС без штрихкода
            }
            jdbcTemplate.update("INSERT INTO cg_barcode (barcode, article, count, ratio, product_item) VALUES (?, ?, ?, ?, ?)",
                    barcode.getBarCode(), barcode.isArticle(), barcode.getCount(), barcode.getRatio(), item);
        }
        jdbcTemplate.update("DELETE FROM cg_price WHERE product_item = ?", item);
        Set<PriceEntity> prices = new LinkedHashSet<>(product.getPrices());
        if (product.getPrice() != null) {
            prices.add(product.getPrice());
        }
        // цена без номера - цена №1 (ProductEntity выбирает цены по номеру)
        for (PriceEntity price : prices) {
            jdbcTemplate.update("INSERT INTO cg_price (price, begindate, enddate, price_number, departnumber, id_currency, product_item)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?)", price.getPrice(), price.getBeginDate(), price.getEndDate(), price.getNumber() == null ? 1 : price.getNumber(),
                    price.getDepartNumber(), price.getCurrency(), item);
        }
    }

    private static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }

    /**
     * Товар по описанию из Кабинета (или созданному на кассе): тип, штрихкоды, цена и алкогольные данные - как при
     * продаже такого товара ({@link ProductDataFactory}), остальные поля описания - как есть
     */
    static ProductEntity fromMeta(ProductMeta meta) {
        if (meta.getType() == null) {
            throw new CashException("Не задан тип товара " + meta.getName());
        }
        if (meta.getTax() == null) {
            throw new CashException("Не задан налог товара " + meta.getName());
        }
        if (meta.getType() == ProductType.ALCOHOL && meta.getAlcoholMeta() == null) {
            throw new CashException("Нет алкогольных данных товара " + meta.getName());
        }
        ProductEntity product = ProductDataFactory.INSTANCE.createDataFromPositionEntity(meta, false);
        product.setMarked(Boolean.TRUE.equals(meta.isMarked()));
        product.setMinAge(meta.getMinAge());
        product.setCrptProductGroup(meta.getCrptProductGroup());
        product.setShortName(meta.getVarietyName());
        if (meta.getSortOrder() != null) {
            product.setSortOrder(meta.getSortOrder());
        }
        product.setMinRetailPrice(meta.getMinPrice() == null ? null : BigDecimalConverter.convertMoney(meta.getMinPrice()));
        product.setOriginCountryCode(meta.getOriginCountryCode());
        product.setCustomEntryNum(meta.getCustomEntryNum());
        product.setExciseDuty(meta.getExciseDuty());
        product.setPartialContent(meta.getPartialContent());
        product.setAdditionalInfo(meta.getAdditionalInfo());
        return product;
    }

    /** Код нового товара без кода: по идентификатору в Кабинете ("REM" + id), иначе по наименованию (MD5) */
    static String newItem(String remId, String name) {
        return StringUtils.left(remId != null ? "REM" + remId : DigestUtils.md5Hex(StringUtils.defaultString(name)), ITEM_LENGTH);
    }

    /** Ключ товара Контур.Маркета: "id;версия;код товара" (удаляются по шаблону "id;%;%") */
    static String konturMarketId(KonturMarketProduct product) {
        return product.getId() + ";" + product.getVersionId() + ";" + StringUtils.defaultString(product.getInventCode());
    }

    /** Описание товара Контур.Маркета: код товара - его код в Контур.Маркете, иначе id без дефисов */
    static ProductMeta fromKonturMarket(KonturMarketProduct product) {
        String inventCode = product.getInventCode();
        String item = StringUtils.isNotBlank(inventCode) && inventCode.length() <= ITEM_LENGTH ? inventCode
                : StringUtils.left(String.valueOf(product.getId()).replace("-", ""), ITEM_LENGTH);
        ProductType type = product.getType();
        ProductMeta meta = new ProductMeta().setItem(item).setName(product.getName()).setType(type).setTax(product.getTax())
                .setPrecision(product.getPrecision()).setMeasure(product.getMeasureCode())
                .setBarcodes(product.getBarcodes() == null ? Collections.emptySet() : new LinkedHashSet<>(product.getBarcodes()))
                .setPrice(product.getPrice() == null ? null : product.getPrice().movePointRight(2).longValue())
                .setGoodsAttribute(product.getGoodsAttribute().getTagValue()).setExcise(product.isExcise())
                .setMarked(product.isMarked()).setCrptProductGroup(product.getCrptProductGroup()).setMinAge(type.getDefaultMinAge());
        if (StringUtils.isNotBlank(product.getVendorCode())) {
            meta.setArticles(Collections.singleton(product.getVendorCode()));
        }
        if (type == ProductType.ALCOHOL) {
            BigDecimal volume = product.getBottleVolume();
            meta.setAlcoholMeta(new ProductSpiritsMeta().setAlcCodes(Collections.emptySet()).setAlcTypeCode(product.getAlcoholTypeCode())
                    .setAlcContent(product.getAlcContent() == null ? null : product.getAlcContent().doubleValue())
                    .setCapacity(volume == null ? 0.0 : volume.doubleValue()).setKeg(volume == null || volume.signum() == 0));
        }
        return meta;
    }

    /**
     * Описания товаров позиций документа (накладная и акт ЕГАИС, накладная ЭДО) - те же, что уходят в Кабинет с
     * документом ({@link ProductDataFactory}); товар, уже найденный в справочнике, несет свой код
     */
    static List<ProductMeta> documentProducts(HubSendingDocument document) {
        java.util.stream.Stream<ProductData> products;
        if (document instanceof EgaisWayBill) {
            products = ((EgaisWayBill) document).getPositions().values().stream().map(ProductDataFactory.INSTANCE::createDataFromWaybillPosition);
        } else if (document instanceof EgaisRestsAct) {
            products = ((EgaisRestsAct) document).getPositions().values().stream().map(ProductDataFactory.INSTANCE::createDataFromRestActPosition);
        } else if (document instanceof EdoWayBill) {
            products = ((EdoWayBill) document).getPositions().values().stream().map(ProductDataFactory.INSTANCE::createDataFromEdoWaybillPosition);
        } else {
            products = java.util.stream.Stream.empty();
        }
        return products.map(ProductData::getMeta).collect(Collectors.toList());
    }

    /** Код нового товара документа: штрихкод, если он годится в коды, иначе {@link #newItem} */
    static String documentItem(ProductMeta meta) {
        return meta.getBarcodes().stream().filter(b -> StringUtils.isNotBlank(b) && b.length() <= ITEM_LENGTH).findFirst()
                .orElseGet(() -> newItem(meta.getRemId(), meta.getName()));
    }
}
