/*
 * Persists a manually applied advertising action identified by its guid and name.
 */
package ru.vallera.pos.check;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * With table-per-class inheritance each subclass, such as the position and purchase variants, gets
 * its own table carrying actionName and actionGuid alongside its own columns instead of sharing
 * ch_manual_adv_action.
 */
@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Table(name = "ch_manual_adv_action")
public class ManualAdvertisingActionEntity extends PKGenerated {
    private static final long serialVersionUID = 1421097442824867649L;

    @Column(name = "actionName")
    private String actionName;

    @Column(name = "actionGuid")
    private Long actionGuid;

    public ManualAdvertisingActionEntity() {
    }

    /**
     * Either argument may be null; ManualPositionAdvertisingActionEntity's no-arg constructor
     * passes null for both.
     */
    public ManualAdvertisingActionEntity(Long actionGuid, String actionName) {
        this.actionGuid = actionGuid;
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Long getActionGuid() {
        return actionGuid;
    }

    public void setActionGuid(Long actionGuid) {
        this.actionGuid = actionGuid;
    }
}
