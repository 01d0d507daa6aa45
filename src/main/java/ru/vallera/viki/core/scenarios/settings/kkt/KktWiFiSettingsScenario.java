package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий к управлению находящихся поблизости принтеров по WiFi
 */
public interface KktWiFiSettingsScenario extends UIVoidScenario {
}
