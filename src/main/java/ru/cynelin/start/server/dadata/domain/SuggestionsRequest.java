package ru.cynelin.start.server.dadata.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import ru.cynelin.domain.BaseRequest;

/**
 * Подсказки по организациям для строки поиска (suggest/party)
 */
public class SuggestionsRequest extends BaseRequest<SuggestionsResponse> {
	@JsonProperty("query")
	private final String query;

	public SuggestionsRequest(String query) {
		super(SuggestionsResponse.class, "suggest/party");
		this.query = query;
	}

	public String getQuery() {
		return query;
	}
}
