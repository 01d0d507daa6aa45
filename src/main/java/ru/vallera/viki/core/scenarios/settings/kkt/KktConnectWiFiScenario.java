package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий подключения кассового аппарата к заданной сети WiFi
 */
public interface KktConnectWiFiScenario extends UIVoidScenario {
}
