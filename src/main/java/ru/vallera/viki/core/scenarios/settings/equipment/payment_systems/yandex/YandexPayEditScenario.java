package ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.cynelin.yandex.YandexPaySBP;

/**
 * Сценарий редактирования параметров плагина YandexPaySBP
 */
public interface YandexPayEditScenario extends UIVoidResultScenario<YandexPaySBP>, CommonSettingsScenario {
}
