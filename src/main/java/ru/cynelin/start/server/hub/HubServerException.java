/*
 * A runtime exception that carries a HubResponseResult and uses the result's own message whenever
 * no other message is given.
 */
package ru.cynelin.start.server.hub;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.server.hub.domain.HubResponseResult;

public class HubServerException extends RuntimeException {
	private static final long serialVersionUID = 5462473674233031303L;
	private final HubResponseResult result;
	
	public HubServerException(HubResponseResult result, String errorMessage) {
		// The result must not be null: its message is read eagerly as the fallback used when
		// errorMessage is blank.
		super(StringUtils.defaultIfBlank(errorMessage, result.getMessage()));
		this.result = result;
	}
	
	public HubServerException(String message) {
		// A bare message is tagged with the UNKNOWN result, so getResult is set here as well.
		this(HubResponseResult.UNKNOWN, message);
	}

	public HubServerException(HubResponseResult result) {
		super(result.getMessage());
		this.result = result;
	}

	public HubServerException(HubResponseResult result, Throwable cause) {
		super(result.getMessage(), cause);
		this.result = result;
	}

	public HubResponseResult getResult() {
		return result;
	}
}
