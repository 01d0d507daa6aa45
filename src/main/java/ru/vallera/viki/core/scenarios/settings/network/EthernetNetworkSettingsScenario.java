/*
 * Declares the Ethernet network settings scenario as a plain UIVoidScenario marked with the
 * SETTINGS right, adding no members.
 */
package ru.vallera.viki.core.scenarios.settings.network;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface EthernetNetworkSettingsScenario extends UIVoidScenario { }
