/*
 * One service granted with an activated key: its name, numeric code and expiry date.
 */
package ru.cynelin.start.server.integration.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;

public class Service {

    private String name;
    private int code;

    /**
     * The expiry uses the same custom deserializer as the response's own expiry date.
     */
    @JsonDeserialize(using = ZonedLocalDateTimeDeserializer.class)
    private LocalDateTime expireDate;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }
}
