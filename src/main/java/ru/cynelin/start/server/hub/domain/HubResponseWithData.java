/*
 * Adds a typed data payload to the base hub response, with a chaining setter.
 */
package ru.cynelin.start.server.hub.domain;

public class HubResponseWithData<T, H extends HubResponseWithData<T, H>> extends HubBaseResponse {
	private T data;

	public T getData() {
		return data;
	}

	public HubResponseWithData<T, H> setData(T data) {
		this.data = data;
		return this;
	}
}
