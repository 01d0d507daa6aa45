/*
 * Data returned by registration: an owner string and a UUID, each with a getter and a setter.
 */
package ru.cynelin.start.server.hub.domain.register;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.util.UUID;

public class RegisterResponseData {
    private String owner;

    /**
     * Jackson also accepts the UUID under the JSON keys UUID, uuid or Uuid, as well as under the
     * field's own name erpUUID.
     */
    @JsonAlias({"UUID", "uuid", "Uuid"})
    private UUID erpUUID;

    public RegisterResponseData() {
    }

    public String getOwner() {
        return owner;
    }

    public RegisterResponseData setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public UUID getErpUUID() {
        return erpUUID;
    }

    public void setErpUUID(UUID erpUUID) {
        this.erpUUID = erpUUID;
    }
}
