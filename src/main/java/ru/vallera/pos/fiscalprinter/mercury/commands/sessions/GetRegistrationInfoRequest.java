/*
 * Request for registration info; isCached is overridden to return true, and @JsonIgnore keeps that
 * method from being serialized by Jackson.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;

/**
 * Запрос на получение информации о регистрации
 */
public class GetRegistrationInfoRequest extends Request<GetRegistrationInfoResponse> {

	public GetRegistrationInfoRequest() {
		super(GetRegistrationInfoResponse.class, "GetRegistrationInfo");
	}

	@Override
	@JsonIgnore
	public boolean isCached() {
		return true;
	}
}
