/*
 * Request to the path "v3/true-api/auth/key", built by filling the single %s of AUTH_KEY, and
 * answered with AuthKeyResponse.
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.AUTH_KEY;

import ru.cynelin.domain.BaseRequest;

public class AuthKeyRequest extends BaseRequest<AuthKeyResponse> {

	public AuthKeyRequest() {
		super(AuthKeyResponse.class, String.format(AUTH_KEY, "v3"));
	}
}
