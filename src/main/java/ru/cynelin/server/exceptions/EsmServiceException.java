package ru.cynelin.server.exceptions;

/**
 * Ошибка службы ЕСМ с её собственным кодом. Повторять запрос имеет смысл, пока служба ещё
 * запускается (HTTP 503) или не успела ответить (HTTP 408).
 */
public class EsmServiceException extends BaseServerException {
	private static final long serialVersionUID = -6048839707474620011L;

	private final int errorCode;

	public EsmServiceException(String message, int errorCode, int httpStatus) {
		super(message, httpStatus);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean isNeedRepeat() {
		return getHttpStatus() == 503 || getHttpStatus() == 408;
	}
}
