package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import gwt.material.design.client.ui.MaterialButton;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.tasks.ShowMainSettingsPageTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.SettingsPageEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.ShowMainSettingsPageEvent;

/**
 * Settings pages (settings, recovery): the rows of the page and its buttons; a row or a button
 * sends its action, the server answers with the next page.
 */
class SettingsView extends Composite implements PlaceView, ShowMainSettingsPageEvent.Handler, SettingsPageEvent.Handler {

    private final FlowPanel page = Ui.panel("viki-settings");

    SettingsView() {
        initWidget(page);
        Shell.BUS.addHandler(ShowMainSettingsPageEvent.TYPE, this);
        Shell.BUS.addHandler(SettingsPageEvent.TYPE, this);
    }

    @Override
    public void onShowMainSettingsPage(ShowMainSettingsPageTask task) {
        show(task);
        page.addStyleName("viki-settings-main");
    }

    @Override
    public void onSettingsPage(ShowSettingsPageTask task) {
        show(task);
    }

    private void show(ShowSettingsPageTask task) {
        page.clear();
        page.setStyleName("viki-settings");
        SettingsPageInfo info = task.getInfo();
        if (info != null) {
            if (info.getAdditionalStyle() != null && !info.getAdditionalStyle().isEmpty()) {
                page.addStyleName(info.getAdditionalStyle());
            }
            page.add(Ui.label("viki-settings-page-title", info.getTitle()));
            page.add(Ui.label("viki-settings-page-description", info.getDescription()));
            page.add(Ui.label("viki-settings-page-add-description", info.getAdditionalDescription()));
        }
        int entityId = task.getEntityId();
        if (task.getActions() != null) {
            for (BaseSettingsAction action : task.getActions()) {
                page.add(SettingsRows.row(action, entityId));
            }
        }
        FlowPanel buttons = Ui.panel("viki-dialog-buttons");
        if (task.getButtons() != null) {
            for (DialogAction action : task.getButtons()) {
                buttons.add(Ui.button(action, entityId));
            }
        }
        MaterialButton fab = Ui.button(task.getFabAction(), entityId);
        if (fab != null) {
            fab.addStyleName("viki-fab");
            buttons.add(fab);
        }
        MaterialButton close = Ui.button(task.getCloseAction(), entityId);
        if (close != null) {
            buttons.add(close);
        }
        page.add(buttons);
    }
}
