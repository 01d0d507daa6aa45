package ru.cynelin.server.exceptions;

/**
 * Сервер отклонил авторизацию (HTTP 401): токен нужно получить заново.
 */
public class RefreshTokenException extends CRPTException {
	private static final long serialVersionUID = -1419606536364458862L;

	public RefreshTokenException(String message) {
		super(message, 401);
	}
}
