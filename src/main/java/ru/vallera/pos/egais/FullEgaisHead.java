package ru.vallera.pos.egais;

import java.util.Objects;

/**
 * The short head plus the document identity; tells apart waybills that share a short head.
 */
public class FullEgaisHead {

    private final EgaisHead head;
    private final String identity;

    public FullEgaisHead(EgaisHead head, String identity) {
        this.head = head;
        this.identity = identity;
    }

    public EgaisHead getHead() {
        return head;
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FullEgaisHead)) return false;
        FullEgaisHead that = (FullEgaisHead) o;
        return Objects.equals(head, that.head) && Objects.equals(identity, that.identity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(head, identity);
    }

    @Override
    public String toString() {
        return "FullEgaisHead{" + head + ", identity='" + identity + '\'' + '}';
    }
}
