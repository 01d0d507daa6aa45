package ru.vallera.pos.egais;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.vallera.pos.egais.documents.WbChangeOwnershipType2;

/**
 * Акт приема накладной ЕГАИС (или запрос по ней: повторная отправка, неподтвержденные накладные):
 * решение, позиции с принятым количеством и марками, ответы УТМ.
 */
public class EgaisWayBillAct extends Document {

    private final int version;
    /** Идентификатор в БД */
    private Long id;
    private String number;
    /** Тип запроса (QueryResendDoc, QueryNATTN) или null для акта приема */
    private String actType;
    private LocalDateTime date;
    private String wayBillNumber;
    /** WBRegId накладной */
    private String wayBillRegId;
    private WbChangeOwnershipType2 wayBillChangeOwnership = WbChangeOwnershipType2.NOT_CHANGE;
    private String note;
    /** Идентификатор ответа УТМ на отправку акта */
    private String replyId;
    /** Идентификатор ответа УТМ на запрос распроведения */
    private String repealReplyId;
    /** ФСРАР ИД получателя */
    private String ownerRegId;
    private boolean forceInArchive;
    private boolean excisesProcessed;
    private boolean hubSent;
    private boolean erpSent;
    private Conclusion conclusion;
    private final Map<String, EgaisWayBillActPosition> positions = new LinkedHashMap<>();

    public EgaisWayBillAct(int version, DocId url) {
        super(url);
        this.version = version;
    }

    /** Версия формата акта */
    public int getVersion() {
        return version;
    }

    @Override
    public LocalDateTime getProcessDate() {
        return date;
    }

    /** Адрес УТМ для отправки акта: WayBillAct_v2, _v3 или _v4 по версии формата */
    public String getPostURL() {
        return "/opt/in/WayBillAct_v" + Math.max(version, 2);
    }

    public Map<String, EgaisWayBillActPosition> getPositions() {
        return positions;
    }

    public Long getId() {
        return id;
    }

    public EgaisWayBillAct setId(Long id) {
        this.id = id;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public EgaisWayBillAct setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getActType() {
        return actType;
    }

    public EgaisWayBillAct setActType(String actType) {
        this.actType = actType;
        return this;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public EgaisWayBillAct setDate(LocalDateTime date) {
        this.date = date;
        return this;
    }

    public String getWayBillNumber() {
        return wayBillNumber;
    }

    public EgaisWayBillAct setWayBillNumber(String wayBillNumber) {
        this.wayBillNumber = wayBillNumber;
        return this;
    }

    public String getWayBillRegId() {
        return wayBillRegId;
    }

    public EgaisWayBillAct setWayBillRegId(String wayBillRegId) {
        this.wayBillRegId = wayBillRegId;
        return this;
    }

    public WbChangeOwnershipType2 getWayBillChangeOwnership() {
        return wayBillChangeOwnership;
    }

    public EgaisWayBillAct setWayBillChangeOwnership(WbChangeOwnershipType2 wayBillChangeOwnership) {
        this.wayBillChangeOwnership = wayBillChangeOwnership;
        return this;
    }

    public String getNote() {
        return note;
    }

    public EgaisWayBillAct setNote(String note) {
        this.note = note;
        return this;
    }

    public String getReplyId() {
        return replyId;
    }

    public EgaisWayBillAct setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public String getRepealReplyId() {
        return repealReplyId;
    }

    public EgaisWayBillAct setRepealReplyId(String repealReplyId) {
        this.repealReplyId = repealReplyId;
        return this;
    }

    public String getOwnerRegId() {
        return ownerRegId;
    }

    public EgaisWayBillAct setOwnerRegId(String ownerRegId) {
        this.ownerRegId = ownerRegId;
        return this;
    }

    public boolean isForceInArchive() {
        return forceInArchive;
    }

    public EgaisWayBillAct setForceInArchive(boolean forceInArchive) {
        this.forceInArchive = forceInArchive;
        return this;
    }

    public boolean isExcisesProcessed() {
        return excisesProcessed;
    }

    public EgaisWayBillAct setExcisesProcessed(boolean excisesProcessed) {
        this.excisesProcessed = excisesProcessed;
        return this;
    }

    public boolean isHubSent() {
        return hubSent;
    }

    public EgaisWayBillAct setHubSent(boolean hubSent) {
        this.hubSent = hubSent;
        return this;
    }

    public boolean isErpSent() {
        return erpSent;
    }

    public EgaisWayBillAct setErpSent(boolean erpSent) {
        this.erpSent = erpSent;
        return this;
    }

    public Conclusion getConclusion() {
        return conclusion;
    }

    public EgaisWayBillAct setConclusion(Conclusion conclusion) {
        this.conclusion = conclusion;
        return this;
    }

    @Override
    public String toString() {
        return String.format("WayBillAct %s %s %s (%s) %s", number, date, wayBillRegId, actType, conclusion);
    }
}
