/*
 * Reuses the settings manager contract and declares no members of its own.
 */
package ru.vallera.viki.gwt.places.recovery;

import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;

public interface RecoveryPlace extends SettingsPlaceManager {
}
