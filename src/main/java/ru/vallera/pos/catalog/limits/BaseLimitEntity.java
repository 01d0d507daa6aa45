package ru.vallera.pos.catalog.limits;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Общее для лимитов продаж: идентификатор, период действия, время запрета, дни недели (маска, бит дня -
 * {@link ru.vallera.pos.catalog.DayOfWeek#getMask()}), признак базового лимита и удаления.
 */
@MappedSuperclass
public abstract class BaseLimitEntity {

    @Id
    @Column(name = "guid")
    private String guid;
    @Column(name = "date_from")
    private Date dateFrom;
    @Column(name = "date_to")
    private Date dateTo;
    @Column(name = "time_from")
    private Date timeFrom;
    @Column(name = "time_to")
    private Date timeTo;
    @Column(name = "day_of_week")
    private Short dayOfWeek;
    @Column(name = "is_base")
    private boolean base;
    @Column(name = "deleted")
    private boolean deleted;
    @Column(name = "update_date")
    private Date updateDate;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    /** Маска дней недели */
    public Short getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(Short dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /** Отмечает дни маски day */
    public void addDay(Short day) {
        if (day != null) {
            dayOfWeek = (short) ((dayOfWeek == null ? 0 : dayOfWeek) | day);
        }
    }

    /** Снимает отметку с дней маски day */
    public void removeDay(Short day) {
        if (day != null && dayOfWeek != null) {
            dayOfWeek = (short) (dayOfWeek & ~day);
        }
    }

    /** Базовый лимит действует во все отмеченные дни, кроме дней исключений */
    public boolean isBase() {
        return base;
    }

    public void setBase(boolean base) {
        this.base = base;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
