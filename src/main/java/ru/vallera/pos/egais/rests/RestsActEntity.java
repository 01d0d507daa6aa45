package ru.vallera.pos.egais.rests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.cynelin.utils.time.DateConverters;

/**
 * Акт по остаткам в базе (vs_egais_rests_act).
 */
@Entity
@Table(name = "vs_egais_rests_act")
public class RestsActEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;
    @Column(name = "version")
    private int version;
    @Column(name = "changeownership")
    private String changeOwnerShip;
    @Column(name = "act_number")
    private String number;
    @Column(name = "act_date")
    private Date date;
    @Column(name = "note")
    private String note;
    @Column(name = "replyid")
    private String replyId;
    @Column(name = "act_type")
    private String actType;
    @Column(name = "reason")
    private String reason;
    @Column(name = "writeoffregid")
    private String writeOffRegid;
    @Column(name = "forceinarchive")
    private boolean forceInArchive;
    @Column(name = "returncompleted")
    private boolean returnCompleted;
    @Column(name = "excisesprocessed")
    private boolean excisesProcessed;
    @Column(name = "hubsent")
    private boolean hubSent;
    @Column(name = "erpsent")
    private boolean erpSent;
    @Column(name = "excisesrestrequeststatus")
    private String excisesRestRequestStatus;
    @ManyToOne
    @JoinColumn(name = "consignee")
    private ProducerEntity consignee;

    public int getVersion() {
        return version;
    }

    public RestsActEntity setVersion(int version) {
        this.version = version;
        return this;
    }

    public String getChangeOwnerShip() {
        return changeOwnerShip;
    }

    public RestsActEntity setChangeOwnerShip(String changeOwnerShip) {
        this.changeOwnerShip = changeOwnerShip;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public RestsActEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public Date getDate() {
        return date;
    }

    public RestsActEntity setDate(Date date) {
        this.date = date;
        return this;
    }

    public String getNote() {
        return note;
    }

    public RestsActEntity setNote(String note) {
        this.note = note;
        return this;
    }

    public String getReplyId() {
        return replyId;
    }

    public RestsActEntity setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public String getActType() {
        return actType;
    }

    public RestsActEntity setActType(String actType) {
        this.actType = actType;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public RestsActEntity setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getWriteOffRegid() {
        return writeOffRegid;
    }

    public RestsActEntity setWriteOffRegid(String writeOffRegid) {
        this.writeOffRegid = writeOffRegid;
        return this;
    }

    public boolean isForceInArchive() {
        return forceInArchive;
    }

    public RestsActEntity setForceInArchive(boolean forceInArchive) {
        this.forceInArchive = forceInArchive;
        return this;
    }

    public boolean isReturnCompleted() {
        return returnCompleted;
    }

    public RestsActEntity setReturnCompleted(boolean returnCompleted) {
        this.returnCompleted = returnCompleted;
        return this;
    }

    public boolean isExcisesProcessed() {
        return excisesProcessed;
    }

    public RestsActEntity setExcisesProcessed(boolean excisesProcessed) {
        this.excisesProcessed = excisesProcessed;
        return this;
    }

    public boolean isHubSent() {
        return hubSent;
    }

    public RestsActEntity setHubSent(boolean hubSent) {
        this.hubSent = hubSent;
        return this;
    }

    public boolean isErpSent() {
        return erpSent;
    }

    public RestsActEntity setErpSent(boolean erpSent) {
        this.erpSent = erpSent;
        return this;
    }

    public String getExcisesRestRequestStatus() {
        return excisesRestRequestStatus;
    }

    public RestsActEntity setExcisesRestRequestStatus(String excisesRestRequestStatus) {
        this.excisesRestRequestStatus = excisesRestRequestStatus;
        return this;
    }

    public ProducerEntity getConsignee() {
        return consignee;
    }

    public RestsActEntity setConsignee(ProducerEntity consignee) {
        this.consignee = consignee;
        return this;
    }

    @Transient
    private final List<RestsActPositionEntity> positions = new ArrayList<>();

    public RestsActEntity() {
    }

    /** Запись акта вместе с его позициями */
    public RestsActEntity(EgaisRestsAct act) {
        id = act.getId();
        version = act.getVersion();
        changeOwnerShip = act.getChangeOwnerShip() == null ? null : act.getChangeOwnerShip().name();
        number = act.getNumber();
        date = DateConverters.toDate(act.getDate());
        note = act.getNote();
        replyId = act.getReplyId();
        actType = act.getActType() == null ? null : act.getActType().getType();
        reason = act.getReason();
        writeOffRegid = act.getWriteOffRegId();
        forceInArchive = act.isForceInArchive();
        returnCompleted = act.isReturnCompleted();
        excisesProcessed = act.isExcisesProcessed();
        hubSent = act.isHubSent();
        erpSent = act.isErpSent();
        excisesRestRequestStatus = act.getExcisesRestRequestStatus().name();
        consignee = RestsActPositionEntity.toEntity(act.getConsignee());
        act.getPositions().values().forEach(position -> positions.add(new RestsActPositionEntity(position, this)));
    }

    public Long getId() {
        return id;
    }

    public RestsActEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public List<RestsActPositionEntity> getPositions() {
        return positions;
    }

    @Override
    public String toString() {
        return "RestsActEntity{id=" + id + ", actType='" + actType + "', number='" + number + "', replyId='" + replyId
                + "', positions=" + positions.size() + '}';
    }
}
