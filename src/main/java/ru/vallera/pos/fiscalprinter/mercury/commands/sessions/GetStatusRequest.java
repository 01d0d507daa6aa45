/*
 * Status request whose isCached returns true; @JsonIgnore excludes that method from the Jackson
 * output.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;

public class GetStatusRequest extends Request<GetStatusResponse> {

	public GetStatusRequest() {
		super(GetStatusResponse.class, "GetStatus");
	}

	@Override
	@JsonIgnore
	public boolean isCached() {
		return true;
	}
}
