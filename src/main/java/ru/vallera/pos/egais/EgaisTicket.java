package ru.vallera.pos.egais;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Квитанция ЕГАИС на отправленный документ: к какому документу (тип, WBRegId, идентификатор),
 * решение и комментарий.
 */
public class EgaisTicket extends Document {

    /** Типы документов, квитанции на которые относятся к входящим накладным */
    private static final List<String> WAYBILL_DOC_TYPES = Arrays.asList(
            "WAYBILLACT", "REQUESTREPEALWB", "CONFIRMREPEALWB", "QUERYRESENDDOC", "QUERYNATTN", "REPLYNOANSWERTTN");
    /** Типы документов, квитанции на которые относятся к актам остатков (включая исходящие накладные) */
    private static final List<String> REST_ACTS_DOC_TYPES = Arrays.asList(
            "ACTCHARGEON", "ACTCHARGEONSHOP", "ACTWRITEOFF", "ACTWRITEOFFSHOP", "TRANSFERTOSHOP", "TRANSFERFROMSHOP",
            "ACTFIXBARCODE", "ACTUNFIXBARCODE", "WAYBILL", "CONFIRMTICKET");

    private String identity;
    private String wbRegId;
    private LocalDateTime date;
    private String transportId;
    private String docType;
    private Conclusion conclusion;
    private String comments;
    private String operationName;

    public EgaisTicket(DocId url) {
        super(url);
    }

    /**
     * Тип документа без версии формата в верхнем регистре: «WayBillAct_v3» - «WAYBILLACT»
     */
    private static String baseType(String docType) {
        return StringUtils.upperCase(StringUtils.substringBefore(StringUtils.trimToEmpty(docType), "_"));
    }

    public static boolean isWaybillTicket(String docType) {
        return WAYBILL_DOC_TYPES.contains(baseType(docType));
    }

    public static boolean isRestActsTicket(String docType) {
        return REST_ACTS_DOC_TYPES.contains(baseType(docType));
    }

    /** Квитанция относится к входящей накладной */
    public boolean isWayBillTicket() {
        return isWaybillTicket(docType);
    }

    /** Квитанция на акт к накладной */
    public boolean isActTicket() {
        return "WAYBILLACT".equals(baseType(docType));
    }

    /** Квитанция на запрос распроведения или его подтверждение */
    public boolean isRepealTicket() {
        return StringUtils.equalsAny(baseType(docType), "REQUESTREPEALWB", "CONFIRMREPEALWB");
    }

    /** Квитанция на запрос повторной отправки накладной */
    public boolean isResendTicket() {
        return "QUERYRESENDDOC".equals(baseType(docType));
    }

    public boolean isRejected() {
        return conclusion == Conclusion.REJECTED;
    }

    @Override
    public LocalDateTime getProcessDate() {
        return date;
    }

    public String getIdentity() {
        return identity;
    }

    public EgaisTicket setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public String getWbRegId() {
        return wbRegId;
    }

    public EgaisTicket setWbRegId(String wbRegId) {
        this.wbRegId = wbRegId;
        return this;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public EgaisTicket setDate(LocalDateTime date) {
        this.date = date;
        return this;
    }

    public String getTransportId() {
        return transportId;
    }

    public EgaisTicket setTransportId(String transportId) {
        this.transportId = transportId;
        return this;
    }

    public String getDocType() {
        return docType;
    }

    public EgaisTicket setDocType(String docType) {
        this.docType = docType;
        return this;
    }

    public Conclusion getConclusion() {
        return conclusion;
    }

    public EgaisTicket setConclusion(Conclusion conclusion) {
        this.conclusion = conclusion;
        return this;
    }

    public String getComments() {
        return comments;
    }

    public EgaisTicket setComments(String comments) {
        this.comments = comments;
        return this;
    }

    public String getOperationName() {
        return operationName;
    }

    public EgaisTicket setOperationName(String operationName) {
        this.operationName = operationName;
        return this;
    }

    @Override
    public String toString() {
        return String.format("Ticket %s %s %s: %s %s", docType, wbRegId, date, conclusion, comments);
    }
}
