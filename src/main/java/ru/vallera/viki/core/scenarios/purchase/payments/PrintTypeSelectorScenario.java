package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Выбор типа печатаемого документа
 */
public interface PrintTypeSelectorScenario extends UIScenario<PrintTypeParam, Boolean> {
}
