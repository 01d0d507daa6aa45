package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;

import ru.vallera.viki.gwt.core.client.dto.LoaderTask;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.LoaderEvent;

/**
 * The loader: a progress bar and the description of what is loading, shown after the task's
 * delay.
 */
class LoaderView extends Composite implements PlaceView, LoaderEvent.Handler {

    private final FlowPanel panel = Ui.panel("viki-loader");
    private final MaterialProgress progress = new MaterialProgress(ProgressType.INDETERMINATE);
    private final Label description = Ui.label("viki-loader-description", "");
    private Timer delay;

    LoaderView() {
        panel.add(progress);
        panel.add(description);
        initWidget(panel);
        Shell.BUS.addHandler(LoaderEvent.TYPE, this);
    }

    @Override
    public void onLoader(LoaderTask task) {
        if (delay != null) {
            delay.cancel();
        }
        PropertyRegistrator.registerProgressProperty(progress, task.getPercent());
        PropertyRegistrator.registerTextProperty(description, task.getDescription());
        long ms = task.getInfo() == null ? 0 : task.getInfo().getDelay();
        if (ms > 0) {
            panel.setVisible(false);
            delay = new Timer() {
                @Override
                public void run() {
                    panel.setVisible(true);
                }
            };
            delay.schedule((int) ms);
        } else {
            panel.setVisible(true);
        }
    }
}
