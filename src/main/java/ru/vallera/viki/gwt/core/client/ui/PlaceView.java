package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * The view of one or more places ({@link ru.vallera.viki.gwt.core.client.places.Places}); the
 * shell shows one at a time.
 */
public interface PlaceView extends IsWidget {

    /**
     * Called each time the server changes to one of this view's places.
     */
    default void onShow(String place) {
    }
}
