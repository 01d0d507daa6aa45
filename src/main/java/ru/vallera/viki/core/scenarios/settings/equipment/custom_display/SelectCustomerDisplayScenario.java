/*
 * Declares a selection scenario taking a set of network devices and returning a single
 * NetworkDeviceInfo.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.custom_display;

import java.util.Set;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

public interface SelectCustomerDisplayScenario extends UIScenario<Set<NetworkDeviceInfo>, NetworkDeviceInfo> {}
