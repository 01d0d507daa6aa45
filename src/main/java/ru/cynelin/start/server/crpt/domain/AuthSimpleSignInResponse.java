/*
 * Response of the simple sign-in request holding the returned token; setToken returns this for
 * chaining.
 */
package ru.cynelin.start.server.crpt.domain;

public class AuthSimpleSignInResponse extends BaseResponse {

	private String token;

	public String getToken() {
		return token;
	}

	public AuthSimpleSignInResponse setToken(String token) {
		this.token = token;
		return this;
	}
}
