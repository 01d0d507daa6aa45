package ru.cynelin.localcrpt;

import org.apache.commons.lang3.ObjectUtils;

import ru.cynelin.start.server.localcrpt.CRPTLocalStatuses;
import ru.cynelin.start.server.localcrpt.domain.GetStatusLocalCRPTModuleResponse;

public class CRPTLocalModuleInfo {

	private final String version;
	private final CRPTLocalStatuses status;

	public CRPTLocalModuleInfo() {
		this(null);
	}

	/**
	 * A null response, or a null status, reports not_configured, so getStatus never returns null.
	 */
	public CRPTLocalModuleInfo(GetStatusLocalCRPTModuleResponse response) {
		if (response == null) {
			this.version = "Не определено";
			this.status = CRPTLocalStatuses.not_configured;
		} else {
			this.version = response.getVersion();
			this.status = ObjectUtils.defaultIfNull(response.getStatus(), CRPTLocalStatuses.not_configured);
		}
	}

	public String getVersion() {
		// A null version from the response is shown as the same placeholder.
		return version != null ? version : "Не определено";
	}

	public CRPTLocalStatuses getStatus() {
		return status;
	}

	/**
	 * True only when the version is not the placeholder, that is, when there was a response with
	 * a version in it.
	 */
	public boolean getAvailable() {
		return !getVersion().equals("Не определено");
	}
}
