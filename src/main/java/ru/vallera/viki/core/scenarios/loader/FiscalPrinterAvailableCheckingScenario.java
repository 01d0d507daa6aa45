package ru.vallera.viki.core.scenarios.loader;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий проверки доступности фискальной печати.
 */
public interface FiscalPrinterAvailableCheckingScenario extends UIVoidScenario {

}
