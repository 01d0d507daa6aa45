/*
 * Describes one opened tare code for JSON: the check string taken from a position's excise
 * barcode, the connection time and an optional expiration time.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

import ru.vallera.pos.check.PositionEntity;
import ru.cynelin.edo.ParsedExciseBarcode;

public class OpenTareCode {
    private final String cis;

    @JsonProperty("connectDate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private final LocalDateTime connectDate;

    @JsonProperty("expirationDate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private LocalDateTime expirationDate;

    public OpenTareCode(PositionEntity pos, LocalDateTime connectDate) {
        this.cis = ParsedExciseBarcode.of(pos.getExciseBarcode()).getCheckString();
        this.connectDate = connectDate;
        // Expiration is the connect time plus the position's duration, capped at the tare's own
        // expiry. A three-day duration gives three days after connecting, but a tare expiring the
        // next day caps it there. Without a duration it stays null.
        if (pos.getExpirationDuration() != null) {
            this.expirationDate = this.connectDate.plus(pos.getExpirationDuration());
            if (pos.getTareExpirationDate()!= null && this.expirationDate.isAfter(pos.getTareExpirationDate())) {
                this.expirationDate = pos.getTareExpirationDate();
            }
        }
    }
}
