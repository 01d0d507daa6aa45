/*
 * Holds a counterparty's name, its status, a failure flag and an ordered map of requisites. The
 * setters for name, status and failure return this, so calls can be chained.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class EdoContactInfo extends Info {

    /**
     * Тип контрагента (ИП или ЮЛ)
     */
    private String name;
    /**
     * Статус контрагента
     */
    private String status;
    private boolean failed;
    /**
     * The LinkedHashMap keeps requisites in the order they were inserted. There is no setter, so
     * callers fill the map through the reference that getRequisites returns.
     */
    private Map<String, String> requisites = new LinkedHashMap<String, String>();

    public Map<String, String> getRequisites() {
        return requisites;
    }

    public String getName() {
        return name;
    }

    public EdoContactInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public EdoContactInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public EdoContactInfo setFailed(boolean failed) {
        this.failed = failed;
        return this;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * The text includes name, status and the failure flag, but leaves out the requisites map.
     */
    @Override
    public String toString() {
        return "EdoContactInfo{" +
                "name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", failed=" + failed +
                '}';
    }
}
