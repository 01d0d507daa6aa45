/*
 * Read-only entry of the mods list reply, filled by JSON binding; its fiasId and blocked flag
 * decide whether MODListResponse keeps it.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MOD {

    private String address;

    private String kpp;

    @JsonProperty("fiasId")
    private String fiasId;

    private boolean isBlockedEgais;

    public String getAddress() {
        return address;
    }

    public String getKpp() {
        return kpp;
    }

    public String getFiasId() {
        return fiasId;
    }

    public boolean isBlockedEgais() {
        return isBlockedEgais;
    }
}
