package ru.vallera.pos.expirable;

import java.time.LocalDateTime;

/**
 * Документ, который после обработки хранится ограниченное время (см. ExpireDocumentChecker).
 */
public interface ExpirableDocument {

    /**
     * When the document was processed (accepted, sent, received), or null while it waits.
     */
    LocalDateTime getProcessDate();
}
