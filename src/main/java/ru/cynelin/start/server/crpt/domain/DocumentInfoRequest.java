/*
 * Request for information on a document that was already sent. DOCUMENT_INFO has two %s slots,
 * filled with "v4" and docId, so docId "abc" gives "v4/true-api/doc/abc/info".
 */
package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.DOCUMENT_INFO;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.domain.BaseRequest;

@SuppressWarnings("WeakerAccess")
public class DocumentInfoRequest extends BaseRequest<DocumentInfoResponse> {

	/**
	 * ИД документа
	 */
	@JsonIgnore
	private final String docId;

	public DocumentInfoRequest(String token, String docId, CRPTProductGroup crptGroup) {
		super(DocumentInfoResponse.class, String.format(DOCUMENT_INFO, "v4", docId));
		getHeaderParameters().put("Authorization", "Bearer " + token);
		// Query parameters send the product group name as pg and the fixed value body=false.
		getQueryParameters().put("pg", crptGroup.name());
		getQueryParameters().put("body", "false");
		this.docId = docId;
	}

	public String getDocId() {
		return docId;
	}

}
