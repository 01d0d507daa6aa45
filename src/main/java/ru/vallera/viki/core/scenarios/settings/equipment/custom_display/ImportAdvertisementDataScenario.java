/*
 * Declares a scenario taking a Swing customer display plugin as input that also implements
 * USBStorageEventListener.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.custom_display;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.cynelin.customerdisplay.swing.CustomerDisplaySwingPlugin;

public interface ImportAdvertisementDataScenario extends UIVoidResultScenario<CustomerDisplaySwingPlugin>, USBStorageEventListener {}
