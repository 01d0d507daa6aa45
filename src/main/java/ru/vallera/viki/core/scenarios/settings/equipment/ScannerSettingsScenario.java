/*
 * Declares the scanner settings scenario, which combines UIVoidScenario and
 * CommonSettingsScenario, also acts as a ScannerStatusListener, and is marked as requiring the
 * SETTINGS right.
 */
package ru.vallera.viki.core.scenarios.settings.equipment;

import ru.vallera.pos.barcodescanner.ScannerStatusListener;
import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface ScannerSettingsScenario extends UIVoidScenario, CommonSettingsScenario, ScannerStatusListener {}
