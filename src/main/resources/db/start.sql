-- Таблицы базы кассы, которые читаются и пишутся запросами без сущностей: пользователи и роли (UsersDAO),
-- исходные документы ЕГАИС (EgaisDAO) и ЭДО (EdoDAOImpl), состояние остатков ЕГАИС (EgaisRestsDAOImpl).
-- Выполняет DBServiceImpl.prepareDatabase(); повторный запуск ничего не меняет. Таблицы сущностей создает
-- JDBCMapperImpl.addEntities(), справочника товаров - catalog.sql.

CREATE TABLE IF NOT EXISTS us_role (
    id BIGSERIAL PRIMARY KEY,
    guid BIGINT NOT NULL UNIQUE,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS us_right (
    id BIGINT PRIMARY KEY,
    right_user VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS us_role_us_right (
    role_id BIGINT NOT NULL REFERENCES us_role (id) ON DELETE CASCADE,
    right_id BIGINT NOT NULL REFERENCES us_right (id),
    PRIMARY KEY (role_id, right_id)
);

CREATE TABLE IF NOT EXISTS us_user (
    id BIGSERIAL PRIMARY KEY,
    guid BIGINT NOT NULL UNIQUE,
    id_role BIGINT REFERENCES us_role (id),
    tab_num VARCHAR(50),
    name VARCHAR(255),
    inn VARCHAR(12),
    barcode VARCHAR(100),
    set10_card VARCHAR(100),
    password_unique VARCHAR(255),
    blocked BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS egais_raw_documents (
    md5_hash VARCHAR(32) PRIMARY KEY,
    url VARCHAR(1000),
    content TEXT
);

CREATE TABLE IF NOT EXISTS vs_egais_rests (
    type VARCHAR(20) PRIMARY KEY,
    sync_time TIMESTAMP,
    request_time TIMESTAMP,
    replyid VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS edo_raw_documents (
    provider VARCHAR(50) NOT NULL,
    request_date TIMESTAMP,
    doc_flow_id VARCHAR(100) NOT NULL,
    doc_id VARCHAR(100) NOT NULL,
    reglament_code VARCHAR(50),
    transaction_code VARCHAR(50),
    package_state_system_name VARCHAR(100),
    package_flow_system_name VARCHAR(100),
    body BYTEA
);
