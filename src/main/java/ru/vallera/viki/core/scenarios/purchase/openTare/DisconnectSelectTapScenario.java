package ru.vallera.viki.core.scenarios.purchase.openTare;

import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.cynelin.start.catalog.TapData;

/**
 * Выбор крана для отключения.
 */
public interface DisconnectSelectTapScenario extends UIVoidParametersScenario<TapData> {}
