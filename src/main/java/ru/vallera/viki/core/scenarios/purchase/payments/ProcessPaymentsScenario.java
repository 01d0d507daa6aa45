package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Окно с поддержкой "любых" параметров позволяющее выполнить сквозное прохождение покупки по всем шагам
 */
public interface ProcessPaymentsScenario extends UIScenario<AddPaymentParams, Boolean> {
}
