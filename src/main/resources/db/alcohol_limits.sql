-- Лимиты продажи алкоголя (AlcoholLimitEntity). Выполняет ProductLimitsServiceImpl.start(); повторный запуск ничего не меняет.

CREATE TABLE IF NOT EXISTS alcohol_limits (
    guid VARCHAR(36) PRIMARY KEY,
    restriction_type VARCHAR(16),
    alcohol_percent NUMERIC(5, 2),
    date_from TIMESTAMP,
    date_to TIMESTAMP,
    time_from TIMESTAMP,
    time_to TIMESTAMP,
    day_of_week SMALLINT,
    is_base BOOLEAN NOT NULL DEFAULT FALSE,
    deleted BOOLEAN NOT NULL DEFAULT FALSE,
    update_date TIMESTAMP
);
