/*
 * Reply to the activate-key call. It adds the key's name, expiry, period, granted services and the
 * key itself to the base message and error flag.
 */
package ru.cynelin.start.server.integration.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;
import java.util.List;

public class ActivateKeyResponse extends BaseResponse {

    private String name;

    /**
     * The expiry goes through the custom ZonedLocalDateTimeDeserializer, not the default
     * LocalDateTime parsing.
     */
    @JsonDeserialize(using = ZonedLocalDateTimeDeserializer.class)
    private LocalDateTime expireDate;
    private Integer period;
    private List<Service> services;
    private String key;

    public String getName() {
        return name;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public Integer getPeriod() {
        return period;
    }

    public List<Service> getServices() {
        return services;
    }

    public String getKey() {
        return key;
    }
}
