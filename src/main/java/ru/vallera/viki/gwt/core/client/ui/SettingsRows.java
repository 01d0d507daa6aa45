package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;

import ru.vallera.viki.gwt.core.client.dialogs.simple.BooleanSettingsAction;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.ProgressSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.RunnableSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.SettingsGroupAction;

/**
 * Rows of settings actions (settings pages, select boxes): a group lists its rows, a switch sends
 * the action of its selected property, a runnable row its handler.
 */
final class SettingsRows {

    private SettingsRows() {
    }

    static Widget row(BaseSettingsAction action, int entityId) {
        FlowPanel row = Ui.panel("viki-settings-row");
        row.add(Ui.label("viki-settings-title", action.getTitle(), ""));
        row.add(Ui.label("viki-settings-description", action.getDescription(), ""));
        row.add(Ui.label("viki-settings-add-description", action.getAddDescription(), ""));
        row.add(Ui.label("viki-settings-suffix", action.getSuffix(), ""));
        Ui.visible(row, action.getVisible());
        if (action.getEnabled() != null) {
            PropertyRegistrator.registerProperty(action.getEnabled(), v -> row.setStyleName("viki-disabled", v != null && !v));
        }
        Ui.additionalStyle(row, action.getAdditionalStyle());
        if (action instanceof SettingsGroupAction) {
            row.setStyleName("viki-settings-group");
            if (((SettingsGroupAction) action).getActions() != null) {
                for (BaseSettingsAction child : ((SettingsGroupAction) action).getActions()) {
                    row.add(row(child, entityId));
                }
            }
        } else if (action instanceof BooleanSettingsAction) {
            VikiClientProperty<Boolean> selected = ((BooleanSettingsAction) action).getSelected();
            if (selected != null) {
                row.addStyleName("viki-settings-" + ((BooleanSettingsAction) action).getType().name().toLowerCase());
                PropertyRegistrator.registerStyleSwitchProperty(row, selected, "viki-selected");
                click(row, action, () -> PropertyRegistrator.fireEvent(selected.getEntityId(), selected.getActionId()));
            }
        } else if (action instanceof RunnableSettingsAction) {
            RunnableSettingsAction runnable = (RunnableSettingsAction) action;
            if (runnable.getHandler() != null) {
                row.addStyleName("viki-settings-runnable");
                click(row, action, () -> PropertyRegistrator.fireEvent(entityId, runnable.getHandler()));
            }
        } else if (action instanceof ProgressSettingsAction) {
            MaterialProgress progress = new MaterialProgress(ProgressType.DETERMINATE);
            PropertyRegistrator.registerProgressProperty(progress, ((ProgressSettingsAction) action).getProgressProperty());
            row.add(progress);
        }
        return row;
    }

    private static void click(FlowPanel row, BaseSettingsAction action, Runnable send) {
        row.addDomHandler(e -> {
            e.stopPropagation();
            if (!row.getStyleName().contains("viki-disabled")) {
                send.run();
            }
        }, ClickEvent.getType());
    }
}
