/*
 * Pairs a StatusItem with format arguments and an optional expiry timer. Equality, hashing and
 * ordering use only the StatusItem. Two messages for the same item are therefore equal even when
 * their parameters or timers differ, and sorting follows the StatusItem order.
 */
package ru.vallera.viki.gwt.entities.status;

import java.time.Duration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.cynelin.header.status.StatusItem;
import ru.cynelin.utils.time.Timer;

public class StatusMessage implements Comparable<StatusMessage> {
    private final StatusItem status;
    private final Object[] parameters;

    @Nullable
    private final Timer expiredTimer;

    public StatusMessage(StatusItem status, String... parameters) {
        this.status = status;
        this.parameters = parameters;

        // A null timer marks the message as permanent.
        this.expiredTimer = null;
    }

    public StatusMessage(StatusItem status, long expiredIn, String... parameters) {
        this.status = status;
        // expiredIn is in milliseconds; for example, 5000 builds a five-second timer.
        this.expiredTimer = Timer.of(Duration.ofMillis(expiredIn));

        this.parameters = parameters;
    }

    public String getText() {
        // Empty or null parameters return the raw text, so format specifiers in it are left as
        // they are. With parameters, a text such as "Saved %s" and the argument "a.txt" give
        // "Saved a.txt".
        if (parameters != null && parameters.length > 0) {
            return String.format(status.getText(), parameters);
        } else {
            return status.getText();
        }
    }

    public boolean isTemporary() {
        return expiredTimer != null;
    }

    public boolean isExpired() {
        // A permanent message never expires.
        return expiredTimer != null && expiredTimer.isExpired();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusMessage that = (StatusMessage) o;
        // Only the status item is compared, by reference; parameters and timer are ignored.
        return status == that.status;
    }

    @Override
    public int hashCode() {
        return status.hashCode();
    }

    public StatusItem getStatus() {
        return status;
    }

    @Override
    public int compareTo(@NotNull StatusMessage other) {
        // Ordering uses only the status, matching equals and hashCode.
        return this.status.compareTo(other.getStatus());
    }
}
