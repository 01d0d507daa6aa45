package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Установка времени на принтер (точнее на ККТ)
 */
public interface SetTimeToPrinterScenario extends UIVoidParametersScenario<UIScenario<?,?>> {
}
