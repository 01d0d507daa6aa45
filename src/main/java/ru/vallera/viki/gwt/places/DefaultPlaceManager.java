/*
 * Default show behaviour for places. Each show variant logs a place name and asks the manager
 * instance's to-UI event bus for a mode change to that name. show() and showWith() take the name
 * from getPlaceName() and then run the doAfterShow hook. show(String) switches to the name it is
 * given and skips the hook.
 */
package ru.vallera.viki.gwt.places;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;

public interface DefaultPlaceManager extends PlaceManager {

    /**
     * Interface fields are implicitly static, so every implementation shares this one logger.
     */
    Logger log = LoggerFactory.getLogger(DefaultPlaceManager.class);

    default void show() {
        String placeName = getPlaceName();
        log.info("Show {}", placeName);
        RegistratorImpl.getManagerInstance().getToUIEventBus().doModeChange(placeName);
        doAfterShow();
    }

    default void show(String placeName) {
        log.info("Show {}", placeName);
        RegistratorImpl.getManagerInstance().getToUIEventBus().doModeChange(placeName);
    }

    /**
     * Only the task's simple class name is logged; the task itself is passed to the bus along with
     * the mode change.
     */
    default void showWith(TaskWithGwtEvent taskWithGwtEvent) {
        String placeName = getPlaceName();
        log.info("Show {} with task {}", placeName, taskWithGwtEvent.getClass().getSimpleName());
        RegistratorImpl.getManagerInstance().getToUIEventBus().doModeChange(placeName, taskWithGwtEvent);
        doAfterShow();
    }

    /**
     * This hook does nothing by default; an implementation overrides it to act after its own place
     * has been shown.
     */
    default void doAfterShow() {

    }

    String getPlaceName();

}
