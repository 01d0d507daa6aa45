/*
 * Declares the connected scanner settings scenario, which takes a ConnectScannerParams and yields
 * Void, also carries CommonSettingsScenario, and is marked as requiring the SETTINGS right.
 */
package ru.vallera.viki.core.scenarios.settings.equipment;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface ConnectedScannerSettingsScenario extends UIScenario<ConnectScannerParams, Void>, CommonSettingsScenario {}
