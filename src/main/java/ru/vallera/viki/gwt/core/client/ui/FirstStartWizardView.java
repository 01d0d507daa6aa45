package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.first_start.GreetingPageInfo;
import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.core.client.tasks.first_start.GreetingPageTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.first_start.GreetingPageEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.SettingsPageEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The first-start wizard: its greeting pages (image of the style, texts, decline and confirm
 * buttons) and its steps, settings pages (network, date and time) with the buttons the server puts
 * under them. The server hands over each page once the view says it is ready
 * ({@code FirstStartWizardService.fireWidgetIsReady}); rows and buttons send their actions.
 */
class FirstStartWizardView extends OverlayView implements GreetingPageEvent.Handler, SettingsPageEvent.Handler {

    private final FlowPanel page;

    FirstStartWizardView() {
        this(Ui.panel("viki-wizard"));
    }

    private FirstStartWizardView(FlowPanel page) {
        super(Ui.panel("viki-first-start", page), Places.FIRST_START_WIZARD);
        this.page = page;
        Shell.BUS.addHandler(GreetingPageEvent.TYPE, this);
        Shell.BUS.addHandler(SettingsPageEvent.TYPE, this);
    }

    @Override
    public void onShow(String place) {
        Server.Wizard.I.widgetIsReady();
    }

    @Override
    public void updatePage(GreetingPageTask task) {
        page.clear();
        GreetingPageInfo info = task.getInfo();
        if (info != null) {
            if (info.getGreetingStyle() != null) {
                page.add(Ui.panel("viki-greeting-image " + info.getGreetingStyle().getImage()));
            }
            page.add(Ui.panel("viki-greeting", text("viki-dialog-caption", info.getTitle()),
                    text("viki-dialog-description", info.getDescription()),
                    text("viki-dialog-information", info.getInformation()),
                    text("viki-dialog-information", info.getEmail())));
        }
        page.add(buttons(task.getEntityId(), task.getDeclineAction(), task.getConfirmAction()));
    }

    /**
     * The settings pages of the settings screen come the same way: only a page sent while the
     * wizard is shown is a step of it.
     */
    @Override
    public void onSettingsPage(ShowSettingsPageTask task) {
        if (!isVisible()) {
            return;
        }
        page.clear();
        SettingsPageInfo info = task.getInfo();
        if (info != null) {
            page.add(Ui.panel("viki-settings-header", text("viki-dialog-caption", info.getTitle()),
                    text("viki-dialog-description", info.getAdditionalDescription()),
                    text("viki-dialog-description", info.getDescription())));
        }
        if (task.getActions() != null) {
            for (BaseSettingsAction action : task.getActions()) {
                page.add(SettingsRows.row(action, task.getEntityId()));
            }
        }
        FlowPanel buttons = buttons(task.getEntityId(), task.getFabAction(), task.getCloseAction());
        if (task.getButtons() != null) {
            for (DialogAction button : task.getButtons()) {
                if (button != null) {
                    buttons.add(Ui.button(button, task.getEntityId()));
                }
            }
        }
        page.add(buttons);
    }

    private static Widget text(String style, String text) {
        return text == null || text.isEmpty() ? null : Ui.label(style, text);
    }

    private static FlowPanel buttons(int entityId, DialogAction... actions) {
        FlowPanel panel = Ui.panel("viki-dialog-buttons");
        for (DialogAction action : actions) {
            Widget button = Ui.button(action, entityId);
            if (button != null) {
                panel.add(button);
            }
        }
        return panel;
    }
}
