package ru.vallera.pos.expirable;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.function.Predicate;

import ru.cynelin.utils.time.Now;

/**
 * Decides whether a processed document is older than the cut-off period and may be removed
 * automatically. A document that has not been processed yet never expires.
 */
public class ExpireDocumentChecker {

    private final Duration cutOffPeriod;

    public ExpireDocumentChecker(Duration cutOffPeriod) {
        this.cutOffPeriod = cutOffPeriod;
    }

    /**
     * With a cut-off of 30 days, a document processed 31 days ago is expired and one processed
     * 29 days ago is not.
     */
    public boolean isExpired(ExpirableDocument document) {
        LocalDateTime processDate = document.getProcessDate();
        return processDate != null && processDate.isBefore(Now.localDateTime().minus(cutOffPeriod));
    }

    public <E extends ExpirableDocument> Predicate<E> isExpired() {
        return this::isExpired;
    }
}
