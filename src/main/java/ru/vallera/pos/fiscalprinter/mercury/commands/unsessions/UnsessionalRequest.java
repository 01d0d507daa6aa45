/*
 * Base for commands that report themselves as not sessional, so both the flag and any session key
 * stay out of the JSON that Jackson writes.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.unsessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class UnsessionalRequest<T extends Response> extends Request<T> {

	@JsonIgnore
	private String sessionKey;

	public UnsessionalRequest(Class<T> responseType, String command) {
		super(responseType, command);
	}

	@JsonIgnore
	@Override
	public boolean isSessional() {
		return false;
	}

	@Override
	public Request<T> setSessionKey(String sessionKey) {
		// The key is stored only in a field marked to be ignored, and the call returns this for
		// chaining.
		this.sessionKey = sessionKey;
		return this;
	}

}
