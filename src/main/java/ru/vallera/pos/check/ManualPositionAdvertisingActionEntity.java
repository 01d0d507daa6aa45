/*
 * Records a manual advertising action applied to one check position, with a quantity, stored in
 * its own table and linked to the position by the id_position column.
 */
package ru.vallera.pos.check;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Класс для ручных рекламных акци на позиции чека
 *
 */
@Entity
@Table(name = "ch_manual_position_adv_action")
public class ManualPositionAdvertisingActionEntity extends ManualAdvertisingActionEntity {
    private static final long serialVersionUID = -7282715735306320309L;

    /**
     * A Long that stays null until set; clone copies it as is.
     */
    @Column(name = "qnty")
    private Long qnty;

    @ManyToOne
    @JoinColumn(name = "id_position", referencedColumnName = "id")
    private PositionEntity position;

    public ManualPositionAdvertisingActionEntity() {
        super(null, null);
    }

    public ManualPositionAdvertisingActionEntity(Long actionGuid, String actionName) {
        super(actionGuid, actionName);
    }

    public Long getQnty() {
        return qnty;
    }

    public void setQnty(Long qnty) {
        this.qnty = qnty;
    }

    public PositionEntity getPosition() {
        return position;
    }

    public void setPosition(PositionEntity position) {
        this.position = position;
    }

    /**
     * Builds a fresh entity instead of using Object.clone: the copy shares the same PositionEntity
     * reference, copies quantity, guid and name, and has its id cleared so it carries no
     * identifier of the source row.
     */
    @Override
    public ManualPositionAdvertisingActionEntity clone() {
        ManualPositionAdvertisingActionEntity result = new ManualPositionAdvertisingActionEntity();
        result.setPosition(getPosition());
        result.setQnty(getQnty());
        result.setActionGuid(getActionGuid());
        result.setId(null);
        result.setActionName(getActionName());
        return result;
    }
}
