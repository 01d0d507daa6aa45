package ru.vallera.viki.core.scenarios.reports;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий сверки с ПС
 */

public interface PaymentSystemReportScenario extends UIVoidScenario {
}
