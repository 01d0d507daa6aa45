/*
 * Read-only model of one document: id, timestamps, number, status, totals, type, sender and
 * signature sender. Two helpers turn createdAt into a LocalDateTime. The first falls back to the
 * current time when createdAt is absent, and the second converts the stored value.
 */
package ru.cynelin.edo.light.response.documents;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import ru.cynelin.edo.light.response.BaseResponse;
import ru.cynelin.utils.time.Now;

@SuppressWarnings("unused")
public class Document extends BaseResponse {

    private String id;

    private Long createdAt;

    private Long date;

    private String number;

    private Long processedAt;

    private Object revision;

    private DocumentStatus status;

    private Long totalPrice;

    private Long totalVatAmount;

    private DocumentType type;

    private Sender sender;

    private SignatureSender signatureSender;

    /**
     * Uses Now when createdAt is null, so the call below is only reached with a value and never
     * unboxes null.
     */
    public LocalDateTime getCreatedAtDateTime() {
        return createdAt == null ? Now.localDateTime() : getDateAsDateTime();
    }

    /**
     * Reads createdAt, not date, as whole seconds since the epoch in UTC; for example, 3600 gives
     * one hour past the epoch. Called directly with a null createdAt, it throws
     * NullPointerException on unboxing.
     */
    public LocalDateTime getDateAsDateTime() {
        return LocalDateTime.ofEpochSecond(createdAt, 0, ZoneOffset.UTC);
    }

    public String getId() {
        return id;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public Long getProcessedAt() {
        return processedAt;
    }

    public Object getRevision() {
        return revision;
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

    public Sender getSender() {
        return sender;
    }

    public SignatureSender getSignatureSender() {
        return signatureSender;
    }
}
