package ru.cynelin.edo;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.utils.time.Now;
import ru.vallera.pos.expirable.ExpirableDocument;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Документ ЭДО (УПД, УКД, формализованный или неформализованный документ) с позициями и состоянием
 * документооборота: принят, отправлено уточнение, аннулирование, подтверждения оператора.
 */
public class EdoWayBill implements HubSendingDocument, ExpirableDocument {

    /** Сколько документ может ждать подтверждения оператора, прежде чем это считается ошибкой */
    private static final Duration IN_PROCESS_TIMEOUT = Duration.ofDays(1);

    private String docFlowId;
    private String docId;
    private EdoReglament edoReglament;
    private String sellerTitle;
    private String shipperId;
    private String ownId;
    private LocalDateTime date;
    private String number;
    private String shipperName;
    private String shipperInn;
    private String shipperKpp;
    private String receiverKpp;
    private LocalDateTime receiveDate;
    private LocalDateTime processDate;
    private String status;
    private String errorMessage;
    private TransportError transportError;
    private byte[] data;
    private boolean needResign;
    private boolean accepted;
    private boolean acceptedNotice;
    private boolean corrected;
    private boolean correctedNotice;
    private boolean cancellationReceived;
    private boolean cancellationSent;
    private boolean cancellationResigned;
    private boolean cancellationRejected;
    private boolean hubSent;
    private final Map<String, EdoWayBillPosition> positions = new LinkedHashMap<>();

    /**
     * Ошибка документооборота от оператора ЭДО: код и описание
     */
    public static class TransportError {
        private final Integer errorCode;
        private final String description;

        public TransportError(Integer errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    public String getDocFlowId() {
        return docFlowId;
    }

    public EdoWayBill setDocFlowId(String docFlowId) {
        this.docFlowId = docFlowId;
        return this;
    }

    public String getDocId() {
        return docId;
    }

    public EdoWayBill setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    /** Идентификатор документа для кабинета: документооборот и документ */
    public String getUniqueId() {
        return docId == null ? docFlowId : docFlowId + "_" + docId;
    }

    public EdoReglament getEdoReglament() {
        return edoReglament;
    }

    public EdoWayBill setEdoReglament(EdoReglament edoReglament) {
        this.edoReglament = edoReglament;
        return this;
    }

    /** Вид документа (регламент) для заголовка */
    public EdoReglament getDocType() {
        return edoReglament;
    }

    /** Идентификатор файла титула продавца (ИдФайл) */
    public String getSellerTitle() {
        return sellerTitle;
    }

    public EdoWayBill setSellerTitle(String sellerTitle) {
        this.sellerTitle = sellerTitle;
        return this;
    }

    /** Идентификатор отправителя в ЭДО */
    public String getShipperId() {
        return shipperId;
    }

    public EdoWayBill setShipperId(String shipperId) {
        this.shipperId = shipperId;
        return this;
    }

    /** Свой идентификатор в ЭДО (получатель документа) */
    public String getOwnId() {
        return ownId;
    }

    public EdoWayBill setOwnId(String ownId) {
        this.ownId = ownId;
        return this;
    }

    /** Дата документа */
    public LocalDateTime getDate() {
        return date;
    }

    public EdoWayBill setDate(LocalDateTime date) {
        this.date = date;
        return this;
    }

    /** Дата документа, а без нее - дата получения */
    public LocalDateTime getDocumentDate() {
        return date != null ? date : getSortDate();
    }

    public String getNumber() {
        return number;
    }

    public EdoWayBill setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getShipperName() {
        return shipperName;
    }

    public EdoWayBill setShipperName(String shipperName) {
        this.shipperName = shipperName;
        return this;
    }

    public String getShipperInn() {
        return shipperInn;
    }

    public EdoWayBill setShipperInn(String shipperInn) {
        this.shipperInn = shipperInn;
        return this;
    }

    public String getShipperKpp() {
        return shipperKpp;
    }

    public EdoWayBill setShipperKpp(String shipperKpp) {
        this.shipperKpp = shipperKpp;
        return this;
    }

    public String getReceiverKpp() {
        return receiverKpp;
    }

    public EdoWayBill setReceiverKpp(String receiverKpp) {
        this.receiverKpp = receiverKpp;
        return this;
    }

    public EdoWayBill setReceiveDate(LocalDateTime receiveDate) {
        this.receiveDate = receiveDate;
        return this;
    }

    /** Дата получения документа, а без нее - дата документа (или текущее время) */
    @Override
    public LocalDateTime getSortDate() {
        if (receiveDate != null) {
            return receiveDate;
        }
        return date != null ? date : Now.localDateTime();
    }

    /** Когда документ обработан (принят или отправлено уточнение); null, пока он ждет */
    @Override
    public LocalDateTime getProcessDate() {
        return processDate;
    }

    public EdoWayBill setProcessDate(LocalDateTime processDate) {
        this.processDate = processDate;
        return this;
    }

    /** Состояние документооборота текстом оператора */
    public String getStatus() {
        return status;
    }

    public EdoWayBill setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public EdoWayBill setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public TransportError getTransportError() {
        return transportError;
    }

    public EdoWayBill setTransportError(TransportError transportError) {
        this.transportError = transportError;
        return this;
    }

    /** Содержимое неформализованного документа */
    public byte[] getData() {
        return data;
    }

    public EdoWayBill setData(byte[] data) {
        this.data = data;
        return this;
    }

    /** Отправитель запросил подпись получателя */
    public boolean needResign() {
        return needResign;
    }

    public EdoWayBill setNeedResign(boolean needResign) {
        this.needResign = needResign;
        return this;
    }

    public EdoWayBill setAccepted(boolean accepted) {
        this.accepted = accepted;
        return this;
    }

    public EdoWayBill setAcceptedNotice(boolean acceptedNotice) {
        this.acceptedNotice = acceptedNotice;
        return this;
    }

    public EdoWayBill setCorrected(boolean corrected) {
        this.corrected = corrected;
        return this;
    }

    public EdoWayBill setCorrectedNotice(boolean correctedNotice) {
        this.correctedNotice = correctedNotice;
        return this;
    }

    public EdoWayBill setCancellationReceived(boolean cancellationReceived) {
        this.cancellationReceived = cancellationReceived;
        return this;
    }

    public EdoWayBill setCancellationSent(boolean cancellationSent) {
        this.cancellationSent = cancellationSent;
        return this;
    }

    public EdoWayBill setCancellationResigned(boolean cancellationResigned) {
        this.cancellationResigned = cancellationResigned;
        return this;
    }

    public EdoWayBill setCancellationRejected(boolean cancellationRejected) {
        this.cancellationRejected = cancellationRejected;
        return this;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isAcceptedNotice() {
        return acceptedNotice;
    }

    public boolean isCorrected() {
        return corrected;
    }

    public boolean isCorrectedNotice() {
        return correctedNotice;
    }

    public boolean isCancellationReceived() {
        return cancellationReceived;
    }

    public boolean isCancellationSent() {
        return cancellationSent;
    }

    public boolean isCancellationResigned() {
        return cancellationResigned;
    }

    public Map<String, EdoWayBillPosition> getPositions() {
        return positions;
    }

    public boolean isInvoice() {
        return edoReglament == EdoReglament.Invoice;
    }

    public boolean isFormalized() {
        return edoReglament == EdoReglament.Formalized;
    }

    public boolean isNonFormalized() {
        return edoReglament == EdoReglament.Nonformalized;
    }

    /** Документ еще не принят и по нему не отправлено уточнение */
    public boolean isNotProcessed() {
        return !accepted && !corrected;
    }

    /** По документу отправлено уточнение (отказ) */
    public boolean isRejected() {
        return corrected;
    }

    public boolean hasRejectedAct() {
        return isRejected();
    }

    /** Документ обработан, но оператор еще не подтвердил доставку ответа */
    public boolean isInProcess() {
        return (accepted && !acceptedNotice) || (corrected && !correctedNotice);
    }

    /** Подтверждение оператора ждут дольше суток */
    public boolean isInProcessExpired() {
        return isInProcess() && processDate != null && processDate.plus(IN_PROCESS_TIMEOUT).isBefore(Now.localDateTime());
    }

    /** Документ обработан и оператор подтвердил доставку ответа */
    public boolean isInArchive() {
        return (accepted && acceptedNotice) || (corrected && correctedNotice);
    }

    /** Контрагент предложил аннулировать документ, ответа еще нет */
    public boolean needCancellationAction() {
        return cancellationReceived && !cancellationResigned && !cancellationRejected;
    }

    /** Мы предложили аннулирование, ответа еще нет */
    public boolean waitForCancellation() {
        return cancellationSent && !cancellationResigned && !cancellationRejected;
    }

    /** Документ аннулирован */
    public boolean cancellationFinished() {
        return cancellationResigned;
    }

    public boolean isCancellationRejected() {
        return cancellationRejected;
    }

    /** Ошибка документооборота: сообщение об ошибке или ошибка оператора */
    public boolean hasErrors() {
        return StringUtils.isNotBlank(errorMessage) || transportError != null;
    }

    /** Есть коды маркировки, не прошедшие проверку */
    public boolean hasFailedValidations() {
        return !getValidationsErrors().isEmpty();
    }

    /**
     * Ошибки проверки кодов по товарам: наименование товара - ошибки его кодов
     */
    public Map<String, Set<EdoWayBillError>> getValidationsErrors() {
        Map<String, Set<EdoWayBillError>> result = new LinkedHashMap<>();
        for (EdoWayBillPosition position : positions.values()) {
            List<EdoWayBillError> errors = position.getErrors();
            if (!errors.isEmpty()) {
                result.computeIfAbsent(position.getProductName(), k -> new LinkedHashSet<>()).addAll(errors);
            }
        }
        return result;
    }

    public boolean hasBlockBarcodes() {
        return positions.values().stream().anyMatch(EdoWayBillPosition::isBlock);
    }

    public boolean hasNonTobacco() {
        return positions.values().stream().anyMatch(p -> !p.isTobacco());
    }

    /** Принятое количество хотя бы одной позиции отличается от количества по документу */
    public boolean hasChangedPositions() {
        return positions.values().stream()
                .anyMatch(p -> p.getQuantity() != null && p.getRealQuantity() != null && p.getQuantity().compareTo(p.getRealQuantity()) != 0);
    }

    /** Сумма документа с налогом, в копейках */
    public long getSum() {
        return BigDecimalConverter.convertMoney(positions.values().stream()
                .map(EdoWayBillPosition::getCost)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** Количество товара по документу */
    public String getTotalAmount() {
        return BigDecimalConverter.toString(positions.values().stream()
                .map(EdoWayBillPosition::getQuantity)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** Принятое количество товара */
    public String getRealTotalAmount() {
        return BigDecimalConverter.toString(positions.values().stream()
                .map(EdoWayBillPosition::getRealQuantity)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** Номер и дата документа: «№ 15 от 01.02.2024» */
    public String getTitle() {
        StringBuilder result = new StringBuilder("№ ").append(StringUtils.defaultString(number));
        if (date != null) {
            result.append(" от ").append(date.format(ru.cynelin.utils.formatters.Pattern.DDMMYYYY_dots.formatter()));
        }
        return result.toString();
    }

    /** Состояние документа для списка и фильтра */
    public RawEdoDocStatus getRawStatus() {
        if (hasErrors()) {
            return RawEdoDocStatus.ERROR;
        }
        if (cancellationFinished()) {
            return RawEdoDocStatus.CANCELLED;
        }
        if (waitForCancellation() || needCancellationAction()) {
            return RawEdoDocStatus.WAIT_FOR_CANCELLATION;
        }
        if (isInArchive()) {
            return RawEdoDocStatus.IN_ARCHIVE;
        }
        if (isInProcess()) {
            return RawEdoDocStatus.IN_PROGRESS;
        }
        return RawEdoDocStatus.NEW;
    }

    /** Состояние документа словами */
    public String getDescription() {
        return getRawStatus().toString();
    }

    @Override
    public boolean isHubSent() {
        return hubSent;
    }

    @Override
    public EdoWayBill setHubSent(boolean hubSent) {
        this.hubSent = hubSent;
        return this;
    }

    @Override
    public boolean needHubSend() {
        return !isNotProcessed() && !hubSent;
    }

    @Override
    public boolean isEmpty() {
        return positions.isEmpty();
    }

    @Override
    public String toLogString() {
        return String.format("ЭДО %s №%s от %s", edoReglament, number, date);
    }

    @Override
    public String toString() {
        return toLogString() + " [" + docFlowId + "]";
    }
}
