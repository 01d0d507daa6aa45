package ru.vallera.pos.listeners;

/**
 * Application idle state monitor
 */
public interface IdleMonitor {
    /**
     * Method registers listener for idle states
     */
    public void addListener(AppIdleListener listener);

    /**
     * Method launch idle monitoring service
     */
    public void start();
}
