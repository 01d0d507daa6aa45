/*
 * Builds a request to baseUrl, a slash, and CDN_INFO filled with "v4", giving
 * "<baseUrl>/v4/true-api/cdn/info".
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.CDN_INFO;

public class CdnInfoRequest extends ShortKeyRequest<CdnInfoResponse> {

	public CdnInfoRequest(String baseUrl,String token) {
		super(CdnInfoResponse.class, baseUrl + "/" + String.format(CDN_INFO, "v4"),token);
		// Adds a Connection: Close header.
		getHeaderParameters().put("Connection", "Close");
	}
}
