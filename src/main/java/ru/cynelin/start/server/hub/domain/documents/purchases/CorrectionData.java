package ru.cynelin.start.server.hub.domain.documents.purchases;

import java.time.ZonedDateTime;

import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;

/**
 * Correction receipt details sent with the purchase: correction type, date of the corrected event
 * and the number of the order it was based on.
 */
public class CorrectionData {
    private CorrectionType type;
    private ZonedDateTime date;
    private String number;

    public CorrectionData() {
    }

    public CorrectionData(CorrectionType type, ZonedDateTime date, String number) {
        this.type = type;
        this.date = date;
        this.number = number;
    }

    public CorrectionType getType() {
        return type;
    }

    public CorrectionData setType(CorrectionType type) {
        this.type = type;
        return this;
    }

    public ZonedDateTime getDate() {
        return date;
    }

    public CorrectionData setDate(ZonedDateTime date) {
        this.date = date;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public CorrectionData setNumber(String number) {
        this.number = number;
        return this;
    }
}
