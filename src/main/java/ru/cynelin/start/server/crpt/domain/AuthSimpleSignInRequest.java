/*
 * Request to "v3/true-api/auth/simpleSignIn" that sends a uuid and data pair, using the same field
 * names as AuthKeyResponse, together with an inn.
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.AUTH_SIMPLE_SIGN_IN;

import ru.cynelin.domain.BaseRequest;

public class AuthSimpleSignInRequest extends BaseRequest<AuthSimpleSignInResponse> {

	/**
	 * Данные аутентификации, взятые с хоста
	 */
	private final String crptUuid;
	private final String crptData;
	private final String inn;

	/**
	 * All three fields are final, so a request is fixed once it is built.
	 */
	public AuthSimpleSignInRequest(String uuid, String data, String inn) {
		super(AuthSimpleSignInResponse.class, String.format(AUTH_SIMPLE_SIGN_IN, "v3"));
		this.crptUuid = uuid;
		this.crptData = data;
		this.inn = inn;
	}

}
