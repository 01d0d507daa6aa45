/*
 * Request for full marking-code information at "v3/true-api/cises/info" with a Bearer token. It
 * implements NativeRequest: getBody sends the markCodes list, written by the supplied
 * ObjectMapper, as a bare JSON array of strings.
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.CISES_INFO;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mashape.unirest.request.HttpRequestWithBody;
import com.mashape.unirest.request.body.RequestBodyEntity;

import java.util.List;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;

public class CisesInfoRequest extends BaseRequest<CisesInfoResponse> implements NativeRequest {

	private final List<String> markCodes;

	public CisesInfoRequest(String token, List<String> markCodes) {
		super(CisesInfoResponse.class, String.format(CISES_INFO, "v3"));
		this.markCodes = markCodes;
		getHeaderParameters().put("Authorization", "Bearer " + token);
	}

	@Override
	public RequestBodyEntity getBody(ObjectMapper mapper, HttpRequestWithBody requestWithBody) {
		try {
			return requestWithBody.body(mapper.writeValueAsString(markCodes));
		} catch (JsonProcessingException e) {
			// The method declares no checked exception, so a Jackson failure is wrapped in the
			// unchecked BaseServerException.
			throw new BaseServerException("Unable to parse request", e);
		}
	}
}
