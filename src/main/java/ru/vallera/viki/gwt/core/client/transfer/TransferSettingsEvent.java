/*
 * Event holding a nullable client id; it inherits the non-error, non-system defaults.
 */
package ru.vallera.viki.gwt.core.client.transfer;

public class TransferSettingsEvent implements Event {

    private Integer clientId;

    public Integer getClientId() {
        return clientId;
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    public TransferSettingsEvent setClientId(Integer clientId) {
        this.clientId = clientId;
        return this;
    }

    @Override
    public String toString() {
        return "TransferSettingsEvent{" +
                "clientId=" + clientId +
                '}';
    }
}
