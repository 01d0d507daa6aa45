package ru.cynelin.edo;

import java.time.LocalDateTime;

/**
 * Документ ЭДО, как он получен от оператора и хранится в edo_raw_documents: документооборот, документ,
 * регламент, транзакция, системные имена состояния и тело; и состояние обработки из vs_edo_documents.
 */
public class RawEdoDoc {

    private final String docFlowId;
    private final String docId;
    private final String reglamentCode;
    private final String transactionCode;
    private final byte[] body;
    private String packageStateSystemName;
    private String packageFlowSystemName;
    private String errorMessage;
    private boolean confirmedNotice;
    private LocalDateTime acceptDate;
    private boolean acceptedNotice;
    private boolean sendCustomerInfo;
    private boolean sendCustomerNotice;
    private boolean corrected;
    private boolean correctedNotice;
    private boolean cancellationReceived;
    private boolean cancellationSent;
    private boolean cancellationResigned;
    private boolean cancellationRejected;

    public RawEdoDoc(String docFlowId, String docId, String reglamentCode, String transactionCode, byte[] body) {
        this.docFlowId = docFlowId;
        this.docId = docId;
        this.reglamentCode = reglamentCode;
        this.transactionCode = transactionCode;
        this.body = body;
    }

    public String getDocFlowId() {
        return docFlowId;
    }

    public String getDocId() {
        return docId;
    }

    public String getReglamentCode() {
        return reglamentCode;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getPackageStateSystemName() {
        return packageStateSystemName;
    }

    public RawEdoDoc setPackageStateSystemName(String packageStateSystemName) {
        this.packageStateSystemName = packageStateSystemName;
        return this;
    }

    public String getPackageFlowSystemName() {
        return packageFlowSystemName;
    }

    public RawEdoDoc setPackageFlowSystemName(String packageFlowSystemName) {
        this.packageFlowSystemName = packageFlowSystemName;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public RawEdoDoc setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public boolean isConfirmedNotice() {
        return confirmedNotice;
    }

    public RawEdoDoc setConfirmedNotice(boolean confirmedNotice) {
        this.confirmedNotice = confirmedNotice;
        return this;
    }

    public LocalDateTime getAcceptDate() {
        return acceptDate;
    }

    public RawEdoDoc setAcceptDate(LocalDateTime acceptDate) {
        this.acceptDate = acceptDate;
        return this;
    }

    /** Документ принят: есть дата приемки */
    public boolean isAccepted() {
        return acceptDate != null;
    }

    public boolean isAcceptedNotice() {
        return acceptedNotice;
    }

    public RawEdoDoc setAcceptedNotice(boolean acceptedNotice) {
        this.acceptedNotice = acceptedNotice;
        return this;
    }

    public boolean isSendCustomerInfo() {
        return sendCustomerInfo;
    }

    public RawEdoDoc setSendCustomerInfo(boolean sendCustomerInfo) {
        this.sendCustomerInfo = sendCustomerInfo;
        return this;
    }

    public boolean isSendCustomerNotice() {
        return sendCustomerNotice;
    }

    public RawEdoDoc setSendCustomerNotice(boolean sendCustomerNotice) {
        this.sendCustomerNotice = sendCustomerNotice;
        return this;
    }

    public boolean isCorrected() {
        return corrected;
    }

    public RawEdoDoc setCorrected(boolean corrected) {
        this.corrected = corrected;
        return this;
    }

    public boolean isCorrectedNotice() {
        return correctedNotice;
    }

    public RawEdoDoc setCorrectedNotice(boolean correctedNotice) {
        this.correctedNotice = correctedNotice;
        return this;
    }

    public boolean isCancellationReceived() {
        return cancellationReceived;
    }

    public RawEdoDoc setCancellationReceived(boolean cancellationReceived) {
        this.cancellationReceived = cancellationReceived;
        return this;
    }

    public boolean isCancellationSent() {
        return cancellationSent;
    }

    public RawEdoDoc setCancellationSent(boolean cancellationSent) {
        this.cancellationSent = cancellationSent;
        return this;
    }

    public boolean isCancellationResigned() {
        return cancellationResigned;
    }

    public RawEdoDoc setCancellationResigned(boolean cancellationResigned) {
        this.cancellationResigned = cancellationResigned;
        return this;
    }

    public boolean isCancellationRejected() {
        return cancellationRejected;
    }

    public RawEdoDoc setCancellationRejected(boolean cancellationRejected) {
        this.cancellationRejected = cancellationRejected;
        return this;
    }
}
