/*
 * Event carrying a system task; it always reports itself as a system event.
 */
package ru.vallera.viki.gwt.core.client.transfer;

public class SystemEvent implements Event {

    private SystemEventTask task;

    public SystemEvent(SystemEventTask task) {
        this.task = task;
    }

    /**
     * Leaves the task null; GWT RPC deserialization needs a no-argument constructor.
     */
    public SystemEvent() {
    }

    public SystemEventTask getTask() {
        return task;
    }

    @Override
    public boolean isSystemEvent() {
        return true;
    }

    @Override
    public String toString() {
        return "SystemEvent{" +
                "task=" + task +
                '}';
    }
}
