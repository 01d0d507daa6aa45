package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Удаление атрибутов с продукта
 */
public interface ProductRemoveAttributeScenario extends UIVoidResultScenario<OperationParam> {
}
