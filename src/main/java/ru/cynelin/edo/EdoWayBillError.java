package ru.cynelin.edo;

import ru.cynelin.edo.cis.Status;

/**
 * Ошибка проверки кода маркировки из документа ЭДО: код в неподходящем статусе или не принадлежит отправителю
 */
public class EdoWayBillError {

    private String cis;
    private Status status;
    private boolean owner;
    private String shipperInn;
    private String shipperName;

    public String getCis() {
        return cis;
    }

    public EdoWayBillError setCis(String cis) {
        this.cis = cis;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public EdoWayBillError setStatus(Status status) {
        this.status = status;
        return this;
    }

    /** Код принадлежит отправителю документа */
    public boolean isOwner() {
        return owner;
    }

    public EdoWayBillError setOwner(boolean owner) {
        this.owner = owner;
        return this;
    }

    public String getShipperInn() {
        return shipperInn;
    }

    public EdoWayBillError setShipperInn(String shipperInn) {
        this.shipperInn = shipperInn;
        return this;
    }

    public String getShipperName() {
        return shipperName;
    }

    public EdoWayBillError setShipperName(String shipperName) {
        this.shipperName = shipperName;
        return this;
    }
}
