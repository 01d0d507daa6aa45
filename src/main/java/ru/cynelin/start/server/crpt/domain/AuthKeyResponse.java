/*
 * Response carrying the crptUuid and crptData values to sign; the getters expose them under the
 * shorter names getUuid and getData.
 */
package ru.cynelin.start.server.crpt.domain;

public class AuthKeyResponse extends BaseResponse {

	/**
	 * Данные для подписи
	 */
	private String crptUuid, crptData;

	public String getUuid() {
		return crptUuid;
	}

	public String getData() {
		return crptData;
	}

	public AuthKeyResponse setCrptData(String crptData) {
		this.crptData = crptData;
		return this;
	}
}
