package ru.vallera.viki.core.scenarios.documents;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий плагина ресторан - завершение обслуживания
 */
public interface FoodServiceFinalizationScenario extends UIVoidResultScenario<PurchaseEntity> {

}
