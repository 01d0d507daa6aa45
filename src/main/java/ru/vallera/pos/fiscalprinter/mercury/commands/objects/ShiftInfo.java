/*
 * Read-only shift state: an open flag, a 24-hour flag, a number, the last open time and a cash
 * amount, which is a boxed Long that may be null.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;

public class ShiftInfo {

    private boolean isOpen;

    private boolean is24Expired;

    private long num;

    private LocalDateTime lastOpen;

    private Long cash;

    @JsonIgnore
    public boolean isOpen() {
        return isOpen;
    }

    public boolean isIs24Expired() {
        return is24Expired;
    }

    public long getNum() {
        return num;
    }

    public LocalDateTime getLastOpen() {
        return lastOpen;
    }

    public Long getCash() {
        return cash;
    }
}
