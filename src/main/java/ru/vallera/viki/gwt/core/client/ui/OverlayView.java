package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.List;

import ru.vallera.viki.gwt.core.client.tasks.ChangePlaceTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ChangePlaceEvent;

/**
 * The view of places that the shell has no view for (screensaver, upgrade downloader, first-start
 * wizard): it covers the page while the server is on one of its places, beneath the dialogs and the
 * on-screen keyboard, and hides on any other place.
 */
abstract class OverlayView extends Composite implements PlaceView, ChangePlaceEvent.Handler {

    private static boolean styled;

    private final List<String> places;

    OverlayView(Widget widget, String... places) {
        this.places = Arrays.asList(places);
        if (!styled) {
            styled = true;
            StyleInjector.inject(".viki-overlay { position: fixed; left: 0; top: 0; right: 0; bottom: 0; z-index: 25;"
                    + " overflow-y: auto; background: #f5f5f5; }"
                    + ".viki-wizard { max-width: 720px; margin: 4vh auto; }"
                    + ".viki-screensaver { background: black; cursor: none; }");
        }
        initWidget(widget);
        addStyleName("viki-overlay");
        setVisible(false);
        Shell.BUS.addHandler(ChangePlaceEvent.TYPE, this);
    }

    @Override
    public void onChangePlace(ChangePlaceTask task) {
        boolean mine = places.contains(task.getPlace());
        setVisible(mine);
        if (mine) {
            onShow(task.getPlace());
        }
    }
}
