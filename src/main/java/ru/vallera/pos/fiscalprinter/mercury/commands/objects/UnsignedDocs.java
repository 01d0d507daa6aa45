/*
 * Read-only counters for unsigned documents: a count that starts at 0, plus a first number and a
 * first date-time, either of which may be null.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import java.time.LocalDateTime;

public class UnsignedDocs {

    private int qty;

    private Integer firstNum;

    private LocalDateTime firstDateTime;

    public int getQty() {
        return qty;
    }

    public Integer getFirstNum() {
        return firstNum;
    }

    public LocalDateTime getFirstDateTime() {
        return firstDateTime;
    }
}
