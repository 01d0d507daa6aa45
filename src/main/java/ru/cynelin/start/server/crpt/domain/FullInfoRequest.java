/*
 * Request to "v3/true-api/nk/product" that sends value as the gtin query parameter with a Bearer
 * token, answered with FullInfoResponse.
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.CODES_SHORT_INFO;

import ru.cynelin.domain.BaseRequest;

public class FullInfoRequest extends BaseRequest<FullInfoResponse> {

	public FullInfoRequest(String token, String value) {
		super(FullInfoResponse.class, String.format(CODES_SHORT_INFO, "v3"));
		getQueryParameters().put("gtin", value);
		getHeaderParameters().put("Authorization", "Bearer " + token);
	}

}
