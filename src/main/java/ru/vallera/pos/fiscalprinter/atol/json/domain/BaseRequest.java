package ru.vallera.pos.fiscalprinter.atol.json.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Базовый класс запроса к АТОЛ-у
 *
 * @param <T> Объект со структурой ответной команды
 */
public class BaseRequest<T extends BaseResponse> {

    /**
     * Not sent to the device. Tells the caller which class to parse the reply into.
     */
    @JsonIgnore
    private final Class<T> responseType;

    public BaseRequest(final Class<T> type) {
        this.responseType = type;
    }

    public Class<T> getResponseType() {
        return responseType;
    }

}
