package ru.vallera.viki.core.events;

import ru.cynelin.semver.Version;

/**
 * Слушатель оповещений о наличии обновления
 */
public interface UpdateAvailableListener {

    /**
     * Появилось обновление
     *
     * @param version версия обновления
     */
    default void updateAvailable(Version version) {
    }
}
