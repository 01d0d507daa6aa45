package ru.vallera.pos.egais.waybill;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.egais.EgaisWayBillAct;
import ru.vallera.pos.egais.EgaisWayBillActPosition;
import ru.vallera.pos.expirable.ExpirableDocument;
import ru.cynelin.utils.time.DateConverters;

/**
 * Entity для таблицы vs_egais_waybill_act (акты приёма накладных и запросы, отправленные в УТМ)
 */
@Entity
@Table(name = "vs_egais_waybill_act")
public class WayBillActEntity implements ExpirableDocument {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /** версия формата накладной */
    @Column(name = "version")
    private int version;

    @Column(name = "act_number")
    private String number;

    /** тип запроса (QueryResendDoc, QueryNATTN) или null для акта приёма */
    @Column(name = "act_type")
    private String actType;

    @Column(name = "act_date")
    private Date date;

    @Column(name = "waybill_number")
    private String wayBillNumber;

    @Column(name = "waybill_reg_id")
    private String wayBillRegId;

    @Column(name = "waybill_change_ownership")
    private String wayBillChangeOwnership;

    @Column(name = "note")
    private String note;

    @Column(name = "reply_id")
    private String replyId;

    @Column(name = "repeal_reply_id")
    private String repealReplyId;

    @Column(name = "force_in_archive")
    private boolean forceInArchive;

    @Column(name = "excises_processed")
    private boolean excisesProcessed;

    @Column(name = "hub_sent")
    private boolean hubSent;

    @Column(name = "erp_sent")
    private boolean erpSent;

    /** заключение акта: Accepted или Rejected */
    @Column(name = "conclusion")
    private String waybillActConclusion;

    @Transient
    private List<WayBillActPositionEntity> positions = new ArrayList<>();

    public WayBillActEntity() {
    }

    public WayBillActEntity(EgaisWayBillAct act) {
        this.id = act.getId();
        this.version = act.getVersion();
        this.number = act.getNumber();
        this.actType = act.getActType();
        this.date = act.getDate() != null ? DateConverters.toDate(act.getDate()) : null;
        this.wayBillNumber = act.getWayBillNumber();
        this.wayBillRegId = act.getWayBillRegId();
        this.wayBillChangeOwnership = act.getWayBillChangeOwnership() != null ? act.getWayBillChangeOwnership().value() : null;
        this.note = act.getNote();
        this.replyId = act.getReplyId();
        this.repealReplyId = act.getRepealReplyId();
        this.forceInArchive = act.isForceInArchive();
        this.excisesProcessed = act.isExcisesProcessed();
        this.hubSent = act.isHubSent();
        this.erpSent = act.isErpSent();
        this.waybillActConclusion = act.getConclusion() != null ? act.getConclusion().getValue() : null;
        for (EgaisWayBillActPosition pos : act.getPositions().values()) {
            positions.add(new WayBillActPositionEntity(this, pos));
        }
    }

    /**
     * Orders acts by date, earliest first; an act without a date comes last, equal dates are
     * ordered by id.
     */
    public int theEarliest(WayBillActEntity other) {
        return Comparator.comparing(WayBillActEntity::getDate, Comparator.nullsLast(Comparator.<Date>naturalOrder()))
                .thenComparing(WayBillActEntity::getId, Comparator.nullsLast(Comparator.<Long>naturalOrder()))
                .compare(this, other);
    }

    @Override
    public LocalDateTime getProcessDate() {
        return date != null ? DateConverters.toLocalDateTime(date) : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public String getNumber() {
        return number;
    }

    public String getActType() {
        return actType;
    }

    public Date getDate() {
        return date;
    }

    public String getWayBillNumber() {
        return wayBillNumber;
    }

    public String getWayBillRegId() {
        return wayBillRegId;
    }

    public String getWayBillChangeOwnership() {
        return wayBillChangeOwnership;
    }

    public String getNote() {
        return note;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getRepealReplyId() {
        return repealReplyId;
    }

    public void setRepealReplyId(String repealReplyId) {
        this.repealReplyId = repealReplyId;
    }

    public boolean isForceInArchive() {
        return forceInArchive;
    }

    public boolean isExcisesProcessed() {
        return excisesProcessed;
    }

    public boolean isHubSent() {
        return hubSent;
    }

    public boolean isErpSent() {
        return erpSent;
    }

    public String getWaybillActConclusion() {
        return waybillActConclusion;
    }

    public List<WayBillActPositionEntity> getPositions() {
        return positions;
    }

    @Override
    public String toString() {
        return "WayBillActEntity{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", actType='" + actType + '\'' +
                ", date=" + date +
                ", wayBillRegId='" + wayBillRegId + '\'' +
                ", replyId='" + replyId + '\'' +
                ", conclusion='" + waybillActConclusion + '\'' +
                ", positions=" + positions.size() +
                '}';
    }
}
