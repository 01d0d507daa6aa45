package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Добавление алкокода на продукт
 */
public interface ProductAddAlcoCodeScenario extends UIVoidResultScenario<OperationParam> {
}
