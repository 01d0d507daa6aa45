package ru.cynelin.yandex.domain;

import com.fasterxml.jackson.annotation.JsonValue;

import ru.cynelin.domain.BaseRequest;

/**
 * Запрос к сервису СБП Яндекс Пэй: путь относительно адреса сервера и тело (JSON из body; без тела - GET).
 *
 * @param <T> тип ответа
 */
public class YandexPayRequest<T> extends BaseRequest<T> {

    private static final long serialVersionUID = 1L;

    private final transient Object body;

    public YandexPayRequest(Class<T> responseType, String url, Object body) {
        super(responseType, url);
        this.body = body;
    }

    @JsonValue
    public Object getBody() {
        return body;
    }
}
