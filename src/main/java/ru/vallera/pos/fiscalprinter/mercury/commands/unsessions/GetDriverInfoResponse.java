package ru.vallera.pos.fiscalprinter.mercury.commands.unsessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

/**
 * Ответ с данными о версии драйвера {@link GetDriverInfoRequest}
 */
public class GetDriverInfoResponse extends Response {

	/**
	 * Only getters are exposed here; nothing in this class assigns these three fields, so they
	 * stay null until populated externally.
	 */
	private String driverVer;
	private String protocolVer;
	private String driverBaseVer;

	/**
	 * Версия драйвера.
	 */
	public String getDriverVer() {
		return driverVer;
	}
	/**
	 * Версия протокола.
	 */
	public String getProtocolVer() {
		return protocolVer;
	}
	/**
	 * Версия базового драйвера.
	 */
	public String getDriverBaseVer() {
		return driverBaseVer;
	}

}
