/*
 * Sends the GetDriverInfo command outside a session, so its reply is read as a
 * GetDriverInfoResponse.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.unsessions;

/**
 * <p>GetDriverInfo</p>
 * <p>Запрос версии драйвера.</p>
 */
public class GetDriverInfoRequest extends UnsessionalRequest<GetDriverInfoResponse> {

	public GetDriverInfoRequest() {
		super(GetDriverInfoResponse.class, "GetDriverInfo");
	}

}
