/*
 * Read-only model of a document flow. It holds header fields such as number, timestamps, totals,
 * status and type, plus sender, recipient and its list of documents. Only getters are exposed, so
 * the fields are filled without setters. isFormalized and isNonformalized both derive from the
 * type and always return opposite values.
 */
package ru.cynelin.edo.light.response.documents;

import java.util.ArrayList;
import java.util.List;

public class DocFlow {

    private String id;

    private Long createdAt;

    private Long date;

    /**
     * Starts as an empty list, so getDocuments gives an empty list rather than null unless the
     * field is replaced.
     */
    private List<Document> documents = new ArrayList<>();

    private String groupId;

    private String number;

    private Sender sender;

    private Recipient recipient;

    private DocumentStatus status;

    private Long totalPrice;

    private Long totalVatAmount;

    private DocumentType type;

    private Long createTimeStamp;

    private Long exportTimeStamp;

    private Long productGroup;

    private Long activeType;

    /**
     * Annulment of the document: OFFER_RECEIVED (the seller offers it), OFFER_SENT (offered to the seller),
     * ANNULLED, REJECTED; null - none.
     */
    private String annulment;

    public String getId() {
        return id;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getDate() {
        return date;
    }

    /**
     * Returns the field's own list, so changes made by a caller show up in this flow.
     */
    public List<Document> getDocuments() {
        return documents;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getNumber() {
        return number;
    }

    public Sender getSender() {
        return sender;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public Long getTotalVatAmount() {
        return totalVatAmount;
    }

    public DocumentType getType() {
        return type;
    }

    /**
     * A null type differs from NONFORMALIZED, so a flow with no type reports true here and false
     * from isNonformalized.
     */
    public boolean isFormalized() {
        return getType() != DocumentType.NONFORMALIZED;
    }

    public boolean isNonformalized() {
        return getType() == DocumentType.NONFORMALIZED;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public Long getExportTimeStamp() { return exportTimeStamp; }

    public Long getProductGroup() { return productGroup; }

    public Long getActiveType() { return activeType; }

    public String getAnnulment() { return annulment; }
}
