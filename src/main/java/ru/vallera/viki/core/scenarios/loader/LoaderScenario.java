/*
 * Initialization scenario typed with RuntimeException as its result, also declaring
 * updateMaxCheckAmount.
 */
package ru.vallera.viki.core.scenarios.loader;

import ru.vallera.viki.core.base.VoidResultScenario;

/**
 * Сценарий инициализации системы.
 */
public interface LoaderScenario extends VoidResultScenario<RuntimeException> {

    void updateMaxCheckAmount();

}
