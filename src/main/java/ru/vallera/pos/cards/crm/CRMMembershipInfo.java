/*
 * Serializable holder of three CRM membership strings: a status description, a tier description
 * and a tier status. They are plain get/set properties that all start null, so consumers must
 * expect null for any field that was never filled.
 */
package ru.vallera.pos.cards.crm;

import java.io.Serializable;

public class CRMMembershipInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String statusDescription = null;
    private String tierDescription = null;
    private String tierStatus = null;

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getTierDescription() {
        return tierDescription;
    }

    public void setTierDescription(String tierDescription) {
        this.tierDescription = tierDescription;
    }

    public String getTierStatus() {
        return tierStatus;
    }

    public void setTierStatus(String tierStatus) {
        this.tierStatus = tierStatus;
    }
}
