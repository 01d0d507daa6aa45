package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Добавление атрибутов на продукт
 */
public interface ProductAddAttributeScenario extends UIVoidResultScenario<OperationParam>{
}
