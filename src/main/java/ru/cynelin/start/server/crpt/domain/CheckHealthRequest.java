/*
 * Health-check request to "<cdn>/v4/true-api/cdn/health/check" that sends the given token and a
 * Connection: Close header, answered with CheckHealthResponse.
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.CDN_CHECK;

public class CheckHealthRequest extends ShortKeyRequest<CheckHealthResponse> {

	public CheckHealthRequest(String cdn,String token) {
		super(CheckHealthResponse.class, cdn + "/" + String.format(CDN_CHECK, "v4"),token);
		getHeaderParameters().put("Connection", "Close");
	}
}
