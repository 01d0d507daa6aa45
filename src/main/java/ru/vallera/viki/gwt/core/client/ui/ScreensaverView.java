package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;

import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.tasks.ChangePlaceTask;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The screensaver: the logo the server chose ({@code CoreService.getLogo}, "image;device") on a
 * dark screen. The page watches for input: after the idle timeout of {@code CoreService} without a
 * touch or key it asks the server to show the screensaver, and the first touch or key on the
 * screensaver asks it to hide it ({@code fireShowScreensaver}, {@code fireHideScreensaver}).
 */
class ScreensaverView extends OverlayView {

    private static final int INPUT = Event.ONKEYDOWN | Event.ONMOUSEDOWN | Event.ONTOUCHSTART | Event.ONMOUSEWHEEL;

    private final FlowPanel logo;
    private Timer idle;
    private int timeout;
    private boolean hiding;

    ScreensaverView() {
        this(Ui.panel("viki-screensaver-logo"));
    }

    private ScreensaverView(FlowPanel logo) {
        super(Ui.panel("viki-screensaver", logo), Places.SCREENSAVER);
        this.logo = logo;
        Event.addNativePreviewHandler(e -> {
            if ((e.getTypeInt() & INPUT) == 0) {
                return;
            }
            if (isVisible()) {
                e.cancel();
                // a touch comes as touchstart and mousedown: one request is enough
                if (!hiding) {
                    hiding = true;
                    Server.Core.I.hideScreensaver();
                }
            } else if (idle != null) {
                idle.schedule(timeout);
            }
        });
    }

    /**
     * The server sets the idle timeout when it has loaded the register with the screensaver on, before
     * its first place after the loader; on the first start and in recovery it sets none.
     */
    @Override
    public void onChangePlace(ChangePlaceTask task) {
        super.onChangePlace(task);
        String place = task.getPlace();
        if (timeout == 0 && !Places.LOADER.equals(place) && !Places.FIRST_START_WIZARD.equals(place)
                && !Places.RECOVERY.equals(place) && !Places.PANIC.equals(place)) {
            timeout = -1;
            Server.Core.I.getIdleTimeout(this::startIdle);
        }
    }

    private void startIdle(Integer ms) {
        if (ms == null || ms <= 0) {
            return;
        }
        timeout = ms;
        idle = new Timer() {
            @Override
            public void run() {
                if (!isVisible()) {
                    Server.Core.I.showScreensaver();
                }
                // the server shows it only where the scenario waits for idleness: ask again later
                schedule(timeout);
            }
        };
        idle.schedule(timeout);
    }

    @Override
    public void onShow(String place) {
        hiding = false;
        Server.Core.I.getLogo(value -> {
            logo.setStyleName("viki-screensaver-logo");
            String image = value == null ? "" : value.split(";")[0];
            if (!image.isEmpty()) {
                logo.addStyleName(image);
            }
        });
    }
}
