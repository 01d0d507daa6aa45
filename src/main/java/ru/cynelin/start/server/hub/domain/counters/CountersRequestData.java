/*
 * Holds the counter values for a counters request and adds a derived receipts total; the fields
 * are set only in the constructor.
 */
package ru.cynelin.start.server.hub.domain.counters;

import ru.cynelin.domain.BaseRequestData;

public class CountersRequestData implements BaseRequestData {

    private long cash;
    private long cashless;
    private long receipts;
    private long balance;
    private Long unsentOfdDocumentsCount;
    private ShiftStatus shiftStatus;

    public CountersRequestData(
            long cash,
            long cashless,
            long balance,
            Long unsentOfdDocumentsCount,
            ShiftStatus shiftStatus
    ) {
        this.cash = cash;
        this.cashless = cashless;
        // Receipts is the sum of both payment kinds, so cash 1500 and cashless 2500 give 4000.
        this.receipts = cash + cashless;
        this.balance = balance;
        this.unsentOfdDocumentsCount = unsentOfdDocumentsCount;
        this.shiftStatus = shiftStatus;
    }
}
