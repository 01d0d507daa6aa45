/*
 * Request for common device info; its isCached override returns true, and @JsonIgnore keeps that
 * method out of the Jackson output.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;

public class GetCommonInfoRequest extends Request<GetCommonInfoResponse> {

	public GetCommonInfoRequest() {
		super(GetCommonInfoResponse.class, "GetCommonInfo");
	}

	@Override
	@JsonIgnore
	public boolean isCached() {
		return true;
	}
}
