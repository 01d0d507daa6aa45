package ru.vallera.viki.gwt.places.settings;

/**
 * Страница настроек
 *
 */
public interface SettingsPlace extends SettingsPlaceManager {

}
