/*
 * Response holding one nullable integer check result, which its getter returns unchanged.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class AcceptMarkingCodeResponse extends Response {

	private Integer mcCheckResultRaw;

	public Integer getMcCheckResultRaw() {
		return mcCheckResultRaw;
	}
}
