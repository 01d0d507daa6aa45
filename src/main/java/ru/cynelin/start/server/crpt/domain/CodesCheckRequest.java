/*
 * Request that checks one marking code at "<cdn>/v4/true-api/codes/check", carrying inn,
 * fiscalDriveNumber and the code in codes.
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.CODES_CHECK;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

public class CodesCheckRequest extends ShortKeyRequest<CodesCheckResponse> {

	/**
	 * ИНН
	 */
	private final String inn;

	@JsonProperty("fiscalDriveNumber")
	private final String fiscalDriveNumber;
	/**
	 * Коды маркировок, по которым запрашивается статус в ЧЗ
	 */
	private final List<String> codes;

	public CodesCheckRequest(String cdn, String token, String inn, String fiscalDriveNumber, String markCode) {
		super(CodesCheckResponse.class, cdn + "/" + String.format(CODES_CHECK, "v4"),token);
		this.inn = inn;
		this.fiscalDriveNumber=fiscalDriveNumber;
		// singletonList is immutable and holds exactly one element, so each request checks a
		// single code and the list from getCodes cannot be changed.
		codes = Collections.singletonList(markCode);
	}

	public List<String> getCodes() {
		return codes;
	}

	public String getInn() {
		return inn;
	}
}
