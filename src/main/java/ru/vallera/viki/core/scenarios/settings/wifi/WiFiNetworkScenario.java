/*
 * Scenario type binding UIScenario to WiFiScenarioParams and Boolean, and also listening for idle
 * and finish events.
 */
package ru.vallera.viki.core.scenarios.settings.wifi;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.IdleEventListener;

public interface WiFiNetworkScenario extends UIScenario<WiFiScenarioParams, Boolean>, IdleEventListener, FinishEventListener {
}
