package ru.vallera.viki.gwt.core.client.tasks.gwtevents.first_start;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.first_start.GreetingPageTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.AbstractEvent;

/**
 * Событие на приветственную страницу первого запуска экрана.
 */
public class GreetingPageEvent extends AbstractEvent<GreetingPageTask, GreetingPageEvent.Handler> {

    // Boilerplate

    public static final GwtEvent.Type<GreetingPageEvent.Handler> TYPE = new GwtEvent.Type<GreetingPageEvent.Handler>();

    /**
     * Receivers of this event; updatePage is given the task the event was constructed with.
     */
    public interface Handler extends EventHandler {

        /**
         * Обновить содержимое приветственной страницы на экране
         * 
         * @param task формальное описание полей на странице и условий их изменения
         */
        void updatePage(GreetingPageTask task);

    }

    /**
     * All instances share the static TYPE, so one registration against TYPE receives every
     * greeting-page event.
     */
    @Override
    public GwtEvent.Type<GreetingPageEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(GreetingPageEvent.Handler handler) {
        // Forwards the stored task unchanged; nothing here checks it for null.
        handler.updatePage(getEventTask());
    }

    // CONSTRUCTOR

    public GreetingPageEvent(GreetingPageTask eventTask) {
        // The task is kept by AbstractEvent and read back in dispatch.
        super(eventTask);
    }

}
