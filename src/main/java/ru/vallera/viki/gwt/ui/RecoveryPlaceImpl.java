/*
 * Recovery-mode place named "recovery" that shows settings pages through the client event source.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.core.client.eventsources.SettingsEventSource;
import ru.vallera.viki.gwt.core.client.tasks.ShowMainSettingsPageTask;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.settings.SettingsMainPageEntity;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.recovery.RecoveryPlace;

/**
 * RecoveryPlaceImpl - реализация посадочной площадки режима восстановоения с ошибки.
 */
class RecoveryPlaceImpl extends HasEventSourceClientImpl<SettingsEventSource> implements RecoveryPlace {

    /**
     * One GraveDigger for this place, used for each settings page shown here.
     */
    private GraveDigger graveDigger = new GraveDigger();

    @Override
    public String getPlaceName() {
        return "recovery";
    }

    @Override
    public void showMainPage(SettingsMainPageEntity settingsPage) {
        // Shown directly with a fresh ShowMainSettingsPageTask, whereas a setting page goes
        // through graveDigger with showWith as its callback.
        showWith(new ShowMainSettingsPageTask());
    }

    @Override
    public void showSettingPage(SettingsPageEntity settingsPage) {
        graveDigger.entityBorned(settingsPage, this::showWith);
    }
}
