package ru.vallera.viki.core.scenarios.loader;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Проверка наличия, срока годности и работоспособности лицензии Дримкаса.
 */
public interface CynelinStartKeyValidatorScenario extends UIVoidParametersScenario<Boolean> {
}
