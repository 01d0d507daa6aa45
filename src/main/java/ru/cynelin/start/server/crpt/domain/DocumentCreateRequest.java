package ru.cynelin.start.server.crpt.domain;

import static ru.cynelin.start.server.crpt.CRPTConst.DOCUMENT_CREATE;

import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.start.server.crpt.objects.UniversalDocumentType;

/**
 * Request that creates a document at "v3/true-api/lk/documents/create" with a Bearer token. It
 * carries the document bytes, its type and its signature, and documentFormat defaults to MANUAL.
 * The reply is kept as a raw String rather than a typed response.
 */
public class DocumentCreateRequest extends BaseRequest<String> {

	/**
	 * Формат документа
	 */
	private String documentFormat = "MANUAL";
	private byte[] productDocument;
	private UniversalDocumentType type;
	private String signature;

	public DocumentCreateRequest(String token, CRPTProductGroup crptGroup, byte[] productDocument, UniversalDocumentType type, String signature) {
		super(String.class, String.format(DOCUMENT_CREATE, "v3"));
		getHeaderParameters().put("Authorization", "Bearer " + token);
		// The pg query parameter is the enum constant name of the product group.
		getQueryParameters().put("pg", crptGroup.name());
		this.productDocument = productDocument;
		this.type = type;
		this.signature = signature;
	}

	public UniversalDocumentType getType() {
		return type;
	}
}
