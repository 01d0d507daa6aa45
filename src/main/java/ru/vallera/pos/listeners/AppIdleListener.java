package ru.vallera.pos.listeners;

/**
 * Application idle state listener
 */
public interface AppIdleListener {
    /**
     * Method is called when the application enters idle state.
     */
    public void idleStart();

    /**
     * Method is called when the application leaves idle state.
     */
    public void idleEnd();

    /**
     * Method returns interval of application inactivity
     * after which idle state starts.
     */
    public long getWaitTime();

    /**
     * Method returns whether the application is idle
     */
    public boolean isIdle();
}
