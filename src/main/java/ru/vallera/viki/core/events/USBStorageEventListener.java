package ru.vallera.viki.core.events;

import java.nio.file.Path;

/**
 * Marked as EventForDaemons; removal gets no path and defaults to no-op.
 */
public interface USBStorageEventListener extends EventForDaemons {

    /**
     * Событие подключения флешки
     *
     * @param storagePath путь к корню флешки
     */
    void eventInsert(Path storagePath);

    /**
     * Событие извлечения флешки
     */
    default void eventRemove() {
    }
}
