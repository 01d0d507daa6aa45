package ru.vallera.pos.expirable;

import java.time.LocalDateTime;

/**
 * Документ, который после обработки передаётся в Кабинет (хаб) и в ERP.
 */
public interface HubSendingDocument {

    boolean isHubSent();

    /**
     * Returns the document itself, so implementations can chain setters (covariant return).
     */
    HubSendingDocument setHubSent(boolean hubSent);

    /**
     * True when the document is processed and still has to go to the hub.
     */
    boolean needHubSend();

    /**
     * True when there is nothing to report (no positions).
     */
    boolean isEmpty();

    /**
     * Documents waiting to be sent go out in the order of this date, oldest first.
     */
    LocalDateTime getSortDate();

    /**
     * Short description for the log: kind, number and date.
     */
    String toLogString();
}
