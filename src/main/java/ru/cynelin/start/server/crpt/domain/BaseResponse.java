package ru.cynelin.start.server.crpt.domain;

/**
 * Common part of the "Честный ЗНАК" replies: the error code (0 or absent on success), its
 * description and the error message.
 */
public class BaseResponse {

	private Integer code;
	private String description;
	private String errorMessage;

	public Integer getCode() {
		return code;
	}

	public BaseResponse setCode(Integer code) {
		this.code = code;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public BaseResponse setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public BaseResponse setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}
}
