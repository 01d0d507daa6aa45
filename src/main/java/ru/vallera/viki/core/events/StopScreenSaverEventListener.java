package ru.vallera.viki.core.events;

/**
 * Counterpart of idle handling, which switches into screen-saver mode.
 */
public interface StopScreenSaverEventListener {

    /**
     * Прекратить простой и вернуться в рабочий режим
     */
    void onStopScreenSaver();
}
