/*
 * Response whose body is a bare JSON array; fill reads it into CisInfoItem objects. The field is
 * @JsonIgnore, so ordinary property mapping leaves it alone.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.cynelin.start.server.crpt.objects.CisInfoItem;

public class CisesInfoResponse extends BaseResponse implements NativeResponse {

	@JsonIgnore
	private List<CisInfoItem> cisInfo;

	@NotNull
	public List<CisInfoItem> getCisInfo() {
		// Created lazily, so the getter never returns null, even before fill runs or when the body
		// parsed to null.
		if (cisInfo == null) {
			cisInfo = new ArrayList<>();
		}
		return cisInfo;
	}

	@Override
	public CisesInfoResponse fill(ObjectMapper mapper, String response) throws IOException {
		cisInfo = mapper.readValue(response, new TypeReference<List<CisInfoItem>>() {
		});
		return this;
	}
}
