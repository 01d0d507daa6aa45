package ru.vallera.pos.catalog.limits;

import java.math.BigDecimal;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.BaseAlcoholRestriction;

/**
 * Ограничение продажи алкоголя по времени (при необходимости - только крепче alcoholPercent).
 */
@Entity
@Table(name = "alcohol_limits")
public class AlcoholLimitEntity extends BaseLimitEntity {

    @Enumerated(EnumType.STRING)
    @Column(name = "restriction_type")
    private RestrictionType type = RestrictionType.RESTRICTION;
    @Column(name = "alcohol_percent")
    private BigDecimal alcoholPercent = BigDecimal.ZERO;

    public AlcoholLimitEntity() {
    }

    /**
     * Базовый лимит из настройки ограничения: вид, период, время и крепость; у базового ограничения
     * ({@link BaseAlcoholRestriction}) - и его идентификатор и дни недели.
     */
    public AlcoholLimitEntity(AbstractRestriction restriction) {
        setGuid(restriction instanceof BaseAlcoholRestriction ? ((BaseAlcoholRestriction) restriction).getGuid() : UUID.randomUUID().toString());
        setBase(true);
        type = restriction.getType();
        alcoholPercent = restriction.getAlcoholPercent() == null ? BigDecimal.ZERO : restriction.getAlcoholPercent();
        setDateFrom(DateConverters.toDate(restriction.getDateFrom()));
        setDateTo(DateConverters.toDate(restriction.getDateTo()));
        setTimeFrom(DateConverters.toDate(restriction.getTimeFrom()));
        setTimeTo(DateConverters.toDate(restriction.getTimeTo()));
        setUpdateDate(DateConverters.toDate(Now.localDateTime()));
        if (restriction instanceof BaseAlcoholRestriction) {
            ((BaseAlcoholRestriction) restriction).updateLimit(this);
        }
    }

    public RestrictionType getType() {
        return type;
    }

    public void setType(RestrictionType type) {
        this.type = type;
    }

    /** Запрет касается напитков крепче этого процента; 0 - всего алкоголя */
    public BigDecimal getAlcoholPercent() {
        return alcoholPercent;
    }

    public void setAlcoholPercent(BigDecimal alcoholPercent) {
        this.alcoholPercent = alcoholPercent;
    }
}
