/*
 * Carries one kind of task notification: a status message, a status item to remove, or a request
 * to update the shift. Each static factory builds a fresh instance and sets only its own field
 * through a private setter. The other fields stay null or false, so readers tell the kind apart by
 * checking which getter returns a value.
 */
package ru.cynelin.start.server.hub.events;

import java.util.StringJoiner;

import ru.cynelin.header.status.StatusItem;
import ru.cynelin.start.server.hub.task.StatusMessage;

public class TaskEvent {
    /**
     * Defaults to false; only updateShift() turns it on.
     */
    private boolean updateShift = false;
    private StatusMessage statusMessage;
    private StatusItem removeStatus;

    public static TaskEvent ofStatusMessage(StatusMessage statusMessage) {
        return new TaskEvent()
                .setStatusMessage(statusMessage);
    }

    public static TaskEvent ofRemoveStatus(StatusItem statusItem) {
        return new TaskEvent()
                .setRemoveStatus(statusItem);
    }

    public static TaskEvent updateShift() {
        return new TaskEvent().doUpdateShift();
    }

    private TaskEvent setStatusMessage(StatusMessage statusMessage) {
        this.statusMessage = statusMessage;
        return this;
    }

    public StatusMessage getStatusMessage() {
        return statusMessage;
    }

    private TaskEvent setRemoveStatus(StatusItem removeStatus) {
        this.removeStatus = removeStatus;
        return this;
    }

    public StatusItem getRemoveStatus() {
        return removeStatus;
    }

    private TaskEvent doUpdateShift() {
        this.updateShift = true;
        return this;
    }

    public boolean isUpdateShift() {
        return updateShift;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", TaskEvent.class.getSimpleName() + "[", "]")
                .add("updateShift=" + updateShift)
                .add("statusMessage=" + statusMessage)
                .add("removeStatus=" + removeStatus)
                .toString();
    }
}
