package ru.cynelin.start.server.dadata.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Тело ответа DaData с ошибкой
 */
public class DaDataErrorResponse {
	@JsonProperty("family")
	private String family;
	@JsonProperty("reason")
	private String reason;
	@JsonProperty("message")
	private String message;

	public String getFamily() {
		return family;
	}

	public String getReason() {
		return reason;
	}

	public String getMessage() {
		return message;
	}
}
