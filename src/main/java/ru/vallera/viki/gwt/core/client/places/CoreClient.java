/*
 * Core client through which the application reports hardware buttons, key sequences, screensaver
 * changes and copy or paste. It also reads settings such as the idle timeout, style, version and
 * logo.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.CoreEventSource;

public interface CoreClient extends HasEventSourceClient<CoreEventSource> {

    int getIdleTimeout();

    void fireHardwareButtonReleased();

    void fireHardwareButtonPressed();

    void fireKeySequence(String keySequence);

    void fireShowScreensaver();

    void fireHideScreensaver();

    void fireCopy();

    void firePaste();

    Boolean isStandalone();

    String getPrimaryStyle();

    String getVersion();

    String getLogo();

    String getGoogleAnalyticsScript();

    /**
     * Empty default, so implementers need not store a CoreEventSource.
     */
    @Override
    default void setEventSource(CoreEventSource eventsource) {
    }
}
