/*
 * Settings place named "settings": both the main page and single setting pages are passed, with
 * this place's showWith as the callback, to one shared GraveDigger instance.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.core.client.eventsources.SettingsEventSource;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.settings.SettingsMainPageEntity;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.settings.SettingsPlace;

/**
 * SettingsPlaceImpl - реализация посадочной площадки настроек.
 */
class SettingsPlaceImpl extends HasEventSourceClientImpl<SettingsEventSource> implements SettingsPlace {

    /**
     * Final, so every page shown by this place goes through the same instance.
     */
    private final GraveDigger graveDigger = new GraveDigger();

    @Override
    public String getPlaceName() {
        return "settings";
    }

    @Override
    public void showMainPage(SettingsMainPageEntity settingsPage) {
        graveDigger.entityBorned(settingsPage, this::showWith);
    }

    @Override
    public void showSettingPage(SettingsPageEntity settingsPage) {
        graveDigger.entityBorned(settingsPage, this::showWith);
    }
}
