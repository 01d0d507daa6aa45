package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Обработка ошибки применения на продукте набора операций
 */
public interface ErrorOnPackagingScenario extends UIVoidResultScenario<Throwable> {
}
