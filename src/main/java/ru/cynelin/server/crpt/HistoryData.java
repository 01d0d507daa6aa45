package ru.cynelin.server.crpt;

import java.time.Duration;
import java.time.ZonedDateTime;

import com.mashape.unirest.http.HttpMethod;

import ru.cynelin.utils.time.Now;

/**
 * Запись журнала обмена для отчета: запрос, ответ или ошибка.
 */
public class HistoryData {

    private final HistoryType type;
    private final ZonedDateTime timestamp = Now.zonedDateTime();
    private final String body;
    private HttpMethod method;
    private String url;
    private String headers;
    private int httpStatus;
    private Duration duration;

    public HttpMethod getMethod() {
        return method;
    }

    public HistoryData setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HistoryData setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getHeaders() {
        return headers;
    }

    public HistoryData setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public HistoryData setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
        return this;
    }

    public Duration getDuration() {
        return duration;
    }

    public HistoryData setDuration(Duration duration) {
        this.duration = duration;
        return this;
    }

    public HistoryData(HistoryType type, String body) {
        this.type = type;
        this.body = body;
    }

    /** Ошибка обмена */
    public HistoryData(Exception exception) {
        this(HistoryType.ERROR, exception.getMessage());
    }

    public HistoryType getType() {
        return type;
    }

    public ZonedDateTime getTimestamp() {
        return timestamp;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return timestamp + " " + type.getDescription() + (method == null ? "" : " " + method) + (url == null ? "" : " " + url)
                + (type == HistoryType.RESPONSE ? " HTTP " + httpStatus : "") + (body == null ? "" : "\n" + body);
    }
}
