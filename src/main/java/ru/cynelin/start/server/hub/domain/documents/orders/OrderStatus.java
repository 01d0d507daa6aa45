package ru.cynelin.start.server.hub.domain.documents.orders;

import ru.vallera.pos.check.CheckStatus;

/**
 * State of a deferred order kept in the cabinet. CHANGED is set only by the cabinet, when the order
 * was edited there.
 */
public enum OrderStatus {
    NEW, PAID, DELETED, CHANGED;

    /**
     * A deferred check is a new order, a registered one is paid, a cancelled one is deleted. Null
     * gives NEW.
     */
    public static OrderStatus ofCheckStatus(CheckStatus checkStatus) {
        if (checkStatus == null) {
            return NEW;
        }
        switch (checkStatus) {
            case Registered:
                return PAID;
            case Cancelled:
                return DELETED;
            default:
                return NEW;
        }
    }

    /**
     * Back to the check status: a paid order is registered, a deleted one cancelled, a new or
     * changed one still deferred.
     */
    public CheckStatus toCheckStatus() {
        switch (this) {
            case PAID:
                return CheckStatus.Registered;
            case DELETED:
                return CheckStatus.Cancelled;
            default:
                return CheckStatus.Deferred;
        }
    }
}
