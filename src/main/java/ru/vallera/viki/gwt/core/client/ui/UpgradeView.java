package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.FlowPanel;

import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;

import ru.vallera.viki.gwt.core.client.dto.UpgradeDownloaderInfo;
import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The upgrade downloader: title, description and progress of the download, which change on the
 * server; the view takes its task from {@code UpgradeDownloaderService.getTask} when shown.
 */
class UpgradeView extends OverlayView {

    private final FlowPanel panel;

    UpgradeView() {
        this(Ui.panel("viki-loader"));
    }

    private UpgradeView(FlowPanel panel) {
        super(Ui.panel("viki-upgrade", panel), Places.UPGRADE_DOWNLOADER);
        this.panel = panel;
    }

    @Override
    public void onShow(String place) {
        Server.Upgrade.I.getTask(this::bind);
    }

    private void bind(UpgradeDownloaderTask task) {
        panel.clear();
        UpgradeDownloaderInfo info = task.getInfo();
        panel.add(Ui.label("viki-dialog-caption", task.getTitle(), info == null ? "" : info.getInitTitle()));
        MaterialProgress progress = new MaterialProgress(ProgressType.INDETERMINATE);
        PropertyRegistrator.registerProgressProperty(progress, task.getProgress());
        panel.add(progress);
        panel.add(Ui.label("viki-loader-description", task.getDescription(), info == null ? "" : info.getInitDescription()));
    }
}
