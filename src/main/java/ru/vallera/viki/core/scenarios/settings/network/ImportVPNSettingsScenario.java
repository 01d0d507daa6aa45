/*
 * Declares a VPN settings import scenario that takes a Boolean and yields a map from
 * NetPropertyType to string values, and also listens for USB storage events.
 */
package ru.vallera.viki.core.scenarios.settings.network;

import java.util.Map;

import ru.vallera.pos.utils.NetPropertyType;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.USBStorageEventListener;

public interface ImportVPNSettingsScenario extends UIScenario<Boolean, Map<NetPropertyType, String>>, USBStorageEventListener { }
