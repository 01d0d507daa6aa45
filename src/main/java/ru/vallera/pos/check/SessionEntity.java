package ru.vallera.pos.check;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.pos.PKGenerated;

/**
 * Кассовая сессия: работа одного кассира с входа до выхода.
 */
@Entity
@Table(name = "ch_session")
public class SessionEntity extends PKGenerated implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManyToOne
    @JoinColumn(name = "id_User")
    private UserEntity user;

    @Column(name = "dateBegin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateBegin;

    @Column(name = "dateEnd")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateEnd;

    @Column(name = "cashNum")
    private Long cashNum;

    public SessionEntity() {
    }

    public SessionEntity(UserEntity user, Date dateBegin) {
        this.user = user;
        this.dateBegin = dateBegin;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public Date getDateBegin() {
        return dateBegin;
    }

    public void setDateBegin(Date dateBegin) {
        this.dateBegin = dateBegin;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Long getCashNum() {
        return cashNum;
    }

    public void setCashNum(Long cashNum) {
        this.cashNum = cashNum;
    }

    /**
     * @return true, пока кассир не вышел
     */
    public boolean isOpen() {
        return dateEnd == null;
    }
}
