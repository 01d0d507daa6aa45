/*
 * Result of a marking-code check: per-code CheckCodeInfo entries plus the request id, timestamp,
 * offline flag, version and inst from the host.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import ru.cynelin.start.server.crpt.objects.CheckCodeInfo;

public class CodesCheckResponse extends BaseResponse {

	@JsonProperty("reqId")
	private String reqId;

	/**
	 * Accepts either spelling of the timestamp field.
	 */
	@JsonAlias({"reqTimestamp", "reqTimeStamp"})
	private String reqTimestamp;

	/**
	 * Read from JSON isCheckedOffline; if the field is absent, the value stays false.
	 */
	@JsonProperty("isCheckedOffline")
	private boolean checkedOffline;

	private String version;
	private String inst;
	private List<CheckCodeInfo> codes;

	public CodesCheckResponse() {
	}

	public CodesCheckResponse(String reqId, String reqTimestamp, boolean checkedOffline, List<CheckCodeInfo> codes) {
		this.reqId = reqId;
		this.reqTimestamp = reqTimestamp;
		this.checkedOffline = checkedOffline;
		this.codes = codes;
	}

	public String getReqId() {
		return reqId;
	}

	public String getReqTimestamp() {
		return reqTimestamp;
	}

	public List<CheckCodeInfo> getCodes() {
		// Filled lazily with an empty list, so getCodes never returns null even when the host
		// omits codes.
		if (codes == null) {
			codes = new ArrayList<>();
		}
		return codes;
	}

	public boolean isCheckedOffline() {
		return checkedOffline;
	}

	public String getVersion() {
		return version;
	}

	public String getInst() {
		return inst;
	}
}
