/*
 * Builds the ClosePorts command as a request sent outside any session, with a plain Response
 * expected back.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.unsessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class ClosePortsRequest extends UnsessionalRequest<Response> {

	public ClosePortsRequest() {
		super(Response.class, "ClosePorts");
	}

}
