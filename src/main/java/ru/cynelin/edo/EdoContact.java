package ru.cynelin.edo;

/**
 * Контакт (контрагент) абонента ЭДО
 */
public class EdoContact {

    private String id;
    private String name;
    private String email;
    private String inn;
    private String kpp;
    private String comment;
    private String description;
    private EdoContactStatus status;
    private String error;

    public String getId() {
        return id;
    }

    public EdoContact setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public EdoContact setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public EdoContact setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getInn() {
        return inn;
    }

    public EdoContact setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getKpp() {
        return kpp;
    }

    public EdoContact setKpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public EdoContact setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public EdoContact setDescription(String description) {
        this.description = description;
        return this;
    }

    public EdoContactStatus getStatus() {
        return status;
    }

    public EdoContact setStatus(EdoContactStatus status) {
        this.status = status;
        return this;
    }

    public String getError() {
        return error;
    }

    public EdoContact setError(String error) {
        this.error = error;
        return this;
    }

    /** Входящее приглашение, ждет ответа */
    public boolean isIncoming() {
        return status == EdoContactStatus.INCOMING;
    }

    public boolean isAccepted() {
        return status == EdoContactStatus.ACCEPTED;
    }

    public boolean isRejected() {
        return status == EdoContactStatus.REJECTED;
    }

    public boolean isFailed() {
        return status == EdoContactStatus.ERROR;
    }
}
