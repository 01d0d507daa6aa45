package ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.cynelin.yandex.YandexPaySBP;

/**
 * Сценарий выбора счёта YandexPaySBP
 */
public interface YandexPaySelectAccountScenario extends UIVoidResultScenario<YandexPaySBP>{
}
