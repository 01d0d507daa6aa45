package ru.cynelin.lottery.domain;

import com.fasterxml.jackson.annotation.JsonValue;

import ru.cynelin.domain.BaseRequest;

/**
 * Запрос к серверу оператора лотерей: путь относительно адреса сервера и тело (JSON из body; без тела - GET).
 *
 * @param <T> тип ответа
 */
public class LotteryRequest<T> extends BaseRequest<T> {

    private static final long serialVersionUID = 1L;

    private final transient Object body;

    public LotteryRequest(Class<T> responseType, String url, Object body) {
        super(responseType, url);
        this.body = body;
    }

    @JsonValue
    public Object getBody() {
        return body;
    }
}
