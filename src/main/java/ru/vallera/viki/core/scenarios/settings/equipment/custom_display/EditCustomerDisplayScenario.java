/*
 * Generic customer display edit scenario taking a plugin P, any CustomerDisplayPlugin over a
 * NetworkDeviceInfo subtype, also a DeleteEventListener and CommonSettingsScenario; the Android
 * and Swing variants fix P.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.custom_display;

import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

public interface EditCustomerDisplayScenario<P extends CustomerDisplayPlugin<? extends NetworkDeviceInfo>>
    extends UIVoidResultScenario<P>, CommonSettingsScenario, DeleteEventListener {}
