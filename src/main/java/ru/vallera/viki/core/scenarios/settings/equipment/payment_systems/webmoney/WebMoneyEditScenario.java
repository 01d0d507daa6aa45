package ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.webmoney;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.cynelin.webmoney.WebMoney;

/**
 * Сценарий редактирования параметров плагина WebMoney
 */
public interface WebMoneyEditScenario extends UIVoidResultScenario<WebMoney>, CommonSettingsScenario {
}
