/*
 * Abstract persistent base for document records (number, creation and commit timestamps, fiscal
 * document number, upload status, file name) that belong to a session and a shift. Because of the
 * table-per-class strategy, each concrete subclass such as EmptyDocumentEntity is stored in its
 * own table that repeats all these columns. findMySelf locates a stored copy by its shift and
 * number through the named query, so that pair is the lookup key. A document counts as committed
 * exactly when it holds a fiscal document number.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.SelfSearch;

@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@NamedQueries(
        @NamedQuery(name = "findDocumentEntity",
                    query = "SELECT e FROM DocumentEntity e WHERE e.shift.id = :shift_id and number = :number"))
public abstract class DocumentEntity extends PKGenerated implements Serializable, SelfSearch {
    private static final long serialVersionUID = 3206782762139276028L;

    @Column(name = "numberfield")
    private Long number;

    @Column(name = "datecreate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCreate;

    @Column(name = "datecommit")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCommit;

    @Column(name = "fiscaldocnum", length = 64)
    private String fiscalDocNum;
    
    /**
     * New instances start as NO_SENT; the status changes only through setSentToServerStatus.
     */
    @Column(name = "sentToServerStatus")
    private SentToServerStatus sentToServerStatus = SentToServerStatus.NO_SENT;

    @Column(name = "filename")
    private String filename;

    @ManyToOne
    @JoinColumn(name = "id_Session")
    private SessionEntity session;

    @ManyToOne
    @JoinColumn(name = "id_Shift")
    private ShiftEntity shift;

    public DocumentEntity() {
        super();
    }

    /**
     * Prints id, number, both dates, the fiscal number (under the label compositeDocNum) and the
     * status; filename, session and shift are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [id=");
        builder.append(getId());
        builder.append(", number=");
        builder.append(number);
        builder.append(", dateCreate=");
        builder.append(dateCreate);
        builder.append(", dateCommit=");
        builder.append(dateCommit);
        builder.append(", compositeDocNum=");
        builder.append(fiscalDocNum);
        builder.append(", sentToServerStatus=");
        builder.append(sentToServerStatus);
        builder.append("]");
        return builder.toString();
    }
    
    /**
     * Requires shift to be set, since its id is read unconditionally; the number is bound as is,
     * and the list of matches is handed to getSingleResult.
     */
    @Override
    public Object findMySelf(EntityManager em) {
        Query query = em.createNamedQuery("findDocumentEntity");
        query.setParameter("shift_id", shift.getId());
        query.setParameter("number", number);
        List<DocumentEntity> list = query.getResultList();
        return getSingleResult(list);
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    /**
     * Derived only from fiscalDocNum: a document with a commit date but no fiscal number still
     * reports false, and an empty fiscal number still reports true.
     */
    public Boolean getCommited() {
        return fiscalDocNum != null ? true : false;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public Date getDateCommit() {
        return dateCommit;
    }

    public void setDateCommit(Date dateCommit) {
        this.dateCommit = dateCommit;
    }

    public SessionEntity getSession() {
        return session;
    }

    public void setSession(SessionEntity session) {
        this.session = session;
    }

    public ShiftEntity getShift() {
        return shift;
    }

    public void setShift(ShiftEntity shift) {
        this.shift = shift;
    }

    public void setFiscalDocNum(String fiscalDocNum) {
        this.fiscalDocNum = fiscalDocNum;
    }

    public String getFiscalDocNum() {
        return fiscalDocNum;
    }

    public void setSentToServerStatus(SentToServerStatus sentToServerStatus) {
        this.sentToServerStatus = sentToServerStatus;
    }

    public SentToServerStatus getSentToServerStatus() {
        return sentToServerStatus;
    }
    
    public void setFilename(String filename) {
        this.filename = filename;
    }
    
    public String getFilename() {
        return filename;
    }

    /**
     * Converts using the JVM's current default time zone, so the same stored instant gives
     * different wall-clock values on machines with different zone settings; a null date gives
     * null.
     */
    public LocalDateTime getLocalDateTimeCreate() {
        return dateCreate == null ? null : LocalDateTime.ofInstant(dateCreate.toInstant(), ZoneId.systemDefault());
    }

    /**
     * Same conversion and null handling as for the creation date, applied to dateCommit.
     */
    public LocalDateTime getLocalDateTimeCommit() {
        return dateCommit == null ? null : LocalDateTime.ofInstant(dateCommit.toInstant(), ZoneId.systemDefault());
    }
}
