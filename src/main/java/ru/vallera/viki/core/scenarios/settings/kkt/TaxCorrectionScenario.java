package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий корректировки ставки НДС
 */
public interface TaxCorrectionScenario extends UIVoidScenario {
}
