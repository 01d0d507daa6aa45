package ru.cynelin.start.server.dadata.domain;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

/**
 * Ответ DaData с подсказками
 */
public class SuggestionsResponse extends HubBaseResponse {
	@JsonProperty("suggestions")
	private List<Suggestion> suggestions;

	public List<Suggestion> getSuggestions() {
		return suggestions;
	}
}
