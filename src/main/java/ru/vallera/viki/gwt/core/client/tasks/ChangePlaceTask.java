/*
 * Task that asks the client to switch to another page named by a place string, optionally with a
 * follow-up task. createGwtEvent wraps this task in a ChangePlaceEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ChangePlaceEvent;

/**
 * Задание переключения страницы.
 */
public class ChangePlaceTask implements TaskWithGwtEvent {
    private String place;
    /**
     * Set only by the two-argument constructor, since there is no setter for it.
     */
    private TaskWithGwtEvent task;

    public ChangePlaceTask() {
    }

    public ChangePlaceTask(String place) {
        this.place = place;
    }

    public ChangePlaceTask(String place, TaskWithGwtEvent task) {
        this.place = place;
        this.task = task;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new ChangePlaceEvent(this);
    }

    @Override
    public String toString() {
        // Uses the runtime class name and the place, so place orders gives
        // ChangePlaceTask(orders), and an unset place gives ChangePlaceTask(null). The nested task
        // is not printed.
        return getClass().getSimpleName() + "(" + place + ")";
    }


    public TaskWithGwtEvent getTask() {
        return task;
    }
}
