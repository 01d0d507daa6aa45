package ru.cynelin.start.server.kontur_market.data;

/**
 * Задание Контур.Маркета из ответа на опрос: номер, вид и данные (у clear_products и publish_log
 * данных нет).
 */
public class CatalogTask {
    private Long taskId;
    private RequestDataType dataType;
    private KonturMarketData data;

    public Long getTaskId() {
        return taskId;
    }

    public RequestDataType getDataType() {
        return dataType;
    }

    public KonturMarketData getData() {
        return data;
    }
}
