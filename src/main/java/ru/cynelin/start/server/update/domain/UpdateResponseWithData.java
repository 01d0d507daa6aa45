/*
 * Adds a typed payload to the base update response; setData returns this so it can be chained.
 */
package ru.cynelin.start.server.update.domain;

public class UpdateResponseWithData<T> extends UpdateBaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public UpdateResponseWithData<T> setData(T data) {
        this.data = data;
        return this;
    }
}
