package ru.vallera.viki.core.scenarios.purchase.openTare;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Если пользователь сам нажал на кнопку "отключить кран"
 *
 */
public interface DisconnectTapScenario extends UIVoidScenario {
}
