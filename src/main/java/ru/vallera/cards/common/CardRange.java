package ru.vallera.cards.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * Диапазон номеров карт: от from до to включительно.
 */
public class CardRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String from;
    private final String to;

    private CardRange(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public static CardRange from(String from, String to) {
        return new CardRange(from, to);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardRange)) {
            return false;
        }
        CardRange that = (CardRange) o;
        return Objects.equals(from, that.from) && Objects.equals(to, that.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to);
    }
}
