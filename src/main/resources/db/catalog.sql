-- Справочник товаров кассы и плитки каталога (лимиты продажи алкоголя - alcohol_limits.sql).
-- Выполняет StartCatalogServiceImpl.checkDBTables() при старте каталога; повторный запуск ничего не меняет.
-- Таблицы и столбцы - по JPA-разметке сущностей ru.vallera.pos.catalog.* и по запросам CatalogDAO/CatalogTileModel.

CREATE TABLE IF NOT EXISTS cg_measure (
    code VARCHAR(20) PRIMARY KEY,
    name VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS cg_product (
    item VARCHAR(30) PRIMARY KEY,
    name VARCHAR(255) NOT NULL,
    nds REAL NOT NULL DEFAULT 0,
    ndsclass VARCHAR(3),
    discriminator VARCHAR(32),
    lastimporttime TIMESTAMP NOT NULL DEFAULT now(),
    precision DOUBLE PRECISION NOT NULL DEFAULT 1,
    category_mask SMALLINT NOT NULL DEFAULT 0,
    measure_code VARCHAR(20) REFERENCES cg_measure (code),
    status INTEGER NOT NULL DEFAULT 0,
    hasrestriction BOOLEAN NOT NULL DEFAULT FALSE,
    tax VARCHAR(32),
    goods_attribute VARCHAR(32),
    crpt_product_group VARCHAR(32),
    remote_id VARCHAR(64),
    erp_id VARCHAR(255),
    root_group_name VARCHAR(255),
    short_name VARCHAR(64),
    sort_order INTEGER NOT NULL DEFAULT 0,
    marked BOOLEAN NOT NULL DEFAULT FALSE,
    excise BOOLEAN,
    min_retail_price BIGINT,
    origin_country_code VARCHAR(3),
    custom_entry_num VARCHAR(32),
    excise_duty BIGINT,
    min_age INTEGER,
    partial_content INTEGER,
    additional_info VARCHAR(1024),
    cost BIGINT
);
CREATE INDEX IF NOT EXISTS cg_product_remote_id_idx ON cg_product (remote_id);
CREATE INDEX IF NOT EXISTS cg_product_erp_id_idx ON cg_product (erp_id);

CREATE TABLE IF NOT EXISTS cg_product_spirits (
    item VARCHAR(30) PRIMARY KEY REFERENCES cg_product (item) ON DELETE CASCADE,
    alc_type_code VARCHAR(16),
    alcoholic_content DOUBLE PRECISION,
    volume DOUBLE PRECISION,
    unit_type VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS cg_product_spirits_alccode (
    item VARCHAR(30) NOT NULL REFERENCES cg_product (item) ON DELETE CASCADE,
    alccode VARCHAR(64) NOT NULL
);
CREATE INDEX IF NOT EXISTS cg_product_spirits_alccode_idx ON cg_product_spirits_alccode (alccode);

CREATE TABLE IF NOT EXISTS cg_product_article (
    item VARCHAR(30) NOT NULL REFERENCES cg_product (item) ON DELETE CASCADE,
    article VARCHAR(64) NOT NULL
);
CREATE INDEX IF NOT EXISTS cg_product_article_idx ON cg_product_article (article);

CREATE TABLE IF NOT EXISTS cg_barcode (
    id BIGSERIAL PRIMARY KEY,
    barcode VARCHAR(150) NOT NULL,
    article BOOLEAN NOT NULL DEFAULT FALSE,
    count BIGINT,
    ratio BIGINT,
    product_item VARCHAR(30) REFERENCES cg_product (item) ON DELETE CASCADE
);
CREATE INDEX IF NOT EXISTS cg_barcode_barcode_idx ON cg_barcode (barcode);

CREATE TABLE IF NOT EXISTS cg_price (
    id BIGSERIAL PRIMARY KEY,
    price BIGINT NOT NULL,
    begindate TIMESTAMP,
    enddate TIMESTAMP,
    price_number INTEGER,
    departnumber BIGINT NOT NULL DEFAULT 0,
    id_currency VARCHAR(3),
    product_item VARCHAR(30) REFERENCES cg_product (item) ON DELETE CASCADE
);
CREATE INDEX IF NOT EXISTS cg_price_product_item_idx ON cg_price (product_item);

CREATE TABLE IF NOT EXISTS cg_currency (
    code VARCHAR(3) PRIMARY KEY,
    name VARCHAR(255),
    base BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS cg_banknote (
    id BIGSERIAL PRIMARY KEY,
    value BIGINT NOT NULL,
    currency_code VARCHAR(3) REFERENCES cg_currency (code)
);

CREATE TABLE IF NOT EXISTS cg_images (
    url VARCHAR(1024) PRIMARY KEY,
    content TEXT
);

CREATE TABLE IF NOT EXISTS cg_images_to_products (
    image_url VARCHAR(1024) NOT NULL,
    product_remote_id VARCHAR(64),
    product_item VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS vs_catalog_tile_groups (
    order_number INTEGER PRIMARY KEY,
    name VARCHAR(64)
);
-- CatalogTileModel.MAX_CATALOG_TILE_GROUPS_COUNT вкладок с номерами 0-4 (вложенные группы - с 5, FastTileData.load),
-- CatalogDAO их только переименовывает. Строку 5 прежнего заполнения 1-5 выгрузка плиток обходила бы как вкладку
INSERT INTO vs_catalog_tile_groups (order_number) SELECT n FROM generate_series(0, 4) n ON CONFLICT DO NOTHING;
DELETE FROM vs_catalog_tile_groups WHERE order_number = 5;

CREATE TABLE IF NOT EXISTS vs_catalog_tiles (
    tile_group_order_number INTEGER NOT NULL,
    column_index INTEGER NOT NULL,
    row_index INTEGER NOT NULL,
    product_item VARCHAR(150),
    product_remote_id VARCHAR(64),
    group_id INTEGER,
    name VARCHAR(64),
    product_quantity BIGINT,
    product_price BIGINT,
    PRIMARY KEY (tile_group_order_number, column_index, row_index)
);

-- плитка с товаром и картинкой; товар и картинка ищутся так же, как в CatalogTileModel
CREATE OR REPLACE VIEW v_catalog_tiles AS
SELECT DISTINCT ON (t.tile_group_order_number, t.column_index, t.row_index)
    t.tile_group_order_number,
    t.column_index,
    t.row_index,
    t.name AS short_name,
    p.name AS product_name,
    t.product_item,
    t.product_remote_id,
    t.group_id,
    COALESCE(t.product_quantity, (p.precision * 1000)::BIGINT) AS product_quantity,
    t.product_price,
    COALESCE(p.marked, FALSE) AS product_quantity_readonly, -- маркированный товар: количество не меняется
    p.precision AS product_precision,
    ci.content AS image_content,
    ci.url
FROM vs_catalog_tiles t
LEFT JOIN cg_barcode b ON b.barcode = t.product_item
LEFT JOIN cg_product p ON (p.item = t.product_item OR p.remote_id = t.product_remote_id OR p.erp_id = t.product_remote_id OR p.item = b.product_item)
LEFT JOIN cg_images_to_products cip ON (cip.product_remote_id = t.product_remote_id OR cip.product_item = t.product_item)
LEFT JOIN cg_images ci ON ci.url = cip.image_url
ORDER BY t.tile_group_order_number, t.column_index, t.row_index;

-- отправка товаров в Кабинет и ERP: getUnsentEgaisProductsHub, markProductsAsSent, incProductsHubTryCount,
-- resetWrongSentProducts (запросы HubServerBridgeImpl и ProductsRequestProcessor)
ALTER TABLE cg_product ADD COLUMN IF NOT EXISTS hub_sent BOOLEAN NOT NULL DEFAULT FALSE;
ALTER TABLE cg_product ADD COLUMN IF NOT EXISTS hub_try_count INTEGER NOT NULL DEFAULT 0;
ALTER TABLE cg_product ADD COLUMN IF NOT EXISTS erp_sent BOOLEAN NOT NULL DEFAULT FALSE;
ALTER TABLE cg_product ADD COLUMN IF NOT EXISTS erp_try_count INTEGER NOT NULL DEFAULT 0;

-- товары Контур.Маркета: importKonturMarketProducts, deleteKonturMarketProducts (ключ "id, версия, код товара" через точку с запятой)
ALTER TABLE cg_product ADD COLUMN IF NOT EXISTS kontur_market_id VARCHAR(255);

-- вскрытая тара на кранах разливного пива: getAllTaps, getTapsByItem, getOpenedTare, updateOpenedTare, tareAlreadyOpened
-- (объем и остаток - тысячные доли литра; close_time - кран отключен)
CREATE TABLE IF NOT EXISTS cg_opened_tare (
    id BIGSERIAL PRIMARY KEY,
    tap INTEGER NOT NULL,
    product_item VARCHAR(30) NOT NULL,
    mark_code VARCHAR(512) NOT NULL,
    open_time TIMESTAMP NOT NULL DEFAULT now(),
    expire TIMESTAMP,
    tare_amount BIGINT,
    left_amount BIGINT,
    crpt_product_group VARCHAR(32),
    close_time TIMESTAMP
);
CREATE INDEX IF NOT EXISTS cg_opened_tare_mark_code_idx ON cg_opened_tare (mark_code);

-- минимальные розничные цены из заданий Кабинета: getMinRetailPrice, getMinRetailPriceTobacco, isMinRetailPriceEmpty,
-- upsertMinRetailPriceData (алкоголь - группа '' и вид/крепость/объем, табак - группа 'tobacco'; цена в копейках)
CREATE TABLE IF NOT EXISTS cg_min_retail_price (
    product_group VARCHAR(32) NOT NULL DEFAULT '',
    v_code VARCHAR(10) NOT NULL DEFAULT '',
    alcoholic_content DOUBLE PRECISION NOT NULL DEFAULT 0,
    volume DOUBLE PRECISION NOT NULL DEFAULT 0,
    price BIGINT NOT NULL,
    PRIMARY KEY (product_group, v_code, alcoholic_content, volume)
);

-- баннер смены из Кабинета: getModifiedBanner, saveModifiedBanner, deleteModifiedBanner
CREATE TABLE IF NOT EXISTS cg_modified_banner (
    id BIGSERIAL PRIMARY KEY,
    image_url VARCHAR(1024),
    image_binary BYTEA,
    button_text VARCHAR(255),
    button_text_color VARCHAR(32),
    button_color VARCHAR(32),
    priority INTEGER NOT NULL DEFAULT 0,
    promo_code VARCHAR(255),
    tag VARCHAR(255),
    start_on_date DATE,
    finish_on_date DATE,
    dialog_header VARCHAR(1024),
    dialog_text TEXT
);

-- отложенные задания Кабинета (одно на вид): getPlannedTask, hasPlannedTask, savePlannedTask, deletePlannedTasks
CREATE TABLE IF NOT EXISTS cg_planned_task (
    type VARCHAR(32) PRIMARY KEY,
    execute_date DATE NOT NULL,
    data TEXT
);

-- производители алкогольной продукции по алкокоду: saveAlcoholProducer
CREATE TABLE IF NOT EXISTS cg_alcohol_producer (
    alccode VARCHAR(64) PRIMARY KEY,
    producertype VARCHAR(32),
    clientregid VARCHAR(64),
    inn VARCHAR(64),
    kpp VARCHAR(64),
    fullname VARCHAR(1024),
    shortname VARCHAR(255),
    country VARCHAR(64),
    regioncode VARCHAR(64),
    address VARCHAR(2048)
);
