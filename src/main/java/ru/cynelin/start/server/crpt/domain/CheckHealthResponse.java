/*
 * Health-check response holding avgTimeMs. The three-argument constructor also sets description
 * and code through the BaseResponse setters, so a result can be built without parsing.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckHealthResponse extends BaseResponse {

	@JsonProperty("avgTimeMs")
	private int avgTimeMs;

	public CheckHealthResponse() {
	}

	public CheckHealthResponse(int avgTimeMs, String description, int code) {
		this.avgTimeMs = avgTimeMs;
		setDescription(description);
		setCode(code);
	}

	public int getAvgTimeMs() {
		return avgTimeMs;
	}
}
