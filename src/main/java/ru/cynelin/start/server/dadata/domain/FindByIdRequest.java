package ru.cynelin.start.server.dadata.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import ru.cynelin.domain.BaseRequest;

/**
 * Поиск организации по ИНН (findById/party)
 */
public class FindByIdRequest extends BaseRequest<SuggestionsResponse> {
	@JsonProperty("query")
	private final String query;

	public FindByIdRequest(String inn) {
		super(SuggestionsResponse.class, "findById/party");
		this.query = inn;
	}

	public String getQuery() {
		return query;
	}
}
