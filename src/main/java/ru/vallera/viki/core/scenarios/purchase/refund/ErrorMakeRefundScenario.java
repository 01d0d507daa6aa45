package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий ошибки возврата документа
 */

public interface ErrorMakeRefundScenario extends UIVoidResultScenario<String> {
}
