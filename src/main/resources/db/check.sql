-- Отметки отправки документов кассы (таблицы ch_*, их создает Hibernate) в Кабинет (hub) и в ERP и их переотправка.
-- Выполняет CheckServiceImpl.start() после создания таблиц ch_*; повторный запуск ничего не меняет.
-- Документ без строки здесь еще не отправлялся.

CREATE TABLE IF NOT EXISTS ch_document_sent (
    id_document BIGINT NOT NULL,
    server VARCHAR(16) NOT NULL,
    sent BOOLEAN NOT NULL DEFAULT FALSE,
    try_count INTEGER NOT NULL DEFAULT 0,
    check_status VARCHAR(16),
    PRIMARY KEY (id_document, server)
);

-- Документы смен ФН с номерами от shift_begin до shift_end (NULL - до последней) снова ждут отправки на сервер.
CREATE OR REPLACE FUNCTION fn_resend_documents(p_server VARCHAR, p_fn_number VARCHAR, p_shift_begin BIGINT, p_shift_end BIGINT) RETURNS INTEGER AS $$
    WITH docs AS (
        SELECT id, id_shift FROM ch_purchase
        UNION ALL SELECT id, id_shift FROM ch_introduction
        UNION ALL SELECT id, id_shift FROM ch_withdrawal
        UNION ALL SELECT id, id_shift FROM ch_reportshift
        UNION ALL SELECT id, id_shift FROM ch_registration
    ), reset AS (
        DELETE FROM ch_document_sent ds USING docs d, ch_shift s
        WHERE ds.server = p_server AND ds.id_document = d.id AND s.id = d.id_shift AND s.eklznum = p_fn_number
            AND s.numshift >= COALESCE(p_shift_begin, s.numshift) AND s.numshift <= COALESCE(p_shift_end, s.numshift)
        RETURNING 1
    )
    SELECT COUNT(*)::INTEGER FROM reset
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION fn_resend_documents_hub(fn_number VARCHAR, shift_begin BIGINT, shift_end BIGINT) RETURNS INTEGER AS $$
    SELECT fn_resend_documents('hub', fn_number, shift_begin, shift_end)
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION fn_resend_documents_erp(fn_number VARCHAR, shift_begin BIGINT, shift_end BIGINT) RETURNS INTEGER AS $$
    SELECT fn_resend_documents('erp', fn_number, shift_begin, shift_end)
$$ LANGUAGE sql;
