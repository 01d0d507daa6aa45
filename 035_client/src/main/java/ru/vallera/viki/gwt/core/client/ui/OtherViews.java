package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;

import ru.vallera.viki.gwt.core.client.dto.first_start.GreetingPageInfo;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;
import ru.vallera.viki.gwt.core.client.tasks.first_start.GreetingPageTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.first_start.GreetingPageEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.SettingsPageEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The smaller places: screensaver, upgrade downloader and the first-start wizard.
 */
final class OtherViews {

    private OtherViews() {
    }

    /**
     * The screensaver: a dark screen that a touch hides ({@code CoreService.fireHideScreensaver}).
     * The page does not ask for the idle timeout: {@code CoreImpl.getIdleTimeout} waits on the
     * server's UI thread until the loader sets it, which it does only with the screensaver on, and
     * every other call of the page waits behind it.
     */
    static class ScreensaverView extends Composite implements PlaceView {

        ScreensaverView() {
            FlowPanel panel = Ui.panel("viki-screensaver");
            initWidget(panel);
            panel.addDomHandler(e -> Server.Core.I.hideScreensaver(), com.google.gwt.event.dom.client.ClickEvent.getType());
        }
    }

    /**
     * The upgrade downloader: title, description and progress of {@code UpgradeDownloaderService}.
     */
    static class UpgradeDownloaderView extends Composite implements PlaceView {

        private final Label title = Ui.label("viki-upgrade-title", "");
        private final Label description = Ui.label("viki-upgrade-description", "");
        private final MaterialProgress progress = new MaterialProgress(ProgressType.DETERMINATE);

        UpgradeDownloaderView() {
            initWidget(Ui.panel("viki-loader", title, progress, description));
        }

        @Override
        public void onShow(String place) {
            Server.Upgrade.I.getTask(this::bind);
        }

        private void bind(UpgradeDownloaderTask task) {
            if (task.getInfo() != null) {
                title.setText(task.getInfo().getInitTitle() == null ? "" : task.getInfo().getInitTitle());
                description.setText(task.getInfo().getInitDescription() == null ? "" : task.getInfo().getInitDescription());
            }
            PropertyRegistrator.registerTextProperty(title, task.getTitle());
            PropertyRegistrator.registerTextProperty(description, task.getDescription());
            PropertyRegistrator.registerProgressProperty(progress, task.getProgress());
        }
    }

    /**
     * The first-start wizard: its greeting pages and, through the settings view, its other pages.
     * The server shows the pages only once the widget says it is ready.
     */
    static class WizardView extends Composite implements PlaceView, GreetingPageEvent.Handler,
            SettingsPageEvent.Handler {

        private final FlowPanel page = Ui.panel("viki-wizard");
        private final SettingsView settings = new SettingsView();

        WizardView() {
            initWidget(Ui.panel("viki-wizard-box", page, settings));
            Shell.BUS.addHandler(GreetingPageEvent.TYPE, this);
            Shell.BUS.addHandler(SettingsPageEvent.TYPE, this);
        }

        @Override
        public void onSettingsPage(ShowSettingsPageTask task) {
            // the factory test page; the wizard's own settings view shows it
            page.setVisible(false);
            settings.setVisible(true);
        }

        @Override
        public void onShow(String place) {
            Server.Wizard.I.widgetIsReady();
        }

        @Override
        public void updatePage(GreetingPageTask task) {
            GreetingPageInfo info = task.getInfo();
            settings.setVisible(false);
            page.setVisible(true);
            page.clear();
            if (info.getGreetingStyle() != null) {
                page.addStyleName("viki-greeting-" + info.getGreetingStyle().name().toLowerCase());
            }
            page.add(Ui.label("viki-wizard-title", info.getTitle()));
            page.add(Ui.label("viki-wizard-description", info.getDescription()));
            page.add(Ui.label("viki-wizard-information", info.getInformation()));
            page.add(Ui.label("viki-wizard-email", info.getEmail()));
            FlowPanel buttons = Ui.panel("viki-dialog-buttons");
            if (task.getDeclineAction() != null) {
                buttons.add(Ui.button(task.getDeclineAction(), task.getEntityId()));
            }
            if (task.getConfirmAction() != null) {
                buttons.add(Ui.button(task.getConfirmAction(), task.getEntityId()));
            }
            page.add(buttons);
        }
    }
}
