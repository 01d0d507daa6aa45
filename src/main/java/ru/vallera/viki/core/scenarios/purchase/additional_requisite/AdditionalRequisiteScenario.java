package ru.vallera.viki.core.scenarios.purchase.additional_requisite;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий заполнения доп. реквизитов (printable)
 * Если возвращает null, то считаем что отмена.
 */
public interface AdditionalRequisiteScenario extends UIVoidResultScenario<PurchaseEntity> {

}
