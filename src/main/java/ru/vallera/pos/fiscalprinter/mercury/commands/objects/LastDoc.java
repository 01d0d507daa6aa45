/*
 * Read-only record of the last document's number and date-time; num reads 0 and dateTime null when
 * never assigned.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import java.time.LocalDateTime;

public class LastDoc {

    private long num;

    private LocalDateTime dateTime;

    public long getNum() {
        return num;
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }
}
