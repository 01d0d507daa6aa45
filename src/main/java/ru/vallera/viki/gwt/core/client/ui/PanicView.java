package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * Panic: the register cannot go on; {@code PanicService} gives the dialog to show.
 */
class PanicView extends Composite implements PlaceView {

    PanicView() {
        initWidget(new FlowPanel());
        setStyleName("viki-panic");
    }

    @Override
    public void onShow(String place) {
        Server.Panic.I.getTask(task -> {
            GwtEvent<?> event = task.createGwtEvent();
            if (event != null) {
                Shell.BUS.fireEvent(event);
            }
        });
    }
}
